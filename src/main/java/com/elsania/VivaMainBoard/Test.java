/*
 * Calls VivaMainBoard.openBoard with this activity, null and a fixed app id string, then finishes
 * itself immediately.
 */
package com.elsania.VivaMainBoard;

import android.app.Activity;
import android.os.Bundle;

public class Test extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String aid = "YOUR_APP_ID";
		
		VivaMainBoard.openBoard(this, null, aid);
	    this.finish();
	}
}
