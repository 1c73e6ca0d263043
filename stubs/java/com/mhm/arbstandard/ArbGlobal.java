// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

import android.content.Context;

public class ArbGlobal {

	/**
	 * True when the device language is Arabic.
	 */
	public static boolean isAutoArabic(Context context) {
		return context.getResources().getConfiguration().getLocales().get(0).getLanguage().equals("ar");
	}
}
