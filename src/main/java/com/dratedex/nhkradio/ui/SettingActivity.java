/*
 * Hosts the app's settings screen and keeps related preferences consistent with each other. The
 * activity adds SettingsFragment only on first creation, because a restored fragment manager
 * brings the existing fragment back. It registers with StyleHelper in onCreate and unregisters in
 * onDestroy. The fragment loads its preferences from XML and reads the saved translation tool
 * choice. Once its view exists, it looks up five preferences, listens for their changes, and
 * enables or disables the translation option and the play speed to match the tool value and the
 * platform version.
 */
package com.dratedex.nhkradio.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.dratedex.nhkradio.R;
import com.zgh.stylelib.style.StyleHelper;

public class SettingActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState==null)
			getFragmentManager().beginTransaction()
				.add(android.R.id.content, new SettingsFragment())
				.commit();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("设置");

		StyleHelper.register(this);
	}

	public static class SettingsFragment extends PreferenceFragment
		implements Preference.OnPreferenceChangeListener {
		/**
		 * The saved tool value, read in onCreate with a default of "0". onViewCreated uses it to
		 * set the translation option's first enabled state.
		 */
		private String selectToolValue;

		private Preference selectToolPref;
		private Preference translatePref;
		private Preference selectTextPref;

		private Preference readModePref;
		private Preference playSpeedPref;

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.prefs);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// 翻译工具使用的状态，默认为 0
			selectToolValue = prefs.getString("preference_select_tool", "0");
		}


		/**
		 * Returning true accepts and saves every change. Picking tool value "1" disables the
		 * translation option, and any other value enables it. The translation option key is
		 * matched but does nothing. A read mode change switches styles through StyleHelper.
		 * Changes to text selection and play speed match no case and pass through unchanged.
		 */
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			switch (preference.getKey()){
				case "preference_select_tool":
					String value = newValue.toString();
					if (value.equals("1")){
						translatePref.setEnabled(false);
					}else{
						translatePref.setEnabled(true);
					}
					break;

				case "preference_translate_option":
					break;

				case "read_mode_select":
					StyleHelper.changeStyle(new int[]{0, 1});
					break;

			}
			return true;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// These lookups rely on the preferences that addPreferencesFromResource loaded in
			// onCreate, so each key must exist in the prefs XML.
			selectToolPref = findPreference("preference_select_tool");
			translatePref = findPreference("preference_translate_option");
			selectTextPref = findPreference("preference_select_text");
			readModePref = findPreference("read_mode_select");
			playSpeedPref = findPreference("preference_play_speed");

			// 注册监听器
			selectToolPref.setOnPreferenceChangeListener(this);
			translatePref.setOnPreferenceChangeListener(this);
			selectTextPref.setOnPreferenceChangeListener(this);
			readModePref.setOnPreferenceChangeListener(this);
			playSpeedPref.setOnPreferenceChangeListener(this);

			// 翻译工具不为 0 时，不能选择翻译方式
			if (selectToolValue.equals("0"))
				translatePref.setEnabled(true);
			else
				translatePref.setEnabled(false);

			// SDK >= 23时，才支持播放时调整速度
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				playSpeedPref.setEnabled(false);

		}


	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		StyleHelper.unregister();
	}

	/**
	 * The up arrow enabled in onCreate is handled like the back button and closes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
