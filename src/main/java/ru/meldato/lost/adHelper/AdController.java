/*
 * Sends an ad request either to LostTapjoy or to a throttled PlayHaven request. stopWaiting,
 * called by the content delegates, clears the pending flag.
 */
package ru.meldato.lost.adHelper;

import ru.meldato.lost.LostTapjoy;
import ru.meldato.lost.Utils;

public class AdController {
	
	final static double sWaitTime = 10;
	final static Boolean sTapjoy = true;
		
	static Boolean sInProgress = false;
	static double sAdTpesentTime = 0;
	
	public static void onShowAd()
	{
		if (sTapjoy)
		{
			LostTapjoy.onShow();
		}
		else
		{
			double time_ = Utils.time();
			
			// This blocks only while a request is pending and less than sWaitTime has passed on
			// Utils.time() since it started.
			if (sInProgress && (sAdTpesentTime + sWaitTime > time_) )
			{
				Utils.showToast("Please wait.");
				return;
			}
			sAdTpesentTime = time_;
			sInProgress = true;
			TTPlayHaven.Instance().requestAd_Ui();
		}
	}
	
	static void stopWaiting()
	{
		sInProgress = false;
	}
}
