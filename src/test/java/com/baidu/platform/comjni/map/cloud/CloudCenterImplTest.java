/*
 * Exercises CloudCenterImpl under Robolectric with a listener that records, in call order, each
 * callback's result object and status. One test checks what the queries return and deliver while
 * HttpClient gives no auth token. A second sends a real request to a MockWebServer and waits for
 * the parsed answer on the main looper. A third feeds bodies straight to handleResponse and checks
 * which callback each one reaches.
 */
package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.*;

import com.baidu.mapapi.cloud.*;
import com.baidu.mapapi.http.AsyncHttpClient;

import java.lang.reflect.Proxy;
import java.util.*;

import okhttp3.mockwebserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CloudCenterImplTest {
	final String url = "http://127.0.0.1/q";
	final String poi = "{'title':'Park','address':'1 Road','location':[116.4,39.9]}";
	final List<Object> results = new ArrayList<>();
	final List<Object> statuses = new ArrayList<>();
	final CloudCenterImpl center = new CloudCenterImpl();

	{
		// Every CloudListener method lands here with args[0] the result and args[1] the status;
		// ArrayList.add returns true, so both lists always grow together.
		center.setListener((CloudListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {CloudListener.class}, (proxy, method, args) -> results.add(args[0]) && statuses.add(args[1])));
	}

	@Test
	public void refusedWithoutAuthToken() {
		assertFalse(center.search(""));
		assertFalse(center.search(url));
		assertFalse(center.searchDetail(url));
		assertFalse(center.reverseGeocode(url));
		// Four calls but three callbacks: results hold a search, a detail and a reverse-geocode
		// result in that order, so only one of the two search calls reaches the listener, and each
		// delivered result is left unfilled.
		assertTrue(((CloudSearchResult) results.get(0)).poiList.isEmpty());
		assertNull(((DetailSearchResult) results.get(1)).poiInfo);
		assertNull(((CloudRgcResult) results.get(2)).address);
		assertEquals(Arrays.asList(-4, -4, -4), statuses);
	}

	@Test
	public void searchAnswerReachesListenerOnMainThread() throws Exception {
		MockWebServer server = new MockWebServer();
		// The body uses single quotes, which org.json's lenient tokenizer accepts, and lists the
		// same POI twice to match total 2.
		server.enqueue(new MockResponse().setBody("{'status':0,'total':2,'contents':[" + poi + "," + poi + "]}"));
		// This call yields the callback at index 0, so the server's answer is expected at index 1.
		center.search(url);
		// The request bypasses the center and goes through AsyncHttpClient, whose handler posts
		// handleResponse to the main looper.
		new AsyncHttpClient().get(server.url("/").toString(), new CloudResponseHandler(center));
		// Up to 200 waits of 50 ms, about ten seconds, idling the main looper each time so the
		// posted runnable gets to run.
		for (int i = 0; i < 200 && results.size() < 2; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		CloudSearchResult result = (CloudSearchResult) results.get(1);
		assertEquals(0, statuses.get(1));
		assertEquals(2, result.total);
		assertEquals("Park", result.poiList.get(1).title);
		assertEquals(116.4, result.poiList.get(1).longitude, 0);
		assertEquals(39.9, result.poiList.get(1).latitude, 0);
	}

	@Test
	public void handleResponseDeliversToTheSearchTypesCallback() {
		center.searchDetail(url);
		// Each body is expected at the callback of the query issued just before it, landing at
		// indexes 1 and 3.
		center.handleResponse("{'status':0,'content':" + poi + "}");
		center.reverseGeocode(url);
		center.handleResponse("{'status':0,'address':'2 Road'}");
		// Unparsable text is expected to produce no callback, while a body holding only status 2
		// still produces one, for five statuses in all.
		center.handleResponse("not json");
		center.handleResponse("{'status':2}");
		assertEquals("1 Road", ((DetailSearchResult) results.get(1)).poiInfo.address);
		assertEquals("2 Road", ((CloudRgcResult) results.get(3)).address);
		assertEquals(Arrays.asList(-4, 0, -4, 0, 2), statuses);
	}
}
