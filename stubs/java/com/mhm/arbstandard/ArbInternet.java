// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * The network state, and the intents that leave the app: shares, URLs and store pages.
 */
public class ArbInternet {

	public static boolean isInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Shares the text with the app's store link added.
	 */
	public static void shareText(Activity a, String subject, String text) {
		shareText(a, subject, text, true);
	}

	public static void shareText(Activity a, String subject, String text, boolean addLink) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, addLink ? text + "\n" + storeLink(a.getPackageName()) : text);
		a.startActivity(Intent.createChooser(intent, subject));
	}

	public static void openURL(Activity a, String url) {
		a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Opens this app's store page, to rate it.
	 */
	public static void reatingApp(Activity a) {
		openURL(a, "market://details?id=" + a.getPackageName());
	}

	public static void shareApp(Activity a) {
		shareText(a, a.getApplicationInfo().loadLabel(a.getPackageManager()).toString(), "");
	}

	/**
	 * Asks, then opens the store page of the named app.
	 */
	public static void openAppDialog(final Activity a, String title, final String packageName) {
		new AlertDialog.Builder(a).setTitle(title).setMessage(title + ": " + packageName + "?")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> openURL(a, "market://details?id=" + packageName))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	private static String storeLink(String packageName) {
		return "https://play.google.com/store/apps/details?id=" + packageName;
	}
}
