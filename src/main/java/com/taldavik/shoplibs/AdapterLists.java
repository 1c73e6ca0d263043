package com.taldavik.shoplibs;

import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mhm.arbstandard.ArbFormat;

//***موارد خریدهای انجام شده در لیست خرید کاربر
public class AdapterLists extends BaseAdapter {
    /**
     * Row holds one entry per record of the lists table in ID order, sized to the records when
     * they are loaded.
     */
    private Lists Act;
    private int RowCount = 0;
    public Global.TListRow[] Row;
    private int colorDefault = 0;
    private int selectRow = -1;

    /**
     * Loads every saved record once, up front. A failure is logged under Mes016 and leaves
     * RowCount at 0, so the list shows nothing.
     */
    public AdapterLists(Lists activity, ListView list) {
        try {
            colorDefault = activity.getResources().getColor(R.color.background);
            Act = activity;
            //*************************

            String sql = " select ID, MatGUID, MatName, MatPrice, MatQty, Notes from lists " +
                    " order by ID";
            Cursor c = Global.con.con.rawQuery(sql, null);//با شیء کورسور اجرایی می‌نماییم
            Row = new Global.TListRow[c.getCount()];
            try {
                c.moveToFirst();//اشاره‌گر رکوردها به اولین رکورد می‌رود
                // Starts at -1 so that ic + 1 is the number of records read. An empty table gives
                // RowCount 0.
                int ic = -1;
                while (!c.isAfterLast()) {
                    ic++;
                    Row[ic] = new Global.TListRow();
                    // Number is the 1-based display position, not the database ID. For example,
                    // IDs 4 and 9 are shown as 1 and 2.
                    Row[ic].Number = ic + 1;
                    Row[ic].ID = c.getInt(c.getColumnIndex("ID"));
                    Row[ic].Name = c.getString(c.getColumnIndex("MatName"));
                    Row[ic].Qty = c.getDouble(c.getColumnIndex("MatQty"));
                    Row[ic].Price = c.getDouble(c.getColumnIndex("MatPrice"));
                    Row[ic].Notes = c.getString(c.getColumnIndex("Notes"));

                    c.moveToNext();
                }
                // Set only after the whole cursor was read. If reading throws part way, RowCount
                // keeps its initial 0.
                RowCount = ic + 1;
            } finally {
                // The cursor is closed even when reading a column throws.
                if (c != null) c.close();
            }
        } catch (Exception e) {
            Global.addError("Mes016", e);
        }
        //******************

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the clicked position is stored. The redraw gives the old selection its
                // stripe color back and paints the new one yellow.
                selectRow = i;
                notifyDataSetChanged();//تغییرات جدید اعمال شده در سطرهای قبلی و جاری
            }
        });

    }

    public int getCount() {
        return RowCount;
    }

    /**
     * Returns the position itself, not the Global.TListRow at that position.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        //*محل نگهداری عناصری که بر روی تصویر در نظر گرفته شده اند
        LayoutView v;
        //----------------------------------------------------------
        LayoutInflater in = Act.getLayoutInflater();//تنظیم مکان یک لایه در مکانی از نمایشگر(view)
        //وضعیت کارکرد در آغاز برآورد می‌گردد و تجهیزات مورد نیاز پر می‌شود-*

        try {

            if (convertView == null) {
                v = new LayoutView();
                //اتصال ظاهر باکس به کلاس
                convertView = in.inflate(R.layout.box_list, null);

                //معرفی تجهیزات باکس
                v.textNumber = (TextView) convertView.findViewById(R.id.textNumber);
                v.textName = (TextView) convertView.findViewById(R.id.textName);
                v.textQty = (TextView) convertView.findViewById(R.id.textQty);
                v.textPrice = (TextView) convertView.findViewById(R.id.textPrice);
                v.textTotal = (TextView) convertView.findViewById(R.id.textTotal);
                v.textNotes = (TextView) convertView.findViewById(R.id.textNotes);
                v.imageRemove = (ImageView) convertView.findViewById(R.id.imageRemove);
                v.linearRemove = (LinearLayout) convertView.findViewById(R.id.linearRemove);

                v.imageRemove.setVisibility(View.VISIBLE);//نمایان کردن تصویر حذف موارد
                convertView.setTag(v);

            } else {//استفاده مجدد از نمای موجود
                //لایه (نمای کارت‌) بالایی به عنوان نمای علمیاتی انتخاب میشود
                v = (LayoutView) convertView.getTag();//نمای کارت کاربر
            }

            if (Row[position] != null) {
                v.textNumber.setText(Integer.toString(Row[position].Number));
                v.textName.setText(Row[position].Name);
                v.textQty.setText(ArbFormat.Qty(Row[position].Qty));
                v.textPrice.setText(ArbFormat.Price(Row[position].Price));
                v.textTotal.setText(ArbFormat.Price(Row[position].Price * Row[position].Qty));
                v.textNotes.setText(Row[position].Notes);

                // The adapter position stored here is read back by remove_click to find the Row
                // entry to delete.
                v.imageRemove.setTag(position);//شماره ردیف در تصویر حذف ذخیره میشود
                v.imageRemove.setOnClickListener(new remove_click());

            } else {
                v.textNumber.setText("");
                v.textName.setText("");
                v.textQty.setText("");
                v.textPrice.setText("");
                v.textTotal.setText("");
                v.textNotes.setText("");

                v.imageRemove.setOnClickListener(new remove_click());
            }

            //تنظیم رنگ زمینه ردیف‌ها
            if (selectRow == position) {
                // The selected row overrides the stripes. Otherwise even positions take the theme
                // background and odd positions white.
                v.SetBackgroundColor(Color.YELLOW);
            } else {
                if (position % 2 == 0) {
                    v.SetBackgroundColor(colorDefault);
                } else {
                    v.SetBackgroundColor(Color.WHITE);
                }
            }

            // Text color is set on every bind, so recycled views always end up black.
            v.SetTextColor(Color.BLACK);
        } catch (Exception e) {
            Global.addError("Mes016", e);
        }
        return convertView;
    }

    //مدیریت کلیک کردن بر روی تصویر حذف
    private class remove_click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // This is the position stored by getView on the remove image.
            int pos = (int) view.getTag();
            // Only entries read from the table with a positive ID are deleted. Negative positions
            // and empty slots are ignored.
            if (pos >= 0 && Row[pos] != null && Row[pos].ID > 0) {

                try {
                    String sql = " delete from lists " +
                            " where ID = " + Integer.toString(Row[pos].ID);
                    Global.con.execute(sql);
                    // Act.Full() runs only after the delete succeeded. A failing delete is logged
                    // under Mes017 instead.
                    Act.Full();
                } catch (Exception e) {
                    Global.addError("Mes017", e);
                }
            }
        }
    }

    //اجزایی که بر روی یک عنصر لیستی(باکس) قرار میگیرد
    private class LayoutView {
        TextView textNumber;
        TextView textName;
        TextView textQty;
        TextView textPrice;
        TextView textTotal;
        TextView textNotes;
        ImageView imageRemove;

        LinearLayout linearRemove;


        /**
         * Paints the container and every text view, so no child keeps a color from an earlier
         * binding of a recycled view.
         */
        public void SetBackgroundColor(int color) {
            linearRemove.setBackgroundColor(color);
            textNumber.setBackgroundColor(color);
            textName.setBackgroundColor(color);
            textQty.setBackgroundColor(color);
            textPrice.setBackgroundColor(color);
            textTotal.setBackgroundColor(color);
            textNotes.setBackgroundColor(color);

        }

        public void SetTextColor(int color) {
            textNumber.setTextColor(color);
            textName.setTextColor(color);
            textQty.setTextColor(color);
            textPrice.setTextColor(color);
            textTotal.setTextColor(color);
            textNotes.setTextColor(color);
        }
    }
}
