/*
 * Performs blocking HTTP GET and POST requests with a 10 s connect timeout and a 5 s read timeout,
 * returning the body as a string. Any status other than 200, and any exception, is printed and
 * turned into a null result. The connection is disconnected in finally.
 */
package com.cyrinix.utils;

import android.accounts.NetworkErrorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class NetUtils {

	public static String get(String url) {

		HttpURLConnection connection = null;
		try {

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(10000);

			// Sends the request and waits for the status; a 201 or 204 also counts as failure
			// here.
			int responseCode = connection.getResponseCode();

			if (responseCode == 200) {

				return getStringFromInputStream(connection.getInputStream());

			} else
				throw new NetworkErrorException("response status is " + responseCode);

		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			if (connection != null)
				connection.disconnect();
		}

		return null;
	}

	/**
	 * Copies the stream in 1 KB chunks and decodes it with the platform default charset.
	 */
	private static String getStringFromInputStream(InputStream inputStream) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];

		int len = 0;
		while ((len = inputStream.read(buf)) != -1) {
			baos.write(buf, 0, len);
		}

		inputStream.close();

		final String temp = baos.toString();
		baos.close();

		return temp;
	}

	public static String post(String url, String content) {

		HttpURLConnection connection = null;
		try {

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(10000);
			connection.setDoOutput(true);

			OutputStream outstream = connection.getOutputStream();
			// The body is encoded with the platform default charset. A null content throws, which
			// is caught and yields null.
			outstream.write(content.getBytes());
			outstream.flush();
			outstream.close();

			// Read only after the body is written and closed, because asking for the status sends
			// the request.
			int responseCode = connection.getResponseCode();

			if (responseCode == 200) {

				return getStringFromInputStream(connection.getInputStream());

			} else
				throw new NetworkErrorException("response status is " + responseCode);

		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			if (connection != null)
				connection.disconnect();
		}

		return null;
	}

}
