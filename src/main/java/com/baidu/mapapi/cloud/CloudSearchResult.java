/*
 * Parses a search answer into its status, the total the server reports and one CloudPoiInfo per
 * entry of the contents array.
 */
package com.baidu.mapapi.cloud;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchResult {
	public int status;
	public int total;
	/**
	 * The list is never cleared, so parsing twice into one instance appends the second answer's
	 * entries after the first; total is not checked against the list size.
	 */
	public List<CloudPoiInfo> poiList = new ArrayList<CloudPoiInfo>();

	public void parseFromJSON(JSONObject json) throws JSONException {
		status = json.getInt("status");
		total = json.getInt("total");
		JSONArray contents = json.getJSONArray("contents");
		for (int i = 0; i < contents.length(); i++) {
			poiList.add(new CloudPoiInfo(contents.getJSONObject(i)));
		}
	}
}
