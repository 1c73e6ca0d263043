// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Display text that ArbConvert reads back.
 */
public class ArbFormat {

	private static final DecimalFormatSymbols US = DecimalFormatSymbols.getInstance(Locale.US);

	public static String Price(double value) {
		return new DecimalFormat("0.00", US).format(value);
	}

	/**
	 * Without decimals when whole: "1", "1.5".
	 */
	public static String Qty(double value) {
		return new DecimalFormat("0.###", US).format(value);
	}
}
