/*
 * One callback per cloud query kind, each given the parsed result and an integer status.
 */
package com.baidu.mapapi.cloud;

public interface CloudListener {
	void onGetSearchResult(CloudSearchResult result, int status);

	void onGetDetailSearchResult(DetailSearchResult result, int status);

	void onGetCloudRgcResult(CloudRgcResult result, int status);
}
