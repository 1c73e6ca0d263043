// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

import android.content.Context;

public class ArbFile {

	/**
	 * The raw resource's id, 0 when none. A resource name holds no '-', so a GUID's '-' is read
	 * as '_'.
	 */
	public static int getRawID(Context context, String name) {
		return context.getResources().getIdentifier(name.replace('-', '_').toLowerCase(), "raw", context.getPackageName());
	}
}
