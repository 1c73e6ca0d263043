/*
 * Activity that lists the groups under one parent. The parent and the price-order flag arrive
 * through the static Parent and IsOrdPrice fields, which callers set before starting it. onCreate
 * copies them into instance fields, so a later change does not affect a screen already shown. A
 * null Parent means the top level, shown with the plain groups title, while a child group shows
 * its path.
 */
package com.taldavik.shoplibs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mhm.arbactivity.ArbBaseActivity;

public class Groups extends ArbBaseActivity {

	/**
	 * Set by the caller before the activity starts; null selects the top-level GUID from Const.
	 */
	public static Global.TGroupRow Parent = null;
	public static boolean IsOrdPrice = false;

	private String parentGuid = "";
	private boolean isOrdPrice = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Parent == null) {
			parentGuid = Const.NullGUID;
		} else {
			parentGuid = Parent.Guid;
		}
		isOrdPrice = IsOrdPrice;

		setContentView(R.layout.groups);

		findViewById(R.id.imageSearch).setVisibility(View.GONE);

		TextView text_title = (TextView) findViewById(R.id.textTitle);
		if (parentGuid.equals(Const.NullGUID)) {
			text_title.setText(R.string.groups);
		} else {
			// Title is the ancestor path plus the group's own name, e.g. "A/B/C" for C under B
			// under A.
			text_title.setText(Global.getGroupsName(Parent.Guid) + Parent.Name);
		}

		LinearLayout linearMenu = (LinearLayout) findViewById(R.id.linearMenu);
		linearMenu.setOnClickListener(new menu_click());

		Full();
	}
	
	/**
	 * Builds a new AdapterGroups for the stored parent and sort flag each time it is called.
	 */
	public void Full() {
		ListView listGroups = (ListView) findViewById(R.id.listGroups);
		AdapterGroups adapter = new AdapterGroups(this, parentGuid, isOrdPrice);
		listGroups.setAdapter(adapter);
	}

	private class menu_click implements View.OnClickListener {
		public void onClick(View v) {
			// The header button opens MenuGroup for this activity instead of closing the screen.
			new MenuGroup(Groups.this);
		}
	}

}
