/*
 * Runs a shake-to-sign-in screen for one class session: a shake or a tap on the button plays a
 * split-image animation with sound and vibration, then sends the sign-in request with the current
 * location from a background task and shows a success or failure dialog. Course, class, round
 * number, status and public-course flag arrive as intent extras. A LocationUtils callback keeps
 * writing the yLatitude, xLongitude and locationType fields, and the request reads them when it is
 * built. A screen-state receiver sets screenType, which the shake handler checks before reacting.
 */
package com.coder.kzxt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Decrypt_Utils;
import com.coder.kzxt.utils.LocationUtils;
import com.coder.kzxt.utils.PublicUtils;
import com.coder.kzxt.utils.UILApplication;
import com.coder.kzxt.views.ShakeListener;
import com.coder.zjcm.activity.R;

import org.json.JSONObject;

/**
 * 摇一摇签到
 */
public class ShakeSignActivity extends Activity {

	private TextView title, rightText, shaketext;
	private Button shakesign_button;
	/**
	 * "0" means not yet signed in and any other non-empty value shows 已签到; set to "1" after a
	 * successful request.
	 */
	private String status;// 签到状态
	private String number;
	private String courseId;// 课程Id
	private String classId;// 班级id
	private ImageView leftImage, shake_up_imgId, shake_down_imgId, shakeAllImage, shake_or_fenge;
	private PublicUtils pu;
	private RelativeLayout shake_up_layout, shake_down_layout;
	private LinearLayout shake_progress;
	private ShakeListener mShakeListener = null;
	private MediaPlayer playerawe;
	private MediaPlayer playerawe_end;
	private Vibrator mVibrator;
	private RotateAnimation rotateTextAnimation;
	/**
	 * Set true just before each startAnim and cleared when the down animation starts; the end
	 * handler starts the text swing only while it is still false, so a run cut short by a new
	 * shake, which raises the flag before clearing animations, does not start a second swing.
	 */
	private boolean startTextAnim;
	/**
	 * Written only by the location callback, so both stay 0.0 until the first fix arrives.
	 */
	private double yLatitude, xLongitude;
	private BroadcastReceiver mBatInfoReceiver;
	/**
	 * True while shakes should be handled; the receiver and onResume change it.
	 */
	private boolean screenType = true;
	private AnimationSet animup, animdn;
	private Dialog dialog;
	private View fenge_view;
	/**
	 * Last type code reported by LocationUtils; rotateTextViewAnim skips the request for three
	 * specific codes.
	 */
	private int locationType;
	private LocationUtils locationUtils;
	private String isCenter;// 是否公选课，默认"0"

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shakesign);
		UILApplication.getInstance().addActivity(this);// 注册SignActivityt界面
		// The order matters: locationUtils must exist before the listeners use it, views must be
		// bound before initSetting starts the image animation, and initSetting creates
		// mShakeListener before initListener attaches to it.
		initLocation();
		initView();
		initSetting();
		initReceiver();
		initListener();
	}

	private void initView() {
		pu = new PublicUtils(this);
		Intent getIntData = getIntent();
		courseId = getIntData.getStringExtra("courseId");
		classId = getIntData.getStringExtra("classId");
		number = getIntData.getStringExtra("number");
		status = getIntData.getStringExtra("status");
		// Defaults to "0" when the extra is absent; the value is passed to the record screen and
		// to the sign-in request.
		isCenter = getIntent().getStringExtra("publicCourse") == null ? "0" : getIntent().getStringExtra("publicCourse");

		leftImage = (ImageView) findViewById(R.id.leftImage);
		title = (TextView) findViewById(R.id.title);
		RelativeLayout titleLy = (RelativeLayout) findViewById(R.id.titleLy);
		titleLy.setBackgroundColor(getResources().getColor(R.color.shakesign_bg));
		title.setText("签到");
		rightText = (TextView) findViewById(R.id.rightText);
		rightText.setText("签到记录");
		shake_up_layout = (RelativeLayout) findViewById(R.id.shake_up_layout);
		shake_down_layout = (RelativeLayout) findViewById(R.id.shake_down_layout);
		shake_up_imgId = (ImageView) findViewById(R.id.shake_up_imgId);
		shake_down_imgId = (ImageView) findViewById(R.id.shake_down_imgId);
		shake_progress = (LinearLayout) findViewById(R.id.shake_progress);
		shakeAllImage = (ImageView) findViewById(R.id.shakeAllImage);
		shaketext = (TextView) findViewById(R.id.shaketext);
		shake_or_fenge = (ImageView) findViewById(R.id.shake_or_fenge);
		shakesign_button = (Button) findViewById(R.id.shakesign_button);
		fenge_view = findViewById(R.id.fenge_view);
		fenge_view.setVisibility(View.GONE);
		// With no round number or status the button and its divider are hidden; the button handler
		// repeats this check and only shows a toast.
		if (TextUtils.isEmpty(number) || TextUtils.isEmpty(status)) {
			shakesign_button.setText("未开始");
			shake_or_fenge.setVisibility(View.GONE);
			shakesign_button.setVisibility(View.GONE);
		} else {
			if (status.equals("0")) {
				shakesign_button.setText("点击签到");
			} else {
				shakesign_button.setText("已签到");
			}
		}

	}

	private void initSetting() {
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mShakeListener = new ShakeListener(this);
		rotateImageAnim();
	}

	private void initListener() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shake detection and location updates stop while the record screen is open;
				// request code 1 matches onActivityResult, which rebuilds them when that screen
				// returns result 1.
				if (shake_progress.isShown())
					shake_progress.setVisibility(View.GONE);
				if (mShakeListener != null)
					mShakeListener.stop();
				locationUtils.stop();
				Intent intent = new Intent(ShakeSignActivity.this, My_ShakeSignRecord_Activity.class);
				intent.putExtra("courseId", courseId);
				intent.putExtra("classId", classId);
				intent.putExtra("number", number);
				intent.putExtra("publicCourse", isCenter);
				startActivityForResult(intent, 1);
			}
		});

		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onShake() {
				// Shakes are ignored while the screen is off or system dialogs have been closed.
				if (screenType) {
					startTextAnim = true;

					// Dismiss any old result dialog and clear running animations before restarting
					// them, then stop the listener so the same motion cannot trigger again;
					// startVibrato restarts it.
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					shake_up_layout.clearAnimation();
					shake_down_layout.clearAnimation();
					startAnim();
					mShakeListener.stop();
					startVibrato();
				}
			}
		});

		shakesign_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(number) || TextUtils.isEmpty(status)) {
					Toast.makeText(ShakeSignActivity.this, "未开始", Toast.LENGTH_SHORT).show();
				} else {
					// Unlike the shake path, a tap checks status, so after a success a tap only
					// shows a toast.
					if (status.equals("0")) {
						startTextAnim = true;

						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
						shake_up_layout.clearAnimation();
						shake_down_layout.clearAnimation();
						startAnim();
						mShakeListener.stop();
						startVibrato();
					} else {
						Toast.makeText(ShakeSignActivity.this, "已签到", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}

	/**
	 * 
	 * 图片摇头来点头去的动画
	 * 
	 */
	public void rotateImageAnim() {
		// The whole image swings first, and only when it ends is it replaced by the two halves
		// that startAnim moves.
		shake_up_imgId.setVisibility(View.GONE);
		shake_down_imgId.setVisibility(View.GONE);

		// Pivot is the image centre; CycleInterpolator(3) turns the 0–30 degree rotation into
		// three back-and-forth swings within 1000 ms, ending back at 0.
		RotateAnimation rotateImageAnimation = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateImageAnimation.setDuration(1000);
		rotateImageAnimation.setInterpolator(new CycleInterpolator(3.0f));
		shakeAllImage.startAnimation(rotateImageAnimation);

		rotateImageAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				shakeAllImage.setVisibility(View.GONE);
				shake_up_imgId.setVisibility(View.VISIBLE);
				shake_down_imgId.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 摇XX字左右摇摆两次的动画
	 * 
	 */
	public void rotateTextViewAnim() {
		// Two swings of up to 20 degrees about the text's centre in 1000 ms.
		rotateTextAnimation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateTextAnimation.setDuration(1000);
		rotateTextAnimation.setInterpolator(new CycleInterpolator(2.0f));
		shaketext.startAnimation(rotateTextAnimation);

		rotateTextAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Location is restarted for a fresh fix, but the request is built from whatever
				// values the callback stored last.
				locationUtils.stop();
				locationUtils.start();
				// For these three type codes no request is sent and the progress bar stays hidden.
				if (locationType == 167 || locationType == 63 || locationType == 62) {
					return;
				} else {
					shake_progress.setVisibility(View.VISIBLE);
					new ShakeSign_AsynTask().execute();
				}
			}
		});

	}

	/**
	 * 
	 * 手机上下晃动的动画
	 * */
	public void startAnim() {
		// 向上晃动的动画
		animup = new AnimationSet(true);
		// Offsets are fractions of the view's own height: the first part moves by 0.3 of it over
		// 500 ms and the second, starting at 500 ms, moves the opposite way, giving a one-second
		// up-and-back motion.
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.3f);
		mytranslateanimup0.setDuration(500);
		TranslateAnimation mytranslateanimup1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.3f);
		mytranslateanimup1.setDuration(500);
		mytranslateanimup1.setStartOffset(500);
		animup.addAnimation(mytranslateanimup0);
		animup.addAnimation(mytranslateanimup1);

		shake_up_layout.startAnimation(animup);
		// The text shares the upper set, and the divider and button share animdn, so each set's
		// listener sees one run for all of its views.
		shaketext.startAnimation(animup);

		// 向下晃动的动画
		animdn = new AnimationSet(true);
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.3f);
		mytranslateanimdn0.setDuration(500);
		TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.3f);
		mytranslateanimdn1.setDuration(500);
		mytranslateanimdn1.setStartOffset(500);
		animdn.addAnimation(mytranslateanimdn0);
		animdn.addAnimation(mytranslateanimdn1);

		shake_down_layout.startAnimation(animdn);
		shake_or_fenge.startAnimation(animdn);
		shakesign_button.startAnimation(animdn);

		animdn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				startTextAnim = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Chain after a shake: split animation, then text swing, then location restart,
				// then the request.
				if (!startTextAnim)
					rotateTextViewAnim();
			}
		});

	}

	/**
	 * 摇一摇签到的异步任务
	 * 
	 */
	private class ShakeSign_AsynTask extends AsyncTask<String, Integer, Boolean> {
		/**
		 * Server message; stays null when the response is empty or parsing fails before it is
		 * read.
		 */
		private String msg;

		@Override
		protected Boolean doInBackground(String... params) {
			boolean flag = false;
			try {
				CCM_File_down_up cf = new CCM_File_down_up();

				// Sends device id, course, class, round number, the user id twice, the action
				// name, latitude, longitude, both OAuth tokens, the "student" role and the
				// public-course flag.
				String jsonStrDes = cf.Shake_SignIn("https://app.example/Mobile/Index/courseSignInAction?&deviceId="
						+ pu.getImeiNum(), courseId, classId, number, String.valueOf(pu.getUid()),
						String.valueOf(pu.getUid()), "signIn", String.valueOf(yLatitude), String.valueOf(xLongitude),
						pu.getOauth_token(), pu.getOauth_token_secret(), "student", isCenter);

				// An empty response leaves flag false and msg null, so the dialog shows the
				// network-failure reason.
				if (!TextUtils.isEmpty(jsonStrDes)) {
					// The response body is decoded with a fixed key before being parsed as JSON.
					String jsonStr = Decrypt_Utils.decode("w2y0z1cx", jsonStrDes);
					JSONObject jsonO = new JSONObject(jsonStr);
					String code = jsonO.getString("code");
					msg = jsonO.getString("msg");
					// Success needs code "1000" and a "data" key; a missing "code" or "msg"
					// throws, and the catch returns false.
					if (code.equals("1000") && jsonO.has("data")) {
						flag = true;
					} else {
						flag = false;
					}
				}
			} catch (Exception e) {
				flag = false;
				e.printStackTrace();
			}

			return flag;
		}

		protected void onPostExecute(Boolean result) {
			// No UI work once the activity is finishing.
			if (!ShakeSignActivity.this.isFinishing()) {
				if (shake_progress.isShown())
					shake_progress.setVisibility(View.GONE);
				if (result) {
					// Marks the session as signed and shows the button even if it was hidden for
					// missing extras.
					status = "1";
					shake_or_fenge.setVisibility(View.VISIBLE);
					shakesign_button.setVisibility(View.VISIBLE);
					shakesign_button.setText("已签到");
					isShowDialog(1, msg);
				} else {
					isShowDialog(2, msg);
				}
				super.onPostExecute(result);
			}
		}

	}

	/**
	 * 签到结果对话框
	 * 
	 * @param intiParam 1 签到成功，其他签到失败
	 * 
	 */
	@SuppressLint("InflateParams")
	private void isShowDialog(int intiParam, String msgString) {

		// The previous result sound is released before a new player is created, so only one is
		// held at a time.
		if (playerawe_end != null)
			playerawe_end.release();
		playerawe_end = MediaPlayer.create(this, R.raw.awe_end);
		playerawe_end.setLooping(false);// 不循环播放
		playerawe_end.start();

		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();
		RelativeLayout view = null;
		int newY = 0;
		this.dialog = new Dialog(this, R.style.Dialog_Translucent_NoTitle);
		this.dialog.getWindow().setGravity(Gravity.TOP); // 可以设置显示的位置
		WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
		switch (intiParam) {
		case 1: {
			view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_shakesign_success, null);
			// Integer arithmetic on the screen height, e.g. 1920 px gives y = 160 here, while the
			// failure branch gives 1920*2/11 = 349.
			newY = (ShakeSignActivity.this.getWindowManager().getDefaultDisplay().getHeight()) * 1 / 12;
			break;
		}
		default: {
			view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_shakesign_no, null);
			newY = (ShakeSignActivity.this.getWindowManager().getDefaultDisplay().getHeight()) * 2 / 11;
			TextView shakesign_no_why = (TextView) view.findViewById(R.id.shakesign_no_why);
			if (!TextUtils.isEmpty(msgString))
				shakesign_no_why.setText("原因：" + msgString);
			else
				shakesign_no_why.setText("原因：请求网络失败");
			break;
		}
		}
		// newY is 0 only for a screen shorter than 12 px on success or 6 px on failure; then the
		// window keeps its default offset.
		if (newY != 0) {
			lp.y = newY;
			this.dialog.getWindow().setAttributes(lp);
		}
		this.dialog.getWindow().setContentView(view);
		this.dialog.show();
		// Both dialog layouts must contain account_no_ensurebtn, or this lookup returns null.
		TextView button = (TextView) view.findViewById(R.id.account_no_ensurebtn);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShakeSignActivity.this.dialog.dismiss();
			}
		});

	}

	private void initLocation() {
		locationUtils = new LocationUtils(this, new LocationUtils.LocCallback() {

			@Override
			public void response(double x, double y, int locType) {
				// The callback passes longitude as x and latitude as y.
				yLatitude = y;
				xLongitude = x;
				locationType = locType;
			}
		});
		locationUtils.start();
	}

	private void initReceiver() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		mBatInfoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				final String action = intent.getAction();
				// SCREEN_ON is registered but not handled here, so after the screen comes back
				// shakes stay ignored until unlock or onResume.
				if (Intent.ACTION_USER_PRESENT.equals(action)) {
					screenType = true;

				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					screenType = false;

				} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
					screenType = false;
				}
			}
		};
		registerReceiver(mBatInfoReceiver, filter);
	}

	/**
	 * The pattern waits 500 ms, vibrates 200 ms, waits 500 ms, vibrates 200 ms; -1 means no
	 * repeat. The loop keeps calling vibrate and stop until the sound finishes, holding the
	 * calling thread, and only then restarts shake detection.
	 */
	public void startVibrato() {

		if (playerawe != null)
			playerawe.release();
		playerawe = MediaPlayer.create(this, R.raw.awe);
		playerawe.setLooping(false);// 不循环播放
		playerawe.start();

		do {
			mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
			mShakeListener.stop();
		} while (playerawe.isPlaying());

		mShakeListener.start();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The receiver is unregistered before initReceiver registers a new one, so only one
		// instance stays registered.
		if (requestCode == 1 && resultCode == 1) {
			initLocation();
			mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			mShakeListener = new ShakeListener(this);
			rotateImageAnim();
			unregisterReceiver(mBatInfoReceiver);
			initReceiver();
			initListener();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming always re-enables shake handling, whatever the receiver last set.
		screenType = true;
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShakeListener != null)
			mShakeListener.stop();
		if (playerawe != null)
			playerawe.release();
		if (playerawe_end != null)
			playerawe_end.release();
		if (this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();
		// Location updates and the receiver registered in initReceiver are released here.
		locationUtils.stop();
		unregisterReceiver(mBatInfoReceiver);
	}

}
