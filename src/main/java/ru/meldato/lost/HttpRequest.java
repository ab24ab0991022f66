package ru.meldato.lost;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
    /**
     * Posts to url and returns the page body; "" when there is none or the request fails. Blocks,
     * so it is called off the UI thread.
     */
    public static String post(String url) {
        try {
            HttpEntity entity = new DefaultHttpClient().execute(new HttpPost(url)).getEntity();
            return (entity != null) ? EntityUtils.toString(entity) : "";
        } catch (Exception e) {
            Utils.log("HttpRequest.post(" + url + "): " + e);
            return "";
        }
    }
}
