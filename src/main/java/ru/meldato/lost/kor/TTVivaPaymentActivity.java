/*
 * Runs a single purchase screen. onCreate reads the token, store app id and product id that
 * TTVivaBilling.buy puts into the intent. It initialises the VivaPayment base with them and the
 * listener, then starts payment. The listener toasts the outcome, and processReuult returns it to
 * the caller as the activity result before finishing.
 */
package ru.meldato.lost.kor;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Toast;

import com.ixnoria.payment.VivaPayment;

import java.util.UUID;

import ru.meldato.lost.Utils;

public class TTVivaPaymentActivity extends VivaPayment {
	String mToken = null;
	String mAppId = null;
	String mPId = null;
	OnVivaListener mVivaListener = new OnVivaListener() {
		@Override
		public void onVivaComplete(String receipt) {
			Toast.makeText(TTVivaPaymentActivity.this, "결제를 성공 하였습니다.", Toast.LENGTH_LONG).show();

			// 처리 완료
			processReuult(true);
		}

		@Override
		public void onVivaOthers() {
			Toast.makeText(TTVivaPaymentActivity.this, "결제를 실패 하였습니다.", Toast.LENGTH_LONG).show();

			// 처리 실패
			processReuult(false);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// permitAll lifts every StrictMode thread check for this thread, so disk or network access
		// on the main thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		
		Intent intent = getIntent();
		mToken = intent.getExtras().getString("vivaToken");
		mAppId = intent.getExtras().getString("vivaAppIp"); // T store AppId
		mPId = intent.getExtras().getString("vivaPId");

 		Utils.log("VivaPayment::onCreate()" );
        Utils.log("mAppId == " + mAppId );
        Utils.log("mPId == " + mPId );
		
   		init(this, mAppId, mToken, mVivaListener);
        // Each pay call sends a new random UUID string; init must run first so the base has the
        // app id, token and listener.
        pay(this, mPId, String.valueOf(UUID.randomUUID().toString()) );  
	}
	
	void processReuult(Boolean okay) {
		Intent intent=new Intent();
       
        if (okay) {
            intent.putExtra("vivaPId", mPId);
            setResult(RESULT_OK, intent);
        } else {
            // A product id of item1 comes back as "error: item1" with RESULT_CANCELED.
            intent.putExtra("vivaPId", "error: " + mPId);
            setResult(RESULT_CANCELED, intent);
        }
        finish();	
	}
	
}
