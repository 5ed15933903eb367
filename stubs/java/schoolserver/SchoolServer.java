/*
 * Stand-in for the school's server (it cannot be had here): a plain HTTP server on this machine
 * that answers the app's /Mobile/Index/<action> requests. It keeps its state in memory, seeded from
 * school-data.json beside it, and computes every answer from that state and the request. Answers
 * are {"code", "msg", "data"} JSON, DES/ECB/PKCS5-encrypted with the first 8 bytes of the key that
 * the calling code decrypts with, in Base64.
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=schoolserver.SchoolServer -Dexec.args=8765
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SchoolServer {
	private static final String OK = "1000";
	private static final String FAIL = "1001";
	private static final Map<String, String> KEYS = new HashMap<String, String>();
	static {
		KEYS.put("getIndexAction", "YOUR_DECRYPT_KEY");
		KEYS.put("courseSignInAction", "w2y0z1cx");
	}

	private final HttpServer http;
	/** The whole state: the data file, as changed by the requests since. */
	private final JsonObject state;
	private final Set<String> done = new HashSet<String>();
	private int nextSignIn = 1001;

	private SchoolServer(int port) throws Exception {
		InputStream in = SchoolServer.class.getResourceAsStream("/school-data.json");
		state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		in.close();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/Mobile/Index/", this::handle);
		http.start();
	}

	/** Starts a server on the port (0: a free one), seeded from the data file. */
	public static SchoolServer start(int port) throws Exception {
		return new SchoolServer(port);
	}

	public static void main(String[] args) throws Exception {
		SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("school server at " + server.url());
	}

	/** The scheme, host and port to point the app at (the kzxt.server setting). */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The state, for a test to change before the app asks. */
	public JsonObject state() {
		return state;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) {
		try {
			String action = exchange.getRequestURI().getPath().substring("/Mobile/Index/".length());
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			parse(body.toString("UTF-8"), params);
			JsonObject answer;
			synchronized (this) {
				answer = answer(action, params);
			}
			byte[] out = encrypt(KEYS.containsKey(action) ? KEYS.get(action) : "YOUR_KEY", answer.toString())
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
			exchange.close();
		}
	}

	private static void parse(String text, Map<String, String> params) throws Exception {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static String encrypt(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static JsonObject result(String code, String msg, JsonElement data) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("msg", msg);
		if (data != null) {
			answer.add("data", data);
		}
		return answer;
	}

	private static JsonObject refuse(String msg) {
		return result(FAIL, msg, null);
	}

	/** Thrown to refuse a request with its msg. */
	private static class Refusal extends Exception {
		Refusal(String msg) {
			super(msg);
		}
	}

	private static String need(Map<String, String> params, String name) throws Refusal {
		String value = params.get(name);
		if (value == null || value.isEmpty()) {
			throw new Refusal("缺少参数" + name);
		}
		return value;
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement item : state.getAsJsonArray(list)) {
			if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	/** The signed-in user that mid, oauth_token and oauth_token_secret name. */
	private JsonObject user(Map<String, String> params) throws Refusal {
		JsonObject user = find("users", "uid", need(params, "mid"));
		if (user == null || !user.get("token").getAsString().equals(params.get("oauth_token"))
				|| !user.get("secret").getAsString().equals(params.get("oauth_token_secret"))) {
			throw new Refusal("用户不存在或登录已失效");
		}
		return user;
	}

	private JsonObject classOf(Map<String, String> params) throws Refusal {
		JsonObject clazz = find("classes", "classId", need(params, "classId"));
		if (clazz == null || !clazz.get("courseId").getAsString().equals(need(params, "courseId"))) {
			throw new Refusal("班级不存在");
		}
		return clazz;
	}

	private JsonObject signIn(Map<String, String> params, JsonObject clazz) throws Refusal {
		JsonObject signIn = signIns().getAsJsonObject(need(params, "number"));
		if (signIn == null || !signIn.get("classId").getAsString().equals(clazz.get("classId").getAsString())) {
			throw new Refusal("签到不存在");
		}
		return signIn;
	}

	/** The sign-ins opened so far, by number, each with its class, whether open, position and who signed in when. */
	private JsonObject signIns() {
		if (!state.has("signIns")) {
			state.add("signIns", new JsonObject());
		}
		return state.getAsJsonObject("signIns");
	}

	private static boolean has(JsonArray array, String value) {
		for (JsonElement item : array) {
			if (item.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	private JsonObject answer(String action, Map<String, String> params) {
		try {
			switch (action) {
			case "getMobileConfigAction":
				return result(OK, "", state.get("config"));
			case "getIndexAction":
				return result(OK, "", index(params));
			case "getPosterListAction":
				return posters(params);
			case "courseSignInAction":
				return signInStudent(params);
			case "createSignInAction":
				return createSignIn(params);
			case "getSignInMemberListAction":
				return members(params);
			case "closeSignInAction":
				return closeSignIn(params);
			case "modifySignInPositionAction":
				return position(params);
			case "joinStudyAction":
				return joinStudy(params);
			case "reportAction":
				return report(params);
			case "favoriteQuestionAction":
				return favourite(params, true);
			case "unFavoriteQuestionAction":
				return favourite(params, false);
			default:
				return refuse("未知的请求" + action);
			}
		} catch (Refusal e) {
			return refuse(e.getMessage());
		}
	}

	private JsonObject index(Map<String, String> params) throws Refusal {
		JsonObject data = new JsonObject();
		JsonObject user = params.get("mid") == null || params.get("mid").isEmpty() ? null : user(params);
		data.addProperty("noticeNum", user == null ? "0" : user.get("noticeNum").getAsString());
		for (String list : new String[] { "banner", "courseLive", "publicTree", "tree", "department" }) {
			data.add(list, state.get(list));
		}
		JsonArray posters = new JsonArray();
		for (JsonObject poster : newest(state.getAsJsonArray("posters"), 0)) {
			posters.add(poster);
		}
		data.add("poster", posters);
		if (user != null) {
			JsonArray myClass = new JsonArray();
			List<JsonObject> topics = new ArrayList<JsonObject>();
			for (JsonElement element : state.getAsJsonArray("classes")) {
				JsonObject clazz = element.getAsJsonObject();
				if (!has(clazz.getAsJsonArray("members"), user.get("uid").getAsString())
						&& !clazz.get("teacherId").getAsString().equals(user.get("uid").getAsString())) {
					continue;
				}
				JsonObject mine = new JsonObject();
				for (String key : new String[] { "classId", "className", "status", "logo", "createName" }) {
					mine.add(key, clazz.get(key));
				}
				mine.addProperty("memberNum", String.valueOf(clazz.getAsJsonArray("members").size()));
				myClass.add(mine);
				for (JsonElement topic : clazz.getAsJsonArray("topics")) {
					JsonObject shown = topic.getAsJsonObject().deepCopy();
					JsonObject poster = find("users", "uid", shown.get("userId").getAsString());
					shown.add("userName", poster.get("name"));
					shown.add("userFace", poster.get("face"));
					shown.add("userGender", poster.get("gender"));
					shown.add("className", clazz.get("className"));
					JsonArray img = new JsonArray();
					for (JsonElement src : shown.getAsJsonArray("img")) {
						img.add("<img src=\"" + src.getAsString() + "\" />");
					}
					shown.add("img", img);
					topics.add(shown);
				}
			}
			topics.sort((a, b) -> b.get("createdTime").getAsString().compareTo(a.get("createdTime").getAsString()));
			JsonArray classThread = new JsonArray();
			for (JsonObject topic : topics.subList(0, Math.min(3, topics.size()))) {
				classThread.add(topic);
			}
			data.add("myClass", myClass);
			data.add("classThread", classThread);
		}
		return data;
	}

	/** The posters of category cid (0: all), newest first. */
	private static List<JsonObject> newest(JsonArray all, int cid) {
		List<JsonObject> posters = new ArrayList<JsonObject>();
		for (JsonElement poster : all) {
			if (cid == 0 || poster.getAsJsonObject().get("cid").getAsInt() == cid) {
				posters.add(poster.getAsJsonObject());
			}
		}
		posters.sort((a, b) -> b.get("createdTime").getAsString().compareTo(a.get("createdTime").getAsString()));
		return posters;
	}

	private JsonObject posters(Map<String, String> params) throws Refusal {
		if (params.get("mid") != null && !params.get("mid").isEmpty()) {
			user(params);
		}
		int cid, page, preNum;
		try {
			cid = Integer.parseInt(need(params, "cid"));
			page = Integer.parseInt(need(params, "page"));
			preNum = Integer.parseInt(need(params, "preNum"));
		} catch (NumberFormatException e) {
			throw new Refusal("参数错误");
		}
		if (page < 1 || preNum < 1) {
			throw new Refusal("参数错误");
		}
		List<JsonObject> posters = newest(state.getAsJsonArray("posters"), cid);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * preNum; i < Math.min(page * preNum, posters.size()); i++) {
			list.add(posters.get(i));
		}
		JsonObject data = new JsonObject();
		data.add("posterType", state.get("posterTypes"));
		data.add("list", list);
		JsonObject answer = result(OK, "", data);
		answer.addProperty("totalPage", Math.max(1, (posters.size() + preNum - 1) / preNum));
		return answer;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private JsonObject signInStudent(Map<String, String> params) throws Refusal {
		JsonObject user = user(params);
		JsonObject clazz = classOf(params);
		JsonObject signIn = signIn(params, clazz);
		String uid = user.get("uid").getAsString();
		if (!has(clazz.getAsJsonArray("members"), uid)) {
			throw new Refusal("您不是该班级的学员");
		}
		if (!signIn.get("open").getAsBoolean()) {
			throw new Refusal("签到已结束");
		}
		JsonObject signed = signIn.getAsJsonObject("signed");
		if (signed.has(uid)) {
			throw new Refusal("您已签到");
		}
		signed.addProperty(uid, now());
		JsonObject data = new JsonObject();
		data.addProperty("signInTime", signed.get(uid).getAsString());
		return result(OK, "签到成功", data);
	}

	private JsonObject teachersClass(Map<String, String> params) throws Refusal {
		JsonObject user = user(params);
		JsonObject clazz = classOf(params);
		if (!clazz.get("teacherId").getAsString().equals(user.get("uid").getAsString())) {
			throw new Refusal("您不是该班级的讲师");
		}
		return clazz;
	}

	private JsonObject createSignIn(Map<String, String> params) throws Refusal {
		JsonObject clazz = teachersClass(params);
		JsonObject signIn = new JsonObject();
		String number = String.valueOf(nextSignIn++);
		signIn.addProperty("classId", clazz.get("classId").getAsString());
		signIn.addProperty("open", true);
		signIn.addProperty("latitude", params.get("latitude"));
		signIn.addProperty("longitude", params.get("longitude"));
		signIn.add("signed", new JsonObject());
		signIns().add(number, signIn);
		JsonObject data = new JsonObject();
		data.addProperty("signInNumber", number);
		return result(OK, "开始签到", data);
	}

	private JsonObject members(Map<String, String> params) throws Refusal {
		JsonObject clazz = teachersClass(params);
		JsonObject signed = signIn(params, clazz).getAsJsonObject("signed");
		JsonArray signInList = new JsonArray();
		JsonArray unSignInList = new JsonArray();
		for (JsonElement member : clazz.getAsJsonArray("members")) {
			JsonObject user = find("users", "uid", member.getAsString());
			JsonObject student = new JsonObject();
			student.add("uid", user.get("uid"));
			student.add("userName", user.get("name"));
			student.add("userFace", user.get("face"));
			student.addProperty("signInTime", signed.has(member.getAsString()) ? signed.get(member.getAsString()).getAsString() : "");
			(signed.has(member.getAsString()) ? signInList : unSignInList).add(student);
		}
		JsonObject data = new JsonObject();
		data.addProperty("signInNum", signInList.size());
		data.addProperty("unSignInNum", unSignInList.size());
		data.add("signInList", signInList);
		data.add("unSignInList", unSignInList);
		return result(OK, "", data);
	}

	private JsonObject closeSignIn(Map<String, String> params) throws Refusal {
		JsonObject signIn = signIn(params, teachersClass(params));
		if (!signIn.get("open").getAsBoolean()) {
			throw new Refusal("签到已结束");
		}
		signIn.addProperty("open", false);
		return result(OK, "签到已结束", new JsonObject());
	}

	private JsonObject position(Map<String, String> params) throws Refusal {
		JsonObject signIn = signIn(params, teachersClass(params));
		signIn.addProperty("latitude", need(params, "latitude"));
		signIn.addProperty("longitude", need(params, "longitude"));
		return result(OK, "", new JsonObject());
	}

	private JsonObject joinStudy(Map<String, String> params) throws Refusal {
		JsonObject user = user(params);
		String treeid = need(params, "treeid");
		if (find("tree", "treeid", treeid) == null && find("publicTree", "treeid", treeid) == null) {
			throw new Refusal("课程不存在");
		}
		if (!done.add("join " + user.get("uid").getAsString() + " " + treeid)) {
			throw new Refusal("您已加入该课程");
		}
		return result(OK, "加入成功", new JsonObject());
	}

	private JsonObject report(Map<String, String> params) throws Refusal {
		JsonObject user = user(params);
		String item = need(params, "type") + " " + need(params, "id");
		if (!done.add("report " + user.get("uid").getAsString() + " " + item)) {
			throw new Refusal("您已举报过");
		}
		return result(OK, "举报成功", new JsonObject());
	}

	private JsonObject favourite(Map<String, String> params, boolean add) throws Refusal {
		JsonObject user = user(params);
		String testId = need(params, "testId");
		String id = need(params, "id");
		JsonObject question = find("questions", "id", id);
		if (question == null || !question.get("testId").getAsString().equals(testId)) {
			throw new Refusal("试题不存在");
		}
		String key = "favourite " + user.get("uid").getAsString() + " " + id;
		if (add ? !done.add(key) : !done.remove(key)) {
			throw new Refusal(add ? "已收藏" : "未收藏");
		}
		return result(OK, add ? "收藏成功" : "取消成功", new JsonObject());
	}
}
