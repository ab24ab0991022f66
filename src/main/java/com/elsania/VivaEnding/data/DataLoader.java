/*
 * Fetches ending popup data over HTTP and hands the result to a single listener. getEndingPopup
 * builds a GET URL, and performRequest runs the request on a new thread with the response
 * delivered as a Message to the handler. The handler parses the response into a BannerWidgetData
 * and dispatches a DataLoaderEvent, or dispatches a failure event. cancel sets a flag that makes
 * the handler drop the next message.
 */
package com.elsania.VivaEnding.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elsania.VivaEnding.event.DataLoaderEvent;
import com.elsania.VivaEnding.http.HTTPRequestHelper;
import com.elsania.http.ServerUrl;
import com.elsania.VivaEnding.interfaces.ILoadDataEventListener;
import com.elsania.VivaEnding.util.Trace;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DataLoader {
	/**
	 * Holds one listener only; addListener replaces it, and removeListener clears it whatever
	 * argument is passed.
	 */
	private ILoadDataEventListener	m_LitenerList;
	private String DATAURL = ServerUrl.of("http://api.example/");
	private boolean iscancel = false;
	private int currentRequestIndex = 0;
	
	public void release (){
		this.cancel();
		m_LitenerList = null;
	}
	
	public void cancel(){
		iscancel=true;
	}
	
	/**
	 * Reads and clears the flag in one step, so one cancel drops exactly one message and a later
	 * response is handled again.
	 */
	private synchronized final boolean isCanceled() {
		boolean result = false;
		if ( iscancel ) {
			iscancel = false;
			result = true;
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the DataLoader. Parsing and dispatch therefore run on that thread rather than on
	 * the request thread.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message handlerMsg) {
			if(handlerMsg == null || isCanceled() ) return;;
			
			boolean isSuccessHandling = false;
			String errorMsg = "";
			Bundle bundle = handlerMsg.getData();
			if (bundle != null) {
				int status = bundle.getInt("STATUS");
				String requestType = bundle.getString("TYPE");
				if (status == HttpStatus.SC_OK) {
					String json = bundle.getString("RESPONSE");
					try {
						dataParser( json, requestType );
						isSuccessHandling = true;
					} catch (JSONException e) {
						errorMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
						Trace.Error("EXCEPTION"+bundle.toString());
						Trace.Error(e.getMessage());
					}
				} else {
					errorMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
					Trace.Error("HTTP BAD REQUEST"+bundle.toString());
				}
			} else {
				errorMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
			}

			// A response type that dataParser does not handle counts as success, so no event at
			// all is sent. The failure event's source is this Handler, not the DataLoader.
			if ( isSuccessHandling == false  ){
				dispatchEvent(new DataLoaderEvent(this, false, errorMsg, "NULL"));
			}
		}
	};
	/**
	 * 데이터 파서<br> 
	 * 데이터를 JSON이나 XML등으로 부터 전달받음.<br>
	 * 이들을 각각의 파서를 통해 데이터모델로 만듦.
	 * 
	 * @param src
	 * @throws JSONException
	 */
	private void dataParser(String src, String type) throws JSONException{
		if ("GET_POPUP_IN_ENDINGBOARD".equals( type )) {
			JSONObject jObj = new JSONObject(src);
			// Any wtype other than market (ignoring case) yields Apps. A missing wtype, picture,
			// wurl or wname throws JSONException, which the handler turns into a failure event.
			BannerWidgetData.WidgetType widgetType = BannerWidgetData.WidgetType.Apps;
			
			if ( "market".equalsIgnoreCase( jObj.getString("wtype") ) )
			{
				widgetType = BannerWidgetData.WidgetType.Market;
			}
			String bannerImgUrl = jObj.getString("picture");
			String linkUrl = jObj.getString("wurl");
			String name = jObj.getString("wname");	
			dispatchEvent(new DataLoaderEvent(this, new BannerWidgetData( bannerImgUrl, linkUrl, widgetType, name ), type));
		}
	}
	
	/**
	 * 리스너리스트의 대한 이벤트 발생.<br>
	 * @param evt 새로운 이벤트
	 */
	private void dispatchEvent(DataLoaderEvent evt){
		if(m_LitenerList != null){
			m_LitenerList.onLoadData(evt);
		}
	}	
	/**
	 * 이벤트 리스너를 해제해 준다.
	 * @param listener remove될 이벤트 리스너
	 */
	public void removeListener(ILoadDataEventListener listener){
		m_LitenerList = null;
	}

	/**
	 * 이벤트 리스너를 걸어준다.
	 * @param listener add될 이벤트 리스너
	 */
	public void addListener(ILoadDataEventListener listener) {
		iscancel = false;
		m_LitenerList = listener;
	}	
	

	
	public void getEndingPopup (String token) {
		String requestUrl = this.DATAURL +"endingpopup";
		List<NameValuePair> nvps = new ArrayList <NameValuePair>();
		nvps.add(new BasicNameValuePair("token", token));
		

		// The leading dumy parameter lets every real parameter start with &; for example, token
		// abc gives endingpopup?dumy=1&token=abc.
		requestUrl = requestUrl + "?dumy=1";
		for (NameValuePair nameValuePair : nvps) {
			requestUrl += "&"+nameValuePair.getName() +"="+ nameValuePair.getValue();
		}
		
		Trace.Print(requestUrl);
		
		performRequest(requestUrl, null, "GET_POPUP_IN_ENDINGBOARD", false, 1);
	}
	
	/**
	 * 요청실행.
	 * @param url 요청 URL
	 * @param nvps 요청변수
	 * @param requestType 요청분류.
	 * @param isImage 이미지인지.
	 */
	private void performRequest(final String url, final List<NameValuePair> nvps, String requestType, boolean isImage, int requestMethod) {
		// Each request gets the next index, starting at 1.
		final ResponseHandler<String> responseHandler = HTTPRequestHelper
				.getResponseHandlerInstance(handler,
						++this.currentRequestIndex, requestType, isImage);
		new Thread() {
			public void run() {
				HTTPRequestHelper helper = new HTTPRequestHelper( responseHandler );
				helper.performRequest( url, nvps, requestMethod );
			}
		}.start();
	}
}
