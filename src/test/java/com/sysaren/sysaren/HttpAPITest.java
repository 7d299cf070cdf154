/*
 * Checks that HttpAPI.HeaderUpload returns HttpAPI.headerPath and sends a POST carrying the field
 * both as a header and as a multipart part, plus the file as a part named file. The server's reply
 * reaches the test thread through the OkHttp callbacks below and a one-slot queue.
 */
package com.sysaren.sysaren;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.*;

import okhttp3.*;
import okhttp3.mockwebserver.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpAPITest implements Callback {
	/**
	 * Capacity 1, since only one reply is expected; a second would make add throw.
	 */
	final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(1);

	/**
	 * Failures are ignored, so a failed upload shows up as poll timing out after nine seconds and
	 * returning null.
	 */
	public void onFailure(Call call, IOException e) {
	}

	public void onResponse(Call call, Response response) throws IOException {
		answers.add(response.body().string());
	}

	@Test
	public void uploadsFieldAndFile() throws Exception {
		MockWebServer server = new MockWebServer();
		server.enqueue(new MockResponse().setBody("saved"));
		File file = File.createTempFile("avatar", ".png");
		// The content ends in CRLF, which is why the expected body shows PNG followed by two CRLFs
		// before the next boundary.
		Files.write(file.toPath(), "PNG\r\n".getBytes());
		assertEquals(HttpAPI.headerPath, HttpAPI.HeaderUpload(server.url("/").toString(), this,
				Collections.singletonMap("uid", "7"), Collections.singletonList(file)));
		assertEquals("saved", answers.poll(9, TimeUnit.SECONDS));
		RecordedRequest request = server.takeRequest();
		assertEquals("POST", request.getMethod());
		assertEquals("7", request.getHeader("uid"));
		// (?s) lets . match line breaks; the uid part must declare Content-Length 1 for its single
		// character 7, and the file part must carry the temp file's generated name.
		assertTrue(request.getBody().readUtf8().matches("(?s).*name=\"uid\"\r\nContent-Length: 1\r\n\r\n7\r\n.*name=\"file\"; filename=\""
				+ file.getName() + "\".*\r\n\r\nPNG\r\n\r\n--.*"));
	}
}
