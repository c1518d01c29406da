/*
 * Shows an about dialog stamped with the app version, whose confirm button opens this app's page
 * in an app store and whose cancel button just closes it. showAboutDialog attaches a new fragment
 * to the activity's support fragment manager, and the fragment builds its dialog in
 * onCreateDialog.
 */
package com.dratedex.nhkradio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratedex.nhkradio.App;
import com.dratedex.nhkradio.R;

public class AboutDialog extends DialogFragment {

	public static void showAboutDialog(MainActivity activity){
		AboutDialog fragment = new AboutDialog();
		fragment.show(activity.getSupportFragmentManager(), "[ABOUT_DIALOG]");
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The version name fills the first format specifier in the about string, so the string
		// resource needs one to show it.
		String aboutMessage = String.format(getString(R.string.about), App.getVersionName());

		return new MaterialDialog.Builder(getActivity())
			.title(R.string.aboutme)
			.content(aboutMessage)
			.positiveText(R.string.ok)
			.negativeText(R.string.cancel)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					// 打开应用市场中本应用的详情页
					Activity activity = getActivity();
					Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
					// NEW_TASK opens the store in its own task rather than stacking it on this
					// app's back stack.
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Devices with no handler for market: URIs end up in the catch block, where
					// the error is only logged, so the button closes the dialog and nothing else
					// happens.
					try {
						activity.startActivity(marketIntent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			})
			.onNegative(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					dialog.dismiss();
				}
			})
			.build();
	}

}
