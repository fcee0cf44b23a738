/*
 * Static helpers for Robolectric tests that drive a document screen the way the app reaches it. A
 * test first gets an intent from launchIntent or homeListIntent. Each lets the app's own launch
 * code start an activity from a bare home Activity and checks which screen it named. The test
 * passes that intent to open, which builds the screen, fires the surface callbacks by hand and
 * runs the looper. saveAs, press and tap then act on the open screen, and each runs the main
 * looper afterwards so that posted work settles. EngineLog is a JUnit rule that points a system
 * property at a log file for one test.
 */
package com.privenex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.service.launcher.DocumentLauncher;
import com.word.office.document.word.reader.R;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The host's part for the document screen tests: the intent DocumentLauncher makes for a file (as
 * when another app's VIEW intent reaches the home screen) or a tap in the home list makes, the
 * screen started from it, its surface
 * shown as the window system does, and the main looper run for a while (bounded: the open progress
 * animates until the document is loaded).
 */
public final class DocumentScreenHost {

	/**
	 * Only static helpers are offered, so no instance is made.
	 */
	private DocumentScreenHost() {
	}

	/** The intent DocumentLauncher starts for the file; it must name the expected screen. */
	public static Intent launchIntent(File file, Class<? extends Activity> screen) {
		Activity home = home();
		// The launch must return 0 before the intent it started is looked at.
		assertEquals(0, new DocumentLauncher(home).launchDocumentByOtherApp(file.getPath()));
		return started(home, screen);
	}

	/** The intent a tap on the file in the home list starts: a local file, which is saved in place. */
	public static Intent homeListIntent(File file, Class<? extends Activity> screen) {
		Activity home = home();
		// The builder gets the file's extension type and the LOCAL category, and excute must
		// return 0.
		assertEquals(0, new FmFileExecutor.Builder(home, file.getPath(), FmFileUtil.getExtType(file.getPath()))
				.setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		return started(home, screen);
	}

	private static Activity home() {
		// Storage permissions are granted on the application before the home activity is built, so
		// permission checks in the launch path pass.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Intent started(Activity home, Class<? extends Activity> screen) {
		// This takes the next intent the home activity started. Comparing its class name shows
		// whether the launch reached the expected screen.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		// The screen is driven to resume with a null saved state.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume();
		UxSurfaceView surface = controller.get().findViewById(R.id.UiCoreView);
		// Robolectric gives no real surface, so the callbacks registered on the fake holder are
		// called by hand: created, then changed to 480 by 800 RGBA_8888.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
		holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);
		// The open progress keeps animating until the document loads, so a bounded run is used
		// instead of idling to empty.
		run();
		return controller;
	}

	/**
	 * Save-as as a user does it on a phone, after the screen asked for it: the save screen it started
	 * comes up, a tap on the folder, the name cleared (Save then stays disabled) and typed, a tap on
	 * Save, and the answer goes back to the document screen. Returns the save screen (still open
	 * when the name was refused).
	 */
	public static UiFileSaveActivity saveAs(Activity screen, String folder, String name) throws InterruptedException {
		// This is the screen's save request. It is reused with receiveResult so the result matches
		// the request it answers.
		Intent request = shadowOf(screen).getNextStartedActivity();
		UiFileSaveActivity save = Robolectric.buildActivity(UiFileSaveActivity.class, request).setup().get();
		run();
		AlertDialog dialog = (AlertDialog) ((DialogFragment) save.getSupportFragmentManager().findFragmentByTag(UiFileSaveDialogFragment.TAG)).getDialog();
		ListView folders = dialog.findViewById(R.id.folder_list);
		// Every entry whose m_strName equals the folder is clicked. If none matches, the folder
		// choice is left as the dialog opened it.
		for (int i = 0; i < folders.getCount(); i++) {
			if (folder.equals(((FmFileItem) folders.getItemAtPosition(i)).m_strName))
				folders.performItemClick(null, i, i);
		}
		EditText edit = dialog.findViewById(R.id.holder_edit_common_filesave_filename);
		// Clearing the name first checks that Save is disabled on an empty name, before the real
		// name is typed.
		edit.setText("");
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		edit.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// If the save screen is not finishing, the name was refused, and it is returned without
		// sending any result.
		if (!save.isFinishing())
			return save;
		// Robolectric does not pass results between activities built separately, so the code and
		// data are forwarded by hand.
		shadowOf(screen).receiveResult(request, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
		// The screen's save thread writes the file while the main looper runs.
		File written = new File(shadowOf(save).getResultIntent().getStringExtra("localPath"));
		// The file is written on a real thread, so each round advances the looper clock by 100 ms
		// and also sleeps 20 ms of real time. With 50 rounds this gives up to 5 s of looper time
		// and about 1 s of sleep.
		for (int i = 0; i < 50 && !written.exists(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// The extra real sleep and run let work the thread posts after creating the file reach the
		// main looper.
		Thread.sleep(100);
		run();
		return save;
	}

	public static void run() {
		// idleFor advances the paused looper clock by 3 seconds and runs every task that falls
		// due, including repeating animation frames, and then returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** A press on the page's word at (200, 300), held (a long press) or let go at once (a tap); returns the inline popup then shown, or null. */
	public static PopupWindow press(Activity screen, boolean hold) {
		View surface = screen.findViewById(R.id.UiCoreView);
		long t = SystemClock.uptimeMillis();
		// Down and up share the down time t, so they form one gesture at (200, 300).
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
		// Holding runs 3 seconds of looper time before the up event, which is past the long-press
		// timeout. Without it the press ends as a tap.
		if (hold)
			run();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 300, 0));
		run();
		// The latest popup may be an older one, so it only counts if it is still showing.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() ? popup : null;
	}

	/** A finger's tap: down and up at the view's centre through its own window, so a view of no size or one covered by another takes nothing. */
	public static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre is the view's window position plus half its size. For a 100 by 40 view at
		// (10, 20), that point is (60, 40).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Dispatching through the root view uses normal hit testing, so a covered view does not
		// receive the touch.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling runs the click the view posts when the finger is lifted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A test's folder whose engine.log records each call the engine stand-in gets while the test runs. */
	public static class EngineLog extends TemporaryFolder {
		@Override
		protected void before() throws Throwable {
			super.before();
			// The folder is created before its engine.log path is published under
			// evengine.stub.log.
			System.setProperty("evengine.stub.log", newFile("engine.log").getPath());
		}

		@Override
		protected void after() {
			// The property is cleared before the folder is deleted, so nothing keeps pointing at a
			// removed file.
			System.clearProperty("evengine.stub.log");
			super.after();
		}

		/**
		 * This returns one line per logged call, in the order they were written.
		 */
		public List<String> calls() throws IOException {
			return Files.readAllLines(new File(getRoot(), "engine.log").toPath());
		}
	}
}
