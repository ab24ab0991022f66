/*
 * Purchase screen built on an in-app purchase library activity. init stores the app id and token,
 * sets up the library, registers the caller's listener and opens the preferences Viva uses, so it
 * must run before pay. pay flushes saved transactions, asks the server for a TN for the caller's
 * order number, and opens the purchase dialog only when that TN is usable. The library's callbacks
 * pass success to the listener, then confirm with the server or save locally when offline. Cancels
 * and dialog errors go to onVivaOthers.
 */
package com.ixnoria.payment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

import org.json.JSONObject;

public class VivaPayment extends IAPActivity{
	private IAPLibSetting setting;
	/**
	 * Static so the callbacks reach the listener registered by the most recent init.
	 */
	static OnVivaListener onvivalistener;
	public interface OnVivaListener{
		public void onVivaComplete(String OTN);
		public void onVivaOthers();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void init(Context context, String _AppID, String _TOKEN, OnVivaListener listener){
		Viva.AID = _AppID;
		Viva.TOKEN = _TOKEN;
		setting = new IAPLibSetting();
		setting.AppID = _AppID; // holding app id
		setting.BP_IP = null; // ex. "127.0.0.1". Please set up for charged model
		setting.BP_Port = 0; // ex. 41800. Please set up for charged model
		setting.ClientListener = mClientListener;
		// Exceptions from library setup are swallowed, so the listener and preferences below are
		// still assigned.
		try {
			IAPLibInit(setting);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onvivalistener = listener;
		// Mode 0 is Context.MODE_PRIVATE.
		Viva.pf = getSharedPreferences("ElsaNia",0);
		Log.v("viva", "tstore20716a");
	}
	
	public void pay(Context context, String _PID, String _OTN){
		try {
			Log.v("viva", "pay");
			Viva.PID = _PID;
			Viva.OTN = _OTN;
			
			if(Viva.VivaAlive(context)){
				Log.v("viva", "VivaAlive");
				// Resends purchases stored while offline before starting a new one.
				Viva.VivaTransaction();
				Log.v("viva", "VivaTransaction");
				JSONObject json = Viva.VivaQuery("tn", Viva.OTN, "", "");
				Log.v("viva", "result");
				// A null reply, or one without "tn", throws here. The catch below then skips the
				// dialog.
				Viva.TN = json.getString("tn");
				Log.v("viva", "tn + " +Viva.TN);
				// A TN of one character or fewer counts as refused: "" or "0" shows a retry toast,
				// while "A12" opens the dialog.
				if(Viva.TN.length()>1){

					popPurchaseDlg(Viva.PID, null, null, null);
				} else{
					Toast.makeText(context, "결제를 재시도 해주세요. " + Viva.TN, Toast.LENGTH_SHORT).show();
					
				}
			}
		} catch (Exception e1) {
			Log.v("viva", "pay exception");
			e1.printStackTrace();
		}
	}
	
	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener(){  
		@Override
		public void onItemAuthInfo(ItemAuthInfo itemAuth) {
		}
     
		@Override
		public void onItemPurchaseComplete() {
			Log.v("viva", "onComplete");
			// The listener is told before the server confirms, so the outcome of the report below
			// does not change what the caller receives.
			onvivalistener.onVivaComplete(Viva.OTN);
			try {
				if(Viva.VivaAlive(getBaseContext())){
					JSONObject json = Viva.VivaQuery("tstore", Viva.TN, "", "");
					// "1" means the server accepted the purchase. Any other result is reported to
					// "crit" and is not saved for a later retry.
					if(json.getString("result").equals("1")) return;
					Viva.VivaQuery("crit", Viva.TN, "", "");
				}else{
					// Offline case: saved under the TN so the next pay resends it through
					// VivaTransaction.
					Viva.VivaShared();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onDlgError() {
			Log.v("viva", "onDlgE");
			onvivalistener.onVivaOthers();
		}
		@Override
		public Boolean onItemQueryComplete(){
			Boolean bReturn = true;
			return bReturn;
		}

		@Override
		public void onWholeQuery(ItemAuth[] items) {
		}

		@Override
		public void onDlgPurchaseCancel() {
			Log.v("viva", "onDlg");
			onvivalistener.onVivaOthers();
		}

		public void onJuminNumberDlgCancel() {
			Log.v("viva", "onJu");
			onvivalistener.onVivaOthers();
		}
		@Override
		public void onError(int errCode, int extCode)
		{
			Log.v("viva", "onError");
			if(Viva.VivaAlive(getBaseContext())){
				// The error codes travel as decimal strings in rdata_a and rdata_b. When the
				// device is offline nothing is sent or saved.
				Viva.VivaQuery("err",Viva.TN, errCode+"", extCode+"");
			}
			// Only the default branch exists, so every code returns without further handling.
			switch (errCode)
			{
				default:
					return;
			}
		}
		
		@Override
		public void onDlgAutoPurchaseInfoCancel() {
			Log.v("viva", "onDl");
			onvivalistener.onVivaOthers();
		}

		@Override
		public void onItemUseQuery(ItemUse item) {
		}

		@Override
		public void onJoinDialogCancel() {
			Log.v("viva", "onJo");
			onvivalistener.onVivaOthers();
		}

		@Override
		public void onPurchaseDismiss() {
			Log.v("viva", "onPu");
			onvivalistener.onVivaOthers();
		}
	};
}
