/*
 * Checks the app's HTTP client and its result parsing against the SchoolServer that ServerTestBase
 * starts before each test. Some answers come encoded, and Decrypt_Utils.decode turns them into
 * JSON only with the matching key. PublicUtils.getJsonString turns a body into a BaseResult, where
 * code 1000 marks success. An empty body, including the one a stopped server leaves, gives a
 * non-1000 code and the network-failure message.
 */
package com.coder.kzxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.coder.kzxt.entity.BaseResult;
import com.coder.kzxt.utils.CCM_File_down_up;
import com.coder.kzxt.utils.Decrypt_Utils;
import com.coder.kzxt.utils.PublicUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolServerClientTest extends ServerTestBase {

	@Test
	public void getAndPostAreAnsweredAndDecoded() throws Exception {
		// read_Json_NoThread returns the response body as its result, so it can be checked at
		// once.
		String config = new CCM_File_down_up()
				.read_Json_NoThread("http://school.example/Mobile/Index/getMobileConfigAction?deviceId=d&type=1");
		// The body is encoded, and only decoding with the key turns it into JSON text.
		JSONObject answer = new JSONObject(Decrypt_Utils.decode("YOUR_KEY", config));
		assertEquals("1000", answer.getString("code"));
		assertEquals("CUBE_STYLE", answer.getJSONObject("data").getJSONObject("BANNER").getString("THEME"));

		// The join request sends the course, class and user fields, and its answer is encoded the
		// same way.
		String joined = new CCM_File_down_up().join_course_study(
				"http://courses.example/Mobile/Index/joinStudyAction?deviceId=d", "311", "0", "201", "tk201", "sc201");
		JSONObject join = new JSONObject(Decrypt_Utils.decode("YOUR_KEY", joined));
		assertEquals("1000", join.getString("code"));
		assertEquals("加入成功", join.getString("msg"));
	}

	@Test
	public void anAnswerDecodesOnlyWithItsCallersKey() {
		String index = new CCM_File_down_up().read_Json_NoThread(
				"https://school.example/Mobile/Index/getIndexAction?deviceId=d&useRule=1&type=1&mid=&oauth_token=&oauth_token_secret=");
		assertTrue(Decrypt_Utils.decode("YOUR_DECRYPT_KEY", index).contains("\"noticeNum\":\"0\""));
		// With a different key, decode gives an empty string rather than throwing.
		assertEquals("", Decrypt_Utils.decode("w2y0z1cx", index));
	}

	@Test
	public void jsonStringGivesCodeDataAndWholeText() {
		String body = new CCM_File_down_up().read_Json_NoThread(
				"http://posters.example/Mobile/Index/getPosterListAction?&mid=&cid=2&page=1&preNum=20");
		// This body is parsed without decoding, so this endpoint answers with plain JSON. getData
		// gives the raw "data" object text, and getAllMsg gives the whole body.
		BaseResult result = PublicUtils.getJsonString(body);
		assertEquals(1000, result.getCode());
		assertTrue(result.getData().startsWith("{\"posterType\""));
		assertTrue(result.getAllMsg().contains("\"totalPage\":1"));
	}

	@Test
	public void failedRequestsGiveNetworkFailure() {
		BaseResult empty = PublicUtils.getJsonString("");
		assertNotEquals(1000, empty.getCode());
		assertEquals("请求网络失败", empty.getMsg());

		// Once the server is stopped, read_Json_NoThread returns an empty string instead of
		// throwing, and that maps to the same failure message as the empty input above.
		server.stop();
		String body = new CCM_File_down_up()
				.read_Json_NoThread("http://school.example/Mobile/Index/getMobileConfigAction?type=1");
		assertEquals("", body);
		assertEquals("请求网络失败", PublicUtils.getJsonString(body).getMsg());
	}

	@Test
	public void refusalKeepsTheServersMsg() {
		// Sign-in number 999 is not known to the server, so the refusal's msg is kept in the
		// BaseResult.
		BaseResult refused = PublicUtils.getJsonString(new CCM_File_down_up().CloseSignNum(
				"http://school.example/Mobile/Index/closeSignInAction?", "d", "100", "tk100", "sc100", "11", "31",
				"999", "0"));
		assertNotEquals(1000, refused.getCode());
		assertEquals("签到不存在", refused.getMsg());
	}
}
