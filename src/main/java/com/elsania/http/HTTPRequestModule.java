/*
 * Downloads the whole body of a GET request to a URL into a byte array. It returns null for a null
 * URL or when any step throws, because the result is only assigned after every byte is read. The
 * finally block closes both streams and disconnects in either case.
 */
package com.elsania.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPRequestModule {
	private final static String TAG = "HTTPModule";

	public byte[] requestDataFromHttpServer(String url) {
		if(url == null)
			return null;

		URL httpURL = null;
		byte[] bytesResult = null;
		HttpURLConnection httpConn = null;
		InputStream bufferInputStream = null;
		ByteArrayOutputStream baos = null;

		int readLen = 0;
		byte[] tBuffer = new byte[1024];

		try {
			httpURL = new URL(url);
			httpConn = (HttpURLConnection) httpURL.openConnection();
			httpConn.setRequestMethod("GET");
			httpConn.connect();

			bufferInputStream = new BufferedInputStream(httpConn.getInputStream());

			baos = new ByteArrayOutputStream();
			// Reads in 1024-byte chunks until read returns -1, writing only the count read each
			// time.
			while ((readLen = bufferInputStream.read(tBuffer)) != -1) {
				baos.write(tBuffer, 0, readLen);
			}
			bytesResult = baos.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (bufferInputStream != null) {
				try {
					bufferInputStream.close();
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

		return bytesResult;
	}
}
