/*
 * Lists the active branches from the local database in a ListView and, when a row is tapped, opens
 * a dialog with that branch's contact details, image and a map button. The constructor runs one
 * query, copies every row into the Row array and attaches the item-click listener. getView then
 * draws the name and image for each position from that array. ShowBranches builds the dialog and
 * keeps it in a field that close_click also uses, so only one dialog is referenced at a time, and
 * maps_click gets its branch from the map image's tag, set when the dialog is built.
 */
package com.taldavik.shoplibs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class AdapterBranches extends BaseAdapter
{
   /**
    * Host activity, used to inflate rows, read label strings and own the dialog.
    */
   private Activity Act;
   
   /**
    * Number of rows actually loaded; it stays 0 if the query throws, so the list then shows
    * nothing.
    */
   private int              RowCount = 0;
   /**
    * Sized to the active rows when they are loaded.
    */
   private Global.TBranchRow[] Row;

   public AdapterBranches(Activity a, ListView list)
   {
      try
      {
         Act = a;
         
         // The name column is picked by Global.getFieldName() and aliased as Name, so the reads
         // below can look it up by that alias.
         String SQL = " select GUID, Number, " + Global.getFieldName() + " as Name, Address, Email, Phone, Mobile, Notes, IsImage, Latitude, Longitude from branches " + 
               " where IsActive = 1 " +
               " order by Ord, Number";
         
         Cursor cursor = Global.con.con.rawQuery(SQL, null);
         // The array is sized from the cursor count, so each result row has its own slot.
         Row = new Global.TBranchRow[cursor.getCount()];
         try
         {
            // i starts at -1 and is raised before each fill, so after the loop it is the last
            // filled index; an empty cursor leaves it at -1 and RowCount at 0.
            int i = -1;
            cursor.moveToFirst();
            while(!cursor.isAfterLast())
            {
               i++;
               Row[i] = new Global.TBranchRow();
               Row[i].Guid      = cursor.getString(cursor.getColumnIndex("GUID"));
               Row[i].Name      = cursor.getString(cursor.getColumnIndex("Name"));
               Row[i].Address   = cursor.getString(cursor.getColumnIndex("Address"));
               Row[i].Email     = cursor.getString(cursor.getColumnIndex("Email"));
               Row[i].Phone     = cursor.getString(cursor.getColumnIndex("Phone"));
               Row[i].Mobile    = cursor.getString(cursor.getColumnIndex("Mobile"));
               Row[i].Notes     = cursor.getString(cursor.getColumnIndex("Notes"));
               
               Row[i].Latitude = cursor.getDouble(cursor.getColumnIndex("Latitude"));
               Row[i].Longitude = cursor.getDouble(cursor.getColumnIndex("Longitude"));
               
               // Any nonzero IsImage means the branch has a picture to fetch.
               Row[i].IsImage = (cursor.getInt(cursor.getColumnIndex("IsImage")) != 0);
               cursor.moveToNext();
            }
            RowCount = i + 1;
         }
         finally
         {
            if (cursor != null)
               cursor.close();
         }
         
         // The listener is set only after a successful load; if the query throws, taps are not
         // handled.
         list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
         {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
            {
               // pos is the list position, which equals the Row index because rows are shown in
               // query order.
               ShowBranches(Row[pos]);
            }
         });
      }
      catch(Exception e)
      {
         // Failures are reported under a fixed message code, and because RowCount is assigned only
         // after the loop, the adapter stays empty.
         Global.addError("Mes024", e);
      }
   }

   @Override
   public int getCount() { return RowCount; }

   /**
    * Returns the position itself, not the branch row; code that needs the data goes through Row.
    */
   @Override
   public Object getItem(int position) { return position; }

   @Override
   public long getItemId(int position) { return position; }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) 
   {
      LayoutInflater in = Act.getLayoutInflater();
      LayoutView v;
      View view = convertView;
      
      // A recycled view brings its holder on the tag, so findViewById runs only when a row is
      // first inflated.
      if (view == null)
      {
         v = new LayoutView();
         view = in.inflate(R.layout.box_branches, null);

         v.textName     = (TextView) view.findViewById(R.id.textName);
         v.imageView    = (ImageView) view.findViewById(R.id.imageView);
         view.setTag(v);
      }
      else
         v = (LayoutView) view.getTag();
      
      v.textName.setText(Row[position].Name);
      
      // Rows flagged with an image have it fetched by Guid through Global.getURLImage; the others
      // show the built-in company picture.
      if (Row[position].IsImage)
         Global.getURLImage(v.imageView, Row[position].Guid, this, false);
      else
         v.imageView.setImageResource(R.drawable.company);
      
      return view;
   }
   
   private class LayoutView
   {
      TextView     textName;
      ImageView    imageView;
   }

   private Dialog dialog;
   
   /**
    * Builds a fresh dialog for one branch: each contact line is prefixed with its localized label
    * and hidden when the value is empty, and the map section is hidden unless both coordinates are
    * nonzero.
    */
   private void ShowBranches(Global.TBranchRow row)
   {
      // Cancels a dialog still open from an earlier tap before the field is overwritten, so it
      // cannot be left on screen with nothing referring to it.
      if ((dialog != null) && dialog.isShowing())
         dialog.cancel();

      dialog = new Dialog(Act); 
      dialog.setContentView(R.layout.branches_info);  
      dialog.setTitle(row.Name);

      TextView text = (TextView) dialog.findViewById(R.id.textName);
      text.setText(row.Name);
      
      TextView textAddress = (TextView) dialog.findViewById(R.id.textAddress);
      textAddress.setText(Act.getString(R.string.address) + ": " + row.Address);
      if (row.Address.equals(""))
         textAddress.setVisibility(View.GONE);
      
      TextView textEmail = (TextView) dialog.findViewById(R.id.textEmail);
      textEmail.setText(Act.getString(R.string.email) + ": " + row.Email);
      if (row.Email.equals(""))
         textEmail.setVisibility(View.GONE);

      TextView textPhone = (TextView) dialog.findViewById(R.id.textPhone);
      textPhone.setText(Act.getString(R.string.phone) + ": " + row.Phone);
      if (row.Phone.equals(""))
         textPhone.setVisibility(View.GONE);

      TextView textMobile = (TextView) dialog.findViewById(R.id.textMobile);
      textMobile.setText(Act.getString(R.string.mobile) + ": " + row.Mobile);         
      if (row.Mobile.equals(""))
         textMobile.setVisibility(View.GONE);
      
      TextView textNotes = (TextView) dialog.findViewById(R.id.textNotes);
      textNotes.setText(Act.getString(R.string.notes) + ": " + row.Notes);   
      if (row.Notes.equals(""))
         textNotes.setVisibility(View.GONE);
      
      ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
      if (row.IsImage)
         Global.getURLImage(imageView, row.Guid, this, false);
      else
         imageView.setImageResource(R.drawable.company);

      ImageView imageClose = (ImageView) dialog.findViewById(R.id.imageClose);
      imageClose.setOnClickListener(new close_click());
      
      ImageView imageMaps = (ImageView) dialog.findViewById(R.id.imageMaps);
      // The row travels on the view's tag so maps_click can read the coordinates without other
      // state.
      imageMaps.setTag(row);
      imageMaps.setOnClickListener(new maps_click());

      // A coordinate of exactly 0 counts as unset; for example latitude 32.1 with longitude 0
      // hides the map section.
      if ((row.Latitude == 0) || (row.Longitude == 0))
         dialog.findViewById(R.id.linearMaps).setVisibility(View.GONE);
      
      // Touching outside the dialog also closes it, besides the close image.
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
   }

   /**
    * Closes whichever dialog the shared field currently holds.
    */
   public class close_click implements View.OnClickListener
   {
      @Override
      public void onClick(View v)
      {
         if ((dialog != null) && dialog.isShowing())
            dialog.cancel();
      }
   }

   public class maps_click implements View.OnClickListener
   {
      @Override
      public void onClick(View v)
      {
         try
         {
            Global.TBranchRow row = (Global.TBranchRow) v.getTag();
            // Builds a map query from the coordinates as text; latitude 32.1 and longitude 34.8
            // give the query loc:32.1,34.8, which any app handling ACTION_VIEW can open.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:" +  Double.toString(row.Latitude) + "," + Double.toString(row.Longitude)));
            // Started through Global.act rather than Act; a failure such as no app able to handle
            // the intent is reported under its own code.
            Global.act.startActivity(intent);
         } 
         catch(Exception e)
         {
            Global.addError("Mes029", e);
         }
      }
   }
}
