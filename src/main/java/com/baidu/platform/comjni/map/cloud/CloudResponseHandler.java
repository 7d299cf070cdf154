/*
 * Feeds AsyncHttpClient answers into a CloudCenterImpl: it stores the raw body on the center, then
 * makes sure the center's handleResponse runs on the main thread.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.AsyncHttpClient;

class CloudResponseHandler implements AsyncHttpClient.ResponseHandler {
	private final CloudCenterImpl center;

	CloudResponseHandler(CloudCenterImpl center) {
		this.center = center;
	}

	@Override
	public void onSuccess(final String body) {
		center.response = body;
		if (center.isMainThread()) {
			center.handleResponse(body);
		} else {
			// AsyncHttpClient calls from an OkHttp worker thread, so this branch is the one taken
			// there, and listener callbacks then run on the main looper.
			center.mainHandler.post(() -> center.handleResponse(body));
		}
	}
}
