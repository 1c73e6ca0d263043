/*
 * Build-wide constants plus per-package settings that other screens read as statics. StartTypeApp
 * compares the application's package name with three fixed names. On a match it sets the web base,
 * country text, image suffix, data path and storage folder, and turns on Setting.IsSaveImage. Any
 * other package keeps the field defaults. A non-empty Country makes Register show the country row.
 */
package com.taldavik.shoplibs;

public class TypeApp
{
	public static final String Version = "Version 1.0.4.0";
	
	public static final boolean IsMenuColumn = false;
	
	public static final int MaxLists = 100;

	public static final int MaxGroups = 100;

	public static final int MaxMats = 1000;

	public static final int MaxSearch = 30;

	public static final int MaxDownload = 20;
	
	public static final int MaxGallery = 10;

	public static String defWeb = "http://vendor.example/";
	
	public static final String PasswordApk = "00000";
	
	public static boolean IsTwitter = false;
	
	public static String Country = "";
	
	public static String codePhone = "";
	
	/**
	 * Null unless set elsewhere; while it is null, Register keeps the free-text address instead of
	 * a city spinner.
	 */
	public static String[] itemsCity;

	public static final boolean IsBarcode = true;

	public static final boolean IsGallery = true;

	public static final boolean IsRight = true;

	public static String typeFileWeb = ".jpg";
	
	public static String DefPath = "//shopping//";
	
	public static String folderSD = "";
	
	public static boolean isDeleteStart = false;

	public static void StartTypeApp( MainApp act )
	{
		String packageName = act.getPackageName();
		// Only exact string matches count; a package name with any suffix falls through to the
		// defaults.
		if ( packageName.equals("com.taldavik.shopping") )
		{
			TypeApp.defWeb = "http://store-one.example/shopping/";
			TypeApp.Country = "Istanbul, Turkish";
			TypeApp.typeFileWeb = ".jpg";
			Setting.IsSaveImage = true;
			
			TypeApp.DefPath = "//ShopData//";
			TypeApp.folderSD = "Shopping";
		}
		else if ( packageName.equals("com.taldavik.shoppingtr") )
		{
			TypeApp.defWeb = "http://vendor.example/shopping_tr/";
			TypeApp.Country = "Istanbul, Turkish";
			TypeApp.typeFileWeb = ".jpg";
			Setting.IsSaveImage = true;
			
			TypeApp.DefPath = "//ShopData//";
			TypeApp.folderSD = "Shopping Tr";
		}
		else if ( packageName.equals("com.taldavik.shamisweets") )
		{
			TypeApp.defWeb = "http://vendor.example/candyshop/";
			TypeApp.Country = "Istanbul, Turkish";
			TypeApp.typeFileWeb = ".jpg";
			Setting.IsSaveImage = true;
			
			TypeApp.DefPath = "//ShopData//";
			TypeApp.folderSD = "CandyShop";
			// Only this package sets isDeleteStart; the other two leave it false.
			TypeApp.isDeleteStart = true;

		}
		
		
	}
	

	
}
