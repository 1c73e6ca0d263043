/*
 * Shows a login dialog that is filled in from Setting, checks the email and password typed into
 * it, and sends them to Global.network on a background thread. The server answer is handled back
 * on the UI thread. Status codes show a toast. Any other non-empty answer becomes
 * Setting.customerGUID, stores the login (with the password only when the save box is ticked) and
 * calls Global.act.changeLogin. The constructor builds and shows the dialog at once, so creating
 * an instance is enough to display it.
 */
package com.taldavik.shoplibs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mhm.arbactivity.ArbBaseActivity;
import com.mhm.arbstandard.ArbInternet;

public class AppLogin {

	/**
	 * Activity that owns the dialog; it is used for toasts, for the progress dialog and for
	 * switching back to the UI thread.
	 */
	private ArbBaseActivity act;
	public Dialog dialog;
	public EditText editEmail;
	public EditText editPassword;
	public CheckBox checkSave;

	public AppLogin(ArbBaseActivity a) {

		act = a;

		dialog = new Dialog(a);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.login);
		dialog.setTitle(R.string.login);
		dialog.setCanceledOnTouchOutside(true);

		Button button = (Button) dialog.findViewById(R.id.buttonLogin);
		button.setOnClickListener(new button_login());

		TextView textRegister = (TextView) dialog.findViewById(R.id.textRegister);
		textRegister.setOnClickListener(new register_click());

		editEmail = (EditText) dialog.findViewById(R.id.editEmail);
		editEmail.setText(Setting.customer);

		editPassword = (EditText) dialog.findViewById(R.id.editPassword);
		editPassword.setText(Setting.password);

		checkSave = (CheckBox) dialog.findViewById(R.id.checkSave);

		dialog.show();

	}

	public class button_login implements View.OnClickListener {

		public void onClick(View v) {

			// Both fields are trimmed, so input made only of spaces counts as empty and is
			// rejected below.
			final String email = editEmail.getText().toString().trim();
			final String password = editPassword.getText().toString().trim();
			final boolean isSave = checkSave.isChecked();

			if (email.equals("") || password.equals("")) {
				Toast.makeText(act, R.string.please_complete_the_fields, Toast.LENGTH_SHORT).show();
			} else {
				// The request is only started when ArbInternet reports a connection.
				if (ArbInternet.isInternet(act)) {

					final ProgressDialog progressDialog = ProgressDialog.show(act, "", act.getString(R.string.login_wait), true);

					Thread threadLogin = new Thread() {
						public void run() {
							try {
								sleep(1);
								// Blocking network call, which is why it runs off the UI thread;
								// the answer then goes through runOnUiThread because the dialog
								// and toasts must be touched on the UI thread.
								final String answer = Global.network.SendLoginLive(email, password);
								act.runOnUiThread(new Runnable() {
									public void run() {
										// "0", "1" and "2" are status codes; anything else non-empty is the customer GUID
										if (answer.equals("0")) {
											Toast.makeText(act, R.string.please_be_sure_to_contact, Toast.LENGTH_SHORT).show();
										} else if (answer.equals("1")) {
											Toast.makeText(act, R.string.please_wait_for_management_approval, Toast.LENGTH_SHORT).show();
										} else if (answer.equals("2")) {
											Toast.makeText(act, R.string.the_username_or_password_you_entered_is_incorrect, Toast.LENGTH_SHORT).show();
										} else if (!answer.equals("")) {
											Setting.customerGUID = answer;
											dialog.cancel();
											// An unticked save box still stores the email, but
											// with an empty password.
											if (isSave) {
												Setting.setLoginInfo(email, password);
											} else {
												Setting.setLoginInfo(email, "");
											}
											dialog.dismiss();
											Global.act.changeLogin();
										} else {
											Toast.makeText(act, R.string.error_occurred, Toast.LENGTH_SHORT).show();
										}
									}
								});
								progressDialog.dismiss();
							} catch (Exception e) {
							}
						}
					};
					threadLogin.start();
				}
			}
		}
	}

	/**
	 * The register link opens the Register activity and leaves the login dialog open behind it.
	 */
	private class register_click implements View.OnClickListener {

		public void onClick(View v) {
			act.startActivity(new Intent(act, Register.class));
		}
	}

}
