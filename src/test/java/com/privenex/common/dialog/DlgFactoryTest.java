/*
 * Builds dialogs through DlgFactory inside an AppCompat activity, clicks their buttons and checks
 * what the DialogListener or the password callback receives. The listener turns each call into
 * "positive,negative,neutral,which", so one string shows which flag was set and which button
 * constant came back. click presses the button on the AppCompatAlertDialog and idles the main
 * looper, so the callback and any dismissal run before the assertions.
 */
package com.privenex.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.com.infraware.office.link.appcompat.AppCompatAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each button of a factory dialog reaches the DialogListener with its own flag. */
@RunWith(RobolectricTestRunner.class)
public class DlgFactoryTest {
	private Activity activity;
	private final List<String> clicks = new ArrayList<>();
	/**
	 * For example, the negative button gives "false,true,false,-2", where -2 is
	 * DialogInterface.BUTTON_NEGATIVE.
	 */
	private final DialogListener listener = (positive, negative, neutral, which) -> clicks.add(positive + "," + negative + "," + neutral + "," + which);

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	private void click(Dialog dialog, int which) {
		((AppCompatAlertDialog) dialog).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buttonsReachTheListener() {
		Dialog dialog = DlgFactory.createDefaultDialog(activity, "t", 0, "m", "yes", "no", "later", false, listener);
		dialog.show();
		// The negative press dismisses the dialog, so it is shown again before each later click.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		dialog.show();
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.show();
		click(dialog, DialogInterface.BUTTON_NEUTRAL);

		assertEquals("false,true,false,-2", clicks.get(0));
		assertEquals("true,false,false,-1", clicks.get(1));
		assertEquals("false,false,true,-3", clicks.get(2));
	}

	/** The save dialog keeps itself open while a name is wrong, so its buttons must not close it. */
	@Test
	public void withoutAutoDismissTheDialogStaysOpen() {
		// With these arguments a positive press reaches the listener but leaves the dialog
		// showing.
		Dialog dialog = DlgFactory.createDefaultDialogWithView(activity, "t", 0, null, "save", "cancel", null,
				new FrameLayout(activity), false, false, listener);
		dialog.show();
		// Runs pending main-looper work from show before any button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(dialog.isShowing());
		assertEquals("true,false,false,-1", clicks.get(0));
	}

	@Test
	public void passwordDialogHandsBackTheText() {
		List<String> results = new ArrayList<>();
		Dialog dialog = DlgFactory.createPasswordInputDialog(activity, "pw?", "ok", "cancel", (ok, check, value) -> results.add(ok + ":" + value));
		dialog.show();
		// The input field is found by searching the whole decor view for its first EditText.
		find(dialog.getWindow().getDecorView()).setText("secret");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("true:secret", results.get(0));
	}

	/**
	 * Depth-first search in child order; returns the first EditText found, or null if the tree has
	 * none.
	 */
	private static EditText find(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * AppCompat dialogs need an AppCompat theme, so the app theme is set before super.onCreate.
	 */
	public static class TestActivity extends android.support.v7.app.AppCompatActivity {
		@Override
		protected void onCreate(android.os.Bundle savedInstanceState) {
			setTheme(com.word.office.document.word.reader.R.style.AppTheme);
			super.onCreate(savedInstanceState);
		}
	}
}
