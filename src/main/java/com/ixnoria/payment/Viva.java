/*
 * Static helper for one purchase at a time: the current app id, product id, token and transaction
 * numbers live in static fields, and requests go to a billing server as form-encoded POSTs whose
 * JSON replies are parsed. When the device is offline after a purchase, VivaShared saves the
 * current transaction in SharedPreferences keyed by its TN. VivaTransaction later resends each
 * saved entry and removes the ones the server accepts. pf must be assigned before either of those
 * is called. Every request runs synchronously on the calling thread.
 */
package com.ixnoria.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.elsania.http.ServerUrl;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Viva {
	public static String AID=null ;
	public static String PID=null ;
	public static String TOKEN=null;
	public static String TN= null;
	public static String OTN= null;
	public static SharedPreferences pf;
	/**
	 * Posts to the server base plus path u with the fields aid, pid, token, tn, rdata_a and
	 * rdata_b (s1 to s6 in that order) and a fixed ver. Any failure, including a network error or
	 * a body that is not JSON, is caught and yields null.
	 */
	public static JSONObject VivaQuery(String u, String s1, String s2, String s3, String s4, String s5, String s6){
		JSONObject result = null;
		try {
			Log.v("viva", "VivaQuery 0");
			HttpClient httpclient = new DefaultHttpClient();
			Log.v("viva", "VivaQuery 1");
			HttpPost httppost = new HttpPost(ServerUrl.of("https://billing.example/")+u);
			Log.v("viva", "VivaQuery 2");
		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		    Log.v("viva", "VivaQuery 3");
		    nameValuePairs.add(new BasicNameValuePair("aid", s1));
		    Log.v("viva", "VivaQuery 4");
		    nameValuePairs.add(new BasicNameValuePair("pid", s2));
		    Log.v("viva", "VivaQuery 5");
		    nameValuePairs.add(new BasicNameValuePair("token", s3));
		    Log.v("viva", "VivaQuery 6");
		    nameValuePairs.add(new BasicNameValuePair("tn", s4));
		    Log.v("viva", "VivaQuery 7");
		    nameValuePairs.add(new BasicNameValuePair("rdata_a", s5));
		    Log.v("viva", "VivaQuery 8");
		    nameValuePairs.add(new BasicNameValuePair("rdata_b", s6));
		    Log.v("viva", "VivaQuery 9");
		    nameValuePairs.add(new BasicNameValuePair("ver", "1.6_debug"));
		    Log.v("viva", "VivaQuery 10");
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		    Log.v("viva", "VivaQuery 11");
		    HttpResponse response = httpclient.execute(httppost);
		    Log.v("viva", "VivaQuery 12");
		    result = new JSONObject(EntityUtils.toString(response.getEntity()));
		    Log.v("viva", "VivaQuery 13");
		} catch (Exception e) {
			Log.v("viva", "VivaQuery 14");
			e.printStackTrace();
		}
		return result;
		
	}
	/**
	 * Fills aid, pid and token from the static fields, so s4 becomes "tn". For example,
	 * VivaQuery("tn", OTN, "", "") posts tn=OTN with empty rdata_a and rdata_b.
	 */
	public static JSONObject VivaQuery(String u, String s4, String s5, String s6){
		Log.v("viva", "VivaQuery 15u "+u+"s4"+s4+"s5"+s5+"s6"+s6);
		JSONObject result = VivaQuery(u,AID,PID,TOKEN,s4,s5,s6);
		// the token is a credential and is not written to the log
		Log.v("viva", "VivaQuery 15u "+u+"AID"+AID+"PID"+PID);
		Log.v("viva", "VivaQuery 16");
		return result;
	}
	/**
	 * Returns true when the mobile network (type 0) or wifi (type 1) reports connected or
	 * connecting. Any other network type is not checked.
	 */
	public static boolean VivaAlive(Context context){
		boolean result = false;
		ConnectivityManager connManager_1 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// devices without a mobile or wifi radio return no NetworkInfo for that type
		NetworkInfo mobileInfo = connManager_1.getNetworkInfo(0);
		NetworkInfo wifiInfo = connManager_1.getNetworkInfo(1);
		boolean result_g = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
		boolean result_w = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		if(result_g||result_w)	result = true;
		return result;
	}
	/**
	 * Keeps one entry per transaction number, so saving the same TN again overwrites the earlier
	 * entry.
	 */
	public static void VivaShared(){
		SharedPreferences.Editor edit = pf.edit();
		JSONObject json = new JSONObject();
		try {
			json.put("aid", AID);
			json.put("pid", PID);
			json.put("token", TOKEN);
			json.put("tn", TN);
			edit.putString(TN, json.toString());
			// commit writes synchronously, so the entry is on disk before VivaTransaction can next
			// read it.
			edit.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Goes through every preferences entry and resends it to "tstore_tr". A result of "1" removes
	 * the entry. Any other result reports its tn to "crit" and keeps the entry, so it is retried
	 * on the next call.
	 */
	public static void VivaTransaction(){
		SharedPreferences.Editor edit = pf.edit();
		Iterator<String> iterator = pf.getAll().keySet().iterator();   //키값 매칭하기
		while(iterator.hasNext()){
			String key = iterator.next();
			try {
				// An entry that is not JSON, or that lacks one of the four fields, throws here.
				// The catch below leaves that entry in place.
				JSONObject json = new JSONObject(pf.getString(key, ""));
				// If the reply is null, getString throws NullPointerException, which is caught,
				// and the entry is kept.
				if(Viva.VivaQuery("tstore_tr", json.getString("aid"), json.getString("pid"), json.getString("token"), json.getString("tn"), "", "").getString("result").equals("1")) {
					edit.remove(key);
					edit.commit();
				}else{
					Viva.VivaQuery("crit", json.getString("tn"), "", "");
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
