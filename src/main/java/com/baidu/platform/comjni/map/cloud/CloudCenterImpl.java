/*
 * Sends cloud search, detail search and reverse-geocode requests as HTTP GETs and hands the JSON
 * reply to a listener. Each public query method first records the request kind in searchType. It
 * then builds the final URL with token, phone info and signature, and queues it on the async
 * client with a CloudResponseHandler bound to this object. handleResponse parses the reply into
 * the result type matching searchType. Because searchType is one shared field, a reply is
 * dispatched by whichever kind was set last. Every listener call runs under the same lock that
 * setListener takes.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudCenterImpl implements ICloudCenter{
	
	private int searchType;
	private boolean useToken = true;
	private boolean useSign = true;
	private AsyncHttpClient httpClient;
	private CloudListener listener;
	String response;
	protected final Lock lock = new ReentrantLock();
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public CloudCenterImpl() {
		httpClient = new AsyncHttpClient();
	}

	
	/**
	 * Reports a status with an empty result object of the kind selected by searchType; an unknown
	 * kind is ignored. buildUrl calls it with -4 when no auth token is available.
	 */
	private void notifyListener(int status) {
		
		switch (searchType) {
		case 10001:
			CloudSearchResult searchResult = new CloudSearchResult();
			lock.lock();
			try {
				listener.onGetSearchResult(searchResult, status);
			} finally {
				lock.unlock();
			}
			break;
		case 10002:
			DetailSearchResult detailSearchResult = new DetailSearchResult();
			lock.lock();
			try {
				listener.onGetDetailSearchResult(detailSearchResult, status);
			} finally {
				lock.unlock();
			}			
			break;
		case 10003:
			CloudRgcResult cloudRgcResult = new CloudRgcResult();
			lock.lock();
			try {
				listener.onGetCloudRgcResult(cloudRgcResult, status);
			} finally {
				lock.unlock();
			}
			break;

		default:
			break;
		}
		
	}
	
	final boolean isMainThread(){
	    return Looper.myLooper() == Looper.getMainLooper();
	  }
	
	/**
	 * A null url means buildUrl failed, so this returns false without sending anything. Otherwise
	 * it returns true as soon as the request is queued, before any reply arrives.
	 */
	private boolean sendGet(final String url) {
		if (url == null) {
			return false;
		}
		httpClient.get(url, new CloudResponseHandler(this));
		return true;
	}
	
	/**
	 * Returns null for null or empty input. For example, with useToken set, "q=a" becomes
	 * "q=a&token=" plus the encoded token, then the phone info, then "&sign=" and the MD5 of the
	 * query. The signature covers the token and phone info, so it must be appended last.
	 */
	private String buildUrl(String url) {
		String result;
		if (url != null) {
			if (url.equals("")) {
				return null;
			}			
			String authToken = HttpClient.getAuthToken();
			if (authToken == null) {
				// The listener hears -4 and the null return makes the public method return false
				// as well.
				notifyListener(-4);
				return null;
			}
			result = url;
			if (useToken) {
				result = new StringBuilder()
						.append(url)
						.append("&token=")
						.append(AppMD5.encodeUrlParamsValue(authToken)).toString();
			}
			result = result + HttpClient.getPhoneInfo();
			if (useSign) {
				// Parsing and rebuilding the string yields its encoded query part, the text after
				// '?', which is what gets signed.
				Uri parsedUri = Uri.parse(result);
				Uri rebuiltUri = parsedUri.buildUpon().build();
				String encodedQuery = rebuiltUri.getEncodedQuery();
				result = result + "&sign=" + AppMD5.getSignMD5String(encodedQuery);
			}
		}
		else{
			return null;
		}
		return result;
	}
	
	/**
	 * If the JSON cannot be parsed, the reply is dropped and the listener is not called. A field
	 * parse error is only printed, and the listener still gets the partly filled result with its
	 * own status.
	 */
	final void handleResponse(String json){
		
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		
		switch (searchType) {
		case 10001:
			CloudSearchResult searchResult = new CloudSearchResult();
			try {
				searchResult.parseFromJSON(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			lock.lock();
			try {
				listener.onGetSearchResult(searchResult, searchResult.status);
			} finally {
				lock.unlock();
			}
			break;
		case 10002:
			DetailSearchResult detailSearchResult = new DetailSearchResult();
			try {
				detailSearchResult.parseFromJSON(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			lock.lock();
			try {
				listener.onGetDetailSearchResult(detailSearchResult, detailSearchResult.status);
			} finally {
				lock.unlock();
			}		
			break;
		case 10003:
			CloudRgcResult cloudRgcResult = new CloudRgcResult();
			try {
				cloudRgcResult.parseFromJSON(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			lock.lock();
			try {
				listener.onGetCloudRgcResult(cloudRgcResult, cloudRgcResult.status);
			} finally {
				lock.unlock();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void setListener(CloudListener cloudListener) {
		 // Swapping under the lock means a callback already running finishes with the old
		 // listener.
		 lock.lock();
		 listener = cloudListener;
		 lock.unlock();
	}

	@Override
	public boolean search(String query) {
		searchType = 10001;
		// Search and detail search send no token, while reverse geocoding adds one; useSign stays
		// true for all three.
		useToken = false;
		String url = buildUrl(query);
		return sendGet(url);
	}
	
	@Override
	public boolean searchDetail(String query) {
		searchType = 10002;
		useToken = false;
		String url = buildUrl(query);
		return sendGet(url);
	}

	@Override
	public boolean reverseGeocode(String query) {
		searchType = 10003;
		useToken = true;
		String url = buildUrl(query);
		return sendGet(url);
	}
	
	

}
