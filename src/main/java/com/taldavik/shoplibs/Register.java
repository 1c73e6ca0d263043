/*
 * Registration screen: onCreate shapes the register layout from TypeApp settings, and
 * clickRegister gathers the form, checks it and passes it to Global.network.SendRegister.
 * TypeApp.IsTwitter swaps the email field for a Twitter field. A non-empty TypeApp.Country shows a
 * fixed country, and a non-null TypeApp.itemsCity replaces the free-text address with a city
 * spinner. clickRegister follows the same flags when it reads fields, so both methods stay in step
 * with those settings. Tapping the menu area finishes the activity.
 */
package com.taldavik.shoplibs;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mhm.arbactivity.ArbBaseActivity;
import com.mhm.arbstandard.ArbSecurity;

public class Register extends ArbBaseActivity {

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.register );

		findViewById( R.id.imageSearch ).setVisibility(View.GONE);
		
		TextView text_title = (TextView) findViewById(R.id.textTitle);
		text_title.setText( R.string.register );

		if ( TypeApp.IsTwitter )
		{
			findViewById( R.id.layoutTwitter ).setVisibility(View.VISIBLE);
			findViewById( R.id.layoutEmail ).setVisibility(View.GONE);
		}

		// Country must be non-null here; an empty Country leaves the country row's visibility as
		// the layout sets it.
		if ( !TypeApp.Country.equals( "" ) )
		{
			findViewById( R.id.layoutCountry ).setVisibility(View.VISIBLE);

			TextView text = (TextView) findViewById( R.id.editCountry );
			text.setText( TypeApp.Country );
		}

		// With a city list the address row is hidden, and the spinner lists those names in their
		// given order.
		if ( TypeApp.itemsCity != null )
		{
			findViewById( R.id.layoutCity ).setVisibility(View.VISIBLE);

			findViewById( R.id.layoutAddress ).setVisibility(View.GONE);

			Spinner spinnerCity = (Spinner) findViewById( R.id.spinnerCity );

			ArrayAdapter<String> adapter = new ArrayAdapter<String>( this, android.R.layout.simple_spinner_item , TypeApp.itemsCity );

			adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );

			spinnerCity.setAdapter( adapter );

		}

		LinearLayout linearMenu = (LinearLayout) findViewById( R.id.linearMenu );

		linearMenu.setOnClickListener( new menu_click() );

	}

	/**
	 * Fills every field with fixed sample text, writing to the Twitter or the email field to match
	 * the same flag onCreate used.
	 */
	public void testRegister()
	{
		((EditText) findViewById( R.id.editFirstName )).setText( "First Name" );  
		((EditText) findViewById( R.id.editLastName )).setText( "Last Name" );
					
		((EditText) findViewById( R.id.editPassword )).setText( "00000" );
		((EditText) findViewById( R.id.editConfirmPassword )).setText( "00000" );
		
		if ( TypeApp.IsTwitter )
		{
			((EditText) findViewById( R.id.editTwitter )).setText( "Email" );
		}
		else
		{
			((EditText) findViewById( R.id.editEmail )).setText( "Email" );
		}
		((EditText) findViewById( R.id.editPhone )).setText( "Phone" );
		
		((EditText) findViewById( R.id.editMobile )).setText( "Mobile" );
		
		((EditText) findViewById( R.id.editAddress )).setText( "Address" );
		
	}
	
	public void clickRegister( View view )
	{
		// When this check passes, the sample values overwrite whatever was typed before the fields
		// are read, so the request carries the sample data.
		if ( ArbSecurity.isDeveloper( this ) )
			testRegister();
		
		EditText editFirstName = (EditText) findViewById( R.id.editFirstName );
		String firstName = editFirstName.getText().toString().trim();

		EditText editLastName = (EditText) findViewById( R.id.editLastName );
		String lastName = editLastName.getText().toString().trim();

		EditText editPassword = (EditText) findViewById( R.id.editPassword );
		String password = editPassword.getText().toString().trim();

		EditText editConfirmPassword = (EditText) findViewById( R.id.editConfirmPassword );
		String confirmPassword = editConfirmPassword.getText().toString().trim();

		EditText editEmail;
		
		// The Twitter field is read into email, so the same empty check and the same SendRegister
		// argument cover either field.
		if ( TypeApp.IsTwitter )
		{
			editEmail = (EditText) findViewById( R.id.editTwitter );
		}
		else
		{
			editEmail = (EditText) findViewById( R.id.editEmail );
		}
		
		String email = editEmail.getText().toString().trim();

		EditText editPhone = (EditText) findViewById( R.id.editPhone );
		String phone = editPhone.getText().toString().trim();

		EditText editMobile = (EditText) findViewById( R.id.editMobile );
		String mobile = editMobile.getText().toString().trim();

		EditText editAddress = (EditText) findViewById( R.id.editAddress );

		if ( TypeApp.itemsCity != null )
		{
			Spinner spinnerCity = (Spinner) findViewById( R.id.spinnerCity );
			// The chosen city is copied into the hidden address field, so the address check and
			// the sent address both use the city text.
			editAddress.setText( spinnerCity.getSelectedItem().toString() );
		}

		String address = editAddress.getText().toString().trim();

		// Checks run in a fixed order and only the first failure shows a toast: an empty name plus
		// mismatched passwords shows only the password message. An empty mobile is never an error.
		if( password.equals("") || !password.equals( confirmPassword ) )
		{
			Toast.makeText( this, R.string.please_make_sure_your_password, Toast.LENGTH_SHORT ).show();
		}
		else if ( firstName.equals("") || lastName.equals(""))
		{
			Toast.makeText( this, R.string.please_make_sure_your_name, Toast.LENGTH_SHORT ).show();
		}
		else if ( email.equals( "" ) )
		{
			Toast.makeText( this, R.string.please_make_sure_your_email, Toast.LENGTH_SHORT ).show();
		}
		else if ( phone.equals( "" ) )
		{
			Toast.makeText( this, R.string.please_make_sure_your_phone, Toast.LENGTH_SHORT ).show();
		}
		else if ( address.equals( "" ) )
		{
			Toast.makeText( this, R.string.please_make_sure_your_address, Toast.LENGTH_SHORT ).show();
		}
		else
		{
			// Mobile is optional; when it is blank the phone number is sent in its place, e.g.
			// phone 555 with an empty mobile sends 555 for both.
			if ( mobile.equals( "" ) )
				mobile = phone;
			
			Global.network.SendRegister( this, firstName, lastName, password, email, phone, mobile, address );
		}

	}

	/**
	 * Listener for the menu area; closing here sends nothing.
	 */
	private class menu_click implements android.view.View.OnClickListener
	{

		public void onClick( View v )
		{
			finish();
		}
	};
	
}
