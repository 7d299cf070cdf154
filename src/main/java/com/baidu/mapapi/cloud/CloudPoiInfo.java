/*
 * Builds one point of interest from a JSON object, reading its title, its address and a
 * two-element location array.
 */
package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudPoiInfo {
	public String title;
	public String address;
	public double latitude;
	public double longitude;

	CloudPoiInfo(JSONObject json) throws JSONException {
		title = json.optString("title");
		address = json.optString("address");
		// The array holds longitude first, so [116.4,39.9] gives longitude 116.4 and latitude
		// 39.9; a missing array throws JSONException, while a missing title or address becomes an
		// empty string.
		JSONArray location = json.getJSONArray("location");
		longitude = location.getDouble(0);
		latitude = location.getDouble(1);
	}
}
