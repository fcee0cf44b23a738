package com.privenex.filemanager.webstorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dropbox.core.android.AuthActivity;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.porting.DeviceConfig;
import com.privenex.filemanager.webstorage.polink.dropbox.DropboxActivity;
import com.privenex.filemanager.webstorage.polink.onedrive.OneDriveLoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Each cloud drive against the stand-in server (stubs/servers/cloud_server.py, started here):
 * sign in as the app does for that service, upload a file, see it in the list the server sends,
 * download it and get the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStandInTest {
	/**
	 * Shared by all tests in the class and destroyed in stopServer.
	 */
	private static Process server;
	private static String base;
	private static File root;

	private final List<Integer> events = Collections.synchronizedList(new ArrayList<>());
	private Activity activity;
	private FmFileOperator op;

	@BeforeClass
	public static void startServer() throws Exception {
		root = Files.createTempDirectory("cloud-standin").toFile();
		// Port 0 lets the system pick a free port, which is read back from the first line of the
		// server's output; stderr is merged into that output.
		server = new ProcessBuilder("python3", "stubs/servers/cloud_server.py", "--port", "0", "--root", root.getPath())
				.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		base = "http://127.0.0.1:" + line.replaceAll(".*127\\.0\\.0\\.1:(\\d+).*", "$1");
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void setUp() {
		WebStorageAPI.getInstance().clear();      // a new process: no sessions yet
		// Registers 1 << 20 total, free and available blocks for "/", so storage checks find room.
		ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);      // the device has free space
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences.Editor settings = activity.getSharedPreferences("webstorage_server", Context.MODE_PRIVATE).edit();
		// Each service's address is base plus the service's name, for example base + "/box".
		for (String service : new String[] {"google", "dropbox", "onedrive", "box", "sugarsync"})
			settings.putString(service, base + "/" + service);
		settings.commit();
		// Clears any handler a previous test set, so only the tests that drive sign-in screens
		// have one.
		CloudTestHost.activityHandler = null;
	}

	/**
	 * The service's position in WSNameList serves as its type; a name not in the list gives -1.
	 */
	private static int type(String name) {
		return WebStorageAPI.getInstance().WSNameList.indexOf(name);
	}

	private List<String> list(String path) {
		// Only codes after this mark count, so results from earlier lists cannot end the wait.
		int mark = events.size();
		op.makeFileList(path);
		// Waits for at least two 1 codes after the mark; the events text is passed along for the
		// failure report.
		CloudTestHost.pumpUntil(() -> Collections.frequency(events.subList(mark, events.size()), 1) >= 2, events::toString);
		List<String> names = new ArrayList<>();
		for (FmFileItem item : op.getFileList())
			names.add(item.getFullFileName());
		return names;
	}

	/** With the account selected: upload, list, download and compare. */
	private void uploadListAndDownload(int type, String id) throws Exception {
		CloudTestHost.selectAccount(activity, type, id);
		op = FmFileDomain.instance().createOperator(activity, FmOperationMode.WebStorage);
		op.setEventListener((mode, ret, extra, data) -> events.add(ret));
		list("/");

		byte[] data = new byte[50_000];
		// Seeded with the type, so each service gets different bytes that are the same on every
		// run.
		new Random(type).nextBytes(data);
		File local = new File(activity.getCacheDir(), "notes" + type + ".docx");
		Files.write(local.toPath(), data);
		int mark = events.size();
		op.upload(new ArrayList<>(List.of(new FmFileItem(local))), "/");
		CloudTestHost.pumpUntil(() -> {
			List<Integer> seen = new ArrayList<>(events.subList(mark, events.size()));
			int at = seen.indexOf(2097189);
			// The upload counts as done only when a 1 follows the first 2097189 after the mark.
			return at >= 0 && seen.subList(at, seen.size()).contains(1);      // sent, and the list refreshed
		}, events::toString);
		// A fresh list, so the new name has to come from what the server sends back.
		assertTrue(list("/").contains(local.getName()));

		FmFileItem uploaded = null;
		for (FmFileItem item : op.getFileList())
			if (item.getFullFileName().equals(local.getName()))
				uploaded = item;
		File dir = new File(activity.getCacheDir(), "down" + type);
		int mark2 = events.size();
		// Downloads into a separate folder for each type under the cache; the wait ends at the
		// first 2097189 after mark2.
		op.download(new ArrayList<>(List.of(uploaded)), dir.getPath());
		CloudTestHost.pumpUntil(() -> events.subList(mark2, events.size()).contains(2097189), events::toString);
		assertArrayEquals(data, Files.readAllBytes(new File(dir, local.getName()).toPath()));
	}

	@Test
	public void box() throws Exception {
		// The wrong password must be refused before the right one is accepted.
		assertFalse(CloudTestHost.addAccount(activity, type("Box"), "tester", "wrong"));
		assertTrue(CloudTestHost.addAccount(activity, type("Box"), "tester", "secret"));
		uploadListAndDownload(type("Box"), "tester");
	}

	/** Box gives modification times with a numeric offset ("-08:00"); the list shows the file's own time. */
	@Test
	public void boxListShowsModificationTime() throws Exception {
		// Written straight into the server's root under "box", so the file is there without an
		// upload.
		File file = new File(root, "box/plan.docx");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		// The millisecond time that the list row must carry back in m_nUpdateTime.
		assertTrue(file.setLastModified(1_355_338_423_000L));
		assertTrue(CloudTestHost.addAccount(activity, type("Box"), "tester", "secret"));
		CloudTestHost.selectAccount(activity, type("Box"), "tester");
		op = FmFileDomain.instance().createOperator(activity, FmOperationMode.WebStorage);
		op.setEventListener((mode, ret, extra, data) -> events.add(ret));
		assertTrue(list("/").contains("plan.docx"));
		for (FmFileItem item : op.getFileList())
			if (item.getFullFileName().equals("plan.docx"))
				assertEquals(1_355_338_423_000L, item.m_nUpdateTime);
	}

	@Test
	public void sugarSync() throws Exception {
		assertTrue(CloudTestHost.addAccount(activity, type("SugarSync"), "tester", "secret"));
		uploadListAndDownload(type("SugarSync"), "tester");
	}

	@Test
	public void googleDrive() throws Exception {
		// the account the account picker hands back (UIHomeController, request 14000)
		DeviceConfig.GoogleDrive.addGoogleDrive(activity, "tester");
		uploadListAndDownload(type("Google Drive"), "tester");
	}

	@Test
	public void oneDrive() throws Exception {
		// Only an intent for OneDriveLoginActivity builds that screen; other intents are ignored.
		CloudTestHost.activityHandler = intent -> {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(OneDriveLoginActivity.class.getName()))
				Robolectric.buildActivity(OneDriveLoginActivity.class, intent).setup();
		};
		assertTrue(CloudTestHost.addOAuthAccount(activity, type("OneDrive")));
		uploadListAndDownload(type("OneDrive"), "tester");
	}

	@Test
	public void dropbox() throws Exception {
		List<ActivityController<?>> screens = new ArrayList<>();
		// Records each sign-in screen it builds, so the browser branch can reach both the first
		// screen and the auth screen.
		CloudTestHost.activityHandler = intent -> {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(DropboxActivity.class.getName())) {
				screens.add(Robolectric.buildActivity(DropboxActivity.class, intent).setup());
			} else if (intent.getComponent() != null && intent.getComponent().getClassName().equals(AuthActivity.class.getName())) {
				screens.add(Robolectric.buildActivity(AuthActivity.class, intent).setup());
			} else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				// the browser: the stand-in's sign-in page sends it back to the app's db- address
				ActivityController<?> auth = screens.get(screens.size() - 1);
				auth.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(browse(intent.getData().toString())))).resume();
				CloudTestHost.pumpUntil(() -> auth.get().isFinishing());
				ActivityController<?> dropbox = screens.get(0);
				// The first screen gets RESULT_OK for the activity it started for a result, and is
				// then torn down.
				shadowOf(dropbox.get()).receiveResult(shadowOf(dropbox.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
				dropbox.pause().stop().destroy();
			}
		};
		assertTrue(CloudTestHost.addOAuthAccount(activity, type("Dropbox")));
		// Dropbox's account is selected under the id "Dropbox", not "tester".
		uploadListAndDownload(type("Dropbox"), "Dropbox");
	}

	/** Opens the page as a browser would and returns where it redirects. */
	private static String browse(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url.replaceFirst("^https://127\\.0\\.0\\.1/", base + "/dropbox/")).openConnection();
			conn.setInstanceFollowRedirects(false);
			return conn.getHeaderField("Location");
		} catch (Exception e) {
			// Any failure to reach the page fails the test.
			throw new AssertionError(e);
		}
	}
}
