/*
 * Robolectric tests of the notice feed against a local HTTP server. The server serves the FEED
 * text at /notice/rss. setUp points the service URL preference at that server, so the RSS URL
 * built for "KR" is expected to reach it. RssParser and PoRssNewNotice both deliver their results
 * through a callback. waitFor polls the callback's reference and runs the main looper between
 * polls. The test checks which items are kept and how each field is filled. It also checks that
 * the newest item counts as new only until setOnClickNotice marks it read.
 */
package com.privenex.service.ponotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The notice feed comes from the service URL setting, here a feed served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RssParserTest {
	/**
	 * Three items in newest-first order: the first has every field, including content:encoded in
	 * CDATA, the second has no category or content, and the third has an empty title and should be
	 * left out.
	 */
	private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>Notice</title>"
			+ "<item><title>Version 2 released</title><link>http://127.0.0.1/notice/2</link><category>news</category>"
			+ "<pubDate>Mon, 02 Jan 2017 10:00:00 +0900</pubDate><content:encoded><![CDATA[<p>New</p>]]></content:encoded></item>"
			+ "<item><title>Welcome</title><link>http://127.0.0.1/notice/1</link><pubDate>Sun, 01 Jan 2017 10:00:00 +0900</pubDate></item>"
			+ "<item><title></title><link>http://127.0.0.1/untitled</link></item>"
			+ "</channel></rss>";
	private HttpServer mServer;
	private Activity mActivity;

	@Before
	public void setUp() throws Exception {
		// Port 0 makes the system pick a free port, which setUp then reads back for the service
		// URL.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/notice/rss", exchange -> {
			byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
			// The exact body length is sent as the content length, so the client reads the whole
			// feed.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		mServer.start();
		// A plain activity serves as the context for preferences and for the parser.
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		PreferencesUtil.setAppPreferencesString(mActivity, PoLinkServiceUtil.SERVICE_PREF, PoLinkServiceUtil.KEY_SERVICE_URL,
				"http://127.0.0.1:" + mServer.getAddress().getPort());
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server at once, so each test gets a fresh port.
		mServer.stop(0);
	}

	/**
	 * A null reference means the callback has not run yet, so a callback that delivered null would
	 * look like a timeout; the wait gives up after 10 seconds.
	 */
	private static <T> T waitFor(AtomicReference<T> ref) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (ref.get() == null) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(10);
			// Idling the main looper runs any callback the background work posted to the main
			// thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ref.get();
	}

	@Test
	public void readsTitledItemsOfTheLocalFeedAndFlagsTheNewestAsNewNotice() throws Exception {
		AtomicReference<List<RssParser.RssItem>> items = new AtomicReference<>();
		new RssParser(mActivity, PoLinkServiceUtil.getRssUrl("KR"), items::set);
		List<RssParser.RssItem> list = waitFor(items);

		// Of the feed's three items, the one with the empty title is dropped, leaving two in feed
		// order.
		assertEquals(2, list.size());
		assertEquals("Version 2 released", list.get(0).title);
		assertEquals("http://127.0.0.1/notice/2", list.get(0).linkUrl);
		assertEquals("news", list.get(0).category);
		assertEquals("Mon, 02 Jan 2017 10:00:00 +0900", list.get(0).pubDate);
		// The description is taken from content:encoded with the CDATA wrapper removed.
		assertEquals("<p>New</p>", list.get(0).description);
		assertEquals("Welcome", list.get(1).title);

		AtomicReference<Boolean> newNotice = new AtomicReference<>();
		new PoRssNewNotice(mActivity, newNotice::set);
		// The newest item has not been read yet, so the first check reports a new notice and
		// stores that state for hasNewNotice.
		assertTrue(waitFor(newNotice));
		assertTrue(PoRssNewNotice.hasNewNotice(mActivity));

		// once read, the same newest item is no longer new
		PoRssNewNotice.setOnClickNotice(mActivity);
		// Clearing the reference makes waitFor wait for the second result instead of returning the
		// earlier true.
		newNotice.set(null);
		new PoRssNewNotice(mActivity, newNotice::set);
		// The Boolean is compared with false through assertEquals, so a null result would fail
		// here too.
		assertEquals(false, waitFor(newNotice));
	}
}
