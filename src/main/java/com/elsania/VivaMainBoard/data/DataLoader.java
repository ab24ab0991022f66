/*
 * Runs the main board's server calls. request records the result class under the request type,
 * builds the form and posts it from a new thread, and the answer comes back as a message to
 * handler on the main looper. handleMessage drops the answer after cancel; otherwise parse turns
 * it into one event using the class recorded for the type. Notices, banner lists and plain string
 * lists are built here, and other classes are left to Vivamain's reflective fill. The cancel flag,
 * the type map and the listener are the state that request, handleMessage and parse share.
 */
package com.elsania.VivaMainBoard.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.elsania.VivaMainBoard.event.DataLoaderEvent;
import com.elsania.VivaMainBoard.http.HTTPRequestHelper;
import com.elsania.VivaMainBoard.imagedownloader.ImageDownloader;
import com.elsania.VivaMainBoard.interfaces.ILoadDataEventListener;
import com.elsania.VivaMainBoard.util.Trace;
import com.elsania.http.ServerUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Name : DataLoader
 * Description : 메인보드 서버 요청. As Vivamain's DataLoader (com.elsania.data.DataLoader): each
 * request posts its form to DATAURL + its name (without "get", in lower case) on a background
 * thread, and the JSON answer reaches the single listener on the UI thread as a DataLoaderEvent
 * of the request's type: a result object, "ERROR" with the server's message, "NULL" for an empty
 * answer, or a failed event. The LOGIN answer also carries the SDK configuration, which is stored.
 */
public class DataLoader {
	/**
	 * Text of every failed event, whether the status was not 200 or parsing threw.
	 */
	private static final String NETWORK_ERROR = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
	/**
	 * Base of every request URL and of the board background picture; request appends the path, so
	 * login posts to DATAURL + "login".
	 */
	private final String DATAURL = ServerUrl.of("http://api.example/");

	private ILoadDataEventListener listener;
	private Context context;
	/**
	 * Set by cancel and release, and cleared only by addListener; while it is true, handleMessage
	 * returns before parsing, so nothing is dispatched or stored, not even the login
	 * configuration.
	 */
	private boolean canceled = false;
	/**
	 * Pre-incremented for each request, so the first request passes 1 to the response handler.
	 */
	private int currentRequestIndex = 0;
	/**
	 * Result class per request type, written by request and read by parse when the answer arrives;
	 * a second request of the same type replaces the entry.
	 */
	private final Map<String, Class<?>> resultTypes = new HashMap<String, Class<?>>();

	/**
	 * Bound to the main looper, so parsing, configuration storage and the listener call all run on
	 * the UI thread, whatever thread started the request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// Checked when the answer arrives, not when it was sent: a request sent before cancel
			// and answered after it is dropped.
			if (canceled)
				return;
			Bundle bundle = msg.getData();
			String type = bundle.getString("TYPE");
			try {
				// A status other than 200 is thrown so that it takes the same path as a parse
				// failure: it is logged, then reported as a failed event whose type is "NULL", not
				// the request's type.
				if (bundle.getInt("STATUS") != 200)
					throw new IllegalStateException("HTTP " + bundle.getInt("STATUS"));
				dispatchEvent(parse(bundle.getString("RESPONSE"), type));
			} catch (Exception e) {
				Trace.Error("EXCEPTION " + bundle + " " + e);
				dispatchEvent(new DataLoaderEvent(DataLoader.this, false, NETWORK_ERROR, "NULL"));
			}
		}
	};

	public void setContext(Context context) {
		this.context = context;
	}

	public void addListener(ILoadDataEventListener listener) {
		// Attaching a listener resumes delivery after cancel or release.
		canceled = false;
		this.listener = listener;
	}

	/** Answers that arrive from now on are dropped. */
	public void cancel() {
		canceled = true;
	}

	public void release() {
		// Cancelling first drops answers already in flight instead of parsing them for a cleared
		// listener.
		cancel();
		listener = null;
		context = null;
	}

	private void dispatchEvent(DataLoaderEvent event) {
		if (listener != null)
			listener.onLoadData(event);
	}

	private DataLoaderEvent parse(String response, String type) throws Exception {
		// A blank answer, such as only spaces, becomes a successful "NULL" event before any JSON
		// is parsed.
		if (response == null || response.trim().length() == 0)
			return new DataLoaderEvent(this, true, "NULL");
		JSONObject json = new JSONObject(response);
		// The error check comes first, so an error answer is reported as "ERROR" for any request
		// type, and its result class is never used.
		if (json.has("error"))
			return new DataLoaderEvent(this, (Object) json.getString("error"), "ERROR");
		Class<?> cls = resultTypes.get(type);
		// The login answer's config object is stored as sent before the result is built, so it is
		// kept even if building LoginData then throws; without a context it is skipped.
		if (type.equals("LOGIN") && json.has("config") && context != null)
			SharedVariable.setSDKConfigData(context, json.getJSONObject("config"));
		// String results are the answer's "result" value, or null when it is absent.
		if (cls == String.class)
			return new DataLoaderEvent(this, (Object) json.optString("result", null), type);
		if (cls == ArrayList.class)
			return new DataLoaderEvent(this, com.elsania.data.DataLoader.strings(json.optJSONArray("list")), type);
		// NoticeData gets the "msg" text, which is an empty string when the key is missing.
		if (cls == NoticeData.class)
			return new DataLoaderEvent(this, (Object) new NoticeData(json.optString("msg")), type);
		if (cls == BannerWidgetData.class) {
			List<BannerWidgetData> banners = new ArrayList<BannerWidgetData>();
			// Unlike the other shapes, a missing "list" or a missing item key throws here, which
			// ends as a failed event.
			JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject b = array.getJSONObject(i);
				// A wtype of "market" in any case, e.g. "MARKET", gives Market; any other value,
				// e.g. "apps", gives Apps.
				banners.add(new BannerWidgetData(b.getString("picture"), b.getString("wurl"),
						"market".equalsIgnoreCase(b.getString("wtype")) ? BannerWidgetData.WidgetType.Market : BannerWidgetData.WidgetType.Apps,
						b.getString("wname")));
			}
			return new DataLoaderEvent(this, banners, type);
		}
		// Any other class goes through Vivamain's reflective fill; an empty object {} or a type
		// registered with null, such as SET_COUPON, gives a null result.
		Object obj = (cls != null && json.length() > 0) ? com.elsania.data.DataLoader.fill(cls, json) : null;
		return new DataLoaderEvent(this, obj, type);
	}

	private void request(String path, String type, Class<?> result, String... nameValues) {
		// Registered before the thread starts, so the entry is there when parse looks it up on the
		// UI thread.
		resultTypes.put(type, result);
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// nameValues alternates name and value, so it needs an even length; a null value is posted
		// as an empty string, e.g. ("token", null) posts token with no text.
		for (int i = 0; i < nameValues.length; i += 2)
			nvps.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1] != null ? nameValues[i + 1] : ""));
		final String url = DATAURL + path;
		// handleMessage expects the message sent back to handler to carry TYPE, STATUS and
		// RESPONSE in its bundle.
		final ResponseHandler<String> responseHandler = HTTPRequestHelper.getResponseHandlerInstance(
				handler, ++currentRequestIndex, type, false);
		// Each request gets its own thread, so the blocking post stays off the UI thread.
		new Thread() {
			public void run() {
				new HTTPRequestHelper(responseHandler).performRequest(url, nvps, 0);
			}
		}.start();
	}

	// 로그인, 사용자, 쿠폰
	public void login(String aid, String token) {
		request("login", "LOGIN", com.elsania.VivaMainBoard.data.LoginData.class, "aid", aid, "token", token);
	}
	public void getMyInfomation(String token, String uid) {
		request("myinfomation", "MY_INFO", UserData.class, "token", token, "uid", uid);
	}
	public void getCouponCode(String token) {
		request("couponcode", "GET_COUPON", String.class, "token", token);
	}
	public void setCouponCode(String token, String code) {
		request("setcouponcode", "SET_COUPON", null, "token", token, "code", code);
	}
	public void updateProfile(String token, String email, String uname, String game, String phone, String intro) {
		request("updateprofile", "UPDATE_PROFILE", null, "token", token, "email", email, "uname", uname,
				"game", game, "phone", phone, "intro", intro);
	}

	// 메인보드 내용
	public void getConditions(String token, String bid) {
		// The board id is posted under the form key "id".
		request("conditions", "CONDITIONS", BoardListData.class, "token", token, "id", bid);
	}
	public void getNoticeInMainBoard(String token) {
		request("noticeinmainboard", "GET_NOTICE_IN_MAINBOARD", NoticeData.class, "token", token);
	}
	public void getWidgetListMainBoard(String token) {
		request("widgetlistmainboard", "GET_WIDGET_LIST_IN_MAINBOARD", BannerWidgetData.class, "token", token);
	}
	/** Sets the game's board background, which the server names by the app id, on imageView. */
	public void getMainBoardBg(String appid, ImageView imageView) {
		// Loads through the image downloader rather than request, so the listener gets no event
		// for the background.
		new ImageDownloader().download(DATAURL + "pic/board-" + appid + ".png", imageView);
	}

	// 비바 아이디
	public void likedElsaniaId(String token, String id, String pw) {
		request("likedelsaniaid", "SEND_COMBINE", null, "token", token, "id", id, "pw", pw);
	}
	public void uncombineElsaniaId(String token, String id) {
		request("uncombineelsaniaid", "SEND_UNCOMBINE", null, "token", token, "id", id);
	}
	public void checkElsaniaId(String token, String id) {
		request("checkelsaniaid", "CHECK_ID", String.class, "token", token, "id", id);
	}
	public void getRestricted(String token) {
		request("restricted", "GET_RESTRICTED", String.class, "token", token);
	}
	public void makeElsaniaId(String token, String id, String pw, String email, String cell, Date birthDay, String gender) {
		// The birth date is sent as year-month-day text; for example, 5 March 1990 becomes
		// "1990-03-05".
		request("makeelsaniaid", "MAKE_COMBINE", String.class, "token", token, "id", id, "pw", pw, "email", email,
				"cell", cell, "birth", new SimpleDateFormat("yyyy-MM-dd").format(birthDay), "gender", gender);
	}
	public void sendSmsNum(String token, String phone, String msg) {
		request("sendsmsnum", "SEND_SMS", null, "token", token, "phone", phone, "msg", msg);
	}
	public void seekElsaniaId(String token, String email) {
		// FIND_ID answers with the "list" strings, and with an empty list when that key is absent.
		request("seekelsaniaid", "FIND_ID", ArrayList.class, "token", token, "email", email);
	}
	public void seekElsaniaPw(String token, String id, String email) {
		request("seekelsaniapw", "FIND_PW", String.class, "token", token, "id", id, "email", email);
	}
	public void changeElsaniaPwBySDK(String token, String id, String pw, String serial) {
		request("changeelsaniapwbysdk", "CHANEGE_PW_BY_SDK", null, "token", token, "id", id, "pw", pw, "serial", serial);
	}
	public void sendEmail(String token, String to, String from, String content, String type) {
		request("sendemail", "SEND_EMAIL", null, "token", token, "to", to, "from", from, "content", content, "type", type);
	}
}
