/*
 * Base dialog whose window has a fully transparent background (ColorDrawable(0)) and which takes
 * its orientation from the stored SDK config data rather than from the device.
 */
package com.elsania.VivaMainBoard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.elsania.VivaMainBoard.data.SharedVariable;

public class TranparentDialog extends Dialog {
	public TranparentDialog(Context context) {
		super(context);

		Window window = this.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
	}
	
	protected int getScreenOrientation() {
		return SharedVariable.getSDKConfigData(getContext()).orientation;
	}
}
