/*
 * Sends GET requests on OkHttp's background dispatcher and hands each response body, whatever its
 * HTTP code, to a ResponseHandler on that background thread.
 */
package com.baidu.mapapi.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncHttpClient {

	public interface ResponseHandler {
		void onSuccess(String body);
	}

	private final OkHttpClient client = new OkHttpClient();

	public void get(String url, final ResponseHandler handler) {
		client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Network failures are only printed and the handler is never called, so the caller
				// gets no signal at all.
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				handler.onSuccess(response.body().string());
			}
		});
	}
}
