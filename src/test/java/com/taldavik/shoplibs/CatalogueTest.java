/*
 * Drives the catalogue screens through ShopRun's helpers. It covers the startup sync and the
 * stepping gallery, a refresh that fetches only changed tables, browsing groups down to products,
 * and deals of the week. It also covers the column menus, search on the server, the local filter,
 * barcode scanning and how images are loaded. Rows added with server.add before start() are part
 * of the first sync. Assertions read row counts from the local database, the server's request
 * record, and the visible texts.
 */
package com.taldavik.shoplibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

/** Sync and gallery, browse, deals, column menus, search, filter, barcode, images. */
public class CatalogueTest extends ShopRun {

	/**
	 * All visible lines of the products list, including size and price lines, not only names.
	 */
	private List<String> products(Mats mats) {
		return texts(mats.findViewById(R.id.listMats));
	}

	@Test
	public void galleryStepsUntilTappedAndRefreshFetchesOnlyNewerRows() throws Exception {
		start();
		// These counts come from the stub catalogue after the startup sync.
		assertEquals(8, count("groups", ""));
		assertEquals(4, count("gallery", ""));
		assertEquals(3, count("branches", ""));
		assertEquals(View.VISIBLE, main.findViewById(R.id.linearGallery).getVisibility());
		Gallery gallery = main.findViewById(R.id.gallery1);
		// Four gallery rows are stored but three are shown, so the adapter leaves one out.
		assertEquals(3, gallery.getAdapter().getCount());
		// The gallery steps by itself; this waits until it reaches position 1.
		waitFor(() -> gallery.getSelectedItemPosition() == 1);
		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		Thread.sleep(3500);
		waitFor(() -> true);
		// After a 3.5 s pause and one more idle round the selection is still 1, so the tap stopped
		// the stepping.
		assertEquals(1, gallery.getSelectedItemPosition());

		server.add("groups;6a000000-0000-4000-8000-000000000005;9;Biscuits;Bisküvi;00000000-0000-0000-0000-000000000000;0;1;5");
		// The record is cleared so the checks below see only the requests made by Refresh.
		server.record.clear();
		menu(main, "Refresh");
		settle();
		// number=8 is the local groups count sent to the server. The server then answers with the
		// newer row, which is fetched by the groups=ok request.
		assertTrue(server.record.contains("index.php ty=network&password_apk=00000&table=groups&number=8&count=ok&"));
		assertTrue(server.record.contains("index.php ty=network&password_apk=00000&table=groups&number=8&groups=ok&"));
		// Gallery rows did not change, so no gallery fetch is made for number=4.
		assertFalse(server.record.contains("index.php ty=network&password_apk=00000&table=gallery&number=4&gallery=ok&"));
		assertEquals(9, count("groups", ""));
		assertEquals(1, count("groups", "Name = 'Biscuits'"));
	}

	@Test
	public void galleryShowsMoreThanTenRows() {
		for (int i = 5; i <= 12; i++)
			server.add("gallery;9a000000-0000-4000-8000-0000000000" + (10 + i) + ";" + i + ";Offer " + i + ";Fırsat " + i + ";00000000-0000-0000-0000-000000000000;0;1;" + i);
		start();
		Gallery gallery = main.findViewById(R.id.gallery1);
		assertEquals(11, gallery.getAdapter().getCount());
		// a tap stops the stepping, which would outlast the test
		gallery.performItemClick(null, 0, 0);
	}

	@Test
	public void browseGroupsToProducts() {
		start();
		click(main.findViewById(R.id.linearProducts));
		Groups top = next(Groups.class);
		assertEquals("Groups", title(top));
		ListView grid = top.findViewById(R.id.listGroups);
		// Each list row holds up to GroupsColumn groups, set to 3 in setUp. Three groups therefore
		// fill one row. With 2 columns they need two rows, as asserted in the column test.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(List.of("Oriental sweets", "Chocolates", "Cakes"), texts(grid));
		// the first group of a screen opens
		tap(grid, "Oriental sweets");
		Groups sweets = next(Groups.class);
		assertEquals("Oriental sweets", title(sweets));
		tap(sweets.findViewById(R.id.listGroups), "Baklava");
		Groups baklava = next(Groups.class);
		// Titles build the browsed path, joined by '/'.
		assertEquals("Oriental sweets/Baklava", title(baklava));
		tap(baklava.findViewById(R.id.listGroups), "Pistachio baklava");
		Mats mats = next(Mats.class);
		assertEquals("Oriental sweets/Baklava/Pistachio baklava", title(mats));
		// Old price appears only for products that have one, as the second product shows.
		assertEquals(List.of("Baklava with pistachio", "Size: 500 g", "Price: 12.50", "Old price: 15.00",
				"Pistachio roll", "Size: 250 g", "Price: 14.00"), products(mats));
		TextView old = (TextView) find(mats.findViewById(R.id.listMats), "Old price: 15.00");
		// The old price is drawn struck through.
		assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
	}

	@Test
	public void dealsOfTheWeekShowOnlyProductsWithAnOldPrice() {
		start();
		// Lemon Turkish delight, which has no old price, is left out here though it shows in the
		// same group under Products.
		Mats mats = browse(R.id.linearDealWeek, "Oriental sweets", "Turkish delight");
		assertEquals(List.of("Rose Turkish delight", "Size: 400 g", "Price: 6.00", "Old price: 7.50"), products(mats));
	}

	@Test
	public void columnMenusRedrawStoreAndClose() {
		start();
		click(main.findViewById(R.id.linearProducts));
		Groups groups = next(Groups.class);
		menu(groups, "2 columns");
		ListView grid = groups.findViewById(R.id.listGroups);
		assertEquals(2, grid.getAdapter().getCount());
		// A fresh row view shows the second slot and hides the third when 2 columns are set.
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, row.findViewById(R.id.linearGroups2).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.linearGroups3).getVisibility());
		// The choice is stored as a setting, so it outlasts the screen.
		assertEquals("2", Setting.GetStr("GroupsColumn", ""));

		tap(grid, "Chocolates");
		Mats mats = next(Mats.class);
		menu(mats, "3 columns");
		assertEquals("3", Setting.GetStr("MatsColumn", ""));
		assertEquals(List.of("Dark chocolate", "Milk chocolate"), products(mats));
		menu(mats, "Close");
		assertTrue(mats.isFinishing());
		menu(groups, "Close");
		assertTrue(groups.isFinishing());
	}

	@Test
	public void searchFromHomeShowsTheServersMatches() {
		start();
		click(main.findViewById(R.id.imageSearch));
		search(main, "baklava");
		Mats mats = next(Mats.class);
		// The search goes to the server, not the local table; the recorded query carries the typed
		// word.
		assertTrue(server.record.contains("index.php ty=network&password_apk=00000&password_apk=00000&group_guid=00000000-0000-0000-0000-000000000000&search=baklava&mats=ok&"));
		// Lines with ':' are size and price lines; dropping them leaves the product names.
		assertEquals(List.of("Baklava with pistachio", "Walnut baklava"), products(mats).stream().filter(s -> !s.contains(":")).toList());
	}

	@Test
	public void searchShowsMoreThanThirtyMatches() {
		// Adds 31 truffles, i = 10 to 40. The list then counts 31, so matches are not capped at
		// thirty.
		for (int i = 10; i <= 40; i++)
			server.add("mats;3a000000-0000-4000-8000-0000000000" + i + ";" + i + ";Truffle " + i + ";Trüf " + i + ";3;0;;0;" + i + ";6a000000-0000-4000-8000-000000000002;86900000000" + i);
		start();
		click(main.findViewById(R.id.imageSearch));
		search(main, "Truffle");
		assertEquals(31, next(Mats.class).<ListView>findViewById(R.id.listMats).getAdapter().getCount());
	}

	@Test
	public void searchInABrowsedGroupShowsTheServersMatches() {
		start();
		browse(R.id.linearProducts, "Chocolates");
		Global.TGroupRow chocolates = new Global.TGroupRow();
		chocolates.Guid = "6a000000-0000-4000-8000-000000000002";
		chocolates.Name = "Chocolates";
		// ViewMats is called straight with the group and the word "Milk". Only the matching
		// chocolate comes back.
		Mats.ViewMats(main, chocolates, false, "Milk", "", "");
		assertEquals(List.of("Milk chocolate"), products(next(Mats.class)).stream().filter(s -> !s.contains(":")).toList());
	}

	@Test
	public void searchWithEmptyWordOpensNothingAndWithoutMatchCloses() {
		start();
		click(main.findViewById(R.id.imageSearch));
		// An empty word starts no screen and hides the search bar.
		search(main, "");
		assertNull(nextIntent());
		assertEquals(View.GONE, main.findViewById(R.id.linearSearch).getVisibility());
		click(main.findViewById(R.id.imageSearch));
		// With no match the products screen still opens, then toasts and finishes itself.
		search(main, "marzipan");
		Mats mats = next(Mats.class);
		assertTrue(toast(R.string.not_found));
		assertTrue(mats.isFinishing());
	}

	@Test
	public void filterKeepsProductsWhoseNameHoldsTheWord() {
		start();
		Mats mats = browse(R.id.linearProducts, "Oriental sweets", "Turkish delight");
		click(mats.findViewById(R.id.imageSearch));
		// In a products screen the word filters the lines already loaded. Only the lemon product's
		// three lines remain.
		search(mats, "Lemon");
		assertEquals(List.of("Lemon Turkish delight", "Size: 400 g", "Price: 6.00"), products(mats));
		assertEquals(View.VISIBLE, mats.findViewById(R.id.linearSearch).getVisibility());
		// A blank word closes the bar and restores all 7 lines: 4 for the rose product, which has
		// an old price, and 3 for the lemon one.
		search(mats, " ");
		assertEquals(View.GONE, mats.findViewById(R.id.linearSearch).getVisibility());
		assertEquals(7, products(mats).size());
	}

	@Test
	public void barcodeScanOpensTheProductCancelToastsNoScannerOffersIt() {
		start();
		// the barcode icon shows once the search bar has closed
		click(main.findViewById(R.id.imageSearch));
		search(main, "");
		click(main.findViewById(R.id.imageBarcode));
		// The scan is started for a result with the scanner's SCAN action.
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		Intent result = new Intent().putExtra("SCAN_RESULT", "8690000000011").putExtra("SCAN_RESULT_FORMAT", "EAN_13");
		// A scanned code opens the products screen with the matching product first.
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
		Mats mats = next(Mats.class);
		assertEquals("Baklava with pistachio", products(mats).get(0));

		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Barcode Cancel", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		// With activity checks on, a start that no installed activity answers throws. The barcode
		// click then shows a dialog offering the scanner. Checks are turned off again so the
		// market intent is recorded instead of throwing.
		shadowOf(app).checkActivities(true);
		click(main.findViewById(R.id.imageBarcode));
		shadowOf(app).checkActivities(false);
		tap(dialog(), "OK");
		assertEquals("market://details?id=com.google.zxing.client.android", nextIntent().getDataString());
	}

	@Test
	public void imagesComeBundledCachedOrDownloadedAndCartoonsOffShowTheCart() {
		start();
		Gallery gallery = main.findViewById(R.id.gallery1);
		ImageView bundled = gallery.getAdapter().getView(0, null, gallery).findViewById(R.id.imageView);
		// The first gallery image is loaded from a raw resource packed with the app.
		assertEquals(R.raw.image_9a000000_0000_4000_8000_000000000001, shadowOf(bundled.getDrawable()).getCreatedFromResId());
		String guid = "9a000000-0000-4000-8000-000000000002";
		File cached = new File(Environment.getExternalStorageDirectory(), "ShopData/CandyShop/" + guid + ".jpg");
		// The second image is downloaded and stored as a file under the external storage
		// directory.
		waitFor(() -> Global.BitmapField[0] != null && Global.BitmapField[0].bitmap != null);
		assertTrue(cached.exists());
		assertTrue(server.record.contains("image " + guid));
		server.record.clear();
		// A fresh view loads that image from the file without a new request.
		ImageView offline = gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.imageView);
		assertTrue(offline.getDrawable() instanceof BitmapDrawable);
		assertFalse(server.record.contains("image " + guid));

		Setting.IsCartoons = false;
		ImageView cart = gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.imageView);
		// With IsCartoons off, the cart drawable shows in place of the image.
		assertEquals(R.drawable.cart, shadowOf(cart.getDrawable()).getCreatedFromResId());
	}
}
