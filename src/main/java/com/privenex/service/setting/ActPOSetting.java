/*
 * Settings screen whose preference fragment wires each row by key to a click or change handler.
 * Passcode rows open the passcode activity for a result and are refreshed from the stored passcode
 * state when it returns. Fingerprint and hidden-file rows write straight to app preferences, the
 * notice row shows the newest RSS title and opens its link, and clearing history empties the
 * search store. Enabled states are recomputed by updatePasscodeState at creation and after every
 * passcode result.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.privenex.service.activity.ActPOPasscode;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.ponotice.RssParser;
import com.privenex.service.search.db.PoLinkSearchManager;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.privenex.util.StringUtil;
import com.word.office.document.word.reader.R;

/**
 * 설정 화면. 홈에서 request code 1000 으로 시작되고, 끝나면 홈이 새 공지 표시를 갱신한다.
 */
public class ActPOSetting extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.cm_btn_setting);

		// Only on first creation; after recreation the fragment manager restores the existing
		// fragment, and adding another would stack a second copy.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class SettingFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
		/**
		 * Request code for the passcode activity; onActivityResult uses it to refresh the lock
		 * rows.
		 */
		public static final int REQUEST_PASSCODE = 100;

		public static final String KEY_PASSCODE_LOCK = "keyPasscodeLock";
		public static final String KEY_PASSCODE_CHANGE = "keyPasscodeChange";
		public static final String KEY_PASSCODE_INTERVAL = "keyPasscodeInterval";
		public static final String KEY_FINGERPRINT = "keyFingerprint";
		public static final String KEY_SHOW_HIDDEN_FILE = "keyShowHiddenFile";
		public static final String KEY_CLEAR_SEARCH_HISTORY = "keyClearSearchHistory";
		public static final String KEY_NOTICE = "keyNotice";
		public static final String KEY_VERSION = "keyVersion";
		public static final String KEY_CUSTOMER_SUPPORT = "keyCustomerSupport";

		private PrefPasscodeLock mPrefPasscodeLock;
		private PrefNoticeInfo mPrefNotice;
		/**
		 * Link of the newest notice; stays null until the RSS callback delivers at least one item.
		 */
		private String mNoticeLinkUrl;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Every findPreference below relies on its key existing in this XML, because the
			// results are cast and used without a null check.
			addPreferencesFromResource(R.xml.setting_main);
			Context context = getActivity();

			mPrefPasscodeLock = (PrefPasscodeLock) findPreference(KEY_PASSCODE_LOCK);
			mPrefPasscodeLock.setOnPreferenceClickListener(this);
			findPreference(KEY_PASSCODE_CHANGE).setOnPreferenceClickListener(this);
			findPreference(KEY_PASSCODE_INTERVAL).setOnPreferenceChangeListener(this);
			// The checkbox state comes from the fingerprint preference file rather than the
			// fragment's default storage, and onPreferenceChange writes it back there.
			findPreference(KEY_FINGERPRINT).setOnPreferenceChangeListener(this);
			((CheckBoxPreference) findPreference(KEY_FINGERPRINT)).setChecked(
					PreferencesUtil.getAppPreferencesBool(context, PreferencesUtil.PREF_NAME.FINGERPRINT_ENABLE_PREF, "KEY_FINGERPRINT_ENABLE"));
			// Runs after mPrefPasscodeLock is fetched, since it sets that row's summary.
			updatePasscodeState();

			CheckBoxPreference showHidden = (CheckBoxPreference) findPreference(KEY_SHOW_HIDDEN_FILE);
			// Hidden files default to not shown when the setting was never saved.
			showHidden.setChecked(PreferencesUtil.getAppPreferencesBool(context, PreferencesUtil.PREF_NAME.SETTING_PREF,
					PreferencesUtil.PREF_KEY_SETTING.SETTING_SHOW_HIDDEN_FILE, false));
			showHidden.setOnPreferenceChangeListener(this);

			findPreference(KEY_CLEAR_SEARCH_HISTORY).setOnPreferenceClickListener(this);
			findPreference(KEY_CUSTOMER_SUPPORT).setOnPreferenceClickListener(this);

			mPrefNotice = (PrefNoticeInfo) findPreference(KEY_NOTICE);
			mPrefNotice.setOnPreferenceClickListener(this);
			// Evaluated each time the row's view is bound, so the new flag follows the notice
			// state whenever the list redraws.
			mPrefNotice.setOnBindViewListener(() -> {
				if (PoRssNewNotice.hasNewNotice(getActivity()))
					mPrefNotice.showNewFlag();
				else
					mPrefNotice.hideNewFlag();
			});
			// 최신 공지의 제목과 링크
			new RssParser(getActivity(), PoLinkServiceUtil.getRssUrl(StringUtil.getCountryCode()), rssItemList -> {
				// isAdded skips a result that arrives after the fragment left its activity; a null
				// or empty list keeps the default summary and leaves the link null.
				if (rssItemList != null && rssItemList.size() > 0 && isAdded()) {
					mPrefNotice.setSummary(rssItemList.get(0).title);
					mNoticeLinkUrl = rssItemList.get(0).linkUrl;
				}
			});

			try {
				// A failure reading the package info only leaves the version row without a
				// summary.
				findPreference(KEY_VERSION).setSummary(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 잠금이 켜져 있을 때만 변경, 잠금 간격, 지문 항목을 쓸 수 있다.
		 */
		private void updatePasscodeState() {
			boolean isSet = POAppPassPreferenceUtil.getAppPasscodeSetting(getActivity());
			mPrefPasscodeLock.setSummary(isSet ? R.string.setting_on : R.string.setting_off);
			findPreference(KEY_PASSCODE_CHANGE).setEnabled(isSet);
			ListPreference interval = (ListPreference) findPreference(KEY_PASSCODE_INTERVAL);
			interval.setEnabled(isSet);
			// getEntry gives the label matching the stored value, so the summary names the current
			// interval.
			interval.setSummary(interval.getEntry());
			// Needs both an active passcode and usable hardware; for example lock on but no
			// enrolled fingerprint leaves the row disabled.
			findPreference(KEY_FINGERPRINT).setEnabled(isSet && hasFingerprint());
		}

		private boolean hasFingerprint() {
			// FingerprintManager exists only from Marshmallow, so older releases never report
			// fingerprint support.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				return false;
			android.hardware.fingerprint.FingerprintManager fm = getActivity().getSystemService(android.hardware.fingerprint.FingerprintManager.class);
			return fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
		}

		private void startPasscode(PoPasscodeDefine.PoPasscodeState state) {
			Intent intent = new Intent(getActivity(), ActPOPasscode.class);
			// The state travels as its ordinal, so reordering the enum's constants changes what
			// the passcode screen receives.
			intent.putExtra(PoPasscodeDefine.STATE_ACTION, state.ordinal());
			startActivityForResult(intent, REQUEST_PASSCODE);
		}

		@Override
		public boolean onPreferenceClick(Preference preference) {
			String key = preference.getKey();
			if (KEY_PASSCODE_LOCK.equals(key)) {
				// 켜져 있으면 암호를 확인하고 해제, 꺼져 있으면 새 암호를 두 번 입력받는다.
				startPasscode(POAppPassPreferenceUtil.getAppPasscodeSetting(getActivity())
						? PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK : PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT);
			} else if (KEY_PASSCODE_CHANGE.equals(key)) {
				startPasscode(PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS);
			} else if (KEY_CLEAR_SEARCH_HISTORY.equals(key)) {
				// Clears every saved search at once; the toast confirms it and there is no undo.
				PoLinkSearchManager.getInstance().clearAllData();
				Toast.makeText(getActivity(), R.string.setting_search_history_cleared, Toast.LENGTH_SHORT).show();
			} else if (KEY_NOTICE.equals(key)) {
				// Marks the notice as clicked and hides the flag right away rather than waiting
				// for the row to rebind.
				PoRssNewNotice.setOnClickNotice(getActivity());
				mPrefNotice.hideNewFlag();
				PoLinkServiceUtil.openUrlInExternalBrowser(mNoticeLinkUrl, false);
			} else if (KEY_CUSTOMER_SUPPORT.equals(key)) {
				PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
			}
			// Every click is reported as handled, including keys not matched above.
			return true;
		}

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			String key = preference.getKey();
			if (KEY_SHOW_HIDDEN_FILE.equals(key)) {
				PreferencesUtil.setAppPreferencesBool(getActivity(), PreferencesUtil.PREF_NAME.SETTING_PREF,
						PreferencesUtil.PREF_KEY_SETTING.SETTING_SHOW_HIDDEN_FILE, (Boolean) newValue);
			} else if (KEY_FINGERPRINT.equals(key)) {
				PreferencesUtil.setAppPreferencesBool(getActivity(), PreferencesUtil.PREF_NAME.FINGERPRINT_ENABLE_PREF,
						"KEY_FINGERPRINT_ENABLE", (Boolean) newValue);
			} else if (KEY_PASSCODE_INTERVAL.equals(key)) {
				ListPreference interval = (ListPreference) preference;
				// The label is looked up from newValue because the preference stores the new value
				// only after this returns true.
				interval.setSummary(interval.getEntries()[interval.findIndexOfValue((String) newValue)]);
			}
			// Returning true lets each preference persist the new value itself.
			return true;
		}

		/**
		 * The passcode screen stores or clears the passcode itself; the rows only follow it.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == REQUEST_PASSCODE)
				updatePasscodeState();
		}
	}
}
