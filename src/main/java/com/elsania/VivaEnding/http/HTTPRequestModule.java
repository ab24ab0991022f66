/*
 * Fetches a URL with a blocking GET over HttpURLConnection and returns the whole response body as
 * a byte array. It returns null for a null URL and for any exception, such as a malformed URL, a
 * failed connection, or an error status that makes getInputStream throw. The streams and the
 * connection are closed in finally on every path.
 */
package com.elsania.VivaEnding.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPRequestModule {
	private static final String TAG = "HTTPModule";

	public byte[] requestDataFromHttpServer(String reqUrl)
    {
    	byte[] data = null;

    	if(reqUrl == null)
    		return null;

        URL url = null;
        HttpURLConnection httpConn = null;
        InputStream in = null;
        ByteArrayOutputStream bout = null;

        try {
            url = new URL(reqUrl);

            /* Send server data request with URLConnection */
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.connect();

            in = new BufferedInputStream(httpConn.getInputStream());
            bout = new ByteArrayOutputStream();

            // Copies in 1024-byte chunks until read returns -1. data is assigned only after the
            // full copy, so a failure partway through the read still yields null.
            byte[] buf = new byte[1024];
            int readLen = -1;

            while ((readLen = in.read(buf)) != -1) {
                bout.write(buf, 0, readLen);
            }

            data = bout.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bout != null) {
                try {
                    bout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (httpConn != null) {
                try {
                    httpConn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

}
