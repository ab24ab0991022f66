package com.elsania.VivaEnding;

import android.app.Activity;
import android.os.Bundle;

import com.elsania.VivaEnding.data.SDKConfigData;
import com.elsania.VivaEnding.data.SharedVariable;

public class TestEnding extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments in order: ElsaNia platform, empty auth id and secret, main board off, ending
		// board on, orientation 2 (landscape), no event widget, notice off, social off.
		SDKConfigData configData = new SDKConfigData( SDKConfigData.PlatformType.ElsaNia, "", "", false, true, 2, SDKConfigData.EventOpenType.None, false, false);
		SharedVariable.setSDKConfigData( this, configData );
		
		
		// The application context is not an Activity, so the popup starts in a new task and no
		// result comes back here.
		VivaEnding.openPopup( getApplicationContext(), "YOUR_APP_TOKEN" );
		finish();
	}
}
