/*
 * Serves the Viva screens' server calls through one path. Each public method calls request with a
 * URL path, an event type, a result class and form pairs; request records the class under the type
 * and posts the form from a new thread. The status and answer come back to handler on the main
 * looper, where parse picks a conversion by the recorded class, and fill builds beans by
 * reflection, recursing into lists. resultTypes, currentRequestIndex and listener are the state
 * these calls share. getLoginPack builds the device description that login expects as its pack
 * argument.
 */
package com.elsania.data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.elsania.VivaMainBoard.data.LoginData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.http.HTTPRequestHelper;
import com.elsania.http.ServerUrl;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.util.Trace;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name : DataLoader
 * Description : Viva 서버 요청. Each request posts its form to DATAURL + the request's name
 * (without "get", in lower case) on a background thread; the JSON answer is turned into the
 * result object and reported to the single listener on the UI thread as a DataLoaderEvent of the
 * request's type. Answer keys are the result class's property names. An answer with "error" is
 * reported as "ERROR" with the message, an empty answer as "NULL", a failed request as a failed
 * event.
 */
public class DataLoader {
	/**
	 * Message of the failed event, both for a non-200 status and for an exception in parse.
	 */
	private static final String NETWORK_ERROR = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
	/**
	 * Prefix of every request URL; request appends the path, e.g. DATAURL + "friendscount".
	 */
	private final String DATAURL = ServerUrl.of("http://api.example/");

	/**
	 * There is only one listener: addListener replaces any earlier one, and release clears it.
	 */
	private ILoadDataEventListener listener;
	private Context context;
	/**
	 * Pre-incremented in request, so the first request passes 1 to the response handler.
	 */
	private int currentRequestIndex = 0;
	/** The result class of each request type in flight. */
	private final Map<String, Class<?>> resultTypes = new HashMap<String, Class<?>>();

	/**
	 * Created on the main looper, so the listener is called on the UI thread whichever thread
	 * called request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String type = bundle.getString("TYPE");
			// A status other than 200 skips parsing and reports a failed event under the request's
			// own type, so the listener can tell which call failed.
			if (bundle.getInt("STATUS") != 200) {
				Trace.Error("HTTP BAD REQUEST " + bundle);
				dispatchEvent(new DataLoaderEvent(DataLoader.this, false, NETWORK_ERROR, type));
				return;
			}
			try {
				// Any exception from parse, e.g. malformed JSON or a reflection failure in fill,
				// is logged and reported the same way as a bad status.
				dispatchEvent(parse(bundle.getString("RESPONSE"), type));
			} catch (Exception e) {
				Trace.Error("EXCEPTION " + bundle + " " + e);
				dispatchEvent(new DataLoaderEvent(DataLoader.this, false, NETWORK_ERROR, type));
			}
		}
	};

	public void setContext(Context context) {
		this.context = context;
	}

	public void addListener(ILoadDataEventListener listener) {
		this.listener = listener;
	}

	public void release() {
		// There is no cancel flag here: answers that arrive afterwards are still parsed, and
		// dispatchEvent drops the event because the listener is null.
		listener = null;
		context = null;
	}

	private void dispatchEvent(DataLoaderEvent event) {
		if (listener != null)
			listener.onLoadData(event);
	}

	/**
	 * The device description sent with the login.
	 */
	public JSONObject getLoginPack(Context ctx) {
		// On a JSONException, the keys put so far are returned.
		JSONObject pack = new JSONObject();
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			pack.put("os", "android");
			pack.put("osver", Build.VERSION.RELEASE);
			pack.put("model", Build.MODEL);
			// Without a telephony service, the carrier is sent as an empty string.
			pack.put("carrier", tm != null ? tm.getNetworkOperatorName() : "");
			// Only the language code is sent, e.g. ko, without the country.
			pack.put("lang", Locale.getDefault().getLanguage());
			pack.put("package", ctx.getPackageName());
		} catch (JSONException e) {
			Trace.Error(e.toString());
		}
		return pack;
	}

	private DataLoaderEvent parse(String response, String type) throws Exception {
		// A blank answer becomes a successful "NULL" event before JSON parsing, so whitespace is
		// not treated as malformed.
		if (response == null || response.trim().length() == 0)
			return new DataLoaderEvent(this, true, "NULL");
		JSONObject json = new JSONObject(response);
		// Checked before the type, so any request's error answer is reported under "ERROR" with
		// the message text, not under the request type.
		if (json.has("error"))
			return new DataLoaderEvent(this, (Object) json.getString("error"), "ERROR");
		// null for types registered without a result class, such as POST_FEED; their answers give
		// a null object whatever keys they hold.
		Class<?> cls = resultTypes.get(type);
		Object obj = null;
		// String results read "result" (null when absent); Integer results read "count" (0 when
		// absent or not a number); ArrayList results are the "list" strings.
		if (cls == String.class)
			obj = json.optString("result", null);
		else if (cls == Integer.class)
			obj = json.optInt("count");
		else if (cls == ArrayList.class)
			return new DataLoaderEvent(this, strings(json.optJSONArray("list")), type);
		else if (cls != null && json.length() > 0)
			obj = fill(cls, json);
		// Also reached with a null object when the answer is {} for a bean type, since fill is
		// skipped for an empty object.
		return new DataLoaderEvent(this, obj, type);
	}

	/**
	 * A missing array gives an empty list, and each element is taken as text, so [1, "a"] gives
	 * ["1", "a"].
	 */
	public static ArrayList<String> strings(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; array != null && i < array.length(); i++)
			list.add(array.optString(i));
		return list;
	}

	/**
	 * A new cls whose setters get the values of the keys named as their properties.
	 */
	public static <T> T fill(Class<T> cls, JSONObject json) throws Exception {
		// Needs a public no-argument constructor; otherwise newInstance throws, and parse turns
		// that into a failed event.
		T bean = cls.newInstance();
		// getMethods lists public methods, inherited ones included, so a subclass such as the main
		// board's BoardData is filled through both its own setters and its parent's.
		for (Method m : cls.getMethods()) {
			if (!m.getName().startsWith("set") || m.getParameterTypes().length != 1)
				continue;
			// The property name comes from the setter: setAdate gives Adate, then adate once the
			// first letter is lowered, so that key is read.
			String key = m.getName().substring(3);
			key = Character.toLowerCase(key.charAt(0)) + key.substring(1);
			// A missing or JSON-null key leaves the property at its default.
			if (!json.has(key) || json.isNull(key))
				continue;
			Class<?> p = m.getParameterTypes()[0];
			// String setters take getString, which also turns numbers into text, e.g. 42 becomes
			// "42"; boolean setters take getBoolean; setters of any other parameter type, such as
			// int, are skipped.
			if (p == String.class)
				m.invoke(bean, json.getString(key));
			else if (p == boolean.class)
				m.invoke(bean, json.getBoolean(key));
			else if (p == ArrayList.class) {
				// The setter must declare ArrayList with a type argument; that element type
				// decides between text items and a recursive fill of each object item with that
				// class.
				Type item = ((ParameterizedType) m.getGenericParameterTypes()[0]).getActualTypeArguments()[0];
				JSONArray array = json.getJSONArray(key);
				ArrayList<Object> list = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++)
					list.add(item == String.class ? array.getString(i) : fill((Class<?>) item, array.getJSONObject(i)));
				m.invoke(bean, list);
			}
		}
		return bean;
	}

	/**
	 * Posts name/value pairs to the request's path; the answer becomes a result of class result.
	 */
	private void request(String path, String type, Class<?> result, String... nameValues) {
		// Recorded before the thread starts, so parse finds it. Types are the keys, so a new
		// request of the same type replaces the class, and types that share a path, like
		// FRIENDS_COUNT and USER_FRIENDS_COUNT, stay apart.
		resultTypes.put(type, result);
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Pairs of name then value, so nameValues needs an even length; a null value is posted as
		// an empty string.
		for (int i = 0; i < nameValues.length; i += 2)
			nvps.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1] != null ? nameValues[i + 1] : ""));
		final String url = DATAURL + path;
		// handleMessage expects TYPE, STATUS and RESPONSE in the bundle of the message sent back
		// to handler.
		final ResponseHandler<String> responseHandler = HTTPRequestHelper.getResponseHandlerInstance(
				handler, ++currentRequestIndex, type, false);
		// Each request gets a new thread, so the blocking post stays off the UI thread.
		new Thread() {
			public void run() {
				new HTTPRequestHelper(responseHandler).performRequest(url, nvps, 0);
			}
		}.start();
	}

	// 로그인, 탭바, 팝업, 게임 정보
	public void login(String aid, JSONObject pack, String token) {
		// The pack from getLoginPack is posted as its JSON text in a single form field.
		request("login", "LOGIN", LoginData.class, "aid", aid, "pack", pack.toString(), "token", token);
	}
	public void getTabbar(String token, String noticeWid, String adate) {
		request("tabbar", "GET_TABBAR", TabbarData.class, "token", token, "noticeWid", noticeWid, "adate", adate);
	}
	public void getPopup(String token) {
		request("popup", "GET_POPUP", PopupData.class, "token", token);
	}
	public void getMyGameInfo(String token, String aid) {
		request("mygameinfo", "MY_GAME_INFO", GameInfoData.class, "token", token, "aid", aid);
	}
	public void getGameInfo(String token, String aid) {
		request("gameinfo", "GAME_INFO", GameInfoData.class, "token", token, "aid", aid);
	}
	public void getCouponCode(String token) {
		request("couponcode", "GET_COUPON", String.class, "token", token);
	}

	// 사용자 정보
	public void getMyInfomation(String token, String uid) {
		request("myinfomation", "MY_INFO", UserData.class, "token", token, "uid", uid);
	}
	public void getFriendInfomation(String token, String uid) {
		request("friendinfomation", "FRIEND_INFO", UserData.class, "token", token, "uid", uid);
	}
	public void updateProfile(String token, String email, String uname, String game, String phone, String intro) {
		request("updateprofile", "UPDATE_PROFILE", null, "token", token, "email", email, "uname", uname,
				"game", game, "phone", phone, "intro", intro);
	}
	public void getRestricted(String token) {
		request("restricted", "GET_RESTRICTED", String.class, "token", token);
	}
	public void uploadProfile(String token, String name, String picture) {
		request("uploadprofile", "UPLOAD_PROFILE", null, "token", token, "name", name, "picture", picture);
	}
	public void deleteProfile(String token) {
		request("deleteprofile", "DELETE_PROFILE", null, "token", token);
	}

	// 친구 수
	public void getFriendsCount(String token) {
		request("friendscount", "FRIENDS_COUNT", Integer.class, "token", token);
	}
	public void getFriendsCount(String token, String uid) {
		// Both overloads post to friendscount; the separate type USER_FRIENDS_COUNT lets the
		// listener tell this answer from FRIENDS_COUNT.
		request("friendscount", "USER_FRIENDS_COUNT", Integer.class, "token", token, "uid", uid);
	}
	public void getInterestFriendsCount(String token) {
		request("interestfriendscount", "INTEREST_FRIENDS_COUNT", Integer.class, "token", token);
	}
	public void getBlockFriendsCount(String token) {
		request("blockfriendscount", "BLOCK_FRIENDS_COUNT", Integer.class, "token", token);
	}
	public void getInvitationsToMeCount(String token) {
		request("invitationstomecount", "INVITATIONS_TO_ME_COUNT", Integer.class, "token", token);
	}
	public void getInvitationsByMeCount(String token) {
		request("invitationsbymecount", "INVITATIONS_BY_ME_COUNT", Integer.class, "token", token);
	}

	// 친구 목록
	public void getSuggestFriendsList(String token, String page, String size) {
		request("suggestfriendslist", "SUGGEST_FRIENDS_LIST", SuggestListData.class, "token", token, "page", page, "size", size);
	}
	public void getSearchFriendsTopView(String token, String q, String page, String size) {
		request("searchfriendstopview", "SEARCH_FRIENDS_TOP_VIEW", SuggestListData.class, "token", token, "q", q, "page", page, "size", size);
	}
	public void getAllFriendsList(String token, String page, String size, String uid) {
		request("allfriendslist", "ALL_FRIENDS_LIST", FriendsListData.class, "token", token, "page", page, "size", size, "uid", uid);
	}
	public void getInterestFriendsList(String token, String page, String size, String uid) {
		request("interestfriendslist", "INTEREST_FRIENDS_LIST", FriendsListData.class, "token", token, "page", page, "size", size, "uid", uid);
	}
	public void getBlockFriendsList(String token, String page, String size, String uid) {
		request("blockfriendslist", "BLOCK_FRIENDS_LIST", FriendsListData.class, "token", token, "page", page, "size", size, "uid", uid);
	}
	public void getSearchFriends(String token, String q, String page, String size) {
		request("searchfriends", "SEARCH_FRIENDS", FriendsListData.class, "token", token, "q", q, "page", page, "size", size);
	}
	public void getGameUsers(String token, String aid, String page, String size, String uid) {
		request("gameusers", "GAME_USERS", FriendsListData.class, "token", token, "aid", aid, "page", page, "size", size, "uid", uid);
	}
	public void getInvitationsToMeList(String token, String page, String size) {
		request("invitationstomelist", "INVITATIONS_TO_ME", InvitationsListData.class, "token", token, "page", page, "size", size);
	}
	public void getInvitationsByMeList(String token, String page, String size) {
		request("invitationsbymelist", "INVITATIONS_BY_ME", InvitationsListData.class, "token", token, "page", page, "size", size);
	}

	// 친구 관계
	public void sendFriendRequest(String token, String uid) {
		// The answer's "count" becomes the event's Integer.
		request("sendfriendrequest", "SEND_FRIEND_REQUEST", Integer.class, "token", token, "uid", uid);
	}
	public void acceptFriend(String token, String id) {
		request("acceptfriend", "ACCEPT_FRIEND", null, "token", token, "id", id);
	}
	public void rejectFriend(String token, String id) {
		request("rejectfriend", "REJECT_FRIEND", null, "token", token, "id", id);
	}
	public void cancelFriendRequest(String token, String id) {
		request("cancelfriendrequest", "CANCEL_FRIEND_REQUEST", null, "token", token, "id", id);
	}
	public void acceptAllRequest(String token) {
		request("acceptallrequest", "ACCEPT_ALL_REQUEST", null, "token", token);
	}
	public void blockFriend(String token, String fid) {
		request("blockfriend", "BLOCK_FRIEND", null, "token", token, "fid", fid);
	}
	public void unblockFriend(String token, String fid) {
		request("unblockfriend", "UNBLOCK_FRIEND", null, "token", token, "fid", fid);
	}
	public void allowConcern(String token, String fid) {
		request("allowconcern", "ALLOW_CONCERN", null, "token", token, "fid", fid);
	}
	public void denyConcern(String token, String fid) {
		request("denyconcern", "DENY_CONCERN", null, "token", token, "fid", fid);
	}

	// 게임
	public void getGameList(String token, String uid) {
		request("gamelist", "GAME_LIST", GameListData.class, "token", token, "uid", uid);
	}
	public void getFriendGameList(String token, String uid) {
		request("friendgamelist", "FRIEND_GAME_LIST", GameListData.class, "token", token, "uid", uid);
	}
	public void getAllGameList(String token) {
		request("allgamelist", "ALL_GAME_LIST", GameListData.class, "token", token);
	}
	public void getEventList(String token) {
		request("eventlist", "EVENT_LIST", EventListData.class, "token", token);
	}

	// 피드, 소식, 댓글
	public void getFeedsList(String token, String offset, String size) {
		request("feedslist", "FEEDS_LIST", FeedListData.class, "token", token, "offset", offset, "size", size);
	}
	public void getInterestFeedsList(String token, String offset, String size) {
		request("interestfeedslist", "INTEREST_FEEDS_LIST", FeedListData.class, "token", token, "offset", offset, "size", size);
	}
	public void getNewsList(String token) {
		request("newslist", "NEWS_LIST", BoardListData.class, "token", token);
	}
	public void getRequestList(String token, String page, String size) {
		request("requestlist", "REQUEST_LIST", RequestListData.class, "token", token, "page", page, "size", size);
	}
	public void postFeed(String token, String msg) {
		request("postfeed", "POST_FEED", null, "token", token, "msg", msg);
	}
	public void deleteFeed(String token, String fid) {
		request("deletefeed", "DELETE_FEED", null, "token", token, "fid", fid);
	}
	public void getReplyList(String token, String fid) {
		request("replylist", "REPLY_LIST", ReplyListData.class, "token", token, "fid", fid);
	}
	public void postReply(String token, String fid, String msg) {
		request("postreply", "POST_REPLY", null, "token", token, "fid", fid, "msg", msg);
	}
	public void deleteReply(String token, String rid) {
		request("deletereply", "DELETE_REPLY", null, "token", token, "rid", rid);
	}

	// 고객센터
	public void getNoticeList(String token, String offset, String size, String wid, String q) {
		request("noticelist", "NOTICE_LIST", BoardListData.class, "token", token, "offset", offset, "size", size, "wid", wid, "q", q);
	}
	public void getFaqList(String token, String offset, String size, String wid, String q) {
		request("faqlist", "FAQ_LIST", BoardListData.class, "token", token, "offset", offset, "size", size, "wid", wid, "q", q);
	}
	public void getConditions(String token, int id) {
		// The numeric id is posted as text, e.g. 3 becomes "3".
		request("conditions", "CONDITIONS", BoardListData.class, "token", token, "id", String.valueOf(id));
	}
	public void sendEmail(String token, String to, String from, String content, String type) {
		request("sendemail", "SEND_EMAIL", null, "token", token, "to", to, "from", from, "content", content, "type", type);
	}
	public void sendSms(String token, String phone, String msg, String url) {
		request("sendsms", "SEND_SMS", null, "token", token, "phone", phone, "msg", msg, "url", url);
	}
	public void sendSmsNum(String token, String phone, String msg) {
		// Shares the SEND_SMS type with sendSms, so the listener cannot tell the two answers apart
		// by type.
		request("sendsmsnum", "SEND_SMS", null, "token", token, "phone", phone, "msg", msg);
	}

	// 회원
	public void checkElsaniaId(String token, String id) {
		request("checkelsaniaid", "CHECK_ID", String.class, "token", token, "id", id);
	}
	public void makeElsaniaId(String token, String id, String pw, String email) {
		request("makeelsaniaid", "MAKE_COMBINE", String.class, "token", token, "id", id, "pw", pw, "email", email);
	}
	public void likedElsaniaId(String token, String id, String pw) {
		request("likedelsaniaid", "SEND_COMBINE", null, "token", token, "id", id, "pw", pw);
	}
	public void seekElsaniaId(String token, String email) {
		request("seekelsaniaid", "FIND_ID", ArrayList.class, "token", token, "email", email);
	}
	public void seekElsaniaPw(String token, String id, String email) {
		request("seekelsaniapw", "FIND_PW", String.class, "token", token, "id", id, "email", email);
	}
	public void changeElsaniaPwBySDK(String token, String id, String pw, String serial) {
		request("changeelsaniapwbysdk", "CHANEGE_PW_BY_SDK", null, "token", token, "id", id, "pw", pw, "serial", serial);
	}
	public void changeElsaniaPw(String token, String id, String pw, String newPw) {
		// Listeners match this exact type string; unlike CHANEGE_PW_BY_SDK, it reports the
		// answer's "result" text.
		request("changeelsaniapw", "CHANEGE_PW", String.class, "token", token, "id", id, "pw", pw, "newPw", newPw);
	}
}
