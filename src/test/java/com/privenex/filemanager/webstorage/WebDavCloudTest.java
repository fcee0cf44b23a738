/*
 * Runs cloud jobs against a real WebDAV server with the account tester/secret. Some tests drive
 * the operator directly: openAccount signs in, selects the account and creates a folder unique to
 * the test, and the waits then watch the event codes the listener collects. Others go through the
 * whole program: addFromHome fills in the add-cloud form on the home screen, and the test then
 * taps rows, dialogs and choosers, checking files on the device or on the server over HTTP. Files
 * are named with System.nanoTime() so that runs sharing one server do not clash.
 */
package com.privenex.filemanager.webstorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.Start;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperatorThread;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.service.activity.ActNHome;
import com.word.office.document.word.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Cloud jobs against the WebDAV server that stubs/webdav/start.sh runs (.ci/run starts it):
 * Debian's apache2 with mod_dav_fs on 127.0.0.1:8791, account tester/secret.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDavCloudTest {
	/**
	 * The webdav.url system property can override the server address; its value must end with a
	 * slash because names are appended directly.
	 */
	private static final String SERVER = System.getProperty("webdav.url", "http://127.0.0.1:8791/dav/");
	/**
	 * The account id joins the user name and server address with "<>"; the tests look the account
	 * up by this exact string.
	 */
	private static final String ID = "tester<>" + SERVER;

	private final List<Integer> events = Collections.synchronizedList(new ArrayList<>());
	private Activity activity;
	private int type;
	private FmFileOperator op;
	private String folder;
	/**
	 * Written by the listener, which can run off the test thread, and read by the test after the
	 * wait.
	 */
	private volatile FmFileItem opened;

	@Before
	public void setUp() {
		WebStorageAPI.getInstance().clear();      // a new process: no sessions yet
		ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);      // the device has free space
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		type = WebStorageAPI.getInstance().WSNameList.indexOf("WebDAV");
		folder = "/t" + System.nanoTime();
	}

	/** Signs in, selects the account and makes the test's own folder. */
	private void openAccount() {
		assertTrue(CloudTestHost.addAccount(activity, type, ID, "secret"));
		CloudTestHost.selectAccount(activity, type, ID);
		op = FmFileDomain.instance().createOperator(activity, FmOperationMode.WebStorage);
		// For event 2228224 the listener keeps the data, the item for the fetched local copy,
		// before recording the code.
		op.setEventListener((mode, ret, extra, data) -> {
			if (ret == 2228224)
				opened = (FmFileItem) data;
			events.add(ret);
		});
		list("/");
		int mark = events.size();
		// The folder name is passed without its leading slash, under the root.
		op.makeNewFolder("/", folder.substring(1));
		// The wait for 2162688 and then a list refresh ensures the new folder is in the operator's
		// list before a test uses it.
		awaitDone(mark, 2162688);
	}

	private void awaitEvent(int from, int event) {
		CloudTestHost.pumpUntil(() -> events.subList(from, events.size()).contains(event), events::toString);
	}

	/** Waits for the event and for the list refresh that follows it. */
	private void awaitDone(int from, int event) {
		CloudTestHost.pumpUntil(() -> {
			List<Integer> seen = new ArrayList<>(events.subList(from, events.size()));
			int at = seen.indexOf(event);
			// Event 1 has to come at or after the awaited event, so a refresh from before the job
			// does not count.
			return at >= 0 && seen.subList(at, seen.size()).contains(1);
		}, events::toString);
	}

	/** Opens the folder and waits for the server's list (the cached one comes first). */
	private List<String> list(String path) {
		int mark = events.size();
		op.makeFileList(path);
		CloudTestHost.pumpUntil(() -> Collections.frequency(events.subList(mark, events.size()), 1) >= 2, events::toString);
		List<String> names = new ArrayList<>();
		for (FmFileItem item : op.getFileList())
			names.add(item.getFullFileName());
		// Names are sorted so that assertions do not depend on the order the server lists them in.
		Collections.sort(names);
		return names;
	}

	private FmFileItem item(String name) {
		for (FmFileItem item : op.getFileList())
			if (item.getFullFileName().equals(name))
				return item;
		throw new AssertionError(name + " not listed");
	}

	private File localFile(String name, int size) throws Exception {
		byte[] data = new byte[size];
		// Seeding with the size gives the same bytes for the same size; the tests compare against
		// the local file, not the seed.
		new Random(size).nextBytes(data);
		File file = new File(activity.getCacheDir(), name);
		Files.write(file.toPath(), data);
		return file;
	}

	private void upload(File file) {
		int mark = events.size();
		op.upload(new ArrayList<>(List.of(new FmFileItem(file))), folder);
		// Every upload goes into the test's own folder, and the wait needs both the transfer event
		// and the refresh after it.
		awaitDone(mark, 2097189);
	}

	/** Add cloud, WebDAV, and the account form, as a user does them on the home screen. */
	private void addFromHome(Start.Session session, ActNHome home, String password) throws Exception {
		home.findViewById(R.id.addCloud).performClick();
		session.follow();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemlist)).performItemClick(null, type, 0);
		session.follow();
		AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.id)).setText("tester");
		((EditText) form.findViewById(R.id.password)).setText(password);
		((EditText) form.findViewById(R.id.address)).setText(SERVER);
		// Only clicking the positive button starts the sign-in; the caller waits for its outcome.
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Puts a file of the given size on the server, as another client would; returns its name. */
	private static String put(String name, int size) throws Exception {
		HttpURLConnection put = (HttpURLConnection) new URL(SERVER + name).openConnection();
		put.setRequestMethod("PUT");
		// Basic credentials for tester:secret, sent as the other client would; the body is size
		// zero bytes.
		put.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("tester:secret".getBytes()));
		put.setDoOutput(true);
		put.getOutputStream().write(new byte[size]);
		// 201 means the file was created, so each name used must not exist already.
		assertEquals(201, put.getResponseCode());
		return name;
	}

	/** Starts the program and signs in from its home screen, which then lists the server's files. */
	private ActNHome signedInHome(Start.Session session, String listed) throws Exception {
		ActNHome home = (ActNHome) session.send(Start.launcherIntent());
		addFromHome(session, home, "secret");
		// The wait's condition is the home list showing the file put there, and its timeout
		// message shows the current list.
		CloudTestHost.pumpUntil(() -> Start.fileNames(home).contains(listed), () -> Start.fileNames(home).toString());
		session.follow();
		return home;
	}

	/** The position of the named file or folder in a chooser's list, or -1. */
	private static int position(ListView chooser, String name) {
		// The adapter is checked on every pass, so a chooser that has no adapter yet gives -1, and
		// pumpUntil keeps waiting.
		for (int i = 0; chooser.getAdapter() != null && i < chooser.getAdapter().getCount(); i++)
			if (chooser.getAdapter().getItem(i) instanceof FmFileItem && name.equals(((FmFileItem) chooser.getAdapter().getItem(i)).getFullFileName()))
				return i;
		return -1;
	}

	/** Taps a part of the file's row in the home list. */
	private static void tap(ActNHome home, String name, int part) {
		Start.fileNames(home);      // lays the list out
		((View) Start.findText(home.findViewById(R.id.lvFileList), name).getParent().getParent()).findViewById(part).performClick();
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheRightOneAddsTheAccount() throws Exception {
		String name = put("home" + System.nanoTime() + ".docx", 3);

		Start.Session session = new Start.Session();
		ActNHome home = (ActNHome) session.send(Start.launcherIntent());
		View navigator = home.findViewById(R.id.navigator);
		addFromHome(session, home, "wrong");
		// The wait is for the login-failure text in the latest dialog; after that, the stored list
		// must not have the account.
		CloudTestHost.pumpUntil(() -> Start.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.string_filemanager_web_login_fail)) != null);
		FmWebStorageAccount.loadAccountList(activity);
		assertEquals(-1, FmWebStorageAccount.findAccountIndex(activity, ID, type));

		addFromHome(session, home, "secret");
		// signed in: the home list shows the server's files, and the navigator the account (id and address)
		CloudTestHost.pumpUntil(() -> Start.fileNames(home).contains(name), () -> Start.fileNames(home).toString());
		session.follow();
		// The navigator's entry holds the id and the server address on two lines.
		assertNotNull(Start.findText(navigator, "tester\n" + SERVER));
	}

	@Test
	public void aCloudFileCopiedToTheDeviceLandsInTheChosenFolder() throws Exception {
		String name = put("copy" + System.nanoTime() + ".docx", 3000);
		// The target folder is created first so that the chooser can list it among the device's
		// folders.
		File reports = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Reports");
		reports.mkdirs();
		Start.Session session = new Start.Session();
		ActNHome home = signedInHome(session, name);
		tap(home, name, R.id.info_menu);
		session.follow();
		home.findViewById(R.id.ibCopy).performClick();
		session.follow();

		// the chooser lists the device's folders: the user opens Reports and copies there
		ListView chooser = (ListView) home.findViewById(R.id.lvList);
		CloudTestHost.pumpUntil(() -> position(chooser, "Reports") >= 0);
		chooser.performItemClick(null, position(chooser, "Reports"), 0);
		CloudTestHost.pumpUntil(() -> ((TextView) home.findViewById(R.id.tvSetPath)).getText().toString().endsWith("Reports"));
		home.findViewById(R.id.btnDone).performClick();
		// The copy counts as done only when the device file has all 3,000 bytes and the latest
		// toast reads "Done.".
		CloudTestHost.pumpUntil(() -> new File(reports, name).length() == 3000 && "Done.".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A device file copied into the account the chooser's storage list offers lands on the server; its progress ends in "Done.". */
	@Test
	public void aDeviceFileCopiedToTheCloudLandsThere() throws Exception {
		String listed = put("list" + System.nanoTime() + ".docx", 3);
		File local = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "up" + System.nanoTime() + ".docx");
		Files.write(local.toPath(), new byte[1234]);
		Start.Session session = new Start.Session();
		ActNHome home = signedInHome(session, listed);
		((View) Start.findText(home.findViewById(R.id.navigator), home.getString(EStorageType.SDCard.getResId())).getParent()).performClick();
		CloudTestHost.pumpUntil(() -> Start.fileNames(home).contains(local.getName()));
		tap(home, local.getName(), R.id.info_menu);
		session.follow();
		home.findViewById(R.id.ibCopy).performClick();
		session.follow();
		Spinner storages = home.findViewById(R.id.SpSelectStorage);
		// The spinner's items are storage entries. The one whose account id matches ID is
		// selected, and if none matches the selection stays where it was.
		for (int i = 0; i < storages.getCount(); i++)
			if (ID.equals(((PoServiceInterface.PoServiceStorageData) storages.getItemAtPosition(i)).getStorageAccountId()))
				storages.setSelection(i);
		// Done must be enabled, and the chooser must list a file known to be on the server, before
		// clicking; otherwise the copy could target an unloaded folder.
		CloudTestHost.pumpUntil(() -> home.findViewById(R.id.btnDone).isEnabled() && position(home.findViewById(R.id.lvList), listed) >= 0);
		home.findViewById(R.id.btnDone).performClick();
		// The progress dialog shows while the copy runs and is gone once "Done." appears.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		CloudTestHost.pumpUntil(() -> "Done.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		HttpURLConnection get = (HttpURLConnection) new URL(SERVER + local.getName()).openConnection();
		get.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("tester:secret".getBytes()));
		// The byte count read back from the server confirms the copy.
		assertEquals(1234, get.getInputStream().readAllBytes().length);
	}

	@Test
	public void aTappedCloudDocumentOpensOnItsScreen() throws Exception {
		String name = put("open" + System.nanoTime() + ".docx", 3000);
		Start.Session session = new Start.Session();
		ActNHome home = signedInHome(session, name);
		tap(home, name, R.id.swipeParent);
		// Robolectric records the editor's start; follow then returns that screen.
		CloudTestHost.pumpUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Activity screen = session.follow();
		assertTrue(screen instanceof UxWordEditorActivity);
		// key_filename names the local copy the program fetched, which holds all 3,000 bytes.
		assertEquals(3000, new File(screen.getIntent().getStringExtra("key_filename")).length());
	}

	@Test
	public void aDownloadShowsItsProgressAndItsCancelStopsIt() throws Exception {
		// 16 MiB keeps the transfer running long enough for the cancel to land during it.
		String name = put("big" + System.nanoTime() + ".docx", 16 << 20);
		Start.Session session = new Start.Session();
		ActNHome home = signedInHome(session, name);
		tap(home, name, R.id.swipeParent);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The download is written to a dot-prefixed name in WEB_TEMP_PATH; the cancel removes it,
		// and the finished name never appears.
		File partial = new File(FmFileDefine.WEB_TEMP_PATH, "." + name);
		CloudTestHost.pumpUntil(() -> partial.length() > 0);

		// The dialog's positive button is its cancel.
		progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CloudTestHost.pumpUntil(() -> !partial.exists());
		assertFalse(progress.isShowing());
		assertFalse(new File(FmFileDefine.WEB_TEMP_PATH, name).exists());
		// the transfer's and the cancel's last replies come in this test, not in the next one, whose transfer they would end
		CloudTestHost.pumpUntil(() -> replied(1005) && replied(1012));
		// After the cancel, the home screen is still the current one.
		assertSame(home, session.follow());
	}

	/** Whether the service has sent its last reply to a request (a download's progress replies, 4010, are not the last). */
	private static boolean replied(int request) {
		try {
			return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(sent -> sent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", -1) == request && sent.getIntExtra("com.privenex.filemanager.webstorage.RESPONSE", -1) != 4010);
		} catch (java.util.ConcurrentModificationException e) {
			return false;      // a transfer is still sending
		}
	}

	@Test
	public void aNewFolderShowsInTheListTheServerSends() {
		openAccount();
		assertTrue(list("/").contains(folder.substring(1)));
		assertEquals(List.of(), list(folder));

		// the service's reply to the list request went out as a broadcast, which WebStorageDataReceiver took
		Intent reply = null;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.privenex.filemanager.webstorage.FM_FILE_ACTION".equals(sent.getAction()) && sent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", -1) == 1002)
				reply = sent;
		assertEquals(4000, reply.getIntExtra("com.privenex.filemanager.webstorage.RESPONSE", -1));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(reply).stream().anyMatch(r -> r instanceof WebStorageDataReceiver));
	}

	@Test
	public void uploadThenDownloadOrOpenGivesTheSameBytes() throws Exception {
		openAccount();
		File local = localFile("report.docx", 70_000);
		upload(local);
		// The test folder is new, so the uploaded file is the only entry listed.
		assertEquals(List.of("report.docx"), list(folder));

		File target = new File(activity.getCacheDir(), "down");
		int mark = events.size();
		op.download(new ArrayList<>(List.of(item("report.docx"))), target.getPath());
		awaitEvent(mark, 2097189);
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(new File(target, "report.docx").toPath()));

		// choosing the file in the list fetches it to open (event 2228224 carries the local copy)
		mark = events.size();
		op.onSelect(item("report.docx"));
		awaitEvent(mark, 2228224);
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(new File(opened.getAbsolutePath()).toPath()));
	}

	@Test
	public void renameCopyMoveAndDelete() throws Exception {
		openAccount();
		upload(localFile("a.txt", 100));
		list(folder);
		for (String sub : new String[] {"copies", "moved"}) {
			int mark = events.size();
			op.makeNewFolder(folder, sub);
			awaitDone(mark, 2162688);
		}
		list(folder);

		int mark = events.size();
		// The new name is given without an extension, and the listing shows b.txt, so the
		// extension is kept.
		op.rename(item("a.txt"), "b");
		// A rename ends with a list refresh alone, so the wait is for event 1.
		awaitEvent(mark, 1);
		assertEquals(List.of("b.txt", "copies", "moved"), list(folder));

		mark = events.size();
		op.copy(new ArrayList<>(List.of(item("b.txt"))), folder + "/copies");
		awaitDone(mark, 2097189);
		// Listing again refreshes the operator's list before item("b.txt") is looked up for the
		// move.
		list(folder);
		mark = events.size();
		op.move(new ArrayList<>(List.of(item("b.txt"))), folder + "/moved");
		awaitDone(mark, 2097188);
		assertEquals(List.of("copies", "moved"), list(folder));
		assertEquals(List.of("b.txt"), list(folder + "/copies"));
		assertEquals(List.of("b.txt"), list(folder + "/moved"));

		mark = events.size();
		op.deleteFile(item("b.txt"));
		awaitDone(mark, 5634);
		// After the delete, the moved folder is empty while the copy remains.
		assertEquals(List.of(), list(folder + "/moved"));
	}

	@Test
	public void aCancelledDownloadStopsAndLeavesNoFile() throws Exception {
		openAccount();
		upload(localFile("big.bin", 16 << 20));
		list(folder);

		List<Integer> results = Collections.synchronizedList(new ArrayList<>());
		// A transfer thread of the operator's own, whose listener records only result codes, lets
		// the test see how the download itself ends.
		FmWebFileOperatorThread transfer = ((FmWebFileOperator) op).createWebFileOperatorThread(new FmWebFileOperatorThread.IWebEventListener() {
			@Override
			public void onResult(int result, int event, int error) {
				results.add(result);
			}

			@Override
			public void onUpdate() {}

			@Override
			public void onDownload(String target) {}

			@Override
			public void onDownloadProgress(long size) {}
		});
		// the service's own answer to the download request
		List<Integer> serviceAnswers = Collections.synchronizedList(new ArrayList<>());
		activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int response = intent.getIntExtra("com.privenex.filemanager.webstorage.RESPONSE", -1);
				// Progress replies (4010) are skipped, so only the service's final answer to the
				// download request is recorded.
				if (intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", -1) == 1005 && response != 4010)
					serviceAnswers.add(response);
			}
		}, new IntentFilter("com.privenex.filemanager.webstorage.FM_FILE_ACTION"), Context.RECEIVER_NOT_EXPORTED);
		File dir = new File(activity.getCacheDir(), "cancel");
		dir.mkdirs();
		File partial = new File(dir, ".big.bin");
		// The call returns true when the download starts; the test then waits for the partial file
		// to receive bytes.
		assertTrue(transfer.download(activity, item("big.bin"), new File(dir, "big.bin").getPath()));
		CloudTestHost.pumpUntil(() -> partial.length() > 0);

		// The cancel goes through the operator, not the thread, and still stops the thread's
		// transfer.
		op.cancelAction();
		// Both the thread's result and the service's last answer must arrive before the
		// assertions, because either one can come first.
		CloudTestHost.pumpUntil(() -> !results.isEmpty() && !serviceAnswers.isEmpty());
		assertEquals(List.of(3), results);
		assertEquals(List.of(4020), serviceAnswers);
		assertFalse(new File(dir, "big.bin").exists());
		assertFalse(partial.exists());
	}
}
