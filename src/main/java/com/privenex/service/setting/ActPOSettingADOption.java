/*
 * Ad option screen with two radio rows that act as one choice between sound off and sound on. The
 * fragment points its preference manager at SETTING_PREF before loading the rows, so the off row's
 * key reads the same file. setVolumeDisable keeps the two rows opposite.
 */
package com.privenex.service.setting;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

/**
 * 광고 설정 화면 (홈 메뉴의 광고 정보). 동영상 광고의 소리를 끌지 켤지 고르며, 값은
 * AdVolumeController 가 읽는 SETTING_PREF 의 KEY_MEDIA_AD_VOLUME_DISABLE 에 저장된다.
 */
public class ActPOSettingADOption extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.setting_ad_option);

		// Adds the fragment only on first creation; a restored activity already has it.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().replace(android.R.id.content, new ADOptionFragment()).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class ADOptionFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
		public static final String KEY_AD_VOLUME_DISABLE = "KEY_MEDIA_AD_VOLUME_DISABLE";
		/**
		 * Key of the sound-on row; its checked state is always the inverse of the off row, never
		 * read on its own.
		 */
		public static final String KEY_AD_VOLUME_ENABLE = "keyAdVolumeEnable";

		private PrefRadioButton mPrefVolumeOff;
		private PrefRadioButton mPrefVolumeOn;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// 소리 끔 항목은 SETTING_PREF 에 그대로 저장된다.
			getPreferenceManager().setSharedPreferencesName(PreferencesUtil.PREF_NAME.SETTING_PREF);
			addPreferencesFromResource(R.xml.setting_ad_option);

			mPrefVolumeOff = (PrefRadioButton) findPreference(KEY_AD_VOLUME_DISABLE);
			mPrefVolumeOn = (PrefRadioButton) findPreference(KEY_AD_VOLUME_ENABLE);
			mPrefVolumeOff.setOnPreferenceClickListener(this);
			mPrefVolumeOn.setOnPreferenceClickListener(this);
			// 저장된 값이 없으면 소리 끔이 기본이다.
			setVolumeDisable(PreferencesUtil.getAppPreferencesBool(getActivity(), PreferencesUtil.PREF_NAME.SETTING_PREF, KEY_AD_VOLUME_DISABLE, true));
		}

		private void setVolumeDisable(boolean disable) {
			mPrefVolumeOff.setChecked(disable);
			mPrefVolumeOn.setChecked(!disable);
		}

		@Override
		public boolean onPreferenceClick(Preference preference) {
			// Clicking off gives disable true and clicking on gives false, so exactly one row ends
			// up checked.
			setVolumeDisable(preference == mPrefVolumeOff);
			return true;
		}
	}
}
