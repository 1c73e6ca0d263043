/*
 * Runs the app's start screen: a splash phase steps through startup work on the main thread, then
 * either offers an update and exits or reveals the main menu. The menu tiles share one click
 * handler that dispatches on the integer tag each tile carries, opening product groups, deals,
 * lists, favorites, registration or branches. Typed search text, a scanned barcode and the
 * favorites GUID list all end up in Mats.ViewMats. The search bar is a toggled state in
 * isViewSearch that the search icon, the keyboard action and finish() each open or close, and
 * finish() asks for a second press before the activity really closes.
 */
package com.taldavik.shoplibs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mhm.arbactivity.ArbBaseActivity;
import com.mhm.arbstandard.ArbInternet;
import com.mhm.arbstandard.ArbSystem;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MainApp extends ArbBaseActivity {

	/**
	 * Built only when a newer version is reported; its button ends the process.
	 */
	private Dialog dialogVersion;
    /**
     * Splash tick counter; it only grows and stops at 40, so each startup step below fires exactly
     * once.
     */
    private int timeStart=0;
    /**
     * Tag values stored on the menu tiles in ShowProgram and compared in main_click; they must
     * stay distinct.
     */
    private final int productsID = 0;
    private final int dealWeekID = 1;
    private final int procurementListID = 2;
    private final int favoriteID = 3;
    private final int registerID = 4;
    private final int branchesID = 5;
	/**
	 * True while the search bar replaces the title bar; it decides whether the search icon opens
	 * the bar or runs the search, and whether finish() closes the bar instead of the screen.
	 */
	private boolean isViewSearch = false;
    private AutoCompleteTextView editSearch;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArbSystem.enableWeb4();
        TypeApp.StartTypeApp(this);

		setContentView(R.layout.main);
        // Set before the splash starts; MenuGroup takes its strings from Global.act and
        // barcode_click passes it to the app dialog.
        Global.act = this;

        hideKeyboardStart();
        SplashTimer();
    }

    /**
     * Each call schedules a one-shot Timer that fires after 1 ms and posts one tick back through
     * the Handler, so every startup step runs on the UI thread with the screen redrawn between
     * ticks. Ticks 5, 10, 15, 20 and 25 run connection, settings, image URL, network and version
     * lookup in that order; tick 40 ends the splash.
     */
    public void SplashTimer(){
        // The Handler binds to the looper of the calling thread, which is the main thread both
        // from onCreate and from the posted runnable that re-arms the timer.
        final Handler handler = new Handler();
        final Timer timerLogo = new Timer();
        TimerTask taskLogo = new TimerTask() { public void run() {
            // the task runs once, so its Timer thread ends here
            timerLogo.cancel();
            handler.post(new Runnable() { public void run() {
                timeStart++;
                if (timeStart == 5) Global.OpenConnection(null);
                if (timeStart == 10) Setting.ReloadSetting();
                if (timeStart == 15) Global.CreateURLImage();
                if (timeStart == 20) Global.CreateNetwork();
                if (timeStart == 25) {
                    Global.GetLastVersion();
                }
                if (timeStart == 30) {
                    Toast.makeText(MainApp.this," Loading 75% ", Toast.LENGTH_SHORT).show();
                }
                // Re-arming from inside the tick keeps only one pending timer at a time.
                if (timeStart < 40) SplashTimer();
                else ShowProgram();
            }});
        }};
        timerLogo.schedule(taskLogo, 1 );
    }

    /**
     * The update dialog needs LastVersion to be non-empty, contain "Version" and differ from
     * TypeApp.Version; on that path the main screen is never set up. Otherwise a toast reports
     * success when the versions match and no connection in every other case, such as an empty
     * LastVersion.
     */
    public void ShowProgram(){
        permissionWRITE_EXTERNAL_STORAGE();
        if (!Global.LastVersion.equals("") && (Global.LastVersion.indexOf("Version")>=0) && !Global.LastVersion.equals(TypeApp.Version)) {
            DialogVersion();
        } else{
            if (Global.LastVersion.equals(TypeApp.Version)){
                Toast.makeText(MainApp.this, R.string.successful_connection_to_the_server, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(MainApp.this, R.string.no_connection_to_the_server, Toast.LENGTH_SHORT).show();
            }
        	// The splash is swapped for the main layout; the listeners below are attached only on
        	// this path.
        	findViewById(R.id.include_splash).setVisibility(View.GONE);
        	findViewById(R.id.include_main).setVisibility(View.VISIBLE);

            ImageView imageSearch = (ImageView) findViewById(R.id.imageSearch);
			imageSearch.setOnClickListener(new search_click());

    		ImageView imageBarcode = (ImageView) findViewById(R.id.imageBarcode);
    		imageBarcode.setOnClickListener(new barcode_click());

    		// Hidden at first; SearchWord and finish() make it visible when they close the search
    		// bar.
    		findViewById(R.id.linearBarcode).setVisibility(View.GONE);

    		LinearLayout linearMenu = (LinearLayout) findViewById(R.id.linearMenu);
			linearMenu.setOnClickListener(new menu_click());

		    editSearch = (AutoCompleteTextView) findViewById(R.id.editSearch);
            editSearch.setOnEditorActionListener(new Edit_Search());

            LinearLayout linearProducts = (LinearLayout) findViewById(R.id.linearProducts);
            linearProducts.setTag(productsID);
            linearProducts.setOnClickListener(new main_click());

            LinearLayout linearDealWeek = (LinearLayout) findViewById(R.id.linearDealWeek);
            linearDealWeek.setTag(dealWeekID);
            linearDealWeek.setOnClickListener(new main_click());

            LinearLayout linearFavorite = (LinearLayout) findViewById(R.id.linearFavorite);
            linearFavorite.setTag(favoriteID);
            linearFavorite.setOnClickListener(new main_click());

            LinearLayout linearRegister = (LinearLayout) findViewById(R.id.linearRegister);
            linearRegister.setTag(registerID);
            linearRegister.setOnClickListener(new main_click());

            LinearLayout linearBranches = (LinearLayout) findViewById(R.id.linearBranches);
            linearBranches.setTag(branchesID);
            linearBranches.setOnClickListener(new main_click());

            LinearLayout linearProcurementList = (LinearLayout) findViewById(R.id.linearProcurementList);
            linearProcurementList.setTag(procurementListID);
            linearProcurementList.setOnClickListener(new main_click());

            // Bottom layouts are set from the login state before the group sync starts.
            changeLogin();
            findViewById(R.id.imageBarcode).setVisibility(View.VISIBLE);
        	Global.SyncGroups();
        }
    }

    /**
     * A non-empty Setting.customerGUID counts as logged in and hides both bottom layouts; an empty
     * one shows them.
     */
    public void changeLogin(){
        if (!Setting.customerGUID.equals("")) {
            findViewById(R.id.layoutBtttom00).setVisibility(View.GONE);
            findViewById(R.id.layoutBtttom01).setVisibility(View.GONE);

        }else{
            findViewById(R.id.layoutBtttom00).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutBtttom01).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The gallery strip is revealed only when the gallery table has at least one row with IsView =
     * 1; otherwise its layout visibility is left as is.
     */
    public void ShowGallery(){
        if (Global.con.getCount("gallery", "IsView = 1")!=0) {
            findViewById(R.id.linearGallery).setVisibility(View.VISIBLE);

            Gallery gallery = (Gallery) findViewById (R.id.gallery1);
            AdapterGallery adapter = new AdapterGallery(this, gallery);
            gallery.setAdapter(adapter);
        }
    }

    private class search_click implements View.OnClickListener {
		public void onClick(View v) {
		    // A tap while the bar is open runs the search; the first tap opens the bar with an
		    // empty field and raises the keyboard.
		    if (isViewSearch){
                SearchWord();
            }else {
                findViewById(R.id.linearTitle).setVisibility(View.GONE);
                findViewById(R.id.linearBarcode).setVisibility(View.GONE);
                findViewById(R.id.linearSearch).setVisibility(View.VISIBLE);
                editSearch.setText("");
                editSearch.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(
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
			showMenu();
		}
    }

    private class main_click implements View.OnClickListener {
		public void onClick(View v) {
            // The tag is one of the six IDs set in ShowProgram; the chain below compares it with
            // each.
            int id = (Integer)v.getTag();
            if (id == productsID){
            	// Products and deal of the week open the same Groups screen and differ only in
            	// Groups.IsOrdPrice; Parent is cleared in both.
            	Groups.IsOrdPrice = false;
            	Groups.Parent = null;
            	startActivity(new Intent(MainApp.this,Groups.class));
            }else if (id == dealWeekID){
                Groups.IsOrdPrice = true;
                Groups.Parent = null;
                startActivity(new Intent(MainApp.this,Groups.class));
            }else if (id == procurementListID){
                startActivity(new Intent(MainApp.this,Lists.class));
            }else if (id == favoriteID){
                ShowFav();
            }else if (id == registerID){
                startActivity(new Intent(MainApp.this, Register.class));
            }else if (id == branchesID){
                Branches();
            }
		}
    }

    /**
     * Closes the dialog and ends the whole process rather than just this activity.
     */
    class version_click implements View.OnClickListener {
    	public void onClick(View v) {
    		dialogVersion.cancel();
    		System.exit(0);
    	}
    }

    class Edit_Search implements TextView.OnEditorActionListener{
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
            boolean handled = false;
            // Only the keyboard's search action is consumed; other actions return false and keep
            // their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SearchWord();
                handled = true;
            }
            return handled;
        }
    }

    private class barcode_click implements View.OnClickListener {
        public void onClick(View v) {
            try {
                // Asks an external scanner app for a result under request code 0, which
                // onActivityResult matches; when no app takes the intent the call throws and the
                // user is offered the scanner app instead.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                startActivityForResult(intent, 0);
            } catch (Exception e) {
                ArbInternet.openAppDialog(Global.act, "Barcode", "com.google.zxing.client.android");
            }
        }
    }

    private void DialogVersion() {
        dialogVersion = new Dialog(this);
        dialogVersion.setContentView(R.layout.dialog_last_version);
        dialogVersion.setTitle("AutoUpdate");
        dialogVersion.setCanceledOnTouchOutside(true);

        TextView textVersion = (TextView) dialogVersion.findViewById(R.id.textVersion);
        // LastVersion is inserted as red text inside the HTML message.
        textVersion.setText(Html.fromHtml("Shopping: <font color='#FF0000'>" + Global.LastVersion + "</font> is available."));

        Button button = (Button) dialogVersion.findViewById(R.id.buttonDownload);
        button.setOnClickListener(new version_click());

        dialogVersion.show();
    }

	public void Branches(){
		// Branches opens only when at least one branch row has IsActive = 1; otherwise the tap
		// does nothing.
		if (Global.con.getCount("branches", "IsActive = 1") != 0) startActivity(new Intent(MainApp.this,Branches.class));
	}

	/**
	 * Joins every GUID in the fav table into a quoted comma list, e.g. rows a and b give 'a','b',
	 * and passes it as the fav argument of Mats.ViewMats. On a database error the error is logged
	 * under Mes025 and whatever was built so far is used; an empty list only shows a toast.
	 */
	private void ShowFav(){
		String fav = "";
		try {
			String sql = " select GUID from fav ";
			Cursor c = Global.con.con.rawQuery(sql, null);
		    try {
		        // On an empty result moveToFirst leaves the cursor after the last row, so the loop
		        // body never runs.
		        c.moveToFirst();
		        while (c.isAfterLast() == false) {
		        	if (!fav.equals("")) fav = fav + ",";
		        	fav = fav + "'"+c.getString(c.getColumnIndex("GUID"))+"'";
		        	
		            c.moveToNext();
		        }
		    } finally {
		        if (c != null) c.close();
		    }
		}catch (Exception  e) { Global.addError("Mes025", e); }
		
		if (!fav.equals("")) Mats.ViewMats(this, null, false, "", "", fav);
		else Toast.makeText(this, R.string.there_are_no_favorite , Toast.LENGTH_SHORT).show();  
 
    }

	private void showMenu() {
		 if (AppMenu.isClose) new AppMenu(this);
	 }

	 public void ShowSetting(){
	 	startActivity(new Intent(this,Setting.class));
	 }

	 public void CloseAll(){ System.exit(0); }
 
 	/**
 	 * Request code 0 is the barcode scan. The scanned text goes to Mats.ViewMats as the barcode
 	 * argument and is echoed in a toast together with its format.
 	 */
 	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                String format = intent.getStringExtra("SCAN_RESULT_FORMAT");

                Mats.ViewMats(this, null, false, "", contents, "");
                Toast.makeText(this, contents + "\n" + format , Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Barcode Cancel", Toast.LENGTH_SHORT).show();   
            }
        }
    }
 
    /**
     * Second of the minute at which exit was last asked; 100 lies outside 0-59, so the first press
     * can never quit.
     */
    private int finishSecond = 100;
    /**
     * Closes the search bar and opens Mats with the typed text as searchMat; empty text only
     * closes the bar.
     */
    private void SearchWord() {
        isViewSearch = false;
        findViewById(R.id.linearTitle).setVisibility(View.VISIBLE);
        findViewById(R.id.linearBarcode).setVisibility(View.VISIBLE);
        findViewById(R.id.linearSearch).setVisibility(View.GONE);
        String text=editSearch.getText().toString();
        if (!text.equals("")) Mats.ViewMats(MainApp.this, null, false, text, "", "");
    }

    /**
     * Returns true when the current second is 1 to 7 seconds after finishSecond within the same
     * minute; otherwise it stores the current second and returns false. Example: a first press at
     * second 20 stores 20; a press at 21 to 27 quits, one at 20 or 28 restarts the count, and a
     * press at 2 after 58 does not quit because of the minute wrap.
     */
    private boolean SetTime(){
    	Calendar c = Calendar.getInstance(); 
    	int sec = c.get(Calendar.SECOND);

    	boolean bool = true;
    	if ((finishSecond <sec) && ((finishSecond+8)>sec)) bool=true;
    	else{
    		finishSecond = c.get(Calendar.SECOND);
    		bool=false;
    	}
    	return bool;
    }

    /**
     * Overrides finish so that an open search bar is closed first; with the bar closed, a second
     * press inside the SetTime window calls quit(), which runs the real finish.
     */
    public void finish() {
        if (isViewSearch){
            isViewSearch = false;
            findViewById(R.id.linearTitle).setVisibility(View.VISIBLE);
            findViewById(R.id.linearBarcode).setVisibility(View.VISIBLE);
            findViewById(R.id.linearSearch).setVisibility(View.GONE);
        }else if (SetTime()){
            quit();
        } else{
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
        }
    }

    public void quit(){ super.finish(); }
}
