// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

import android.os.StrictMode;

public class ArbSystem {

	/**
	 * Lets the main thread use the network.
	 */
	public static void enableWeb4() {
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
	}
}
