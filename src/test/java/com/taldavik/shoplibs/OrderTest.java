/*
 * Tests the ordering flow through ShopRun's helpers. The product dialog changes quantity, adds to
 * the list, toggles favourites and shares. The favourites screen asks the server for the stored
 * GUIDs. The procurement list shows totals, removes rows, shares and sends an order. Login, logout
 * and registration toast each answer. Rows are often put into the local lists table directly with
 * addToList, so list screens are tested without the dialog. Setting.customerGUID set before
 * start() makes a test run logged in.
 */
package com.taldavik.shoplibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.util.List;

/** Product dialog, favourites, procurement list, send order, login, register. */
public class OrderTest extends ShopRun {

	static final String PISTACHIO = "3a000000-0000-4000-8000-000000000001";
	static final String MILK = "3a000000-0000-4000-8000-000000000007";

	private Mats pistachio() {
		return browse(R.id.linearProducts, "Oriental sweets", "Baklava", "Pistachio baklava");
	}

	/**
	 * Inserts straight into the local lists table, skipping the product dialog. Notes is always
	 * empty.
	 */
	private void addToList(String guid, String name, double price, double qty) {
		Global.con.execute("insert into lists (MatGUID, MatName, MatPrice, MatQty, Notes) values ('" + guid + "', '" + name + "', " + price + ", " + qty + ", '')");
	}

	private String qty(View dialog) {
		return ((EditText) dialog.findViewById(R.id.editQty)).getText().toString();
	}

	@Test
	public void productDialogChangesQuantityAddsTogglesFavouriteAndShares() {
		start();
		Mats mats = pistachio();
		tap(mats.findViewById(R.id.listMats), "Baklava with pistachio");
		View dialog = dialog();
		assertEquals(List.of("Baklava with pistachio", "Size: 500 g", "Price: 12.50", "Old price: 15.00"), texts(dialog).subList(0, 4));
		click(dialog.findViewById(R.id.imageLeft));
		// Left then right gives 1 then 2, and the 2 in the field is the quantity added below.
		assertEquals("1", qty(dialog));
		click(dialog.findViewById(R.id.imageRight));
		assertEquals("2", qty(dialog));
		click(dialog.findViewById(R.id.imageFAV));
		assertTrue(Global.IsFAV(PISTACHIO));
		click(dialog.findViewById(R.id.imageFAV));
		assertFalse(Global.IsFAV(PISTACHIO));
		click(dialog.findViewById(R.id.imageShare));
		// The shared intent is wrapped in a chooser, so the real one is read from EXTRA_INTENT.
		Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Baklava with pistachio", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared price is 12.5, unformatted, while the screen shows 12.50.
		assertEquals("500 g\n12.5", share.getStringExtra(Intent.EXTRA_TEXT));
		click(dialog.findViewById(R.id.imageAdd));
		assertTrue(toast(R.string.was_successfully_added));
		assertFalse(dialog.isShown());
		// The stored row keeps the dialog's quantity 2 and the unit price 12.5.
		assertEquals(1, count("lists", "MatGUID = '" + PISTACHIO + "' and MatQty = 2 and MatPrice = 12.5"));
	}

	@Test
	public void productKeepsItsGuidAcrossRedrawsAndZeroQuantityIsRefused() {
		start();
		Mats mats = pistachio();
		menu(mats, "1 column");
		// Redrawing the list twice must not change which product a tapped row opens; the favourite
		// set below is checked against the pistachio GUID.
		menu(mats, "1 column");
		tap(mats.findViewById(R.id.listMats), "Baklava with pistachio");
		type(dialog(), R.id.editQty, "0");
		// Quantity 0 is refused with a toast and nothing is stored. The dialog stays open, since
		// dialog() asserts it is showing.
		click(dialog().findViewById(R.id.imageAdd));
		assertTrue(toast(R.string.please_confirm_the_quantity));
		assertEquals(0, count("lists", ""));
		click(dialog().findViewById(R.id.imageFAV));
		assertTrue(Global.IsFAV(PISTACHIO));
	}

	@Test
	public void favouritesShowTheServersProductsOrToastWhenNone() {
		start();
		click(main.findViewById(R.id.linearFavorite));
		// With no favourites stored, only a toast appears and no screen starts.
		assertTrue(toast(R.string.there_are_no_favorite));
		assertNull(nextIntent());
		Global.SetFAV(PISTACHIO);
		Global.SetFAV(MILK);
		click(main.findViewById(R.id.linearFavorite));
		Mats mats = next(Mats.class);
		assertEquals("Favorites", title(mats));
		// The request lists the stored GUIDs quoted and comma-separated, in the order they were
		// set.
		assertTrue(server.record.stream().anyMatch(r -> r.endsWith("fav='" + PISTACHIO + "','" + MILK + "'&mats=ok&")));
		assertEquals(List.of("Baklava with pistachio", "Milk chocolate"), texts(mats.findViewById(R.id.listMats)).stream().filter(s -> !s.contains(":")).toList());
	}

	@Test
	public void procurementListShowsTotalsRemovesAndShares() {
		start();
		addToList(PISTACHIO, "Baklava with pistachio", 12.5, 2);
		addToList(MILK, "Milk chocolate", 4, 1);
		click(main.findViewById(R.id.linearProcurementList));
		Lists lists = next(Lists.class);
		// Each row shows position, name, quantity, unit price, line total and Remove: 12.50 × 2 =
		// 25.00 and 4.00 × 1 = 4.00.
		assertEquals(List.of("1", "Baklava with pistachio", "2", "12.50", "25.00", "Remove", "2", "Milk chocolate", "1", "4.00", "4.00", "Remove"),
				texts(lists.findViewById(R.id.listLists)));
		// The total is 25.00 + 4.00 = 29.00, and the quantity line sums 2 + 1 = 3.
		assertEquals("Total: 29.00", texts(lists.findViewById(R.id.textTotal)).get(0));
		assertEquals("Qty: 3", texts(lists.findViewById(R.id.textQty)).get(0));
		click(lists.findViewById(R.id.imageShare));
		Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Name  |  Qty\n\nBaklava with pistachio  |  2\nMilk chocolate  |  1\n"));
		// findViewById returns the first Remove button, so the first row goes and the remaining
		// row is renumbered 1.
		click(lists.findViewById(R.id.listLists).findViewById(R.id.imageRemove));
		assertEquals(List.of("1", "Milk chocolate", "1", "4.00", "4.00", "Remove"), texts(lists.findViewById(R.id.listLists)));
		assertEquals("Total: 4.00", texts(lists.findViewById(R.id.textTotal)).get(0));
		click(lists.findViewById(R.id.listLists).findViewById(R.id.imageRemove));
		click(lists.findViewById(R.id.imageShare));
		// Sharing an empty list starts nothing.
		assertNull(nextIntent());
		assertEquals("Total: 0.00", texts(lists.findViewById(R.id.textTotal)).get(0));
	}

	@Test
	public void sendOrderSendsItemsEmptiesTheListAndCloses() {
		// A customer GUID set before start makes this run logged in, so Send goes to the server.
		Setting.customerGUID = AYSE;
		start();
		addToList(PISTACHIO, "Baklava with pistachio", 12.5, 2);
		addToList(MILK, "Milk chocolate", 4, 1);
		click(main.findViewById(R.id.linearProcurementList));
		Lists lists = next(Lists.class);
		click(lists.findViewById(R.id.imageSend));
		// The server records the order header and then each item with its quantity.
		assertTrue(server.record.containsAll(List.of("order 1 from " + AYSE, "order 1 item " + PISTACHIO + " qty 2", "order 1 item " + MILK + " qty 1")));
		assertEquals(0, count("lists", ""));
		assertTrue(toast(R.string.send_successfully));
		assertTrue(lists.isFinishing());
	}

	@Test
	public void listOfMoreThanAHundredItemsShowsThemAll() {
		start();
		// 101 rows are shown, so the list is not capped at a hundred.
		for (int i = 0; i < 101; i++) addToList(MILK, "Milk chocolate", 4, 1);
		click(main.findViewById(R.id.linearProcurementList));
		assertEquals(101, next(Lists.class).<ListView>findViewById(R.id.listLists).getAdapter().getCount());
	}

	@Test
	public void sendOrderKeepsTheListWhenTheServerRefusesAnItem() {
		Setting.customerGUID = AYSE;
		start();
		// The server refuses this unknown product.
		addToList("3a000000-0000-4000-8000-000000000099", "Sold out cake", 5, 1);
		addToList(MILK, "Milk chocolate", 4, 1);
		click(main.findViewById(R.id.linearProcurementList));
		Lists lists = next(Lists.class);
		click(lists.findViewById(R.id.imageSend));
		assertTrue(server.record.contains("order 1 item " + MILK + " qty 1"));
		// Although the milk item was recorded, both rows stay, no success toast shows and the
		// screen stays open.
		assertEquals(2, count("lists", ""));
		assertFalse(toast(R.string.send_successfully));
		assertFalse(lists.isFinishing());
	}

	@Test
	public void sendWithEmptyListToastsAndLoggedOutAsksToLogIn() {
		start();
		click(main.findViewById(R.id.linearProcurementList));
		Lists lists = next(Lists.class);
		click(lists.findViewById(R.id.imageSend));
		assertTrue(toast(R.string.there_are_no_material));
		addToList(MILK, "Milk chocolate", 4, 1);
		click(lists.findViewById(R.id.imageSend));
		// With an item but no customer, Send shows the login dialog instead of sending.
		assertTrue(dialog().findViewById(R.id.buttonLogin).isShown());
		assertFalse(server.record.stream().anyMatch(r -> r.contains("orders=ok")));
	}

	/**
	 * Logs in through the title bar menu; save sets the checkbox that keeps the password.
	 */
	private void login(String email, String password, boolean save) {
		menu(main, "Login");
		type(dialog(), R.id.editEmail, email);
		type(dialog(), R.id.editPassword, password);
		((CheckBox) dialog().findViewById(R.id.checkSave)).setChecked(save);
		click(dialog().findViewById(R.id.buttonLogin));
	}

	@Test
	public void loginHidesRegisterKeepsPasswordAndLogoutClearsIt() {
		start();
		login("ayse@sweets.example", "secret1", true);
		assertEquals(AYSE, Setting.customerGUID);
		// Once logged in, the views holding the register entries are hidden.
		assertEquals(View.GONE, main.findViewById(R.id.layoutBtttom00).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layoutBtttom01).getVisibility());
		assertEquals("secret1", Setting.GetStr("password", ""));
		assertEquals(AYSE, Setting.GetStr("customerGUID", ""));
		menu(main, "Logout");
		assertEquals("", Setting.customerGUID);
		// The "-" default shows the password is stored as an empty string, not removed.
		assertEquals("", Setting.GetStr("password", "-"));
		// The e-mail stays stored after logout.
		assertEquals("ayse@sweets.example", Setting.GetStr("customer", ""));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutBtttom00).getVisibility());
	}

	@Test
	public void loginAnswersAndEmptyFieldsEachToast() {
		start();
		// A blank password counts as empty, so no login request is sent.
		login("ayse@sweets.example", " ", false);
		assertTrue(toast(R.string.please_complete_the_fields));
		assertFalse(server.record.stream().anyMatch(r -> r.contains("login=ok")));
		login("ayse@sweets.example", "wrong", false);
		assertTrue(toast(R.string.the_username_or_password_you_entered_is_incorrect));
		login("mehmet@sweets.example", "secret2", false);
		assertTrue(toast(R.string.please_wait_for_management_approval));
		// Setting down makes the server fail the requests. That yields the contact toast and
		// leaves the user logged out.
		server.down = true;
		login("ayse@sweets.example", "secret1", false);
		assertTrue(toast(R.string.please_be_sure_to_contact));
		assertEquals("", Setting.customerGUID);
	}

	/**
	 * Fills the form with a fixed last name and taps the button that shows "Register".
	 */
	private void register(Register screen, String password, String confirm, String name, String email, String phone, String address) {
		View form = screen.getWindow().getDecorView();
		type(form, R.id.editFirstName, name);
		type(form, R.id.editLastName, "Yilmaz");
		type(form, R.id.editPassword, password);
		type(form, R.id.editConfirmPassword, confirm);
		type(form, R.id.editEmail, email);
		type(form, R.id.editPhone, phone);
		type(form, R.id.editAddress, address);
		tap(form, "Register");
	}

	@Test
	public void registerSendsTheFormAndClosesWhenRegistered() {
		start();
		click(main.findViewById(R.id.linearRegister));
		Register screen = next(Register.class);
		// The country field is prefilled.
		assertEquals("Istanbul, Turkish", ((EditText) screen.findViewById(R.id.editCountry)).getText().toString());
		register(screen, "pw1", "pw1", "Zeynep", "zeynep@sweets.example", "+90 555 1", "Moda 5, Istanbul");
		// The phone appears twice in the recorded line.
		assertTrue(server.record.stream().anyMatch(r -> r.startsWith("registered ") && r.endsWith(": Zeynep Yilmaz, zeynep@sweets.example, +90 555 1, +90 555 1, Moda 5, Istanbul")));
		assertTrue(toast(R.string.register_was_successful));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void registerValidatesEachFieldAndToastsEachAnswer() {
		start();
		menu(main, "Register");
		Register screen = next(Register.class);
		register(screen, "pw1", "pw2", "Zeynep", "z@sweets.example", "1", "A");
		// Each invalid field gets its own toast; none of these five reach the server.
		assertTrue(toast(R.string.please_make_sure_your_password));
		register(screen, "pw1", "pw1", "", "z@sweets.example", "1", "A");
		assertTrue(toast(R.string.please_make_sure_your_name));
		register(screen, "pw1", "pw1", "Zeynep", "", "1", "A");
		assertTrue(toast(R.string.please_make_sure_your_email));
		register(screen, "pw1", "pw1", "Zeynep", "z@sweets.example", "", "A");
		assertTrue(toast(R.string.please_make_sure_your_phone));
		register(screen, "pw1", "pw1", "Zeynep", "z@sweets.example", "1", "");
		assertTrue(toast(R.string.please_make_sure_your_address));
		assertFalse(server.record.stream().anyMatch(r -> r.contains("register=ok")));
		register(screen, "pw1", "pw1", "Zeynep", "ayse@sweets.example", "1", "A");
		// An e-mail that is already stored is refused by the server.
		assertTrue(toast(R.string.e_mail_is_already_registered));
		server.needApproval = true;
		register(screen, "pw1", "pw1", "Zeynep", "z@sweets.example", "1", "A");
		assertTrue(toast(R.string.please_wait_for_management_approval));
		server.down = true;
		register(screen, "pw1", "pw1", "Zeynep", "y@sweets.example", "1", "A");
		assertTrue(toast(R.string.please_be_sure_to_contact));
		// No failed answer closes the form.
		assertFalse(screen.isFinishing());
	}
}
