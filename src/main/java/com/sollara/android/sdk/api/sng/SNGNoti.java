/*
 * Sends invite and request notifications by HTTP POST, either synchronously or through a
 * background task that reports to a listener. The listener methods pack their arguments into
 * mHttpParams and start a DataAsync with a mode code. On the worker thread, onRequestData reads
 * those parameters back by position, calls the matching synchronous method and stores its output
 * in mResultDataSet or mResultDataString. On the UI thread, onPostRequestData hands the stored
 * result to the listener. These fields hold one request's state, so each asynchronous call
 * replaces the parameters, result type and listener of the previous one.
 */
package com.sollara.android.sdk.api.sng;

import android.content.Context;
import android.util.Log;

import com.sollara.android.sdk.api.common.ResultDataType;
import com.sollara.android.sdk.api.common.data.ResultDataString;
import com.sollara.android.sdk.api.common.event.ResultEventListener;
import com.sollara.android.sdk.api.sng.data.SNGNotiData;
import com.sollara.infra.auth.conf.Configuration;
import com.sollara.infra.auth.http.HttpParameter;
import com.sollara.infra.auth.http.RequestMethod;
import com.sollara.infra.auth.xauth.Authorization;

import org.json.JSONObject;

public class SNGNoti extends SNGNotiBase implements SNGNotiMethods {

	/**
	 * Mode codes passed to DataAsync and returned to the listener as the first argument of
	 * onEventResult; onRequestData and onPostRequestData switch on them.
	 */
	public final static int SNG_NOTI_INVITE = 0x00500001;
	public final static int SNG_NOTI_REQUEST = 0x00500002;

	/**
	 * Gives callers a listener type specific to this client; it adds nothing to
	 * ResultEventListener.
	 */
	public interface OnSNGNotiResultEventListener extends ResultEventListener {
	}

	/**
	 * Hold the last background result until onPostRequestData reads it on the UI thread;
	 * mResultType decides which of the two is filled.
	 */
	private ResultDataString mResultDataString = null;
	private SNGNotiData mResultDataSet = null;
	private OnSNGNotiResultEventListener mListener = null;

	public SNGNoti(Context context, Configuration conf) {
		super(context, conf);
		mContext = context;
	}

	public SNGNoti(Context context, Configuration conf, Authorization auth) {
		super(context, conf, auth);
		mContext = context;
	}

	@Override
	protected void onPreRequestData(int nMode) {
	}

	@Override
	protected void onRequestData(int nMode) {
		// Runs on the DataAsync worker thread. Parameter positions match the arrays built in the
		// listener methods: index 0 is appsPid, 1 is targetId and, for requests, 2 is contents.
		switch (nMode) {
		case SNG_NOTI_INVITE:
			// A result type that is neither DataSet nor json leaves both result fields untouched,
			// so the listener receives whatever an earlier call stored.
			if (mResultType.equals(ResultDataType.DataSet)) {
				mResultDataSet = this.sendSNGNotiInvite(
						mHttpParams[0].getValue(), mHttpParams[1].getValue());
			} else if (mResultType.equals(ResultDataType.json)) {
				mResultDataString = this.sendSNGNotiInviteJSON(
						mHttpParams[0].getValue(), mHttpParams[1].getValue());
			}
			break;
		case SNG_NOTI_REQUEST:
			if (mResultType.equals(ResultDataType.DataSet)) {
				mResultDataSet = this.sendSNGNotiRequest(
						mHttpParams[0].getValue(), mHttpParams[1].getValue(),
						mHttpParams[2].getValue());
			} else if (mResultType.equals(ResultDataType.json)) {
				mResultDataString = this.sendSNGNotiRequestJSON(
						mHttpParams[0].getValue(), mHttpParams[1].getValue(),
						mHttpParams[2].getValue());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPostRequestData(int nMode) {
		if (mListener != null) {
			Object objResult = null;
			// With json the string wrapper is passed whatever the mode; otherwise each known mode
			// passes the parsed data set and an unknown mode passes null.
			if (mResultType == ResultDataType.json) {
				objResult = mResultDataString;
			} else {
				switch (nMode) {
				case SNG_NOTI_INVITE:
					objResult = mResultDataSet;
					break;
				case SNG_NOTI_REQUEST:
					objResult = mResultDataSet;
					break;
				default:
					break;
				}
			}

			// Runs after the loading dialog is hidden and reports the same mode code the request
			// started with.
			mListener.onEventResult(nMode, mResultType, objResult);
		}
	}

	private void requestData(int nMode, HttpParameter[] params,
			ResultDataType resultType, OnSNGNotiResultEventListener listener) {
		// A null array keeps the parameters of the previous call rather than clearing them.
		if (params != null) {
			mHttpParams = params;
		}

		mResultType = resultType;
		mListener = listener;

		// A new task is needed for every call because an AsyncTask instance can be executed only
		// once; the mode arrives as params[0] in doInBackground.
		mDataAsync = new DataAsync();
		mDataAsync.execute(nMode);
	}

	@Override
	public boolean sendSNGNotiInviteListener(String appsPid, String targetId,
			ResultDataType resultType, OnSNGNotiResultEventListener listener) {
		boolean result = false;

		// Without a listener nothing is sent and false is returned; true means only that the task
		// was started, not that the send succeeded.
		if (listener != null) {
			result = true;
			requestData(SNG_NOTI_INVITE, new HttpParameter[] {
					new HttpParameter("appsPid", appsPid),
					new HttpParameter("targetId", targetId) }, resultType,
					listener);
		}

		return result;
	}

	@Override
	public ResultDataString sendSNGNotiInviteJSON(String appsPid, String targetId) {
		// Stays null when the response is null or an exception is thrown, so callers must check
		// for null before reading the status code.
		ResultDataString result = null;

		try {
			String url = "https://openapi.nate.com/OApi/RestApiSSL/NC/300600/mobileSngInvite/v1";

			mHttpResponse = http.request(RequestMethod.POST, url,
					new HttpParameter[] { new HttpParameter("appsPid", appsPid),
							new HttpParameter("targetId", targetId) }, auth);
			if (mHttpResponse != null) {
				// Only status 200 counts as success, and then the body becomes the data. Any other
				// status yields a wrapper with null data and the body as its error message; for
				// example, a 401 gives status 401 and the server's body as the message.
				if (mHttpResponse.getStatusCode() == 200) {
					result = new ResultDataString(mHttpResponse.asString());
					result.setHttpStatusCode(mHttpResponse.getStatusCode());
				} else {
					result = new ResultDataString(null);
					result.setHttpStatusCode(mHttpResponse.getStatusCode());
					result.setErrorMessage(mHttpResponse.asString());
				}
			}
		} catch (Exception e) {
			// Exceptions from the request, including network failures, are logged and swallowed,
			// so none escapes to the caller.
			Log.e("Nate OpenSDK", e.toString());
		}

		return result;
	}

	@Override
	public SNGNotiData sendSNGNotiInvite(String appsPid, String targetId) {
		// Unlike the JSON variant, this returns an empty object rather than null on failure. A
		// caller tells failure from success only by checking whether code was set.
		SNGNotiData result = new SNGNotiData();

		try {
			String url = "https://openapi.nate.com/OApi/RestApiSSL/NC/300600/mobileSngInvite/v1";
			mHttpResponse = http.request(RequestMethod.POST, url,
					new HttpParameter[] { new HttpParameter("appsPid", appsPid),
							new HttpParameter("targetId", targetId) }, auth);
			if (mHttpResponse != null) {
				if (mHttpResponse.getStatusCode() == 200) {
					JSONObject jsonobj = new JSONObject(
							mHttpResponse.asString());
					// Expects a body shaped like {"result":{"code":...,"message":...}}. If result
					// is missing, optJSONObject yields null and the call throws; the catch logs it
					// and leaves code and message unset.
					result.setCode(jsonobj.optJSONObject("result").getString(
							"code"));
					result.setMsg(jsonobj.optJSONObject("result").getString(
							"message"));
				}
			}

		} catch (Exception e) {
			Log.e("Nate OpenSDK", e.toString());
		}

		return result;
	}

	@Override
	public boolean sendSNGNotiRequestListener(String appsPid, String targetId,
			String contents, ResultDataType resultType,
			OnSNGNotiResultEventListener listener) {
		boolean result = false;

		if (listener != null) {
			result = true;
			// Same flow as the invite, with contents added as a third parameter that onRequestData
			// reads at index 2.
			requestData(SNG_NOTI_REQUEST, new HttpParameter[] {
					new HttpParameter("appsPid", appsPid),
					new HttpParameter("targetId", targetId),
					new HttpParameter("contents", contents) }, resultType,
					listener);
		}

		return result;

	}

	@Override
	public ResultDataString sendSNGNotiRequestJSON(String appsPid,
			String targetId, String contents) {
		ResultDataString result = null;

		try {
			String url = "https://openapi.nate.com/OApi/RestApiSSL/NC/300600/mobileSngInvite/v1";

			mHttpResponse = http.request(RequestMethod.POST, url,
					new HttpParameter[] { new HttpParameter("appsPid", appsPid),
							new HttpParameter("targetId", targetId),
							new HttpParameter("contents", contents) }, auth);
			if (mHttpResponse != null) {
				if (mHttpResponse.getStatusCode() == 200) {
					result = new ResultDataString(mHttpResponse.asString());
					result.setHttpStatusCode(mHttpResponse.getStatusCode());
				} else {
					result = new ResultDataString(null);
					result.setHttpStatusCode(mHttpResponse.getStatusCode());
					result.setErrorMessage(mHttpResponse.asString());
				}
			}
		} catch (Exception e) {
			Log.e("Nate OpenSDK", e.toString());
		}

		return result;
	}

	@Override
	public SNGNotiData sendSNGNotiRequest(String appsPid, String targetId,
			String contents) {
		// Parsed the same way as sendSNGNotiInvite; a status other than 200 leaves the returned
		// object empty.
		SNGNotiData result = new SNGNotiData();

		try {

			String url = "https://openapi.nate.com/OApi/RestApiSSL/NC/300600/mobileSngInvite/v1";
			mHttpResponse = http.request(RequestMethod.POST, url,
					new HttpParameter[] { new HttpParameter("appsPid", appsPid),
							new HttpParameter("targetId", targetId),
							new HttpParameter("contents", contents) }, auth);
			if (mHttpResponse != null) {
				if (mHttpResponse.getStatusCode() == 200) {
					JSONObject jsonobj = new JSONObject(
							mHttpResponse.asString());
					result.setCode(jsonobj.optJSONObject("result").getString(
							"code"));
					result.setMsg(jsonobj.optJSONObject("result").getString(
							"message"));
				}
			}

		} catch (Exception e) {
			Log.e("Nate OpenSDK", e.toString());
		}

		return result;
	}
}
