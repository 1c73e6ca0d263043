/*
 * Shopping list screen. Full binds AdapterLists to the list view and shows the total price and
 * total quantity, both summed in SQL over the lists table. The share and send icons are told apart
 * by their view tags: share sends the list as text through ArbInternet, and send hands it to
 * Global.SendBill.
 */
package com.taldavik.shoplibs;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mhm.arbactivity.ArbBaseActivity;
import com.mhm.arbstandard.ArbFormat;
import com.mhm.arbstandard.ArbInternet;

public class Lists extends ArbBaseActivity {

	/**
	 * Tag values set on the two icons and read back in main_click.
	 */
	private final int ShareID = 0;
	private final int SendID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lists);

		ImageView image = (ImageView) findViewById(R.id.imageShare);
		image.setTag(ShareID);
		image.setOnClickListener(new main_click());

		ImageView image1 = (ImageView) findViewById(R.id.imageSend);
		image1.setTag(SendID);
		image1.setOnClickListener(new main_click());

		Full();
	}

	public void Send() {
		Global.SendBill(this);
	}

	public void Share() {
		String share = "";
		try {
			String sql = " select ID, MatGUID, MatName, MatPrice, MatQty, Notes from lists  order by ID";
			// Reads the raw SQLite database inside the ArbSQLiteDB wrapper so each row can be
			// walked with a Cursor; the finally block closes it even when reading fails.
			Cursor c = Global.con.con.rawQuery(sql, null);
			try {
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					// One line per item, "name  |  qty", with the quantity formatted by
					// ArbFormat.Qty, as on the screen.
					share += c.getString(c.getColumnIndex("MatName")) + "  |  ";
					share += ArbFormat.Qty(c.getDouble(c.getColumnIndex("MatQty")));
					share += "\n";
				}
			} finally {
				if (c != null)
					c.close();
			}
		} catch (Exception e) {
			Global.addError("Mes016", e);
		}
		// Nothing is shared for an empty list; otherwise a "name  |  qty" header and a blank line
		// come before the item lines.
		if (!share.equals("")) {
			String title = "";
			title += getString(R.string.name) + "  |  ";
			title += getString(R.string.qty);
			title += "\n";
			title += "\n";
			ArbInternet.shareText(this, getString(R.string.procurement_list), title + share);
		}
	}

	public void Full() {
		ListView list = (ListView) findViewById(R.id.listLists);
		AdapterLists adapter = new AdapterLists(this, list);
		list.setAdapter(adapter);

		// Price times quantity, summed over all rows; in SQLite, Sum gives NULL when the table is
		// empty.
		String sql = "select Sum(MatQty * MatPrice) as Total from lists";
		double total = Global.con.getDoubleSQL(sql, "Total", 0);

		sql = "select Sum(MatQty) as Qty from lists";
		double qty = Global.con.getDoubleSQL(sql, "Qty", 0);

		TextView textTotal = (TextView) findViewById(R.id.textTotal);
		textTotal.setText(getString(R.string.total) + ": " + ArbFormat.Price(total));

		TextView textQty = (TextView) findViewById(R.id.textQty);
		textQty.setText(getString(R.string.qty) + ": " + ArbFormat.Qty(qty));

	}

	public class main_click implements View.OnClickListener {
		public void onClick(View v) {
			// The tag was set as an Integer in onCreate, so the cast unboxes it.
			int id = (int) v.getTag();
			if (id == ShareID) {
				Share();
			} else if (id == SendID) {
				Send();
			}
		}
	}

}
