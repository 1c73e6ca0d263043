/*
 * Builds the main options menu and dispatches its choices. startMenu adds login and register rows
 * when Setting.customerGUID is empty, or a logout row otherwise, followed by the rows shown in
 * both states. clickMenu matches the chosen row id to its action, and most actions are calls on
 * Global.act or ArbInternet.
 */
package com.taldavik.shoplibs;

import android.app.Activity;
import android.content.Intent;

import com.mhm.arbstandard.ArbInternet;
import com.mhm.arbstandard.ArbMenu;

public class AppMenu extends ArbMenu {

	/**
	 * Row ids are passed to addRow and come back in clickMenu; each must be distinct so that a
	 * click maps to one action.
	 */
	private final int refreshID = 0;
	private final int aboutID = 1;
	private final int exitID = 2;
	private final int settingID = 3;
	private final int ratingAppID = 4;
	private final int shareAppID = 5;

	private final int loginID = 6;
	private final int branchesID = 7;
	private final int registerID = 8;
	private final int logoutID = 9;

	public AppMenu(Activity a) {
		super(a);
	}

	// Override Methods
	@Override
	public void startMenu() {

		if (Setting.customerGUID.equals("")) {
			addRow(loginID, Global.act.getString(R.string.login));
			addRow(registerID, Global.act.getString(R.string.register));
		} else {
			addRow(logoutID, Global.act.getString(R.string.logout));
		}
		addRow(refreshID, Global.act.getString(R.string.refresh));
		addRow(branchesID, Global.act.getString(R.string.branches));
		addRow(settingID, Global.act.getString(R.string.setting));
		addRow(ratingAppID, Global.act.getString(R.string.rating_app));
		addRow(shareAppID, Global.act.getString(R.string.share_app));
		addRow(aboutID, Global.act.getString(R.string.about));
		addRow(exitID, Global.act.getString(R.string.exit));
	}

	@Override
	public void clickMenu(int id) {

		if (id == settingID) {

			Global.act.ShowSetting();

		} else if (id == loginID) {

			// Constructing AppLogin displays its dialog, so no reference to it is kept.
			new AppLogin(Global.act);

		} else if (id == registerID) {

			Global.act.startActivity(new Intent(Global.act, Register.class));

		} else if (id == logoutID) {

			// Logout keeps the stored email but saves an empty password and clears the session
			// GUID, so startMenu offers login again.
			Setting.setLoginInfo(Setting.customer, "");
			Setting.customerGUID = "";
			Global.act.changeLogin();

		} else if (id == branchesID) {

			Global.act.Branches();

		} else if (id == refreshID) {

			Global.SyncGroups();

		} else if (id == ratingAppID) {

			ArbInternet.reatingApp(Global.act);

		} else if (id == shareAppID) {

			ArbInternet.shareApp(Global.act);

		} else if (id == aboutID) {

			ArbInternet.openURL(Global.act, "http://www.shop.example/");

		} else if (id == exitID) {

			Global.act.CloseAll();

		}

	}

}
