/*
 * Supplies the background-task and loading-dialog plumbing for notification clients built on
 * XAuthSupportBase. DataAsync shows a progress dialog, runs onRequestData with the mode on a
 * worker thread, then hides the dialog and calls onPostRequestData on the UI thread. Pressing back
 * while the dialog is showing dismisses it and cancels the task.
 */
package com.sollara.android.sdk.api.sng;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.sollara.android.sdk.api.common.ResultDataType;
import com.sollara.infra.auth.conf.Configuration;
import com.sollara.infra.auth.http.HttpParameter;
import com.sollara.infra.auth.http.HttpResponse;
import com.sollara.infra.auth.xauth.Authorization;
import com.sollara.infra.auth.xauth.XAuthSupportBase;

abstract class SNGNotiBase extends XAuthSupportBase {
	protected Context mContext = null;
	protected HttpResponse mHttpResponse = null;
	protected HttpParameter[] mHttpParams = null;
	protected ResultDataType mResultType = ResultDataType.json;
	protected ProgressDialog mProgressDialog = null;
	protected String mLoadingDialogText = "Loading...";
	protected DataAsync mDataAsync = null;

	protected abstract void onPreRequestData(int nMode);

	protected abstract void onRequestData(int nMode);

	protected abstract void onPostRequestData(int nMode);

	public SNGNotiBase(Context context, Configuration conf) {
		super(context, conf);
		mContext = context;
	}

	public SNGNotiBase(Context context, Configuration conf, Authorization auth) {
		super(context, conf, auth);
		mContext = context;
	}

	private void showLoadingDialog() {
		// The dialog is built once and reused until hideLoadingDialog clears it, so text passed to
		// setLoadingDialogText only applies to the next dialog created.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage(mLoadingDialogText);
			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dialog.dismiss();
						cancelRequest();
						break;
					}

					// Returning false lets the key event go on to default handling after the
					// request is cancelled.
					return false;
				}
			});
		}

		mProgressDialog.show();
	}

	private void hideLoadingDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public void setLoadingDialogText(String sText) {
		if (sText != null) {
			mLoadingDialogText = sText;
		}
	}

	@SuppressWarnings("unused")
	private void cancelRequest() {
		// cancel(true) may interrupt the worker thread. A cancelled task runs onCancelled instead
		// of onPostExecute, so onPostRequestData and the listener are not called.
		if (mDataAsync != null) {
			if (!mDataAsync.isCancelled()) {
				mDataAsync.cancel(true);
			}

			mDataAsync = null;
		}
	}

	protected class DataAsync extends AsyncTask<Integer, Integer, Void> {
		protected int mID = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showLoadingDialog();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			// Stored on the task so that onPostExecute, which receives no mode, reports the same
			// one.
			mID = params[0].intValue();
			onRequestData(mID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			hideLoadingDialog();
			onPostRequestData(mID);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			hideLoadingDialog();
		}
	}
}
