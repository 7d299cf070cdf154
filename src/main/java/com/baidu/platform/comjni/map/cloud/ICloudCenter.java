/*
 * Starts the three cloud query kinds; their results arrive through the listener given to
 * setListener.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter {
	void setListener(CloudListener cloudListener);

	boolean search(String query);

	boolean searchDetail(String query);

	boolean reverseGeocode(String query);
}
