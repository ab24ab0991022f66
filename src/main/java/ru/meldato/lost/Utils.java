/*
 * Static helpers shared by the app: build-time publisher flags, number, random and time helpers,
 * collection and string conversions, logging, toasts and message boxes, and a native ad switch.
 */
package ru.meldato.lost;

import android.util.Log;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Utils {
static final Random sRandom = new Random();
public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
public static final PubMode sPublisher = PubMode.EVERPLAY;
/**
 * Derived once from sPublisher; with EVERPLAY, both this and sKakaoMode are false.
 */
public static final Boolean sVivaMode = (sPublisher == PubMode.VIVA_GOOGLE || sPublisher == PubMode.VIVA_TS);
public static final Boolean sKakaoMode = (sPublisher == PubMode.KAKAO);

public static int IMinVal(int a, int b) {
	return (a < b)?a:b;
}
public static int IMaxVal(int a, int b) {
	return (a > b)?a:b;
}
public static String getBlankHtml(){
	return "<html><head><title>MyTitle</title></head><body><table width=\"100%\" height=\"100%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\" BGCOLOR=\"#F5ECC6\"><td width=\"100%\"><h2 align=\"center\"><font color=\"#080808\">Loading....</font></h2></td></table></body> </html>";
}
public static void showMessageBox(String title, String message) {
	Cocos2dxActivity.showMessageBox(title, message);
}
public static void log(String str) {
	Log.d("lost", str);
}
public static void allToList(Object [] arr, List ll){
	if (arr != null){
		for (int i = 0; i < arr.length; i++) {
			ll.add(arr[i]);	
		}
	}}
public static void all2Set(Object [] arr, Set set){
	if (arr != null){
		for (int i = 0; i < arr.length; i++) {
			set.add(arr[i]);	
		}
	}}
public static String set2String(Set set, char delim){
	if (set != null){	
		StringBuilder sb = new StringBuilder();
		// The delimiter goes only between elements. For example, a, b, c with ',' gives "a,b,c" in
		// the set's iteration order. An empty set gives an empty string.
		for (Iterator it = set.iterator(); it.hasNext(); ){
		    String elem = it.next().toString();
		    sb.append(elem);
		    if (it.hasNext()) {
		        sb.append(delim);
		    }
		}
		return sb.toString();
	}
	return null;
}
public static void showToast(final String msg){
	if (msg != null){
		log(msg);
		// Posting through runOnUiThread lets callers on other threads show a toast.
		ApplicationDemo.__this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ApplicationDemo.__this, msg, Toast.LENGTH_LONG)
				.show();	
			}});
	}}
public static int IRandom(int mn, int mx){
	// Both bounds are inclusive, so 1 and 6 give 1 to 6. If mx is less than mn, the bound is not
	// positive and nextInt throws.
	int rand = sRandom.nextInt(mx - mn + 1) + mn;
	return rand;
}
public static double time(){
	// Seconds with a millisecond fraction, e.g. 1500 ms gives 1.5.
	return System.currentTimeMillis() / 1000.0;
}
public static int countOccurrences(String haystack, char needle)
{
    int count = 0;
    // Counts every matching character, e.g. "a,b,c" with ',' gives 2.
    for (int i=0; i < haystack.length(); i++)
    {
        if (haystack.charAt(i) == needle)
        {
             count++;
        }
    }
    return count;
}
public static native boolean nativeIsAdEnable();           
}
