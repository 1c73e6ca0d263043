/*
 * Settings screen and static store of app-wide preferences in one class. The static fields are the
 * live values other code reads. The static Get and Set helpers keep them as key and Name rows in
 * an Options table through Global.con, and ReloadSetting loads those rows back into the statics.
 * When the screen opens, onCreate copies the statics into checkboxes, radio buttons and a font
 * seek bar. WriteSetting copies the widgets back and saves them, and it runs from finish and from
 * onOptionsItemSelected, so leaving by either path saves.
 */
package com.taldavik.shoplibs;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mhm.arbactivity.ArbBaseActivity;
import com.mhm.arbstandard.ArbSecurity;

public class Setting extends ArbBaseActivity
{
    /**
     * Added to SizeFont only for the preview text: the default SizeFont of 10 shows at size 16.
     */
    public static int AddSizeFont = 6;
    
    public static int SizeFont = 10;

    public static int GroupsColumn = 3;

    public static int MatsColumn = 1;

    public static String message = "Hi";

    public static String customer = "";

    public static String password = "";

    public static String customerGUID = "";

    public static boolean IsWifi = true;

    public static boolean Is3G = true;

    public static boolean IsSaveImage = false;

    public static boolean IsCartoons = true;

    public static boolean IsText = true;
    
    /**
     * Widget fields are assigned only in onCreate, so WriteSetting relies on onCreate having run
     * first.
     */
    public RadioButton radioGroupsColumn2, radioGroupsColumn3, radioGroupsColumn4, radioGroupsColumn6;

    public RadioButton radioMatsColumn1, radioMatsColumn2, radioMatsColumn3, radioMatsColumn4, radioMatsColumn6;
    
    public TextView textTestFont;
    
    public SeekBar seekSizeFont;

    public CheckBox checkIsWifi, checkIs3G, checkIsSaveImage, checkIsCartoons, checkIsText;
    
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.setting );

        checkIsWifi = (CheckBox) findViewById( R.id.checkIsWifi );

        checkIs3G = (CheckBox) findViewById( R.id.checkIs3G );

        checkIsSaveImage = (CheckBox) findViewById( R.id.checkIsSaveImage );

        radioMatsColumn1 = (RadioButton) findViewById( R.id.radioMatsColumn1 );
        
        radioMatsColumn2 = (RadioButton) findViewById( R.id.radioMatsColumn2 );

        radioMatsColumn3 = (RadioButton) findViewById( R.id.radioMatsColumn3 );
        
        radioMatsColumn4 = (RadioButton) findViewById( R.id.radioMatsColumn4 );
        
        radioMatsColumn6 = (RadioButton) findViewById( R.id.radioMatsColumn6 );
        
        radioGroupsColumn2 = (RadioButton) findViewById( R.id.radioGroupsColumn2 );
        
        radioGroupsColumn3 = (RadioButton) findViewById( R.id.radioGroupsColumn3 );
        
        radioGroupsColumn4 = (RadioButton) findViewById( R.id.radioGroupsColumn4 );
        
        radioGroupsColumn6 = (RadioButton) findViewById( R.id.radioGroupsColumn6 );

        seekSizeFont = (SeekBar) findViewById( R.id.seekSizeFont );
        
        textTestFont = (TextView) findViewById( R.id.textTestFont );
        
        checkIsText = (CheckBox) findViewById( R.id.checkIsText );
        
        checkIsCartoons = (CheckBox) findViewById( R.id.checkIsCartoons );

        // Each radio is checked only on an exact match, so a stored value outside 2, 3, 4 and 6
        // leaves the groups set unchecked; WriteSetting then falls through to 2.
        radioGroupsColumn2.setChecked( GroupsColumn == 2 );

        radioGroupsColumn3.setChecked( GroupsColumn == 3 );
        
        radioGroupsColumn4.setChecked( GroupsColumn == 4 );
        
        radioGroupsColumn6.setChecked( GroupsColumn == 6 );

        // Mats choices are 1, 2, 3, 4 and 6; an unmatched value likewise ends up as 1 when written
        // back.
        radioMatsColumn1.setChecked( MatsColumn == 1 );
        
        radioMatsColumn2.setChecked( MatsColumn == 2 );

        radioMatsColumn3.setChecked( MatsColumn == 3 );
        
        radioMatsColumn4.setChecked( MatsColumn == 4 );
        
        radioMatsColumn6.setChecked( MatsColumn == 6 );
        
        checkIsWifi.setChecked( IsWifi );

        checkIs3G.setChecked( Is3G );

        checkIsSaveImage.setChecked( IsSaveImage );
        
        checkIsText.setChecked( IsText );

        checkIsCartoons.setChecked( IsCartoons );
        
        // The seek bar's progress is the font size itself, so the bar's range bounds SizeFont.
        seekSizeFont.setProgress( SizeFont );
        
        textTestFont.setTextSize( SizeFont + AddSizeFont );
        
        seekSizeFont.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
        {
            

			public void onStopTrackingTouch( SeekBar seekBar )
            {
            }

            public void onStartTrackingTouch( SeekBar seekBar )
            {
            }

            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
            {
            	// Only previews the size; SizeFont changes when WriteSetting reads the progress.
            	textTestFont.setTextSize( progress + AddSizeFont );
            }
        } );        

        // When ArbSecurity.isDeveloper is true, the message panel is shown with the static message
        // text, "Hi" by default.
        if ( ArbSecurity.isDeveloper( this ) )
        {
        	Global.addMes( Global.downloadImage.message );
        	
        	findViewById( R.id.layoutMessage ).setVisibility( View.VISIBLE );
        	TextView textMessage = (TextView) findViewById( R.id.textMessage );
			textMessage.setText( message );
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // super.finish skips the overridden finish, so settings are written once here rather than
        // twice.
        WriteSetting();
        super.finish();
        return super.onOptionsItemSelected( item );
    }

    public static String GetVersion()
    {
        return GetStr( "Version", "" );
    }

    public static void SetVersion( String ver )
    {
        SetStr( "Version", ver );
    }

    public static int GetUpdateNumber()
    {
        return GetInt( "UpdateNumber", 0 );
    }

    public static String GetNameUser()
    {
        return GetStr( "NameUser", "" );
    }

    public static int GetUpdatePartNumber()
    {
        return GetInt( "UpdatePartNumber", 0 );
    }

    public static void SetUpdateNumber( int number )
    {
        setInt( "UpdateNumber", number );
    }

    public static void SetNameUser( String name )
    {
        SetStr( "NameUser", name );
    }

    public static void SetUpdatePartNumber( int number )
    {
        setInt( "UpdatePartNumber", number );
    }

    /**
     * Reads the Name column of the Options row whose key matches, with the key placed in single
     * quotes in the where clause. defaultValue is passed on to Global.con as the fallback.
     */
    public static String GetStr( String key, String defaultValue )
    {
        return Global.con.getValueStr( "Options", "Name", "key = '" + key + "'", defaultValue );
    }

    public static int GetInt( String key, int defaultValue )
    {
        return Global.con.getValueInt( "Options", "Name", "key = '" + key + "'", defaultValue );
    }

    public static Boolean GetBool( String key, Boolean defaultValue )
    {
        return Global.con.getValueBool( "Options", "Name", "key = '" + key + "'", defaultValue );
    }

    /**
     * Delete then insert leaves a single row for the key whatever was there before, so a repeated
     * Set replaces rather than adds.
     */
    public static void SetStr( String key, String value )
    {
        String sql;

        // quotes in the stored value are doubled so the SQL literal stays intact
        String safeValue = value == null ? null : value.replace( "'", "''" );

        sql = " delete from Options where key = '" + key + "'";
        Global.con.execute( sql );
        sql = " insert into Options ( key, Name) values ('" + key + "' , '" + safeValue + "')";
        Global.con.execute( sql );
    }

    /**
     * Integers are kept as decimal text, e.g. 3 becomes "3", and GetInt reads the same row back.
     */
    public static void setInt( String key, int value )
    {
        SetStr( key, Integer.toString( value ) );
    }

    /**
     * Stored as the text true or false.
     */
    public static void setBool( String key, Boolean value )
    {
        SetStr( key, Boolean.toString( value ) );
    }

    /**
     * Each call passes the current static as its default, so a key with no row keeps its value,
     * e.g. GroupsColumn stays 3 on an empty table.
     */
    public static void ReloadSetting()
    {
        Is3G = GetBool( "Is3G", Setting.Is3G );
        IsWifi = GetBool( "IsWifi", Setting.IsWifi );
        IsSaveImage = GetBool( "IsSaveImage", Setting.IsSaveImage );
        SizeFont = GetInt( "SizeFont", Setting.SizeFont );
        IsText = GetBool( "IsText", Setting.IsText );
        IsCartoons = GetBool( "IsCartoons", Setting.IsCartoons );

        GroupsColumn = GetInt( "GroupsColumn", Setting.GroupsColumn );
        MatsColumn = GetInt( "MatsColumn", Setting.MatsColumn );

        customer = GetStr( "customer", Setting.customer );
        password = GetStr( "password", Setting.password );
        customerGUID = GetStr( "customerGUID", Setting.customerGUID );
    }

    /**
     * Changes the live value and saves it at once, without opening the settings screen; MenuMat
     * uses the mats version.
     */
    public static void SetGroupsColumn( int v )
    {
        GroupsColumn = v;
        Setting.setInt( "GroupsColumn", GroupsColumn );
    }

    public static void SetMatsColumn( int v )
    {
        MatsColumn = v;
        Setting.setInt( "MatsColumn", MatsColumn );
    }

    /**
     * pass must be non-null. A non-empty password re-saves the current customerGUID unchanged; an
     * empty one clears the stored GUID, though the static customerGUID keeps its value.
     */
    public static void setLoginInfo( String cust, String pass )
    {
        customer = cust;
        password = pass;
        SetStr( "customer", customer );
        SetStr( "password", password );
        if ( !pass.equals( "" ) )
            SetStr( "customerGUID", Setting.customerGUID );
        else
            SetStr( "customerGUID", "" );
    }

    /**
     * Radio groups are read from the largest count down and the first checked one wins; with none
     * checked, groups fall to 2 and mats to 1. Statics are set before anything is saved.
     */
    public void WriteSetting()
    {
        Is3G = checkIs3G.isChecked();
        IsWifi = checkIsWifi.isChecked();
        IsSaveImage = checkIsSaveImage.isChecked();
        SizeFont = seekSizeFont.getProgress();
        IsText = checkIsText.isChecked();
        IsCartoons = checkIsCartoons.isChecked();

        if ( radioGroupsColumn6.isChecked() )
        {
            GroupsColumn = 6;
        }
        else if ( radioGroupsColumn4.isChecked() )
        {
            GroupsColumn = 4;
        }
        else if ( radioGroupsColumn3.isChecked() )
        {
            GroupsColumn = 3;
        }
        else
        {
            GroupsColumn = 2;
        }

        if ( radioMatsColumn6.isChecked() )
        {
            MatsColumn = 6;
        }
        else if ( radioMatsColumn4.isChecked() )
        {
            MatsColumn = 4;
        }
        else if ( radioMatsColumn3.isChecked() )
        {
            MatsColumn = 3;
        }
        else if ( radioMatsColumn2.isChecked() )
        {
            MatsColumn = 2;
        }
        else
        {
            MatsColumn = 1;
        }

        setBool( "Is3G", Is3G );
        setBool( "IsWifi", IsWifi );
        setBool( "IsSaveImage", IsSaveImage );
        setBool( "IsText", IsText );
        setBool( "IsCartoons", IsCartoons );

        setInt( "SizeFont", SizeFont );
        setInt( "GroupsColumn", GroupsColumn );
        setInt( "MatsColumn", MatsColumn );
    }
    
    /**
     * Saves before closing, so the back path and any other call to finish persist the widgets.
     */
    @Override
	public void finish( )
	{
		WriteSetting();
        
        super.finish();
	}
}
