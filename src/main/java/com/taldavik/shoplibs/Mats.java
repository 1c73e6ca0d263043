/*
 * Lists the items (mats) of one group, or the results of a text search, a barcode or a favorites
 * GUID list. ViewMats stores its arguments in static fields and starts the activity; onCreate
 * copies them into instance fields. GetMat decides whether data must be fetched, and Full builds
 * the AdapterMats for the ListView, either over the shared Global.Mats or over this activity's own
 * mats array. The search bar filters the list through searchWord, which every Full passes to the
 * adapter.
 */
package com.taldavik.shoplibs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mhm.arbactivity.ArbBaseActivity;
import com.mhm.arbstandard.ArbInternet;

public class Mats extends ArbBaseActivity{
	/**
	 * Hand-over slots written by ViewMats and read in onCreate.
	 */
	private static Global.TGroupRow Group;
	private static boolean IsOrdPrice = false;
	private static String SearchMat = "";
	private static String Barcode = "";
	private static String Fav = "";

    private AutoCompleteTextView editSearch;
	private String groupGuid = "";
	private boolean isOrdPrice = false;
	private String searchMat = "";
	private String barcode = "";
	private String fav = "";
	/**
	 * Filled by the background fetch for search, barcode and favorites lists; browsing a group
	 * uses Global.Mats instead.
	 */
	private UpdateNetwork.TMatRow[] mats = new UpdateNetwork.TMatRow[TypeApp.MaxMats];

	private boolean isViewSearch  = false;
	/**
	 * Filter kept across opening and closing the search bar; reopening the bar refills the field
	 * with it.
	 */
	private String searchWord  = "";

	/**
	 * A non-empty searchMat, barcode or fav switches the list from group browsing to the local mats
	 * array. A null group shows the favorites title and uses Const.NullGUID as the group.
	 */
	public static void ViewMats(Activity a, Global.TGroupRow group, boolean isOrdPrice, String searchMat, String barcode, String fav){
		Group = group;
		IsOrdPrice = isOrdPrice;
		SearchMat = searchMat;
		Barcode = barcode;
		Fav = fav;


		a.startActivity(new Intent(a,Mats.class));
	}

    public void onCreate(Bundle savedInstanceState){
    	 super.onCreate(savedInstanceState);
		setContentView(R.layout.mats);
		
		isOrdPrice = IsOrdPrice;
		searchMat = SearchMat;
		barcode = Barcode;
		fav = Fav; 
		
		TextView text_title = (TextView) findViewById(R.id.textTitle);
		if (Group!=null) {
			// The title is the prefix from Global.getGroupsName followed by the group's own name.
			text_title.setText(Global.getGroupsName(Group.Guid)+Group.Name);
			groupGuid = Group.Guid;
		}else{
			text_title.setText(R.string.fav);
			groupGuid = Const.NullGUID;
		} 

		LinearLayout linearMenu = (LinearLayout) findViewById(R.id.linearMenu);
		linearMenu.setOnClickListener(new menu_click());
		
		ImageView imageSearch = (ImageView) findViewById(R.id.imageSearch);
    	imageSearch.setOnClickListener(new search_click()); 

	    editSearch = (AutoCompleteTextView) findViewById(R.id.editSearch);
        editSearch.setOnEditorActionListener(new Edit_Search());

    	GetMat();
    }

	private class search_click implements View.OnClickListener {
		public void onClick(View v) {
			if (isViewSearch){
			    SearchWord();
			}else {
				findViewById(R.id.linearTitle).setVisibility(View.GONE);
				findViewById(R.id.linearBarcode).setVisibility(View.GONE);
				findViewById(R.id.linearSearch).setVisibility(View.VISIBLE);

				editSearch.setText(searchWord);
				editSearch.requestFocus();

				InputMethodManager imm = (InputMethodManager)Mats.this.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm != null){
					imm.toggleSoftInput(0, 0);
					imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
				}
				isViewSearch = true;
			}
		}
    }

	private class menu_click implements View.OnClickListener {
		public void onClick(View v) {
			new MenuMat(Mats.this);
		}
    }

	private void SearchWord() {
		// The trimmed text becomes the filter and an empty one closes the bar; Full runs in both
		// cases, so clearing the text removes the filter.
		searchWord=editSearch.getText().toString().trim();
		if (searchWord.equals("")){
			isViewSearch = false;
			findViewById(R.id.linearTitle).setVisibility(View.VISIBLE);
			findViewById(R.id.linearBarcode).setVisibility(View.VISIBLE);
			findViewById(R.id.linearSearch).setVisibility(View.GONE);
		}
		Full();
	}

	  /**
	   * Scans Global.Mats for rows of this group. When browsing, a match means they are already
	   * loaded, so the list is drawn at once. If an empty slot comes first, or for a search, barcode
	   * or favorites list, a background fetch starts. Without internet the method returns and the
	   * list stays empty.
	   */
	  public void GetMat(){
		  for (int i=0; ; i++){  
			  if (Global.Mats[i]==null){
				  if (ArbInternet.isInternet(this)){
		 				final ProgressDialog dialog = ProgressDialog.show(this, "","Loading. Please wait...", true); 
			 			// The fetch runs off the UI thread; the list is rebuilt through
			 			// runOnUiThread because views may only be touched on the main thread, and
			 			// the progress dialog is closed after that post.
			 			new Thread(){
		     				public void run() {					
		     					try{
		     						sleep( 1);
		     					// Browsing fills the shared Global.Mats for groupGuid; any search,
		     					// barcode or favorites list fills the local mats array with those
		     					// criteria.
		     					if (searchMat.equals("") && barcode.equals("") && fav.equals("")){
		     						Global.network.SyncMatsLive(groupGuid, Global.Mats);
		     					}else {
									Global.network.SyncMatsLive(groupGuid,  mats, searchMat, barcode, fav);
		     					}
		     					
		     					runOnUiThread(new Runnable() {
		                             public void run() {
		                            	 Full();	 
		                             }
		                         });
		                         
		     					dialog.cancel(); 
		     					} catch (Exception e) { }
		     				}
		     			}.start();
		 			}   
		 			return;
		 		}
			  if (Global.Mats[i].GroupGuid.equals(groupGuid) && searchMat.equals("") && barcode.equals("") && fav.equals("")) break;
		  }
		  Full();   
	  }

		public void Full() {
			AdapterMats adapter;
			// The same three empty strings as in GetMat choose between a null array for group
			// browsing and the local mats array.
			if (searchMat.equals("") && barcode.equals("") && fav.equals("")) {
				adapter = new AdapterMats(this, groupGuid, isOrdPrice, null, searchWord);
			}else {
				adapter = new AdapterMats(this, groupGuid, isOrdPrice, mats, searchWord);
			}
			
			ListView listMats = (ListView) findViewById(R.id.listMats);
	        listMats.setAdapter(adapter);
		}
		
		class Edit_Search implements TextView.OnEditorActionListener{
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	            boolean handled = false;
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	                SearchWord();
	                handled = true;
	            }
	            return handled;
	        }
	    }
}
