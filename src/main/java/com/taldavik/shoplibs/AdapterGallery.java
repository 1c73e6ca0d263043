/*
 * Shows the visible gallery images in a Gallery widget and moves its selection forward by one
 * every three seconds until it reaches the end or the user taps an item. The constructor loads the
 * rows into Row, hooks the tap listener and starts the first timer. Each StartTimer call schedules
 * a single run on a new Timer; that run posts back through a Handler, steps timePOS and, while
 * positions remain, selects the next item and calls StartTimer again. timePOS is the state shared
 * by the tap listener and this chain, with -1 meaning stopped.
 */
package com.taldavik.shoplibs;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class AdapterGallery extends BaseAdapter
{
   /**
    * Stays 0 when loading fails, which also ends the timer chain at its first tick.
    */
   private int              RowCount = 0;
   /**
    * Sized to the visible rows when they are loaded.
    */
   private Global.TGroupRow[] Row;
   private Activity Act;
   private Gallery gallery;
   
   public AdapterGallery(Activity a, Gallery g)
   {
      try
      {
         Act = a;
         gallery = g;
         
         // Name is aliased from the column chosen by Global.getFieldName(); only rows with IsView
         // = 1 are read, ordered by Ord and then Number.
         String SQL = " select GUID, Number, " + Global.getFieldName() + " as Name, IsImage from gallery " + 
               " where IsView = 1 " +
               " order by Ord, Number";
         
         Cursor cursor = Global.con.con.rawQuery(SQL, null);
         Row = new Global.TGroupRow[cursor.getCount()];
         try
         {
            // i ends at the last filled index, so RowCount is the number of rows read, and 0 for
            // an empty result.
            int i = -1;
            cursor.moveToFirst();
            while(!cursor.isAfterLast())
            {
               i++;
               Row[i] = new Global.TGroupRow();
               Row[i].Guid = cursor.getString(cursor.getColumnIndex("GUID"));
               Row[i].Name = cursor.getString(cursor.getColumnIndex("Name"));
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
      }
      catch(Exception e)
      {
         Global.addError("Mes024", e);
      }
      
      // The listener is hooked outside the try, so it is set and the timer starts even if loading
      // fails.
      gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() 
      {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
         {
            // stop the automatic scrolling once the user picks an item
            timePOS = -1;
         }
      });
      
      StartTimer();
   }

   public void StartTimer()
   {
      // The Handler binds to the thread that calls StartTimer, so the posted step runs there and
      // can touch the Gallery; the first call comes from the constructor and later ones from that
      // posted step.
      final Handler handler = new Handler();
      final Timer timerGallery = new Timer(); 
      
      TimerTask taskGallery = new TimerTask() 
      {
         @Override
         public void run() 
         { 
            // the task runs once, so its Timer thread ends here
            timerGallery.cancel();
            handler.post(new Runnable() 
            { 
               @Override
               public void run() 
               { 
                  // Trace with 3 rows: timePOS 0 becomes 1 and then 2, each selected and
                  // rescheduled; at 3 it is not below RowCount, so item 1 is selected and no new
                  // timer starts.
                  if (timePOS != -1)
                  {
                     timePOS++;
                     if (timePOS < RowCount)
                     {
                        gallery.setSelection(timePOS);
                        StartTimer();
                     }
                     else
                        gallery.setSelection(1);
                  }
               } 
            }); 
         } 
      };

      // A one-shot delay of 3000 ms; the selection repeats only because the step calls StartTimer
      // again.
      timerGallery.schedule(taskGallery, 3000);
   } 

   /**
    * Counter for the next auto-scroll position; it starts at 0, so the first tick selects item 1,
    * and -1 stops the chain.
    */
   private int timePOS = 0;
   
   @Override
   public int getCount() { return RowCount; }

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
      
      // box_gallery is inflated only when no recycled view is given; otherwise the holder from its
      // tag is reused.
      if (view == null)
      {
         v = new LayoutView();
         view = in.inflate(R.layout.box_gallery, null);

         v.imageView = (ImageView) view.findViewById(R.id.imageView);
         view.setTag(v);
      }
      else
         v = (LayoutView) view.getTag();
      
      // Items without an image show the built-in cart picture.
      if (Row[position].IsImage)
         Global.getURLImage(v.imageView, Row[position].Guid, this, false);
      else
         v.imageView.setImageResource(R.drawable.cart);
      
      return view;
   }
   
   private class LayoutView
   {
      ImageView     imageView;
   }
}
