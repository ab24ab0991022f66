/*
 * Sends HTTP requests with Apache HttpClient, using a 30 s read timeout and a 15 s connect
 * timeout, and delivers each response to the ResponseHandler given at construction. Every
 * performRequest builds a fresh client and request and hands both to execute, which runs the call
 * on the calling thread and then shuts the client's connection manager down. Network exceptions
 * are turned into a synthetic 500 response, so the handler is still called once.
 * getResponseHandlerInstance builds a handler that packs status, body or error text, type and
 * request id into an Android Message. cancel sets a one-shot flag that skips the next pending
 * call.
 */
package com.elsania.VivaMainBoard.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elsania.VivaMainBoard.util.StringUtils;
import com.elsania.VivaMainBoard.util.Trace;

import java.io.IOException;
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
	
	/**
	 * Guarded by this object's lock through cancel and isCanceled.
	 */
	private boolean iscancel = false;

	private final ResponseHandler<String> responseHandler;

	private static final String CONTENT_TYPE = "Content-Type";
	
	public HTTPRequestHelper( ResponseHandler<String> responseHandler ){
		this.responseHandler = responseHandler;
	}
	
	public synchronized void cancel(){
		iscancel = true;
	}
	
	/**
	 * Reading the flag also resets it, so one cancel() suppresses only one check, and later
	 * requests proceed normally.
	 */
	private final synchronized boolean isCanceled(){
		if( iscancel ){
			iscancel = false;
			return true;
		}
		return false;
	}
	
	/**
	 * Posts a form body, not headers: contentType becomes a form field named "Content-Type", and
	 * value is added as "xml" only when non-null.
	 */
	public void performRequest( String contentType, String url, String value ){
		HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(READ_TIMEOUT));
        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(CONNECT_TIMEOUT));
        
		HttpClient httpclient = new DefaultHttpClient(httpParams);
		HttpPost httppost = new HttpPost(url);
		
		List<NameValuePair> nvps	= new ArrayList<NameValuePair>(2);
		nvps.add(new BasicNameValuePair("Content-Type", contentType));
		if( value != null )
			nvps.add(new BasicNameValuePair("xml", value));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// UrlEncodedFormEntity encodes the pairs when it is built, so clearing the list here
		// leaves the body intact. If UTF-8 is unsupported, the post is sent with no entity.
		nvps.clear();
		
		Trace.Error( "DATA REQ URL ::: " + url );
		
		execute(httpclient, httppost);
	}
	
	/**
	 * type selects the method: 0 POST, 1 GET, 2 PUT, 3 DELETE. requestMethod is assigned only in
	 * these four cases. The caller's nvps list must be modifiable: POST and GET append a "v" pair
	 * to it, and it is cleared before sending.
	 */
	public void performRequest( String url, final List<NameValuePair> nvps, int type ){
		HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(READ_TIMEOUT));
        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(CONNECT_TIMEOUT));
        
		HttpClient httpclient = new DefaultHttpClient(httpParams);
		HttpRequestBase requestMethod = null;
		switch( type ){
		case 0 :	// POST
			requestMethod = new HttpPost(url);
			Trace.Print( "URL: " + url );
			if( nvps != null ) {
				try {
					// Only POST and GET add this pair; PUT sends the caller's pairs unchanged and
					// DELETE sends none.
					nvps.add(new BasicNameValuePair( "v", "VA00000008" ));
					((HttpPost)requestMethod).setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Trace.Print( "PARAM: " + nvps.toString() );
			}
			break;
		case 1 :	// GET
			if( nvps != null ){
				// Each pair is prefixed with "&" after the "?". For example, url "h/p" with pair
				// a=1 becomes "h/p?&a=1&v=VA00000008".
				url += "?";
				nvps.add(new BasicNameValuePair( "v", "VA00000008" ));
				for( final NameValuePair nvp : nvps  ){
					url += "&" + URLEncodedUtils.format(Collections.singletonList(nvp), HTTP.UTF_8);
				}
			}else {
				url += String.format("?v=%s", "VA00000008");
			}
			requestMethod = new HttpGet(url);
			Trace.Print( "URL: " + url );
			break;
		case 2 :	// PUT
			requestMethod = new HttpPut(url);
			if( nvps != null ) {
				try {
					((HttpPut)requestMethod).setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		case 3 :	// DELETE
			requestMethod = new HttpDelete(url);
			break;
		}
		
		// These headers apply to every method, so GET and DELETE also declare a form Content-Type
		// and ask for JSON.
		requestMethod.setHeader("Connection", "keep-alive");
		requestMethod.setHeader("Accept", "application/json");
		requestMethod.setHeader("Content-Type", "application/x-www-form-urlencoded");
		requestMethod.setHeader("User-Agent", "ANDROID");
		if( nvps != null )
			nvps.clear();
		execute(httpclient, requestMethod);
	}
	
	public void performRequest(String contentType, String url){
		HttpParams httpParams = new BasicHttpParams();
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(READ_TIMEOUT));
        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(CONNECT_TIMEOUT));
        
		HttpClient httpclient = new DefaultHttpClient(httpParams);
		HttpGet httpget = new HttpGet(url);
		execute(httpclient, httpget);
	}

	/**
	 * If cancel was called, the handler is never invoked and no Message is sent; the connection
	 * manager is still shut down.
	 */
	private void execute(final HttpClient httpclient, final HttpRequestBase httpRequestBase) {
		if( !isCanceled() ){
            // Used only when the client throws: its reason phrase becomes the exception text, and
            // because it has no entity the factory handler reports "Error - <message>" with STATUS
            // 500.
            BasicHttpResponse httpResponse = new BasicHttpResponse(new ProtocolVersion("HTTP_ERROR", 1,1), 500, "ERROR");
        	try {
        		// A second check catches a cancel issued after the first one.
        		if( !isCanceled() )
        			httpclient.execute(httpRequestBase, responseHandler);		// ResponseHandler will be called
        	}catch (Exception e) {
        		httpResponse.setReasonPhrase( e.getMessage() );
        		try {
					responseHandler.handleResponse( httpResponse );
				} catch (Exception e1) {
					Trace.Error("HTTP ERROR : " + e1.getMessage());
				}
        	}
		}
		// Each client is created per request, so shutting it down here releases its connections;
		// the client must not be reused afterwards.
		httpclient.getConnectionManager().shutdown();
	}

	/**
	 * The returned handler always returns null; results reach the caller only as a Message on
	 * handler, with arg1 = reqId and Bundle keys RESPONSE, TYPE and STATUS, plus LOCATION when
	 * present.
	 */
	public static ResponseHandler<String> getResponseHandlerInstance(final Handler handler, final int reqId, final String dataType, final boolean isOneWay) {
		
		ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

			@Override
			public String handleResponse(HttpResponse response) {
				// One-way requests drop the response, so no Message is sent for them.
				if( isOneWay ) {
					Trace.Print( "OnWay Request" );
					return null; 
				}
				Trace.Print("HTTP Response ::: ");
				
				Message message = handler.obtainMessage();
                Bundle bundle = new Bundle();

                HttpEntity entity = response.getEntity();
                // Without a body, for example a redirect, RESPONSE holds "Error - " plus the
                // reason phrase, and any Location header is passed on so the receiver can follow
                // it.
                if( entity == null ){
                	String loc = null;
                	Header[] headers = response.getAllHeaders();
                	for (Header h : headers) {
                		if( h.getName().equals("Location") ){
                			loc = h.getValue();
                			break;
                		}
                	}
                	bundle.putString( "RESPONSE", "Error - " + response.getStatusLine().getReasonPhrase() );
                	if( loc != null )
                		bundle.putString( "LOCATION", loc );
                	bundle.putString( "TYPE", dataType );
                	bundle.putInt( "STATUS", response.getStatusLine().getStatusCode() );
                	message.setData( bundle );
                	message.arg1 = reqId;
            		handler.sendMessage( message ); 
                    return null;
                }

                // The whole body is read into one string; a read failure is still reported with
                // the real status code, but RESPONSE then holds the error text.
                try {
                	String tmp = StringUtils.inputStreamToString(entity.getContent());
                	bundle.putString( "RESPONSE", tmp );
                	bundle.putString( "TYPE", dataType );
                	bundle.putInt( "STATUS", response.getStatusLine().getStatusCode() );
                	message.setData( bundle );
                	message.arg1 = reqId;
            		handler.sendMessage( message ); 
                } catch (IOException e) {
                	bundle.putString( "RESPONSE", "Error - " + e.getMessage() );
					bundle.putString( "TYPE", dataType );
                	bundle.putInt( "STATUS", response.getStatusLine().getStatusCode() );
                	message.arg1 = reqId;
                	message.setData( bundle );
                	handler.sendMessage( message ); 
                }
				return null;
			}
		};
		return responseHandler;
	}
}
