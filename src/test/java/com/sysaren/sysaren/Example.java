/*
 * Manual driver run as a Robolectric test and steered by system properties. With url set, it
 * uploads the name=value pairs from fields and the paths from files through HttpAPI.HeaderUpload,
 * then blocks until OkHttp reports back to this object. With query set, it runs all three
 * CloudCenterImpl queries with this object as listener. Every callback only prints what it
 * receives, and with neither property set the test does nothing.
 */
package com.sysaren.sysaren;

import com.baidu.mapapi.cloud.*;
import com.baidu.platform.comjni.map.cloud.CloudCenterImpl;

import java.io.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import okhttp3.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Example implements Callback, CloudListener {
	/**
	 * Counted down once by whichever of onFailure or onResponse runs, so run does not finish
	 * before the upload answers.
	 */
	final CountDownLatch done = new CountDownLatch(1);

	@Test
	public void run() throws Exception {
		String url = System.getProperty("url"), query = System.getProperty("query");
		if (url != null) {
			// fields is split at commas and then at the first '=' only, so uid=7,note=a=b gives
			// uid 7 and note a=b; an entry without '=' or a repeated name makes the stream throw,
			// and fields and files must both be set whenever url is.
			System.out.println("HeaderUpload returned \"" + HttpAPI.HeaderUpload(url, this,
					Arrays.stream(System.getProperty("fields").split(",")).map(field -> field.split("=", 2))
							.collect(Collectors.toMap(field -> field[0], field -> field[1])),
					Arrays.stream(System.getProperty("files").split(",")).map(File::new).collect(Collectors.toList())) + "\"");
			// Waits with no timeout.
			done.await();
		}
		if (query != null) {
			CloudCenterImpl center = new CloudCenterImpl();
			center.setListener(this);
			// Java evaluates the concatenation left to right, so search runs before searchDetail
			// and reverseGeocode.
			System.out.println("search returned " + center.search(query) + ", searchDetail " + center.searchDetail(query)
					+ ", reverseGeocode " + center.reverseGeocode(query));
		}
	}

	public void onFailure(Call call, IOException e) {
		System.out.println("upload failed: " + e);
		done.countDown();
	}

	public void onResponse(Call call, Response response) throws IOException {
		System.out.println("upload answered " + response.code() + ": " + response.body().string());
		done.countDown();
	}

	public void onGetSearchResult(CloudSearchResult result, int status) {
		System.out.println("search: " + status + ", total " + result.total);
	}

	public void onGetDetailSearchResult(DetailSearchResult result, int status) {
		// CloudPoiInfo has no toString, so this prints an identity string or null.
		System.out.println("detail: " + status + ", POI " + result.poiInfo);
	}

	public void onGetCloudRgcResult(CloudRgcResult result, int status) {
		System.out.println("reverse geocode: " + status + ", address " + result.address);
	}
}
