/*
 * Parses a detail answer into a status plus one CloudPoiInfo built from the content object.
 */
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailSearchResult {
	public int status;
	public CloudPoiInfo poiInfo;

	public void parseFromJSON(JSONObject json) throws JSONException {
		status = json.getInt("status");
		// status is already set if this throws, and poiInfo then stays null.
		poiInfo = new CloudPoiInfo(json.getJSONObject("content"));
	}
}
