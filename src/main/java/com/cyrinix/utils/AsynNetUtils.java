/*
 * Runs a NetUtils request on a new thread and posts the response back to the thread that called
 * get or post. The response is null on any failure.
 */
package com.cyrinix.utils;

import android.os.Handler;

public class AsynNetUtils {

	public interface Callback {
		void onResponse(String response);
	}

	public static void get(final String url, final Callback callback) {

		// Created on the calling thread, which must have a Looper, such as the main thread;
		// otherwise the Handler constructor throws.
		final Handler handler = new Handler();

		new Thread(new Runnable() {

			@Override
			public void run() {

				final String response = NetUtils.get(url);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (callback != null)
							callback.onResponse(response);
					}
				});
			}
		}).start();
	}

	public static void post(final String url, final String content, final Callback callback) {

		final Handler handler = new Handler();
		new Thread(new Runnable() {

			@Override
			public void run() {

				final String response = NetUtils.post(url, content);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (callback != null)
							callback.onResponse(response);
					}
				});
			}
		}).start();
	}
}
