/*
 * Tests AsynNetUtils' get and post against a local HttpServer, and FileUtils.listAssetsFile
 * against the app's assets. The server echoes the request method and body, answering 200 only on
 * /ok and 404 elsewhere, so the tests can tell that the body is delivered on 200 and null
 * otherwise. await drives the main looper while the request runs elsewhere, then checks that the
 * callback came back on the main looper.
 */
package com.cyrinix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrinix.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private HttpServer server;
	private String base;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("got " + exchange.getRequestMethod() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			// The same echo body is sent with a 404 too, so a null answer shows the code ignores
			// the body whenever the status is not 200.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Runs the main looper until the callback has answered; the answer and the looper it came on. */
	private Object[] await(java.util.function.Consumer<AsynNetUtils.Callback> call) throws Exception {
		// Slot 2 marks that the callback ran at all, since a null response is a valid answer.
		Object[] answer = new Object[3];
		call.accept(response -> {
			answer[0] = response;
			answer[1] = Looper.myLooper();
			answer[2] = true;
		});
		// Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
		// so a callback posted there can run.
		for (int i = 0; i < 500 && answer[2] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// This also fails when the callback never ran, because the looper slot is then still null.
		assertSame(Looper.getMainLooper(), answer[1]);
		return answer;
	}

	@Test
	public void getAndPostDeliverTheBodyOfA200OnTheCallersLooper() throws Exception {
		assertEquals("got GET ", await(cb -> AsynNetUtils.get(base + "/ok", cb))[0]);
		assertEquals("got POST a=1", await(cb -> AsynNetUtils.post(base + "/ok", "a=1", cb))[0]);
	}

	@Test
	public void otherStatusGivesNull() throws Exception {
		assertNull(await(cb -> AsynNetUtils.get(base + "/missing", cb))[0]);
		assertNull(await(cb -> AsynNetUtils.post(base + "/missing", "a=1", cb))[0]);
	}

	@Test
	public void listAssetsFileListsTheFilesOfAnAssetsFolder() {
		// An activity is launched first; the listed paths come back prefixed with the folder name.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertArrayEquals(new String[] {"ncggame/core.apk"}, FileUtils.listAssetsFile("ncggame"));
	}
}
