/*
 * Wraps the location client: the constructor builds high-accuracy options in bd09ll coordinates
 * with the caller's request interval, applies them and registers one listener, after which start()
 * and stop() switch delivery on and off. The listener logs every non-null result but forwards only
 * GPS, network and offline fixes to the LocCallback. isShowDialog does not depend on locating; it
 * shows a message in a dialog with a close button.
 */
package com.coder.kzxt.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.coder.zjcm.activity.R;

public class LocationUtils {
	private Context context;
	private LocationClient locClient;
	private LocCallback lCallback;
	LocationClientOption option;

	public LocationUtils(Context context, LocCallback lCallback) {
		this(context, lCallback, 0);
	}

	public LocationUtils(Context context, LocCallback lCallback, int scanspan) {
		this.context = context;
		this.lCallback = lCallback;
		locClient = new LocationClient(context); // 声明LocationClient类
		option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 百度偏移经纬度坐标
		// scanspan is passed through unchanged, with no range check; the two-argument constructor
		// supplies 0.
		option.setScanSpan(scanspan); // 设置定位请求的间隔
		option.setIsNeedAddress(false);// 是否需要地址
		option.setOpenGps(true);// 是否打开gps
		option.setLocationNotify(false);// 是否开启定位提醒
		option.setIsNeedLocationDescribe(false);// 是否需要位置描述
		option.setIsNeedLocationPoiList(false);// 是否需要POI结果，可以在BDLocation中获得
		option.setIgnoreKillProcess(false);// 是否忽略杀死进程
		option.SetIgnoreCacheException(false);// 是否忽略缓存异常
		option.setEnableSimulateGps(false);// 是否开启模拟GPS
		locClient.setLocOption(option);// 配置方法

		// Registering here gives every instance its listener before start() can be called.
		initListener();
	}

	public void initListener() {
		locClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location is dropped silently, so the callback is never told that the
				// attempt failed.
				if (location != null) {
					// Latitude is read first but passed second, because response takes longitude
					// before latitude.
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					Log.i("data", "--latitude=" + latitude + ",----longitude=" + longitude + ",------bdLoc="
							+ location.getLocType());
					// 只有定位成功的结果才回调
					if (location.getLocType() == BDLocation.TypeGpsLocation) {// 61
						// All three accepted types make the same call, passing the type along so
						// the receiver can tell GPS, network and offline fixes apart.
						lCallback.response(longitude, latitude, location.getLocType());
					} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) { // 161
						lCallback.response(longitude, latitude, location.getLocType());
					} else if (location.getLocType() == BDLocation.TypeOffLineLocation) { // 66
						lCallback.response(longitude, latitude, location.getLocType());
					}
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	public void isShowDialog(String msgString) {
		// Inflating with a null parent drops the root's layout params, which is the lint warning
		// suppressed above.
		View view = LinearLayout.inflate(context, R.layout.dialog_location_error, null);
		AlertDialog.Builder dBuilder = new AlertDialog.Builder(context);
		dBuilder.setView(view);

		TextView dialog_location_text = (TextView) view.findViewById(R.id.dialog_location_text);
		dialog_location_text.setText(msgString);
		TextView dialog_location_closs = (TextView) view.findViewById(R.id.dialog_location_closs);
		// A freshly created dialog is never showing, so the check below always passes and each
		// call builds and shows a new dialog.
		final AlertDialog dialog = dBuilder.create();

		if (!dialog.isShowing())
			dialog.show();
		dialog_location_closs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses only the dialog built by this call.
				dialog.dismiss();
			}
		});
	}

	public void start() {
		locClient.start();
	}

	public void stop() {
		locClient.stop();
	}

	/**
	 * Implementers receive longitude first, then latitude, then the location type.
	 */
	public interface LocCallback {
		public void response(final double longitude, final double latitude, final int locType);
	}
}
