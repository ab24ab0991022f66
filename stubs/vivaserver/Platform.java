/*
 * Part of the stand-in for the Viva servers (see VivaServer): the platform API that the SDK's
 * DataLoaders call. It starts from seed.json (other users and the games each plays, relations,
 * feeds, games, boards, the popup), keeps in memory what the app sends, and answers with JSON
 * whose keys are the SDK's data class property names: a bean, {"list": [...]}, {"count": n},
 * {"result": "..."}, or {"error": "..."}.
 */
package vivaserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers each platform request by its path and a map of form fields, working on in-memory copies
 * of the seed data: only "login" and "endingpopup" work without a session, and every other path
 * first maps the "token" field to a user id through the tokens that login handed out, returning an
 * error object when there is none, so a client must log in before anything else. Friendships and
 * invitations live in one relation list as "invited" or "friend" records. Interest and block marks
 * are "uid>other" strings. One counter, mNextId, supplies new tokens, feed, reply and relation
 * ids, photo names and reset serials. Picture URLs are built from the base address, and a path the
 * switch does not know gives null.
 */
class Platform {
    private final String mBase;
    private final JSONObject mSeed;
    private final String mMe;
    private final Map<String, JSONObject> mUsers = new HashMap<String, JSONObject>();
    private final Map<String, String> mTokens = new HashMap<String, String>();
    private final List<JSONObject> mRelations = new ArrayList<JSONObject>();
    private final List<String> mInterests = new ArrayList<String>();
    private final List<String> mBlocks = new ArrayList<String>();
    private final Map<String, JSONObject> mMembers = new HashMap<String, JSONObject>();
    /** E-mails and SMS that the app asked the server to send. */
    final List<JSONObject> mOutbox = new ArrayList<JSONObject>();
    private final List<JSONObject> mFeeds = new ArrayList<JSONObject>();
    private final List<JSONObject> mReplies = new ArrayList<JSONObject>();
    private int mNextId = 100;

    Platform(String base) throws IOException, JSONException {
        mBase = base;
        InputStream in = Platform.class.getResourceAsStream("seed.json");
        try {
            mSeed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
        mMe = mSeed.getString("me");
        for (JSONObject u : list(mSeed.getJSONArray("users"))) {
            mUsers.put(u.getString("uid"), u);
        }
        mRelations.addAll(list(mSeed.getJSONArray("relations")));
        JSONArray interests = mSeed.getJSONArray("interests");
        for (int i = 0; i < interests.length(); i++) {
            mInterests.add(interests.getJSONArray(i).getString(0) + ">" + interests.getJSONArray(i).getString(1));
        }
        mFeeds.addAll(list(mSeed.getJSONArray("feeds")));
        mReplies.addAll(list(mSeed.getJSONArray("replies")));
    }

    /** The answer to a request, or null for a path that is not the platform's. */
    JSONObject answer(String path, Map<String, String> f) throws JSONException {
        if (path.equals("login")) {
            String token = f.get("token");
            if (token == null || !mTokens.containsKey(token)) {
                token = "tok-" + (mNextId++);
                mTokens.put(token, mMe);
            }
            return new JSONObject(mSeed.getJSONObject("login").toString()).put("token", token)
                    .put("nick", mUsers.get(mMe).getString("uname")).put("config", mSeed.getJSONObject("config"));
        }
        if (path.equals("endingpopup")) {
            JSONObject ending = new JSONObject(mSeed.getJSONObject("ending").toString());
            return ending.put("picture", picture("ending-" + ending.getString("wtype")));
        }
        String uid = mTokens.get(f.get("token"));
        if (uid == null) {
            return new JSONObject().put("error", "로그인이 필요합니다.");
        }
        switch (path) {
            case "noticeinmainboard":
                return new JSONObject().put("msg", mSeed.getString("boardNotice"));
            case "widgetlistmainboard":
                JSONArray widgets = new JSONArray();
                for (JSONObject w : list(mSeed.getJSONArray("widgets"))) {
                    widgets.put(new JSONObject(w.toString()).put("wurl", String.valueOf(w.get("wurl")))
                            .put("picture", picture("widget-" + w.getString("wtype"))));
                }
                return new JSONObject().put("list", widgets);
            case "setcouponcode":
                String owner = null;
                for (String other : mUsers.keySet()) {
                    if (recommendCode(other).equals(f.get("code"))) {
                        owner = other;
                    }
                }
                if (owner == null || owner.equals(uid) || mUsers.get(uid).has("coupon")) {
                    return new JSONObject().put("error", "추천인 코드가 올바르지 않거나, 이미 추천인코드를 입력하였습니다.");
                }
                mUsers.get(uid).put("coupon", f.get("code"));
                return ok();
            case "uncombineelsaniaid":
                JSONObject linked = mMembers.get(f.get("id"));
                if (linked == null) {
                    return new JSONObject().put("error", "연동된 아이디가 없습니다.");
                }
                mTokens.put(f.get("token"), mMe);
                return ok();
            case "tabbar":
                return tabbar(uid, f);
            case "popup":
                JSONObject popup = new JSONObject(mSeed.getJSONObject("popup").toString());
                return popup.put("picture", picture(popup.getString("pid")));
            case "mygameinfo":
            case "gameinfo":
                JSONObject game = game(f.get("aid"));
                return game != null ? game : new JSONObject().put("error", "게임 정보가 없습니다.");
            case "couponcode":
                return new JSONObject().put("result", recommendCode(uid));
            case "myinfomation":
                return user(uid, uid);
            case "friendinfomation":
                return user(uid, f.get("uid"));
            case "friendscount":
                return count(friends(empty(f.get("uid")) ? uid : f.get("uid")).size());
            case "interestfriendscount":
                return count(marked(mInterests, uid).size());
            case "feedslist":
            case "interestfeedslist":
                return feeds(uid, path.equals("feedslist") ? friendsAndMe(uid) : marked(mInterests, uid), f);
            case "gamelist":
            case "friendgamelist":
                JSONArray played = new JSONArray();
                for (String aid : plays(empty(f.get("uid")) ? uid : f.get("uid"))) {
                    played.put(game(aid));
                }
                return new JSONObject().put("list", played);
            case "allgamelist":
                JSONArray games = new JSONArray();
                for (JSONObject g : list(mSeed.getJSONArray("games"))) {
                    games.put(game(g.getString("aid")));
                }
                return new JSONObject().put("list", games);
            case "eventlist":
                JSONArray events = new JSONArray();
                for (JSONObject e : list(mSeed.getJSONArray("events"))) {
                    events.put(new JSONObject(e.toString()).put("picture", picture("event-" + e.getString("etype"))));
                }
                return new JSONObject().put("list", events);
            case "newslist":
                return boards(mSeed.getJSONArray("news"));
            case "requestlist":
                return requests();
            case "postfeed":
                if (empty(f.get("msg"))) {
                    return new JSONObject().put("error", "내용을 입력하세요.");
                }
                mFeeds.add(new JSONObject().put("fid", String.valueOf(mNextId++)).put("uid", uid)
                        .put("aid", mSeed.getJSONArray("games").getJSONObject(0).getString("aid"))
                        .put("msg", f.get("msg")).put("adate", now()));
                return ok();
            case "deletefeed":
                JSONObject feed = find(mFeeds, "fid", f.get("fid"));
                if (feed == null || !feed.getString("uid").equals(uid)) {
                    return new JSONObject().put("error", "삭제할 수 없습니다.");
                }
                mFeeds.remove(feed);
                return ok();
            case "uploadprofile":
                if (empty(f.get("picture"))) {
                    return new JSONObject().put("error", "사진이 없습니다.");
                }
                mUsers.get(uid).put("photo", uid + "-" + (mNextId++)).put("photoName", f.get("name"));
                return ok();
            case "deleteprofile":
                mUsers.get(uid).remove("photo");
                return ok();
            case "updateprofile":
                JSONObject me = mUsers.get(uid);
                for (String key : new String[] { "email", "uname", "game", "phone", "intro" }) {
                    if (!empty(f.get(key))) {
                        me.put(key, f.get(key));
                    }
                }
                return ok();
            case "restricted":
                return new JSONObject().put("result", mSeed.getJSONArray("restricted").toString());
            case "blockfriendscount":
                return count(marked(mBlocks, uid).size());
            case "invitationstomecount":
                return count(openInvitations("to", uid).size());
            case "invitationsbymecount":
                return count(openInvitations("from", uid).size());
            case "suggestfriendslist":
            case "searchfriendstopview":
                return suggestions(uid, f);
            case "allfriendslist":
                return friendList(uid, friends(empty(f.get("uid")) ? uid : f.get("uid")), f);
            case "interestfriendslist":
                return friendList(uid, marked(mInterests, uid), f);
            case "blockfriendslist":
                return friendList(uid, marked(mBlocks, uid), f);
            case "searchfriends":
                List<String> found = new ArrayList<String>();
                for (String friend : friends(uid)) {
                    if (mUsers.get(friend).getString("uname").contains(String.valueOf(f.get("q")))) {
                        found.add(friend);
                    }
                }
                return friendList(uid, found, f);
            case "gameusers":
                List<String> players = new ArrayList<String>();
                for (String player : mUsers.keySet()) {
                    if (!player.equals(uid) && plays(player).contains(f.get("aid"))) {
                        players.add(player);
                    }
                }
                java.util.Collections.sort(players);
                return friendList(uid, players, f);
            case "invitationstomelist":
                return invitations(openInvitations("to", uid), "from", f);
            case "invitationsbymelist":
                return invitations(openInvitations("from", uid), "to", f);
            case "sendfriendrequest":
                String to = f.get("uid");
                JSONObject existing = relation(uid, to);
                if (existing != null && existing.getString("state").equals("invited") && existing.getString("to").equals(uid)) {
                    existing.put("state", "friend");
                    return count(6); // they had asked first: now friends
                }
                if (existing == null && mUsers.containsKey(to)) {
                    mRelations.add(new JSONObject().put("id", "r" + (mNextId++)).put("from", uid).put("to", to).put("state", "invited"));
                }
                return count(1);
            case "acceptfriend":
            case "rejectfriend":
            case "cancelfriendrequest":
                JSONObject invitation = find(mRelations, "id", f.get("id"));
                if (invitation == null || !invitation.getString("state").equals("invited")) {
                    return new JSONObject().put("error", "요청이 없습니다.");
                }
                if (path.equals("acceptfriend")) {
                    invitation.put("state", "friend");
                } else {
                    mRelations.remove(invitation);
                }
                return ok();
            case "acceptallrequest":
                for (JSONObject r : openInvitations("to", uid)) {
                    r.put("state", "friend");
                }
                return ok();
            case "blockfriend":
            case "unblockfriend":
            case "allowconcern":
            case "denyconcern":
                JSONObject rel = find(mRelations, "id", f.get("fid"));
                if (rel == null) {
                    return new JSONObject().put("error", "친구가 아닙니다.");
                }
                String other = rel.getString("from").equals(uid) ? rel.getString("to") : rel.getString("from");
                String pair = uid + ">" + other;
                if (path.equals("blockfriend")) {
                    mBlocks.add(pair);
                } else if (path.equals("unblockfriend")) {
                    mBlocks.remove(pair);
                } else if (path.equals("allowconcern")) {
                    mInterests.add(pair);
                } else {
                    mInterests.remove(pair);
                }
                return ok();
            case "noticelist":
                return boards(after(mSeed.getJSONArray("notices"), f));
            case "faqlist":
                return boards(after(mSeed.getJSONArray("faq"), f));
            case "conditions":
                JSONObject terms = mSeed.getJSONObject("terms").optJSONObject(String.valueOf(f.get("id")));
                return terms != null ? new JSONObject().put("list", new JSONArray().put(terms)) : new JSONObject().put("error", "약관이 없습니다.");
            case "sendemail":
            case "sendsms":
            case "sendsmsnum":
                if (empty(f.get(path.equals("sendemail") ? "to" : "phone"))) {
                    return new JSONObject().put("error", "받는 사람이 없습니다.");
                }
                mOutbox.add(new JSONObject(f));
                return ok();
            case "checkelsaniaid":
                return new JSONObject().put("result", !String.valueOf(f.get("id")).matches("[A-Za-z0-9]{4,16}") ? "fail"
                        : mMembers.containsKey(f.get("id")) ? "dup" : "ok");
            case "makeelsaniaid":
                if (!String.valueOf(f.get("id")).matches("[A-Za-z0-9]{4,16}")) {
                    return new JSONObject().put("result", "fail");
                }
                if (mMembers.containsKey(f.get("id"))) {
                    return new JSONObject().put("result", "dup");
                }
                if (empty(f.get("pw")) || empty(f.get("email"))) {
                    return new JSONObject().put("result", "wrong");
                }
                mMembers.put(f.get("id"), new JSONObject().put("id", f.get("id")).put("pw", f.get("pw"))
                        .put("email", f.get("email")).put("uid", uid));
                return new JSONObject().put("result", "ok");
            case "likedelsaniaid":
                JSONObject member = mMembers.get(f.get("id"));
                if (member == null || !member.getString("pw").equals(f.get("pw"))) {
                    return new JSONObject().put("error", "아이디 또는 비밀번호가 맞지 않습니다.");
                }
                mTokens.put(f.get("token"), member.getString("uid"));
                return ok();
            case "seekelsaniaid":
                JSONArray ids = new JSONArray();
                for (JSONObject m : mMembers.values()) {
                    if (m.getString("email").equals(f.get("email"))) {
                        ids.put(m.getString("id"));
                    }
                }
                return new JSONObject().put("list", ids);
            case "seekelsaniapw":
                JSONObject seek = mMembers.get(f.get("id"));
                if (seek == null || !seek.getString("email").equals(f.get("email"))) {
                    return new JSONObject().put("error", "회원 정보가 없습니다.");
                }
                seek.put("serial", "S" + (mNextId++));
                return new JSONObject().put("result", seek.getString("serial"));
            case "changeelsaniapwbysdk":
                JSONObject reset = mMembers.get(f.get("id"));
                if (reset == null || !reset.optString("serial").equals(f.get("serial"))) {
                    return new JSONObject().put("error", "인증 정보가 맞지 않습니다.");
                }
                reset.put("pw", f.get("pw")).remove("serial");
                return ok();
            case "changeelsaniapw":
                JSONObject change = mMembers.get(f.get("id"));
                if (change == null) {
                    return new JSONObject().put("result", "fail");
                }
                if (!change.getString("pw").equals(f.get("pw"))) {
                    return new JSONObject().put("result", "wrong");
                }
                if (change.getString("pw").equals(f.get("newPw"))) {
                    return new JSONObject().put("result", "dup");
                }
                change.put("pw", f.get("newPw"));
                return new JSONObject().put("result", "ok");
            case "replylist":
                return replies(f.get("fid"));
            case "postreply":
                mReplies.add(new JSONObject().put("rid", String.valueOf(mNextId++)).put("fid", f.get("fid"))
                        .put("uid", uid).put("msg", f.get("msg")).put("adate", now()));
                return ok();
            case "deletereply":
                JSONObject reply = find(mReplies, "rid", f.get("rid"));
                if (reply == null || !reply.getString("uid").equals(uid)) {
                    return new JSONObject().put("error", "삭제할 수 없습니다.");
                }
                mReplies.remove(reply);
                return ok();
            default:
                return null;
        }
    }

    private JSONObject tabbar(String uid, Map<String, String> f) throws JSONException {
        JSONArray notices = mSeed.getJSONArray("notices"); // newest first
        int newNotices = 0;
        for (int i = 0; i < notices.length() && !notices.getJSONObject(i).getString("wid").equals(f.get("noticeWid")); i++) {
            newNotices++;
        }
        int newGames = 0;
        for (JSONObject g : list(mSeed.getJSONArray("games"))) {
            if (g.getString("adate").compareTo(String.valueOf(f.get("adate"))) > 0) {
                newGames++;
            }
        }
        return new JSONObject(mSeed.getJSONObject("tabs").toString()).put("noticeData", String.valueOf(newNotices))
                .put("noticeNew", newNotices > 0 ? "1" : "0")
                .put("invitationsCount", String.valueOf(openInvitations("to", uid).size()))
                .put("gameListCount", String.valueOf(newGames)).put("gameListNew", newGames > 0 ? "1" : "0");
    }

    private JSONObject user(String me, String uid) throws JSONException {
        JSONObject u = mUsers.get(uid);
        if (u == null) {
            return new JSONObject().put("error", "사용자가 없습니다.");
        }
        JSONObject r = relation(me, uid);
        String relation = uid.equals(me) ? "me" : r == null ? "other"
                : !r.getString("state").equals("friend") ? (r.getString("from").equals(me) ? "inviting" : "invited")
                : mBlocks.contains(me + ">" + uid) ? "block" : mInterests.contains(me + ">" + uid) ? "interest" : "friend";
        // the game flag is sent as a checkbox value ("checked" or "") and answered as "true"/"false"
        return new JSONObject(u.toString()).put("picture", userPicture(uid)).put("relation", relation)
                .put("game", String.valueOf(u.optString("game").equals("checked")))
                .put("invitation", r != null ? r.getString("id") : "");
    }

    private JSONObject game(String aid) throws JSONException {
        for (JSONObject g : list(mSeed.getJSONArray("games"))) {
            if (g.getString("aid").equals(aid)) {
                return new JSONObject(g.toString()).put("picture", picture(aid)).put("gimg", picture(aid))
                        .put("gimgs", new JSONArray().put(picture(aid + "-1")).put(picture(aid + "-2")));
            }
        }
        return null;
    }

    private JSONObject feeds(String me, List<String> authors, Map<String, String> f) throws JSONException {
        int size = size(f);
        long before = empty(f.get("offset")) ? Long.MAX_VALUE : Long.parseLong(f.get("offset"));
        JSONArray out = new JSONArray();
        for (int i = mFeeds.size() - 1; i >= 0 && out.length() < size; i--) {
            JSONObject feed = mFeeds.get(i);
            if (authors.contains(feed.getString("uid")) && Long.parseLong(feed.getString("fid")) < before) {
                JSONObject game = game(feed.getString("aid"));
                out.put(new JSONObject(feed.toString()).put("uname", mUsers.get(feed.getString("uid")).getString("uname"))
                        .put("picture", userPicture(feed.getString("uid"))).put("aname", game.getString("gname"))
                        .put("icon", game.getString("picture"))
                        .put("reply", String.valueOf(replies(feed.getString("fid")).getJSONArray("list").length())));
            }
        }
        return new JSONObject().put("list", out);
    }

    private JSONObject replies(String fid) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject r : mReplies) {
            if (r.getString("fid").equals(fid)) {
                out.put(new JSONObject(r.toString()).put("uname", mUsers.get(r.getString("uid")).getString("uname"))
                        .put("picture", userPicture(r.getString("uid"))));
            }
        }
        return new JSONObject().put("list", out);
    }

    private JSONObject requests() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject r : list(mSeed.getJSONArray("requests"))) {
            JSONObject game = game(r.getString("aid"));
            out.put(new JSONObject(r.toString()).put("uname", mUsers.get(r.getString("uid")).getString("uname"))
                    .put("picture", userPicture(r.getString("uid"))).put("aname", game.getString("gname"))
                    .put("gname", game.getString("gname")));
        }
        return new JSONObject().put("list", out);
    }

    private JSONObject boards(JSONArray boards) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject b : list(boards)) {
            out.put(new JSONObject(b.toString()).put("picture", picture(b.getString("wid")))
                    .put("icon", picture(b.optString("icon", b.getString("wid")))));
        }
        return new JSONObject().put("list", out);
    }

    /** At most size boards after the one whose id is offset (from the first when offset is empty). */
    private static JSONArray after(JSONArray boards, Map<String, String> f) throws JSONException {
        int size = size(f);
        int from = 0;
        if (!empty(f.get("offset"))) {
            from = boards.length();
            for (int i = 0; i < boards.length(); i++) {
                if (boards.getJSONObject(i).getString("wid").equals(f.get("offset"))) {
                    from = i + 1;
                }
            }
        }
        JSONArray out = new JSONArray();
        for (int i = from; i < boards.length() && out.length() < size; i++) {
            out.put(boards.get(i));
        }
        return out;
    }

    /** The recommend code that couponcode hands this user. */
    private static String recommendCode(String uid) {
        return "VIVA-" + uid.toUpperCase();
    }

    /** The games that the seed says this user plays. */
    private List<String> plays(String uid) throws JSONException {
        JSONArray games = mSeed.getJSONObject("plays").optJSONArray(uid);
        List<String> out = new ArrayList<String>();
        for (int i = 0; games != null && i < games.length(); i++) {
            out.add(games.getString(i));
        }
        return out;
    }

    private JSONObject relation(String a, String b) throws JSONException {
        for (JSONObject r : mRelations) {
            if ((r.getString("from").equals(a) && r.getString("to").equals(b))
                    || (r.getString("from").equals(b) && r.getString("to").equals(a))) {
                return r;
            }
        }
        return null;
    }

    private List<String> friends(String uid) throws JSONException {
        List<String> out = new ArrayList<String>();
        for (JSONObject r : mRelations) {
            if (r.getString("state").equals("friend")) {
                if (r.getString("from").equals(uid)) {
                    out.add(r.getString("to"));
                } else if (r.getString("to").equals(uid)) {
                    out.add(r.getString("from"));
                }
            }
        }
        return out;
    }

    private List<String> friendsAndMe(String uid) throws JSONException {
        List<String> out = friends(uid);
        out.add(uid);
        return out;
    }

    /** The users that uid has marked in a list of "uid>other" pairs (interests, blocks). */
    private static List<String> marked(List<String> pairs, String uid) {
        List<String> out = new ArrayList<String>();
        for (String pair : pairs) {
            if (pair.startsWith(uid + ">")) {
                out.add(pair.substring(uid.length() + 1));
            }
        }
        return out;
    }

    /** The open invitations whose side ("from" or "to") is uid. */
    private List<JSONObject> openInvitations(String side, String uid) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : mRelations) {
            if (r.getString("state").equals("invited") && r.getString(side).equals(uid)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The page size that the app asks for, 25 when it names none. */
    private static int size(Map<String, String> f) {
        return empty(f.get("size")) ? 25 : Integer.parseInt(f.get("size"));
    }

    /** Items page..page+size of a list, pages counted from 1. */
    private static <T> List<T> page(List<T> all, Map<String, String> f) {
        int size = size(f);
        int from = (empty(f.get("page")) ? 0 : Integer.parseInt(f.get("page")) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private JSONObject person(String uid) throws JSONException {
        JSONObject out = new JSONObject().put("uid", uid).put("uname", mUsers.get(uid).getString("uname"))
                .put("picture", userPicture(uid));
        JSONArray games = mSeed.getJSONArray("games");
        String[] keys = { "gpica", "gpicb", "gpicc" };
        for (int i = 0; i < keys.length && i < games.length(); i++) {
            out.put(keys[i], picture(games.getJSONObject(i).getString("aid")));
        }
        return out;
    }

    private JSONObject suggestions(String uid, Map<String, String> f) throws JSONException {
        List<String> users = new ArrayList<String>();
        for (String other : mUsers.keySet()) {
            if (!other.equals(uid) && relation(uid, other) == null
                    && (empty(f.get("q")) || mUsers.get(other).getString("uname").contains(f.get("q")))) {
                users.add(other);
            }
        }
        java.util.Collections.sort(users);
        int sentToday = openInvitations("from", uid).size();
        JSONArray out = new JSONArray();
        for (String other : page(users, f)) {
            out.put(person(other).put("limitday", String.valueOf(Math.max(0, mSeed.getInt("dailyRequests") - sentToday))));
        }
        return new JSONObject().put("list", out);
    }

    private JSONObject friendList(String me, List<String> users, Map<String, String> f) throws JSONException {
        JSONArray out = new JSONArray();
        for (String other : page(users, f)) {
            JSONObject r = relation(me, other);
            out.put(person(other).put("fid", r != null ? r.getString("id") : "").put("block", marked(mBlocks, me).contains(other)));
        }
        return new JSONObject().put("list", out);
    }

    private JSONObject invitations(List<JSONObject> invitations, String side, Map<String, String> f) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject r : page(invitations, f)) {
            out.put(person(r.getString(side)).put("id", r.getString("id")).put("suid", r.getString(side)).put("sendRequest", true));
        }
        return new JSONObject().put("list", out);
    }

    /** The user's picture URL; null for no such user. */
    String userPicture(String uid) {
        JSONObject user = mUsers.get(uid);
        return user == null ? null : picture(user.optString("photo", uid));
    }

    private String picture(String name) {
        return mBase + "pic/" + name + ".png";
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) throws JSONException {
        for (JSONObject o : list) {
            if (o.getString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private static JSONObject count(int n) throws JSONException {
        return new JSONObject().put("count", n);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("result", "ok");
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
