/*
 * Holds a reverse-geocode answer; parseFromJSON fills status and address and throws JSONException
 * if either key is missing.
 */
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudRgcResult {
	public int status;
	public String address;

	public void parseFromJSON(JSONObject json) throws JSONException {
		status = json.getInt("status");
		address = json.getString("address");
	}
}
