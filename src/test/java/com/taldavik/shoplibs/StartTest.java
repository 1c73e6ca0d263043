/*
 * Robolectric tests that drive the app's start screen against the local shop server held in
 * ShopRun, using that class's helpers to click views, read dialogs, toasts and fired intents, and
 * query the database. Server state such as down or version is set before start(), which makes the
 * version request checked in the first test. Each test then checks what the user sees and, where
 * needed, the server's record of requests or the stored settings.
 */
package com.taldavik.shoplibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Start, newer version, main menu, settings, back and exit, library calls. */
public class StartTest extends ShopRun {

	@Test
	public void startMakesDatabaseAndConnects() {
		start();
		assertTrue(app.getDatabasePath("Data.17").exists());
		assertEquals("Data.17", Setting.GetVersion());
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_main).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.include_splash).getVisibility());
		assertTrue(toast(R.string.successful_connection_to_the_server));
		// The server records each request as "index.php " plus the raw form body, so this matches
		// the undecoded form string exactly, parameter order and trailing '&' included.
		assertTrue(server.record.contains("index.php ty=version&password_apk=00000&table=version&"));
	}

	@Test
	public void startWithoutServerSaysNoConnection() {
		// With down set, every request gets 503, yet the main view must still appear.
		server.down = true;
		start();
		assertTrue(toast(R.string.no_connection_to_the_server));
		assertFalse(toast(R.string.successful_connection_to_the_server));
		assertEquals(View.VISIBLE, main.findViewById(R.id.include_main).getVisibility());
	}

	@Test
	public void newerVersionOffersUpdateThatExits() {
		// The server returns this text to the version request, so the dialog must show it in place
		// of the main view.
		server.version = "Version 1.0.5.0";
		start();
		View dialog = dialog();
		assertTrue(((TextView) dialog.findViewById(R.id.textVersion)).getText().toString().contains("Version 1.0.5.0"));
		assertEquals(View.GONE, main.findViewById(R.id.include_main).getVisibility());
		assertExits(() -> dialog.findViewById(R.id.buttonDownload).performClick());
	}

	@Test
	public void mainMenuEntriesFollowLoginAndOpenTheirTargets() {
		start();
		click(main.findViewById(R.id.linearMenu));
		// With no customer set, the menu starts with Login and Register.
		assertEquals(List.of("Login", "Register", "Refresh", "Branches", "Settings", "Rate the app", "Share the app", "About", "Exit"), texts(dialog()));
		tap(dialog(), "Rate the app");
		assertEquals("market://details?id=com.taldavik.shamisweets", nextIntent().getDataString());
		menu(main, "Share the app");
		// shareApp wraps the send intent in a chooser, so the shared text sits in the chooser's
		// EXTRA_INTENT; the appended store link ends with the package id.
		Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.taldavik.shamisweets"));
		menu(main, "About");
		assertEquals("http://www.shop.example/", nextIntent().getDataString());
		menu(main, "Settings");
		next(Setting.class);

		// A customer GUID counts as logged in, so the first two rows change to Logout and Refresh;
		// only those two are compared.
		Setting.customerGUID = AYSE;
		click(main.findViewById(R.id.linearMenu));
		assertEquals(List.of("Logout", "Refresh"), texts(dialog()).subList(0, 2));
		assertExits(() -> tap(dialog(), "Exit"));
	}

	@Test
	public void settingsShowStoredOptionsAndAreSavedOnLeaving() {
		start();
		menu(main, "Settings");
		Setting setting = next(Setting.class);
		assertTrue(setting.radioGroupsColumn3.isChecked());
		assertTrue(setting.radioMatsColumn1.isChecked());
		assertTrue(setting.checkIsCartoons.isChecked());
		setting.seekSizeFont.setProgress(20);
		assertEquals(26f, setting.textTestFont.getTextSize(), 0.01);
		click(setting.radioMatsColumn2);
		click(setting.checkIsCartoons);
		// Back ends the screen through Setting's own finish(), which must store the changed
		// options as text.
		setting.onBackPressed();
		assertTrue(setting.isFinishing());
		assertEquals("2", Setting.GetStr("MatsColumn", ""));
		assertEquals("false", Setting.GetStr("IsCartoons", ""));

		// Overwriting the statics before starting again proves that start() reloads them from the
		// stored settings; SizeFont 20 is the seek bar progress set above.
		Setting.MatsColumn = 1;
		Setting.IsCartoons = true;
		Setting.SizeFont = 10;
		start();
		assertEquals(2, Setting.MatsColumn);
		assertFalse(Setting.IsCartoons);
		assertEquals(20, Setting.SizeFont);
	}

	@Test
	public void backClosesSearchThenExitsOnSecondPress() throws Exception {
		start();
		click(main.findViewById(R.id.imageSearch));
		assertEquals(View.VISIBLE, main.findViewById(R.id.linearSearch).getVisibility());
		main.onBackPressed();
		assertEquals(View.GONE, main.findViewById(R.id.linearSearch).getVisibility());
		// The first press only closes the search bar.
		assertFalse(ShadowToast.showedToast("Press again to exit"));
		main.onBackPressed();
		assertTrue(ShadowToast.showedToast("Press again to exit"));
		assertFalse(main.isFinishing());
		// The third press comes over a second after the toast, and the screen is then expected to
		// finish, with one retry below.
		Thread.sleep(1100);
		main.onBackPressed();
		if (!main.isFinishing()) {
			// the minute turned between the presses: the window starts again
			Thread.sleep(1100);
			main.onBackPressed();
		}
		assertTrue(main.isFinishing());
	}

	@Test
	public void libraryCalls() {
		start();
		Global.SetFAV("it's");
		assertTrue(Global.IsFAV("it's"));
		// A second call on the same id removes the favourite.
		Global.SetFAV("it's");
		assertFalse(Global.IsFAV("it's"));
		Global.SetView(7);
		// A repeated SetView on one id still leaves a single row in the view table.
		Global.SetView(7);
		assertEquals(1, count("view", "ID = 7"));
		// The group's path is the names down to it, each ending with '/'; an unknown GUID gives an
		// empty text.
		assertEquals("Oriental sweets/Baklava/", Global.getGroupsName("6a000000-0000-4000-8000-000000000111"));
		assertEquals("", Global.getGroupsName("6a000000-0000-4000-8000-000000000001"));
		// "fav" and "Enable" find the drawable fav_enable; a name with no resource gives 0.
		assertEquals(R.drawable.fav_enable, Global.TextToID(main, "fav", "Enable", "drawable"));
		assertEquals(0, Global.TextToID(main, "", "no such", "drawable"));
	}
}
