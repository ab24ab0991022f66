/*
 * Builds and runs blocking HTTP requests with Apache HttpClient and passes each result to the
 * ResponseHandler given at construction. Each performRequest overload creates a fresh client with
 * 15 s connect and 30 s read timeouts and builds a POST, GET, PUT or DELETE. They all end in
 * execute, which skips the call if cancel() was flagged and turns any thrown exception into a
 * synthetic 500 response for the same handler. It also shuts down the client's connections whether
 * or not the request ran. getResponseHandlerInstance supplies a handler that posts the body, type,
 * status and request id to an Android Handler as a Message.
 */
package com.elsania.VivaEnding.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elsania.VivaEnding.util.StringUtils;
import com.elsania.VivaEnding.util.Trace;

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

    private final ResponseHandler<String> responseHandler;

    public static final String      MIME_FORM_ENCODED = "application/x-www-form-urlencoded";
    public static final String      MIME_TEXT_PLAIN  = "text/plain";

    private final static String     CONTENT_TYPE      = "Content-Type";
    /**
     * Set by cancel() and consumed by isCanceled(), which resets it on the read that sees it.
     */
    private boolean iscancel = false;
    /**
     * HTTP Connection Timeout.
     */
    private static final int    CONNECT_TIMEOUT   = 15 * 1000;

    /**
     * HTTP Read Timeout.
     */
    private static final int    READ_TIMEOUT      = 30 * 1000;

    public HTTPRequestHelper(ResponseHandler<String> responseHandler) {
        this.responseHandler = responseHandler;
    }

    public synchronized void cancel()
    {
    	 iscancel = true;
    }

    /**
     * Returns true at most once per cancel(): the first check after cancel() clears the flag, so a
     * later request runs normally.
     */
    private final synchronized boolean isCanceled()
    {
    	boolean cancel;

    	if(iscancel)
    	{
    		cancel = true;
    		iscancel = false;
    	}else
    		cancel = false;

    	return cancel;
    }
    /**
     * Posts a form body with two fields: "Content-Type" set to requestType, and "xml" set to
     * xmlData when it is non-null. The type travels as a form field, not as a header.
     */
    public void performRequest(String requestType, String httpUrl, String xmlData) {

        HttpParams httpParameters = new BasicHttpParams();

        /*
         * Set the timeout(ms)
         */
        httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(READ_TIMEOUT));
        httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(CONNECT_TIMEOUT));
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpPost httpPost = new HttpPost(httpUrl);

        List<NameValuePair> pair = new ArrayList<NameValuePair>(2);

        pair.add(new BasicNameValuePair(CONTENT_TYPE, requestType));
        if (xmlData != null) {
            pair.add(new BasicNameValuePair("xml", xmlData));
        }
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(pair, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // UrlEncodedFormEntity has already encoded the pairs into its content, so clearing the
        // list does not change the body.
        pair.clear();

        Trace.Error("DATA REQ URL ::: " + httpUrl);

        execute(httpClient, httpPost);
    }

    /**
     * Request HTTP Data to Restfull Server
     * @param httpUrl
     * @param queryData
     * @param method 0: POST, 1: GET, 2: PUT, 3: DELETE
     */
    public void performRequest(String httpUrl, List<NameValuePair> queryData, int method) {
        // The caller's queryData list is changed: POST and GET append v=VA00000007 to it, and it
        // is cleared before execute, so it cannot be reused for another request.
        HttpParams httpParameters = new BasicHttpParams();

        /*
         * Set the timeout(ms)
         */
        httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(READ_TIMEOUT));
        httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(CONNECT_TIMEOUT));
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpRequestBase httprequest = null;

        /*
         * Build the request for the given method.
         */
        switch(method)
        {
        	// POST sends the pairs, plus the version pair, as a UTF-8 form body; a null list sends
        	// neither a body nor a version.
        	case 0:
        		 httprequest = new HttpPost(httpUrl);
        		 Trace.Print("URL: " + httpUrl);
        		 if(queryData != null)
        		 {
		        	try {
		        		queryData.add(new BasicNameValuePair("v", "VA00000007"));
		        		((HttpPost)httprequest).setEntity(new UrlEncodedFormEntity(queryData, HTTP.UTF_8));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

		        	Trace.Print("PARAM: " + queryData.toString());
        		 }

        		 break;
        	case 1:
        	{
        		String httpReqestUrl = httpUrl;

        		if(queryData != null)
        		{
        			httpReqestUrl += "?";
        			 /*
                     * Default request version.
                     */
        			queryData.add(new BasicNameValuePair("v", "VA00000007"));
        			// Each pair is encoded on its own and prefixed with "&", so base "/list" with
        			// a=1 becomes "/list?&a=1&v=VA00000007". With a null list the URL becomes
        			// "/list?v=VA00000007".
        			for(NameValuePair data :queryData)
                	{
                		httpReqestUrl += "&" + URLEncodedUtils.format(Collections.singletonList(data), HTTP.UTF_8);
                	}
        		}else{

        			httpReqestUrl += String.format("?v=%s", "VA00000007");
        		}

        		httprequest = new HttpGet(httpReqestUrl);

        		Trace.Print("URL: " + httpReqestUrl);
        	}
        	break;
        	// PUT sends the pairs as a form body without the version pair; DELETE ignores
        	// queryData apart from the final clear.
        	case 2:
        		httprequest = new HttpPut(httpUrl);
        		 if(queryData != null)
        		 {
		        	try {
		        		((HttpPut)httprequest).setEntity(new UrlEncodedFormEntity(queryData, HTTP.UTF_8));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
        		 }
        		break;
        	case 3:
        		httprequest = new HttpDelete(httpUrl);
        		break;
        }

        /*
         * Default Header.
         */
        httprequest.setHeader("Connection", "keep-alive");
        // Every method gets the same headers, so a GET or DELETE also declares a form content
        // type. method must be 0 to 3, since only those cases create httprequest.
        httprequest.setHeader("Accept", "application/json");
        httprequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httprequest.setHeader("User-Agent", "ANDROID");

        /*
         * List Memory clear.
         */
		if(queryData != null)
			queryData.clear();

		execute(httpClient, httprequest);
    }

    /**
     * A plain GET of httpUrl as given, with the same timeouts and no extra headers.
     */
    public void performRequest(String contentType, String httpUrl) {

        HttpParams httpParameters = new BasicHttpParams();

        /*
         * Set the timeout(ms)
         */
        httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(READ_TIMEOUT));
        httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(CONNECT_TIMEOUT));
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpGet httpGet = new HttpGet(httpUrl);
        execute(httpClient, httpGet);
    }


    private void execute(HttpClient client, HttpRequestBase httpRequest)
    {
    	 /*
         * HTTP Request Execute.
         */
    	if(!isCanceled())
    	{
        	// This response is used only on failure: an exception from the request becomes a 500
        	// "ERROR" response whose reason phrase is the exception message, sent to the same
        	// handler. Example: a connect timeout reaches the default handler as a Message with
        	// RESPONSE "Error - " plus that message and STATUS 500.
        	HttpResponse response = new BasicHttpResponse(new ProtocolVersion("HTTP_ERROR", 1, 1), 500, "ERROR");

            try {
            	// Checked again just before executing, so a cancel() that arrives while the
            	// request is being set up still stops it.
            	if (!isCanceled()) {
            		 client.execute(httpRequest, responseHandler);
				}
            } catch (Exception e) {
            	/*
            	 * Report the failure to the handler as an error response.
            	 */
            	response.setReasonPhrase(e.getMessage());

            	try {
					responseHandler.handleResponse(response);
				} catch (Exception e2) {
					Trace.Error("HTTP ERROR : " + e2.getMessage());
				}
            }
    	}
    	// Runs on every path, including a cancelled request, and releases the client's
    	// connections.
    	client.getConnectionManager().shutdown();
    }
    /**
     * With isOneWay the handler only logs and sends nothing. Otherwise it sends one Message per
     * response with arg1 set to reqId and a Bundle holding RESPONSE, TYPE (dataType) and STATUS.
     * It always returns null, so the result of client.execute carries nothing.
     */
    public static ResponseHandler<String> getResponseHandlerInstance(final Handler handler, final int reqId, final String dataType, final boolean isOneWay) {
        ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
            @Override
            public String handleResponse(HttpResponse response) {
                if (isOneWay) {
                    Trace.Print("OnWay Request");
                } else {
                    Trace.Print("HTTP Response ::: ");

                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();

                    HttpEntity entity = response.getEntity();

                    // A response with no entity, such as the synthetic error response, reports
                    // "Error - " plus the reason phrase and copies any Location header into
                    // LOCATION.
                    if (entity == null) {
                    	String location = null;

                		Header[] h = response.getAllHeaders();

                		for(int i=0;i<h.length;i++)
                		{
                			if(h[i].getName().equals("Location"))
                			{
                				location = h[i].getValue();
                				break;
                			}
                		}

                        data.putString("RESPONSE", "Error - " + response.getStatusLine().getReasonPhrase());

                        if(location != null)
                        {
                        	data.putString("LOCATION", location);
                        }

                        data.putString("TYPE", dataType);
                        data.putInt("STATUS", response.getStatusLine().getStatusCode());
                        msg.setData(data);
                        msg.arg1 = reqId;
                        handler.sendMessage(msg);

                        return null;
                    }

                    try {
                        String responseData = null;
                        // The whole body is read into a string on the calling thread. A read
                        // failure still sends a Message, with RESPONSE "Error - " plus the
                        // exception message and the response's status code.
                        responseData = StringUtils.inputStreamToString(entity.getContent());
                        data.putString("RESPONSE", responseData);
                        data.putString("TYPE", dataType);
                        data.putInt("STATUS", response.getStatusLine().getStatusCode());
                        msg.setData(data);
                        msg.arg1 = reqId;
                        handler.sendMessage(msg);
                    } catch (IOException e) {

                        data.putString("RESPONSE", "Error - " + e.getMessage());
                        data.putString("TYPE", dataType);
                        data.putInt("STATUS", response.getStatusLine().getStatusCode());
                        msg.arg1 = reqId;
                        msg.setData(data);

                        handler.sendMessage(msg);
                    }
                }
                return null;
            }
        };

        return responseHandler;
    }
}
