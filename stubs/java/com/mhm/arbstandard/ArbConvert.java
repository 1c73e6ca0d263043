// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

/**
 * Numbers read from text: 0, or the given default, when the trimmed text is not one.
 */
public class ArbConvert {

	public static int StrToInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double StrToDouble(String s) {
		return StrToDouble(s, 0);
	}

	public static double StrToDouble(String s, double defaultValue) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static float StrToFloat(String s) {
		return (float) StrToDouble(s);
	}

	/**
	 * Grid rows needed for the items: 5 items in 2 columns give 3.
	 */
	public static int GetCount(int items, int columns) {
		return (items + columns - 1) / columns;
	}
}
