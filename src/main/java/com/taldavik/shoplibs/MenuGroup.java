/*
 * Shows a menu dialog over the Groups screen that sets how many columns the groups view uses or
 * closes that screen. The constructor fills Row with five entries, sets PageCount to how many were
 * added, and opens the dialog at once. AdapterMenu reports PageCount rows, so only the filled
 * slots of the 25-slot array appear, and a tap looks up the entry at the same position.
 */
package com.taldavik.shoplibs;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class MenuGroup{
	/**
	 * Action IDs stored in each TRow; the click handler dispatches on these rather than on list
	 * position, so entry order can change without touching the handler.
	 */
	private final int ExitID = 0;
	private final int Column2ID = 1;
	private final int Column3ID = 2;
	private final int Column4ID = 3;
	private final int Column6ID = 4;

	/**
	 * Number of rows the adapter reports; the constructor replaces it with the count actually
	 * added, here 5.
	 */
	private int PageCount=25;
	public TRow[] Row = new TRow[25];
	
	public class TRow {
		public int ID;
		public String Text;

		public TRow(int id, String s) { 
			ID=id;
			Text=s;
		}
	}
		
	private  Groups Act;
	  public MenuGroup(Groups a){ 
		  Act = a; 
		  int row = 0;
		  // Each add is guarded by the array length, so a shorter Row would drop the later entries
		  // instead of overflowing.
		  if (Row.length>row) Row[row++] = new TRow(Column2ID, Global.act.getString(R.string.column_2)) ;
		  if (Row.length>row) Row[row++] = new TRow(Column3ID, Global.act.getString(R.string.column_3)) ;
		  if (Row.length>row) Row[row++] = new TRow(Column4ID, Global.act.getString(R.string.column_4)) ;
		  if (Row.length>row) Row[row++] = new TRow(Column6ID, Global.act.getString(R.string.column_6)) ;
		  if (Row.length>row) Row[row++] = new TRow(ExitID, Global.act.getString(R.string.close)) ;

		  PageCount = row;
		  ShowChapter();
	  }

	  public boolean ShowChapter(){
			final Dialog dialog = new Dialog(Act);
			dialog.setContentView(R.layout.list_menu);
			dialog.setTitle(R.string.menu); 
			dialog.setCanceledOnTouchOutside(true);

			AdapterMenu adapter = new AdapterMenu();

			ListView listView = (ListView) dialog.findViewById(R.id.listArbSearch);
			listView.setAdapter(adapter);	
			listView.setClickable(true);
			listView.setCacheColorHint(0x00000000); 
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					// A column choice saves the count through Setting.SetGroupsColumn and redraws
					// with Act.Full; Close finishes Groups. Any tap on a filled row then dismisses
					// the dialog.
					if (Row[pos]!=null) {

						if (Row[pos].ID==Column2ID) {
							Setting.SetGroupsColumn(2);
							Act.Full();
						} else if (Row[pos].ID==Column3ID) {
							Setting.SetGroupsColumn(3);
							Act.Full();
						} else if (Row[pos].ID==Column4ID) {
							Setting.SetGroupsColumn(4);
							Act.Full();
						} else if (Row[pos].ID==Column6ID) {
							Setting.SetGroupsColumn(6);
							Act.Full();
						} else if (Row[pos].ID==ExitID) Act.finish();

						dialog.dismiss();
					}
				}
			});
			dialog.show();
			return true;
		}

		public class AdapterMenu extends BaseAdapter {
			public int getCount() {
				return PageCount;
			}
			public Object getItem(int position) {
				return position;
			}
			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater in = Act.getLayoutInflater();
				WordView view;
				// Rows are recycled: the TextView is looked up once per inflated view and kept in
				// its tag.
				if (convertView==null) {
					view=new WordView();
					convertView = in.inflate(R.layout.arb_box_menu, null);
					view.textName = (TextView) convertView.findViewById(R.id.textName);
					convertView.setTag(view);
				}
				view = (WordView) convertView.getTag();
				if (Row[position]!=null){ 
					view.textName.setText(Row[position].Text);				
				} else view.textName.setText("");
				return convertView;
			}

			private class WordView {
				TextView textName;
			}
		}
		
}
