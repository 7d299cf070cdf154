package com.baidu.mapapi.http;

import android.os.Build;

import com.baidu.platform.comjni.util.AppMD5;

/** No auth token: the map service's key check is not part of this project. */
public class HttpClient {

	public static String getAuthToken() {
		return null;
	}

	public static String getPhoneInfo() {
		return "&os=android&sv=" + AppMD5.encodeUrlParamsValue(Build.VERSION.RELEASE)
				+ "&mb=" + AppMD5.encodeUrlParamsValue(Build.MODEL);
	}
}
