/*
 * Shared type codes, and the GUID that Groups uses when no parent group is set.
 */
package com.taldavik.shoplibs;

public class Const {

	public static int TypeGroups = 0, TypeMats = 1;
	public static String NullGUID = "00000000-0000-0000-0000-000000000000";

}
