/*
 * Shows one level of the group tree as a grid built from list rows, each holding
 * Setting.GroupsColumn boxes, up to eight. The constructor reads the visible child groups of a
 * parent into Row and pads the tail with empty entries so every list row has a full set of slots.
 * getView maps list position p to the slots starting at p*GroupsColumn and fills each box through
 * SetBoxInfo, which tags the box with its slot index. group_click uses that tag to open either the
 * group's items or, when the group has children, another Groups activity for the next level.
 */
package com.taldavik.shoplibs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mhm.arbstandard.ArbConvert;

public class AdapterGroups extends BaseAdapter
{
   /**
    * Counts list rows, not groups: each row shows GroupsColumn slots of Row.
    */
   private int              RowCount = 0;
   /**
    * Sized to hold the real groups plus the padding boxes added after the query.
    */
   private Global.TGroupRow[] Row;
   /**
    * Background used for empty padding boxes.
    */
   private int colorDefault = 0;
   /**
    * Border color for boxes that show a real group.
    */
   private int colorBord    = 0;
   /**
    * Passed unchanged to whichever screen a tap opens.
    */
   private boolean isOrdPrice = false;
   private Activity Act;
   
   public AdapterGroups(Activity a, String parentGuid, boolean isOrdPrice)
   {
      try
      {
         this.isOrdPrice = isOrdPrice;
         colorDefault = a.getResources().getColor(R.color.background);
         colorBord    = a.getResources().getColor(R.color.bord_button);
         
         Act = a;
         
         String SQL = " select GUID, Number, " + Global.getFieldName() + " as Name, IsImage from groups " + 
                      " where IsView = 1 and ParentGUID = ? " + 
                      " order by Ord, Number";
         
         // String.valueOf turns a null parentGuid into the text null, which is then bound as the
         // parameter value.
         Cursor cursor = Global.con.con.rawQuery(SQL, new String[] { String.valueOf(parentGuid) });
         Row = new Global.TGroupRow[cursor.getCount() + Setting.GroupsColumn];
         // i is declared outside the try so the padding loop can resume right after the last
         // filled index; with no groups it starts at slot 0.
         int i = -1;
         try
         {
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
         }
         finally
         {
            if (cursor != null)
               cursor.close();
         }
         
         // pad the last row with empty boxes
         int CountReal = ArbConvert.GetCount(i + 1, Setting.GroupsColumn);
         // The loop fills from the first free slot up to CountReal * GroupsColumn, not including it.
         // Example: 5 groups, CountReal 3 and 2 columns fill Row[5].
         for(i = i + 1; i < CountReal * Setting.GroupsColumn; i++)
         {
            Row[i] = new Global.TGroupRow();
            Row[i].Guid = "";
            Row[i].Name = "";        
         }
         
         // getCount reports CountReal, the number of list rows; with 5 groups and 2 columns that
         // is 3 rows covering slots 0 to 5.
         RowCount = CountReal;
      }
      catch(Exception e)
      {
         Global.addError("Mes026", e);
      }
   }

   @Override
   public int getCount() { return RowCount; }

   @Override
   public Object getItem(int position) { return position; }

   @Override
   public long getItemId(int position) { return position; }

   /**
    * Inflates one box and collects its views; the caller attaches the box and fills in
    * LinearBorder and LinearIn from the row layout.
    */
   private BoxGroups GetBoxGroups()
   {
      LayoutInflater in = Act.getLayoutInflater();
      View convertView = in.inflate(R.layout.box_groups, null);
      
      BoxGroups box = new BoxGroups();
      box.LinearGroups     = (LinearLayout) convertView.findViewById(R.id.linearGroup);
      box.TextName         = (TextView) convertView.findViewById(R.id.textName);
      box.ImageView        = (ImageView) convertView.findViewById(R.id.imageView);
      return box;
   }
   
   /**
    * Empty slots get tag -1, which group_click ignores; real groups get their slot index so a tap
    * can find the row.
    */
   public void SetBoxInfo(final BoxGroups box, final Global.TGroupRow row, int pos)
   {
      // A null row or an empty Guid marks a padding box: blank name, the cart_null picture and the
      // default color on all three layouts, so it blends into the background.
      if ((row == null) || row.Guid.equals(""))
      {
         box.TextName.setText("");
         box.ImageView.setImageResource(R.drawable.cart_null);
         
         box.LinearGroups.setTag(-1);
         box.LinearGroups.setOnClickListener(new group_click());
         
         box.LinearGroups.setBackgroundColor(colorDefault);
         
         box.LinearBorder.setBackgroundColor(colorDefault);
         box.LinearIn.setBackgroundColor(colorDefault);
         
      }
      else
      {
         box.TextName.setText(row.Name);
         // The tag is the index into Row, not the list position.
         box.LinearGroups.setTag(pos);
         box.LinearGroups.setOnClickListener(new group_click());
         
         box.LinearGroups.setBackgroundResource(R.drawable.button);
         box.LinearBorder.setBackgroundColor(colorBord);
         
         // Groups with an image load it by Guid; the others use the plain cart picture.
         if (row.IsImage)
            Global.getURLImage(box.ImageView, row.Guid, this, false);
         else
            box.ImageView.setImageResource(R.drawable.cart);       
      }
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent) 
   {
      LayoutInflater in = Act.getLayoutInflater();
      LayoutView v;
      View view = convertView;
      
      // A new row view gets one box per column, each added inside its linearGroupsInN container,
      // and the holder is then kept on the tag for reuse.
      if (view == null)
      {
         v = new LayoutView();
         view = in.inflate(R.layout.list_groups, null);
         v.BoxGroups1 = GetBoxGroups();
         v.BoxGroups1.LinearBorder = (LinearLayout) view.findViewById(R.id.linearGroups1);
         v.BoxGroups1.LinearIn = (LinearLayout) view.findViewById(R.id.linearGroupsIn1);
         v.BoxGroups1.LinearIn.addView(v.BoxGroups1.LinearGroups);
         
         
         
         if (Setting.GroupsColumn >= 2)
         {
            v.BoxGroups2 = GetBoxGroups();
            v.BoxGroups2.LinearBorder = (LinearLayout) view.findViewById(R.id.linearGroups2);
            v.BoxGroups2.LinearIn = (LinearLayout) view.findViewById(R.id.linearGroupsIn2);
            v.BoxGroups2.LinearIn.addView(v.BoxGroups2.LinearGroups);
            
            // Column containers 2 and up are made visible only when GroupsColumn reaches them.
            view.findViewById(R.id.linearGroups2).setVisibility(View.VISIBLE);
         }
         
         if (Setting.GroupsColumn >= 3)
         {
            v.BoxGroups3 = GetBoxGroups();
            v.BoxGroups3.LinearBorder = (LinearLayout) view.findViewById(R.id.linearGroups3);
            v.BoxGroups3.LinearIn = (LinearLayout) view.findViewById(R.id.linearGroupsIn3);
            v.BoxGroups3.LinearIn.addView(v.BoxGroups3.LinearGroups);
            
            view.findViewById(R.id.linearGroups3).setVisibility(View.VISIBLE);
         }
         
         if (Setting.GroupsColumn >= 4)
         {
            v.BoxGroups4 = GetBoxGroups();
            v.BoxGroups4.LinearBorder = (LinearLayout) view.findViewById(R.id.linearGroups4);
            v.BoxGroups4.LinearIn = (LinearLayout) view.findViewById(R.id.linearGroupsIn4);
            v.BoxGroups4.LinearIn.addView(v.BoxGroups4.LinearGroups);
            
            view.findViewById(R.id.linearGroups4).setVisibility(View.VISIBLE);
         }
         
         if (Setting.GroupsColumn >= 5)
         {
            v.BoxGroups5 = GetBoxGroups();
            v.BoxGroups5.LinearBorder = (LinearLayout) view.findViewById(R.id.linearGroups5);
            v.BoxGroups5.LinearIn = (LinearLayout) view.findViewById(R.id.linearGroupsIn5);
            v.BoxGroups5.LinearIn.addView(v.BoxGroups5.LinearGroups);
            
            view.findViewById(R.id.linearGroups5).setVisibility(View.VISIBLE);
         }
         
         if (Setting.GroupsColumn >= 6)
         {
            v.BoxGroups6 = GetBoxGroups();
            v.BoxGroups6.LinearBorder = (LinearLayout) view.findViewById(R.id.linearGroups6);
            v.BoxGroups6.LinearIn = (LinearLayout) view.findViewById(R.id.linearGroupsIn6);
            v.BoxGroups6.LinearIn.addView(v.BoxGroups6.LinearGroups);
            
            view.findViewById(R.id.linearGroups6).setVisibility(View.VISIBLE);
         }
         
         if (Setting.GroupsColumn >= 7)
         {
            v.BoxGroups7 = GetBoxGroups();
            v.BoxGroups7.LinearBorder = (LinearLayout) view.findViewById(R.id.linearGroups7);
            v.BoxGroups7.LinearIn = (LinearLayout) view.findViewById(R.id.linearGroupsIn7);
            v.BoxGroups7.LinearIn.addView(v.BoxGroups7.LinearGroups);
            
            view.findViewById(R.id.linearGroups7).setVisibility(View.VISIBLE);
         }
         
         if (Setting.GroupsColumn >= 8)
         {
            v.BoxGroups8 = GetBoxGroups();
            v.BoxGroups8.LinearBorder = (LinearLayout) view.findViewById(R.id.linearGroups8);
            v.BoxGroups8.LinearIn = (LinearLayout) view.findViewById(R.id.linearGroupsIn8);
            v.BoxGroups8.LinearIn.addView(v.BoxGroups8.LinearGroups);
            
            view.findViewById(R.id.linearGroups8).setVisibility(View.VISIBLE);
         }
         
         view.setTag(v);
      }
      else
         v = (LayoutView) view.getTag();
      
      // Slots are consecutive: with 3 columns, list position 2 fills Row[6], Row[7] and Row[8].
      int pos = position * Setting.GroupsColumn;
      SetBoxInfo(v.BoxGroups1, Row[pos], pos);
      
      if (Setting.GroupsColumn >= 2)
      {
         // Arguments are evaluated left to right, so ++pos advances the index before pos is
         // passed, and the row and its tag refer to the same slot.
         SetBoxInfo(v.BoxGroups2, Row[++pos], pos);
      }
      
      if (Setting.GroupsColumn >= 3)
      {
         SetBoxInfo(v.BoxGroups3, Row[++pos], pos);
      }
      
      if (Setting.GroupsColumn >= 4)
      {
         SetBoxInfo(v.BoxGroups4, Row[++pos], pos);
      }
      
      if (Setting.GroupsColumn >= 5)
      {
         SetBoxInfo(v.BoxGroups5, Row[++pos], pos);
      }
      
      if (Setting.GroupsColumn >= 6)
      {
         SetBoxInfo(v.BoxGroups6, Row[++pos], pos);
      }
      
      if (Setting.GroupsColumn >= 7)
      {
         SetBoxInfo(v.BoxGroups7, Row[++pos], pos);
      }
      
      if (Setting.GroupsColumn >= 8)
      {
         SetBoxInfo(v.BoxGroups8, Row[++pos], pos);
      }
      
      return view;
   }
   
   /**
    * Boxes past GroupsColumn stay null and are never touched, because each use checks the same
    * column count.
    */
   private class LayoutView
   {
      BoxGroups BoxGroups1;
      BoxGroups BoxGroups2;
      BoxGroups BoxGroups3;
      BoxGroups BoxGroups4;
      BoxGroups BoxGroups5;
      BoxGroups BoxGroups6;
      BoxGroups BoxGroups7;
      BoxGroups BoxGroups8;
   }
   
   /**
    * LinearBorder and LinearIn come from the row layout; LinearGroups, TextName and ImageView come
    * from the inflated box.
    */
   private class BoxGroups
   {
      LinearLayout LinearBorder, LinearIn;
      LinearLayout LinearGroups;
      TextView     TextName;
      ImageView    ImageView;
   }

   private class group_click implements View.OnClickListener
   {
      @Override
      public void onClick(View v)
      {
         int pos = (Integer) v.getTag();

         // Ignores padding boxes (tag -1 or an empty Guid) and the Const.NullGUID value.
         if ((pos >= 0) && (Row[pos] != null) && !Row[pos].Guid.equals("") && !Row[pos].Guid.equals(Const.NullGUID))
         {
            // Counts the direct children of the tapped group; the Guid is written straight into
            // the condition text.
            int count = Global.con.getCount("groups", "ParentGUID = '" + Row[pos].Guid + "'");
            // A group without children opens its items through Mats.ViewMats, with three empty
            // string arguments.
            if (count == 0)
               Mats.ViewMats(Act, Row[pos], isOrdPrice, "", "", "");
            else
            {
               // A group with children opens another Groups screen; the parent row and the
               // price-order flag are passed through static fields that are set before
               // startActivity.
               Groups.Parent = Row[pos];
               Groups.IsOrdPrice = isOrdPrice;
               Act.startActivity(new Intent(Act, Groups.class));
            }
         }
      }
   }
}
