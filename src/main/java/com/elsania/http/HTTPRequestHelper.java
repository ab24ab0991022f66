/*
 * Sends HTTP requests with Apache HttpClient and hands each response to the ResponseHandler given
 * at construction. Every performRequest overload builds a fresh DefaultHttpClient with a 30 second
 * read and 15 second connect timeout. It builds the request and passes it to execute, which runs
 * it unless a pending cancel is found and then shuts the client's connections down. The handler
 * from getResponseHandlerInstance turns each response into an android Message whose Bundle holds
 * RESPONSE, TYPE and STATUS, with the request id in arg1.
 */
package com.elsania.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elsania.util.StringUtils;
import com.elsania.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HTTPRequestHelper {

	public static final String LOGTAG = "HTTPNET";
	public static final String MIME_TEXT_PLAIN = "text/plain";
	public static final String MIME_FORM_ENCODED = "application/x-www-form-urlencoded";

	private static final int READ_TIMEOUT = 30000;
	private static final int CONNECT_TIMEOUT = 15000;

	private static final String CONTENT_TYPE = "Content-Type";
	private final ResponseHandler<String> responseHandler;

	/**
	 * Set by cancel and consumed by isCanceled, so one cancel skips at most one request; a cancel
	 * made while idle skips the next request.
	 */
	private boolean iscancel = false;

	public HTTPRequestHelper(ResponseHandler<String> responseHandler) {
		this.responseHandler = responseHandler;
	}

	public synchronized void cancel() {
		iscancel = true;
	}

	/**
	 * Reading the flag also clears it, so a true result is returned once per cancel.
	 */
	private final synchronized boolean isCanceled() {
		if(iscancel == true) {
			iscancel = false;
			return true;
		}
		return false;
	}

	/**
	 * Posts a form whose fields are a Content-Type pair carrying httpMethod as its value and, when
	 * xmlObj is not null, an xml pair; both are body fields, not headers.
	 */
	public void performRequest(String httpMethod, String requestUrl, String xmlObj) {
		HttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(READ_TIMEOUT));
		httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(CONNECT_TIMEOUT));

		final DefaultHttpClient client = new DefaultHttpClient(httpParams);

		final HttpPost method = new HttpPost(requestUrl);
		final List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair(CONTENT_TYPE, httpMethod));
		if(xmlObj !=null)
			params.add(new BasicNameValuePair("xml", xmlObj));
		try {
			method.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The entity has already encoded the pairs into its body, so clearing the list leaves the
		// request unchanged.
		params.clear();

		Trace.Error("DATA REQ URL ::: " + requestUrl);

		execute(client, method);
	}

	public void performRequest(String url, List<NameValuePair> params, int reqMethod) {

		HttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(READ_TIMEOUT));
		httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(CONNECT_TIMEOUT));

		final DefaultHttpClient client = new DefaultHttpClient(httpParams);

		HttpRequestBase method = null;

		// 0: POST, 1: GET, 2: PUT, 3: DELETE
		switch(reqMethod) {
		// Callers must pass one of the four codes listed above.
		case 0:
			method = new HttpPost(url);
			if(params != null) {
				try {
					((HttpPost) method).setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:

			String getUrl = url;
			if(params != null) {
				// The query becomes "?" followed by "&name=value" per pair, e.g. url?&a=1&b=2.
				// Each pair is URL-encoded.
				getUrl += "?";
				for(NameValuePair nvp : params) {
					getUrl += "&" + URLEncodedUtils.format(Collections.singletonList(nvp), HTTP.UTF_8);
				}
			}

			method = new HttpGet(getUrl);

			break;
		case 2:
			method = new HttpPut(url);
			if(params != null) {
				try {
					((HttpPut) method).setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		case 3:            
			// DELETE carries no body or query, so any params are dropped.
			method = new HttpDelete(url);
			break;
		}
		method.setHeader("Connection", "keep-alive");
		method.setHeader("Accept","application/json");
		// These headers are set for every method, including GET and DELETE.
		method.setHeader(CONTENT_TYPE,"application/x-www-form-urlencoded");
		method.setHeader("User-Agent", "ANDROID");

		// The caller's list is emptied once the request is built, so it cannot be reused for
		// another call.
		if(params != null)
			params.clear();

		execute(client, method);		
	}
	public void performRequest(String httpMethod, String requestUrl) {
		HttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(READ_TIMEOUT));
		httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(CONNECT_TIMEOUT));

		final DefaultHttpClient client = new DefaultHttpClient(httpParams);		

		final HttpGet method = new HttpGet(requestUrl);
		execute(client, method);
	}

	private void execute(HttpClient httpclient, HttpRequestBase httpMethod) {

		if(!isCanceled()) {
			// A prepared 500 response with no entity. If the request throws, its reason phrase
			// becomes the exception message and it goes to the same responseHandler. The handler
			// from getResponseHandlerInstance then sends RESPONSE "Error - " plus that message,
			// with STATUS 500.
			BasicHttpResponse response = new BasicHttpResponse(new ProtocolVersion("HTTP_ERROR", 1, 1), 500, "ERROR");
			try {
				// Checked again so a cancel made after the first check still skips the request.
				if(!isCanceled()) {
					httpclient.execute(httpMethod, responseHandler);
				}
			}catch (Exception e) {
				response.setReasonPhrase(e.getMessage());

				try {
					responseHandler.handleResponse(response);
				} catch(Exception err) {
					Trace.Error("HTTP ERROR : " + err.getMessage());
				}
			}
		}
		// Runs after every call, including canceled ones, releasing the connections of the client
		// built for this request.
		httpclient.getConnectionManager().shutdown();
	}

	/**
	 * reqId goes into arg1 and dataType into TYPE so the receiving handler can tell requests
	 * apart; with isOneWay nothing is sent.
	 */
	public static ResponseHandler<String> getResponseHandlerInstance(final Handler handler, final int reqId, final String dataType, final boolean isOneWay) {
		ResponseHandler<String> callback = new ResponseHandler<String>() {
			@Override
			public String handleResponse(HttpResponse response) {

				if(isOneWay == true)  {
					Trace.Print("OnWay Request");
				}else{

					Trace.Print("HTTP Response ::: ");

					String result = null;		
					Message msg = handler.obtainMessage();
					Bundle arguments = new Bundle();
					HttpEntity entity = response.getEntity();

					String location = null;
					Header[] responseHeader = null;

					// When there is no body, the first Location header, if any, is forwarded as
					// LOCATION along with an error text and the status code.
					if(entity == null) {
						responseHeader = response.getAllHeaders();
						for(Header h : responseHeader) {
							if(h.getName().equals("Location")) {
								location = h.getValue();
								break;
							}
						}

						arguments.putString("RESPONSE", "Error - " + response.getStatusLine().getReasonPhrase());
						if(location != null)
							arguments.putString("LOCATION", location);

						arguments.putString("TYPE", dataType);
						arguments.putInt("STATUS", response.getStatusLine().getStatusCode());
						msg.setData(arguments);
						msg.arg1 = reqId;
						handler.sendMessage(msg);
						return null;
					}

					try {

						// The whole body is read into a string and sent with the response's status
						// code.
						InputStream inputStream = entity.getContent();
						result = StringUtils.inputStreamToString(inputStream);	
						arguments.putString("RESPONSE", result);
						arguments.putString("TYPE", dataType);
						arguments.putInt("STATUS", response.getStatusLine().getStatusCode());
						msg.setData(arguments);
						msg.arg1 = reqId;
						handler.sendMessage(msg);

					}catch (IOException e) {
						// A read failure still sends a message, carrying the error text and the
						// response status.
						arguments.putString("RESPONSE", "Error - " + e.getMessage());
						arguments.putString("TYPE", dataType);
						arguments.putInt("STATUS", response.getStatusLine().getStatusCode());
						msg.arg1 = reqId;
						msg.setData(arguments);
						handler.sendMessage(msg);	
					}

				}
				return null;
			}
		};

		return callback;
	}
}
