/*
 * Decides on each reported app launch whether to show a rate-the-app dialog, using counters kept
 * in the "apprater" SharedPreferences. sendAppLaunched posts a message to the handler built in the
 * private constructor, so createInstanceWithContext must run first. The handler then calls
 * tryShowDlg, which bumps the launch count and, once the launch and time thresholds are met, opens
 * showRateDialog. The static flag sIsRuning blocks a second dialog while one is open, and the
 * dialog's rate button sets "dontshowagain" so later launches skip everything. setup replaces the
 * thresholds and dialog texts that every check reads.
 */
package ru.meldato.lost;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater
{

    private final static String APP_PNAME         = "ru.meldato.lost.ok";
    /**
     * Set true when the dialog opens and cleared by each of its exits (rate, later, cancel); while
     * true, tryShowDlg does nothing and does not even count the launch.
     */
    private static boolean      sIsRuning          = false;
    /**
     * Days that must pass after the last shown dialog before it is shown again; used only once
     * show_count is nonzero.
     */
    private static double       DAYS_BEFORE_REMINDING = 1;
    /**
     * With -1 the time check for the first prompt passes at once, because "first launch minus one
     * day" is already in the past, so only the launch count decides.
     */
    private static double       DAYS_UNTIL_PROMPT     = -1;
    /**
     * For example, with 3 the dialog can first appear on the third counted launch.
     */
    private static int          LAUNCHES_UNTIL_PROMPT = 3;
    private static String       sMessage              = "message";
    private static String       sTitle                = "Title";
    private static String       sYes                  = "Y";
    private static String       sNo                   = "N";
    private static String       sLater                = "L";
    private static String       TAG                   = "AppRater";
    /**
     * Created by the first createInstanceWithContext call; later calls keep it.
     */
    private static volatile AppRater  sInstance       = null;
    private ApplicationDemo           mParent         = null;
    
    private Handler            mHandler         = null;
    
    private AppRater(ApplicationDemo context)
    {
        mParent = context;

        // The no-argument Handler binds to the looper of the constructing thread, so tryShowDlg
        // runs there whatever thread calls sendAppLaunched.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                tryShowDlg();
            }
        };
    }
    
    /**
     * Only the first call creates the instance, so mParent stays the first activity passed in.
     */
    public static void createInstanceWithContext(ApplicationDemo context)
    {
        if (sInstance == null)
            sInstance = new AppRater(context);
    }

    /**
     * Values are static and read on each tryShowDlg, so calling this before sendAppLaunched
     * affects the next check.
     */
    public static void setup(double days, int launches, String message,
            String title, String yes, String no, String later)
    {
        DAYS_UNTIL_PROMPT = days;
        LAUNCHES_UNTIL_PROMPT = launches;
        sMessage = message;
        sTitle = title;
        sYes = yes;
        sNo = no;
        sLater = later;

    }

    /**
     * Needs createInstanceWithContext to have run; the check itself happens later, when the
     * handler processes the empty message.
     */
    public static void sendAppLaunched() 
    {
        sInstance.mHandler.sendEmptyMessage(0);
    }

    /**
     * Despite its name, "date_firstlaunch" is reset to now after every shown dialog, so the
     * reminder delay counts from the last display. With the defaults: launches 1 and 2 only count;
     * on launch 3 show_count is 0 and the -1 day check passes, so the dialog shows and show_count
     * becomes 1; a later launch shows it again only after a day has passed since that display.
     */
    public void tryShowDlg()
    {
        final SharedPreferences prefs = mParent.getSharedPreferences(
                "apprater", 0);

        if (!sIsRuning && !prefs.getBoolean("dontshowagain", false))
        {
            SharedPreferences.Editor editor = prefs.edit();
            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get show count
            long show_count = prefs.getLong("show_count", 0);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // Zero means nothing is stored yet, so the first counted launch records the current
            // time.
            if (date_firstLaunch == 0)
            {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Wait at least n days before opening
            if (launch_count >= LAUNCHES_UNTIL_PROMPT)
            {
                if (show_count == 0)
                {
                    if (System.currentTimeMillis() >= date_firstLaunch
                            + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))
                    {
                        // The same editor goes to the dialog so the rate button can later write
                        // "dontshowagain"; the show bookkeeping below is written before the user
                        // answers, since show() does not wait.
                        showRateDialog(mParent, editor);
                        editor.putLong("show_count", 1 + show_count);
                        editor.putLong("date_firstlaunch",
                                System.currentTimeMillis());
                    }
                }
                else
                {
                    if (System.currentTimeMillis() >= date_firstLaunch
                            + (DAYS_BEFORE_REMINDING * 24 * 60 * 60 * 1000))
                    {
                        showRateDialog(mParent, editor);
                        editor.putLong("show_count", 1 + show_count);
                        editor.putLong("date_firstlaunch",
                                System.currentTimeMillis());
                    }
                }
            }

            // Commits the launch count and any show bookkeeping now; the rate button commits
            // separately through this editor later.
            editor.commit();
        }
    }

    /**
     * Only the rate button sets "dontshowagain"; "later" and cancel just clear sIsRuning, leaving
     * the reminder schedule in place.
     */
    public void showRateDialog(final Context mContext,
            final SharedPreferences.Editor editor)
    {
    	sIsRuning = true; 
        Log.d(TAG, "showRateDialog");

        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(sTitle);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setText(sMessage);
        tv.setWidth(400);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText(sYes);
        b1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Utils.sVivaMode chooses which store page the rate button opens.
                if (Utils.sVivaMode)
                {
                    mContext.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://m.nstore.naver.com/appstore/web/detail.nhn?productNo=586198")));
                } else
                {
                    mContext.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + APP_PNAME)));
                }
                // With this flag stored, every later tryShowDlg returns at once without counting
                // launches.
                editor.putBoolean("dontshowagain", true);
                editor.commit();
                dialog.dismiss();
                sIsRuning = false;
                
                // The reward call is queued to run on the GL view's rendering thread instead of
                // the UI thread that handles the click.
                mParent.mGLView.queueEvent(new Runnable() {
                    public void run() 
                    {
                        nativeTryGiveRevard();
                    }
                });
            }
        });
        
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText(sLater);
        b2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                sIsRuning = false;
            }
        });
        ll.addView(b2);

        dialog.setContentView(ll);
        // Back or an outside touch cancels the dialog without reaching either button listener, so
        // the flag is cleared here too; otherwise no later dialog could appear.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface d)
            {
                sIsRuning = false;
            }
        });
        dialog.show();
    }
    
    /**
     * Implemented in native code; called only from the GL thread via queueEvent.
     */
    static native void nativeTryGiveRevard();
}
