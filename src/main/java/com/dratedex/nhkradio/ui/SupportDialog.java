/*
 * Asks the user for a donation. On confirm, it opens a payment app through an intent URL if that
 * app's client is installed; if not, it logs an analytics event and shows a toast.
 * showSupportDialog adds a new fragment to the activity's support fragment manager, and
 * onCreateDialog builds the two-button dialog.
 */
package com.dratedex.nhkradio.ui;

import donation.pay.client.util.AlipayUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.stats.event.EventAgent;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratedex.nhkradio.R;
import com.dratedex.nhkradio.util.ToastUtils;

public class SupportDialog extends DialogFragment {
	public static void showSupportDialog(MainActivity activity){
		SupportDialog fragment = new SupportDialog();
		fragment.show(activity.getSupportFragmentManager(), "[ABOUT_DIALOG]");
	}


	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new MaterialDialog.Builder(getActivity())
			.title(R.string.donate)
			.content(R.string.buyacoffee)
			.positiveText(R.string.ok)
			.negativeText(R.string.cancel)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					// The install check comes first, so the intent URL is launched only on devices
					// that can handle it. Without the client, the user sees the failure toast.
					if (AlipayUtil.hasInstalledAlipayClient(getActivity())) {
						String alipayqr = "intent://platformapi/startapp?saId=10000007&" +
							"clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s" +
							"%3Dweb-other&_t=1472443966571#Intent;" +
							"scheme=alipayqr;package=com.eg.android.AlipayGphone;end";
						// Fills the {urlCode} token in the template before AlipayUtil launches the
						// URL.
						AlipayUtil.startIntentUrl(getActivity(), alipayqr.replace("{urlCode}", "YOUR_ALIPAY_QR_CODE"));
					} else {
						// The event records that the user chose to donate but had no client
						// installed, so failed attempts can be counted.
						EventAgent.onEvent(getActivity(), "menu_support_click_but_have_not_alipay");
						ToastUtils.showToast(R.string.support_fail_because_not_install);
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
