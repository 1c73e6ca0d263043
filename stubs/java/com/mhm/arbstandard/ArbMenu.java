// Stand-in for the shop's base library (com.mhm.arbstandard), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbstandard;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A menu dialog: the constructor collects the rows through startMenu and shows them; a tap calls
 * clickMenu with the row's id and closes it. isClose is false while the dialog is open.
 */
public class ArbMenu {

	public static boolean isClose = true;

	private final ArrayList<Integer> ids = new ArrayList<>();
	private final ArrayList<String> texts = new ArrayList<>();

	public ArbMenu(Activity a) {
		startMenu();
		final Dialog dialog = new Dialog(a);
		ListView list = new ListView(a);
		list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, texts));
		list.setOnItemClickListener((parent, view, pos, id) -> {
			dialog.dismiss();
			clickMenu(ids.get(pos));
		});
		dialog.setContentView(list);
		dialog.setOnDismissListener(d -> isClose = true);
		isClose = false;
		dialog.show();
	}

	public void startMenu() {
	}

	public void clickMenu(int id) {
	}

	public void addRow(int id, String text) {
		ids.add(id);
		texts.add(text);
	}
}
