// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ArbSecurity {

	/**
	 * True only for a debuggable build.
	 */
	public static boolean isDeveloper(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
