/*
 * Robolectric tests that run the settings activity and tap its preference rows through the real
 * list view, so each row's own click handling runs rather than being called directly. Each
 * passcode step follows the started-activity queue: a tap starts a passcode screen, the helper
 * checks that screen's state extra, types codes into it and feeds its result back to the settings.
 * The settings then update the row summaries and the stored passcode flag. The assertions read
 * shared state through CommonContext, POAppPassPreferenceUtil and the PoLinkSearchManager
 * singleton, so they check what the rest of the app would see.
 */
package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.privenex.CommonContext;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.privenex.service.activity.ActPOPasscode;
import com.privenex.service.search.db.PoLinkSearchManager;
import com.word.office.document.word.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActPOSettingTest {
	/**
	 * The activity under test, rebuilt for every test by setUp.
	 */
	private ActPOSetting mSetting;
	private PreferenceFragment mFragment;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume; idling the main looper then
		// runs whatever was posted during start-up before the fragment is looked up in the content
		// frame.
		mSetting = Robolectric.buildActivity(ActPOSetting.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		mFragment = (PreferenceFragment) mSetting.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Taps a settings row the way the list does. */
	private void clickRow(String key) {
		// Rows are matched by identity against the adapter's items, so a key whose preference is
		// missing or is not shown as a row ends in the AssertionError below rather than in a click
		// on the wrong row.
		Preference preference = mFragment.findPreference(key);
		ListView list = (ListView) mSetting.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == preference) {
				// performItemClick goes through the list's item-click listener, the same path a
				// real tap takes; no row view is needed, so null is passed.
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	/** Types a passcode on the passcode screen the row started and hands its result back to the settings. */
	private ActPOPasscode passcodeScreen(PoPasscodeState expectedState, String... codes) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call checks
		// the next screen the settings started.
		Intent started = shadowOf(mSetting).getNextStartedActivity();
		assertEquals(ActPOPasscode.class.getName(), started.getComponent().getClassName());
		// -1 is the fallback when the extra is absent, and no state ordinal equals it, so a
		// missing extra fails here.
		assertEquals(expectedState.ordinal(), started.getIntExtra(PoPasscodeDefine.STATE_ACTION, -1));
		ActPOPasscode passcode = Robolectric.buildActivity(ActPOPasscode.class, started).setup().get();
		// Each code replaces the whole field text, so the screen has to act on the text change
		// itself; the INIT state takes the code twice, UNLOCK takes it once.
		for (String code : codes)
			((EditText) passcode.findViewById(R.id.etPasscode)).setText(code);
		// The last code must already have finished the screen, because only then are its result
		// code and result intent final.
		assertTrue(passcode.isFinishing());
		// receiveResult calls the settings' onActivityResult with the passcode screen's result, in
		// place of the system's delivery.
		shadowOf(mSetting).receiveResult(started, shadowOf(passcode).getResultCode(), shadowOf(passcode).getResultIntent());
		return passcode;
	}

	@Test
	public void passcodeRowSetsThePasscodeTheLockScreenAsksForAndClearsIt() {
		// This is the first tap, with no passcode set, so the row has to start the screen in the
		// set-up state.
		clickRow(ActPOSetting.SettingFragment.KEY_PASSCODE_LOCK);
		passcodeScreen(PoPasscodeState.STATE_PASS_INIT, "1234", "1234");
		// After a confirmed set-up, the row reads as on and the interval row becomes enabled.
		assertEquals(mSetting.getString(R.string.setting_on), mFragment.findPreference(ActPOSetting.SettingFragment.KEY_PASSCODE_LOCK).getSummary());
		assertTrue(mFragment.findPreference(ActPOSetting.SettingFragment.KEY_PASSCODE_INTERVAL).isEnabled());

		// the lock screen now asks for it: a wrong code keeps it, the set one opens it
		assertTrue(CommonContext.getAppPassManager().checkPoPasscodeSetting());
		// The lock screen is started by hand with the LOCK state, using the same state extra and
		// ordinal encoding the row uses.
		Intent lock = new Intent(mSetting, ActPOPasscode.class).putExtra(PoPasscodeDefine.STATE_ACTION, PoPasscodeState.STATE_PASS_LOCK.ordinal());
		ActPOPasscode lockScreen = Robolectric.buildActivity(ActPOPasscode.class, lock).setup().get();
		((EditText) lockScreen.findViewById(R.id.etPasscode)).setText("0000");
		// A wrong code leaves the screen open.
		assertFalse(lockScreen.isFinishing());
		((EditText) lockScreen.findViewById(R.id.etPasscode)).setText("1234");
		assertTrue(lockScreen.isFinishing());
		// The lock screen reports success through its result code, compared by ordinal.
		assertEquals(PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal(), shadowOf(lockScreen).getResultCode());

		// tapped again, the row asks for the passcode and clears it
		clickRow(ActPOSetting.SettingFragment.KEY_PASSCODE_LOCK);
		// With a passcode set, the same row starts the UNLOCK state, and one correct code turns
		// the lock off in preferences, in the manager and in the row summary.
		passcodeScreen(PoPasscodeState.STATE_PASS_UNLOCK, "1234");
		assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(mSetting));
		assertFalse(CommonContext.getAppPassManager().checkPoPasscodeSetting());
		assertEquals(mSetting.getString(R.string.setting_off), mFragment.findPreference(ActPOSetting.SettingFragment.KEY_PASSCODE_LOCK).getSummary());
	}

	@Test
	public void clearSearchHistoryRowEmptiesTheHistory() {
		// The second argument 0 is passed as it stands; the prefix query below shows the item was
		// stored before the row is tapped.
		PoLinkSearchManager.getInstance().insertSearchItem("budget", 0);
		assertEquals(1, PoLinkSearchManager.getInstance().getSearchHistoryList("bud").size());

		clickRow(ActPOSetting.SettingFragment.KEY_CLEAR_SEARCH_HISTORY);
		// The check after the clear uses an empty query, so it does not depend on the removed
		// item's text.
		assertEquals(0, PoLinkSearchManager.getInstance().getSearchHistoryList("").size());
	}
}
