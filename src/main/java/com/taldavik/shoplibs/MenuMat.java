/*
 * Builds a fixed menu of five column-count choices plus a close entry, and shows it at once in a
 * dialog because the constructor ends by calling ShowChapter. The constructor fills Row and then
 * lowers PageCount to the number of filled rows. AdapterMenu reads both of these to draw one text
 * row per entry. A tap on a column entry stores its count through Setting.SetMatsColumn and calls
 * Full on the Mats activity. The close entry finishes that activity, and either way the dialog is
 * then dismissed.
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

public class MenuMat {
	
	/**
	 * These IDs only tell rows apart and are not column counts: Column6ID is 5, yet a click on its
	 * row stores 6.
	 */
	private final int ExitID = 0;
	private final int Column1ID = 1;
	private final int Column2ID = 2;
	private final int Column3ID = 3;
	private final int Column4ID = 4;
	private final int Column6ID = 5;

	
	
	public class TRow
	{
		public int  ID;
		public String  Text;
		
		public TRow( int id, String text )
		{
			ID = id;
			Text = text;
		}
		
	}
	
	private Mats Act;
	
	/**
	 * Declared before Row, so Row is created with 25 slots; the constructor later cuts this to the
	 * filled count.
	 */
	private int PageCount = 25;
	
	public TRow[] Row = new TRow[PageCount];
	
	
	public MenuMat( Mats act )
	{
		int i = 0;
		
		Act = act;
		
		Row[i++] = new TRow( Column1ID, Global.act.getString( R.string.column_1 ) );
		Row[i++] = new TRow( Column2ID, Global.act.getString( R.string.column_2 ) );
		Row[i++] = new TRow( Column3ID, Global.act.getString( R.string.column_3 ) );
		Row[i++] = new TRow( Column4ID, Global.act.getString( R.string.column_4 ) );
		Row[i++] = new TRow( Column6ID, Global.act.getString( R.string.column_6 ) );
		
		Row[i++] = new TRow( ExitID, Global.act.getString( R.string.close ) );
		// After six rows i is 6, so getCount reports 6 and positions 0 to 5 all map to filled
		// rows, while slots 6 to 24 stay null.
		PageCount = i;
		
		ShowChapter();
	}

	
	
	public boolean ShowChapter()
	{
		final Dialog dialog = new Dialog( Act );

		dialog.setContentView( R.layout.list_menu );
		dialog.setTitle( R.string.menu );
		dialog.setCanceledOnTouchOutside( true );
		
		
		AdapterMenu adapter = new AdapterMenu();

		ListView listView = (ListView) dialog.findViewById( R.id.listArbSearch );

        listView.setAdapter(adapter);
        listView.setClickable( true );
        listView.setCacheColorHint( 0 );
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick( AdapterView<?> parent, View vw, int position, long id) {

                // Row has unfilled slots, hence the null check, though with PageCount at 6 no tap
                // reaches them.
                if ( Row[position] != null  )
    			{
            		if ( Row[position].ID == Column1ID  )
            		{
            			Setting.SetMatsColumn( 1 );
            			Act.Full();
            		}
            		else if ( Row[position].ID == Column2ID  )
            		{
            			Setting.SetMatsColumn( 2 );
            			Act.Full();
            		}
            		else if ( Row[position].ID == Column3ID  )
            		{
            			Setting.SetMatsColumn( 3 );
            			Act.Full();
            		}
            		else if ( Row[position].ID == Column4ID  )
            		{
            			Setting.SetMatsColumn( 4 );
            			Act.Full();
            		}
            		else if ( Row[position].ID == Column6ID  )
            		{
            			Setting.SetMatsColumn( 6 );
            			Act.Full();
            		}
            		else if ( Row[position].ID == ExitID )
					{
            			Act.finish();
					}

                    // Runs for every non-null row, including after finish, so the dialog closes
                    // whatever was chosen.
                    dialog.dismiss();
    			}
            }

        });
		
		dialog.show();

		return true;
	}	
	
	
	public class AdapterMenu extends BaseAdapter
    {
		@Override
		public int getCount() { return PageCount; }

        @Override
        public Object getItem( int position ) { return position; }

        @Override
        public long getItemId( int position ) { return position; }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            LayoutInflater in = Act.getLayoutInflater();
            WordView v;

            // A row view is inflated only when none is recycled; the WordView kept as its tag
            // caches the TextView, so reused views skip findViewById.
            if ( convertView == null)
            {
                v = new WordView();
                convertView = in.inflate( R.layout.arb_box_menu, null );

                v.textName = (TextView) convertView.findViewById(R.id.textName);
                convertView.setTag(v);
            }
            else
                v = (WordView) convertView.getTag();

            if ( Row[position] != null  )
			{
        		v.textName.setText( Row[position].Text );
			}
            else
        		v.textName.setText( "" );

            return(convertView);
        }

        private class WordView
        {
            TextView textName;
        }
        
    }    
	
	
}
