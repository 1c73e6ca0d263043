/*
 * Activity that lists branches. It sets the title, hides the search icon, makes the menu button
 * close the screen and fills the list with an AdapterBranches that is given the same ListView.
 */
package com.taldavik.shoplibs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mhm.arbactivity.ArbBaseActivity;

public class Branches extends ArbBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.branches);

		TextView text_title = (TextView) findViewById(R.id.textTitle);
		text_title.setText(R.string.branches);

		findViewById(R.id.imageSearch).setVisibility(View.GONE);

		LinearLayout linearMenu = (LinearLayout) findViewById(R.id.linearMenu);
		linearMenu.setOnClickListener(new menu_click());

		ListView list = (ListView) findViewById(R.id.listBranches);
		AdapterBranches adapter = new AdapterBranches(this, list);
		list.setAdapter(adapter);
	}

	/**
	 * The menu button only finishes this activity and returns to the previous screen.
	 */
	private class menu_click implements View.OnClickListener {
		public void onClick(View v) {
			finish();
		}
	}
}
