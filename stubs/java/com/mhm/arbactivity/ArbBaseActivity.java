// Stand-in for the shop's base library (com.mhm.arbactivity), which no registry serves: only the
// members that the app calls, written from its callers.
package com.mhm.arbactivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Base of every screen but the map.
 */
public class ArbBaseActivity extends AppCompatActivity {

	/**
	 * Back ends the screen through its own finish(), which MainApp and Setting override.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	public void hideKeyboardStart() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Asks for WRITE_EXTERNAL_STORAGE when it is not granted; the image cache writes there.
	 */
	public void permissionWRITE_EXTERNAL_STORAGE() {
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { permission }, 1);
		}
	}
}
