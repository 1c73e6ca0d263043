/*
 * Shared application state and helpers kept in static fields: the main activity, the network
 * client, the SQLite connection, the image downloader and row classes for groups, branches and
 * list items. OpenConnection opens the database and reruns the table script whenever the version
 * stored in Setting differs from DataBase, so it must succeed before the other database helpers
 * are used. CreateNetwork and CreateURLImage also read act and con, so those must be set first.
 * Favourites, viewed items and group paths are read and written through con, and caught errors are
 * appended to Setting.message.
 */
package com.taldavik.shoplibs;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.mhm.arbactivity.ArbBaseActivity;
import com.mhm.arbstandard.ArbDownloadImage;
import com.mhm.arbstandard.ArbFile;
import com.mhm.arbstandard.ArbGlobal;
import com.mhm.arbstandard.ArbInternet;
import com.mhm.arbstandard.ArbSQLiteDB;

public class Global {

	public static MainApp act;
	public static UpdateNetwork network;
	public static ArbSQLiteDB con;
	/**
	 * Database file name, also used as the schema version compared in OpenConnection; changing it
	 * makes the next open rerun the table script.
	 */
	public static String DataBase = "Data.17";
	public static String LastVersion = "";

	public static UpdateNetwork.TMatRow[] Mats = new UpdateNetwork.TMatRow[TypeApp.MaxMats];

	public static class TGroupRow {
		public String Guid = "";
		public int Number = 0;
		public String Name = "";
		public String Description = "";
		public boolean IsFav = false;
		public boolean IsView = false;
		public boolean IsImage = false;
	}
	
	public static class TBranchRow {
		public String Guid = "";
		public int Number = 0;
		public String Name = "";
		public String Address = "";
		public String Email = "";
		public String Phone = "";
		public String Mobile = "";
		public String Notes = "";
		public double Latitude = 0;
		public double Longitude = 0;
		public boolean IsImage = false;
	}

	public static class TListRow {
		public int ID = 0;
		public int Number = 0;
		public String Name = "";
		public String Notes = "";
		public double Qty = 0;
		public double Price = 0;
	}

	public static ArbDownloadImage downloadImage = null;
	/**
	 * Fixed table of 100 bitmap slots handed to every ArbDownloadImage.getURLImage call.
	 */
	public static ArbDownloadImage.TBitmapField[] BitmapField = new ArbDownloadImage.TBitmapField[100];

	public static void CreateNetwork() {
		network = new UpdateNetwork(act, con, TypeApp.PasswordApk);
	}

	public static void SyncGroups() {
		if (ArbInternet.isInternet(act) && network != null) {
			network.SyncStart();
		}
	}

	public static void GetLastVersion() {
		if (ArbInternet.isInternet(act) && network != null) {
			LastVersion = network.CheckLastVersion().trim();
		}
	}

	public static void SendBill(ArbBaseActivity a) {
		// The checks run in this order: an empty list only shows a message; a logged-in customer
		// sends the order; otherwise the login dialog opens and no order is sent from here.
		if (con.getCount("lists", "") == 0) {
			Toast.makeText(a, R.string.there_are_no_material, Toast.LENGTH_SHORT).show();
		} else if (!Setting.customerGUID.equals("")) {
			SendBillGUID(a);
		} else {
			new AppLogin(a);
		}
	}

	private static void SendBillGUID(Activity a) {
		if (!Setting.customerGUID.equals("")) {
			if (ArbInternet.isInternet(act) && network != null) {
				network.SendOrder(a, Setting.customerGUID, "");
			}
		}
	}

	public static boolean OpenConnection(Context context) {

		boolean result = false;

		// Falls back to the main activity when no context is given, and the start toast is shown
		// only in that case.
		Context a = act;

		if (context != null) {
			a = context;
		}

		con = new ArbSQLiteDB(a, Global.DataBase);

		if (con.open()) {
			String version = DataBase;
			String v = Setting.GetVersion();
			// recreate the tables when the stored database version differs
			if (!v.equals(version)) {
				if (context == null) {
					Toast.makeText(act, " Start Setting ", Toast.LENGTH_SHORT).show();
				}
				con.executeFile(R.raw.tables);
				Setting.SetVersion(version);
			}
			result = true;
		}

		return result;
	}

	public static void Mes(String mes) {
		Toast.makeText(act, mes, Toast.LENGTH_SHORT).show();
	}

	public static void MesError(String id, String mes) {
		Toast.makeText(act, id + ":" + mes, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Turns text into a resource name and looks up its id. For example, part "icon" with word "Red
	 * Apple" becomes "icon_Red Apple", then "icon_Red_Apple", then "icon_red_apple". Spaces are
	 * replaced before trim, so leading or trailing spaces become underscores, and getIdentifier
	 * returns 0 when no such resource exists.
	 */
	public static int TextToID(Context a, String part, String word, String folder) {
		if (!part.equals("")) {
			word = part + "_" + word;
		}
		word = word.replace("-", "_");
		word = word.replace(" ", "_");
		word = word.trim().toLowerCase();
		return a.getResources().getIdentifier(word, folder, a.getApplicationInfo().packageName);
	}

	public static boolean IsFAV(String guid) {

		boolean result = false;
		try {
			// Single quotes in the GUID are doubled so it stays inside the SQL string literal; on
			// an error the item counts as not a favourite.
			result = con.getCount("fav", "GUID = '" + guid.replace("'", "''") + "'") > 0;
		} catch (Exception e) {
			Global.addError("Mes011", e);
		}
		return result;
	}

	/**
	 * Toggles the favourite: a GUID already in fav is deleted, and any other GUID is inserted.
	 */
	public static void SetFAV(String guid) {
		try {
			String sql;
			if (IsFAV(guid)) {
				sql = " delete from fav where GUID = '" + guid.replace("'", "''") + "'";
				con.execute(sql);
			} else {
				sql = " insert into fav (GUID) values ('" + guid.replace("'", "''") + "')";
				con.execute(sql);
			}
		} catch (Exception e) {
			Global.addError("Mes011", e);
		}
	}

	public static void SetView(int id) {
		try {
			// Returns the stored ID, or 0 when no row matches, so the insert runs only for an id
			// not yet recorded; an id of 0 matches the default and is never inserted.
			int n1 = con.getValueInt("view", "ID", "ID = " + Integer.toString(id), 0);
			if (n1 != id) {
				String sql = " insert into view (ID) values (" + Integer.toString(id) + ")";
				con.execute(sql);
			}
		} catch (Exception e) {
			Global.addError("Mes012", e);
		}
	}

	public static void CreateURLImage() {
		downloadImage = new ArbDownloadImage(act, TypeApp.defWeb + "images/", TypeApp.DefPath, TypeApp.folderSD);
		downloadImage.defaultIco = R.drawable.cart;
		downloadImage.maxDownload = TypeApp.MaxDownload;
		downloadImage.typeFileWeb = TypeApp.typeFileWeb;
	}

	public static void getURLImage(ImageView iv, String guid, BaseAdapter adapter, boolean isMat) {

		try {

			// With IsCartoons off, every image is the cart drawable. Otherwise a bundled raw
			// resource named "image_" + guid is used first, then an offline copy, and only then a
			// download that is given the adapter.
			if (Setting.IsCartoons) {
				int imageID = ArbFile.getRawID(act, "image_" + guid);

				if (imageID != 0) {
					iv.setImageResource(imageID);
				} else {
					if(!downloadImage.loadImageOffline(iv, guid)){
						downloadImage.getURLImage(Global.BitmapField, iv, guid, adapter);
					}
				}

			} else {
				iv.setImageResource(R.drawable.cart);
			}
			
		} catch (Exception e) {
			Global.addError("Mes016", e);
		}

	}

	public static String getFieldName() {
		// Name column to read: LatinName when ArbGlobal.isAutoArabic is true, otherwise Name.
		return ArbGlobal.isAutoArabic(act) ? "LatinName" :"Name";
	}

	// builds the "parent/.../" path by walking up the visible parent groups
	public static String getGroupsName(String guid) {
		String g = guid;
		String res = "";
		// Stops at the first parent that is missing or not visible. Names run from the top: C
		// under B under A gives "A/B/". Each level runs the query twice, once for Name and once
		// for GUID.
		while (!g.equals("")) {
			String sql = " select GUID, " + getFieldName() + " as Name from groups  where (IsView = 1) and GUID = (select ParentGUID from groups where GUID = '" + g.replace("'", "''") + "')";
			String name = con.getValueSQL(sql, "Name", "");
			if (!name.equals("")) {
				res = name + "/" + res;
				g = con.getValueSQL(sql, "GUID", "");
			} else {
				g = "";
			}
		}
		return res;
	}

	/**
	 * Both append one line to Setting.message; addError writes the code, a colon and the exception
	 * message.
	 */
	public static void addMes(String s) {
		Setting.message += s + "\n";
	}

	public static void addError(String mes, Exception e) {
		Setting.message += mes + ": " + e.getMessage() + "\n";
	}
}
