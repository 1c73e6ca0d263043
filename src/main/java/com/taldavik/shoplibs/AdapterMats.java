/*
 * Shows materials as a list whose rows each hold Setting.MatsColumn boxes, and lets a tapped
 * material be shared, marked as favourite or added to the lists table. The constructor copies the
 * matching materials into Row and pads it with blank entries. getView builds or reuses a row view
 * and hands each cell's Row entry to SetBoxInfo. Each filled box's click listener opens ShowMat
 * with that entry. ShowMat stores its dialog, quantity field and favourite icon in fields, which
 * the arrow, favourite and add listeners then read, so those listeners act on the dialog opened
 * most recently.
 */
package com.taldavik.shoplibs;

import android.app.Dialog;
import android.graphics.Paint;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mhm.arbstandard.ArbConvert;
import com.mhm.arbstandard.ArbFormat;
import com.mhm.arbstandard.ArbInternet;

public class AdapterMats extends BaseAdapter {
    private AppCompatActivity Act;
    private int RowCount = 0;
    /**
     * Holds references to the chosen material objects in display order, followed by blank padding
     * entries. Capacity is TypeApp.MaxMats, and the entry for a cell is at list row * MatsColumn +
     * column.
     */
    private UpdateNetwork.TMatRow[] Row = new UpdateNetwork.TMatRow[TypeApp.MaxMats];
    private int colorDefault = 0;
    private int colorBord = 0;
    private String SizeText = "";
    private String PriceText = "";
    private String OldPriceText = "";
    /**
     * When true and no mats array is passed, only materials whose OldPrice is above zero are kept.
     */
    private boolean isOrdPrice = false;
    /**
     * editQty, imageFAV and dialogAdd are replaced by ShowMat each time a dialog opens, and the
     * dialog listeners read them from here.
     */
    private EditText editQty;
    private ImageView imageFAV;

    private Dialog dialogAdd;

    /**
     * Selects the materials to show: from mats when it is not null, otherwise from Global.Mats
     * restricted to groupGuid. searchWord must not be null, since equals is called on it. If
     * anything throws before the end, Global.addError records it and RowCount stays 0, so the list
     * shows nothing.
     */
    public AdapterMats(AppCompatActivity activity, String groupGuid, boolean isOrdPriceValue,
                       UpdateNetwork.TMatRow[] mats, String searchWord) {
        try {
            isOrdPrice = isOrdPriceValue;
            SizeText = Global.act.getString(R.string.size);
            PriceText = Global.act.getString(R.string.price);
            OldPriceText = Global.act.getString(R.string.old_price);

            colorDefault = activity.getResources().getColor(R.color.background);
            colorBord = activity.getResources().getColor(R.color.bord_button);
            Act = activity;
            //*************************

            int ir = -1;
            int ic;
            if (mats != null) {
                //---- انتخاب براساس جستجو یا بخش تکمیلی
                ic = 0;
                // The scan stops at the first null slot; entries after it are never read.
                while (mats[ic] != null) {
                    // An empty searchWord keeps every entry.
                    if (searchWord.equals("") || mats[ic].getName().indexOf(searchWord) >= 0) {
                        ir++;
                        Row[ir] = mats[ic];
                        // Row holds the same object as the source array, so the IsFav flag written
                        // here is also seen through mats or Global.Mats.
                        Row[ir].IsFav = Global.IsFAV(Row[ir].Guid);
                    }
                    ic++;
                }
                // With a mats array and no match, the user gets a not-found message and the
                // activity is closed; the padding below still runs.
                if (ir == -1) {
                    Toast.makeText(Act, R.string.not_found, Toast.LENGTH_SHORT).show();
                    Act.finish();
                }
                //-------------------------------------------------

            } else {
                ic = 0;
                while (Global.Mats[ic] != null) {
                    // Example: with isOrdPrice true, a material of this group with OldPrice 0 is
                    // dropped even when its name contains searchWord.
                    if (Global.Mats[ic].GroupGuid.equals(groupGuid)
                            && (!isOrdPrice || Global.Mats[ic].OldPrice > 0)
                            && (searchWord.equals("") || Global.Mats[ic].getName().indexOf(searchWord) >= 0)) {
                        ir++;
                        Row[ir] = Global.Mats[ic];
                        Row[ir].IsFav = Global.IsFAV(Row[ir].Guid);
                    }
                    ic++;
                }
            }


            //-------------------------تکمیل تعداد سطر ها
            ic = ir;
            // GetCount receives the match count (ir + 1) and the column count, and its result
            // becomes RowCount, the number of list rows. The loop then appends blank entries with
            // empty Guid and name after the last match, up to index rows * MatsColumn, so every
            // cell getView reads holds an entry. If GetCount yields 2 for 5 matches and 3 columns,
            // ic runs from 4 to 6, filling slots 5 and 6.
            ir = ArbConvert.GetCount(ir + 1, Setting.MatsColumn);
            while (ic < ir * Setting.MatsColumn) {
                ic++;
                Row[ic] = new UpdateNetwork.TMatRow();
                Row[ic].Guid = "";
                Row[ic].name = "";
            }
            RowCount = ir;


        } catch (Exception e) {
            Global.addError("Mes027", e);
        }
    }

    /**
     * Counts list rows, not materials; each row shows MatsColumn materials.
     */
    public int getCount() {
        return RowCount;
    }

    /**
     * Both item and id are simply the row position.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates one material box. The one-column layout carries size, price and old-price views,
     * while the wider layout has only name and image, so those three fields stay null whenever
     * MatsColumn is not 1. LinearBorder and LinearIn are left for getView to fill in.
     */
    private BoxMats GetBoxMats() {
        BoxMats result = new BoxMats();
        LayoutInflater in;

        View convertView;
        if (Setting.MatsColumn == 1) {
            //********************
            in = Act.getLayoutInflater();
            convertView = in.inflate(R.layout.box_horizontal_mats, null);
            result.LinearMats = (LinearLayout) convertView.findViewById(R.id.linearMat);

            result.TextName = (TextView) convertView.findViewById(R.id.textName);
            result.TextSize = (TextView) convertView.findViewById(R.id.textSize);
            result.TextPrice = (TextView) convertView.findViewById(R.id.textPrice);
            result.TextOldPrice = (TextView) convertView.findViewById(R.id.textOldPrice);

            result.ImageView = (ImageView) convertView.findViewById(R.id.imageView);

            //********************************************

        } else {
            in = Act.getLayoutInflater();
            convertView = in.inflate(R.layout.box_vertical_mats, null);
            result.LinearMats = (LinearLayout) convertView.findViewById(R.id.linearMat);
            //*****************
            result.TextName = (TextView) convertView.findViewById(R.id.textName);
            result.ImageView = (ImageView) convertView.findViewById(R.id.imageView);
            //************************************************

        }
        return result;
    }

    /**
     * Fills one box from a material and stores pos as the tag, so mat_click can find Row[pos]. A
     * null material, or one with an empty Guid such as the padding entries, is drawn as an empty
     * cell. Requires item.LinearBorder and item.LinearIn to be set already, as getView does before
     * calling it.
     */
    public void SetBoxInfo(BoxMats item, UpdateNetwork.TMatRow mat, int pos) {
        if (mat != null && !mat.Guid.equals("")) {
            item.TextName.setText(mat.getName());

            // Size and price views exist only in the one-column layout; touching them otherwise
            // would hit null fields.
            if (Setting.MatsColumn == 1) {
                if (!mat.Size.equals("")) {
                    item.TextSize.setText(SizeText + ": " + mat.Size);
                } else {
                    item.TextSize.setText("");
                }

                // A zero price leaves the price text empty instead of showing 0.
                if (mat.Price != 0) {
                    item.TextPrice.setText(PriceText + ": " + ArbFormat.Price(mat.Price));
                } else {
                    item.TextPrice.setText("");
                }

                // The old price is shown struck through only when it is set and differs. For
                // example, Price 80 with OldPrice 100 shows 100 crossed out, while OldPrice 80
                // shows nothing.
                if (mat.OldPrice != 0 && mat.OldPrice != mat.Price) {
                    item.TextOldPrice.setText(OldPriceText + ": " + ArbFormat.Price(mat.OldPrice));
                    item.TextOldPrice.setPaintFlags(item.TextOldPrice.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                    item.TextOldPrice.setVisibility(View.VISIBLE);

                } else {
                    item.TextOldPrice.setText("");
                }
            }


            item.LinearMats.setTag(pos);//شماره موقعیت کالا ذخیره میشود
            item.LinearMats.setOnClickListener(new mat_click());

            item.ImageView.setTag(pos);//شماره موقعیت کالا ذخیره میشود
            item.ImageView.setOnClickListener(new mat_click());

            item.LinearMats.setBackgroundResource(R.drawable.button);
            item.LinearBorder.setBackgroundColor(colorBord);
            // With IsImage set, the picture is fetched by Guid through Global.getURLImage;
            // otherwise the default cart icon is used.
            if (mat.IsImage) {
                Global.getURLImage(item.ImageView, mat.Guid, this, true);
            } else {
                item.ImageView.setImageResource(R.drawable.cart);
            }

        } else {//خالی
            item.TextName.setText("");
            if (Setting.MatsColumn == 1) {
                item.TextSize.setText("");
                item.TextPrice.setText("");
            }

            item.ImageView.setImageResource(R.drawable.cart_null);

            // Tags of -1 mark the cell as empty, so mat_click ignores taps on it.
            item.LinearMats.setTag(-1);
            item.ImageView.setTag(-1);
            item.LinearMats.setOnClickListener(new mat_click());
            //*************************
            item.LinearMats.setBackgroundColor(colorDefault);
            item.LinearBorder.setBackgroundColor(colorDefault);
            item.LinearIn.setBackgroundColor(colorDefault);

        }
    }

    /**
     * Each list row shows MatsColumn consecutive entries of Row. A new row view gets one box per
     * column, up to eight, placed in linearMatsIn1 to linearMatsIn8, and columns past the first
     * are made visible. A recycled view is reused through its tag, which assumes
     * Setting.MatsColumn has not changed since it was inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        //*محل نگهداری عناصری که بر روی تصویر در نظر گرفته شده اند
        LayoutView v;
        //----------------------------------------------------------
        LayoutInflater in = Act.getLayoutInflater();//تنظیم مکان یک لایه در مکانی از نمایشگر(view)
        //وضعیت کارکرد در آغاز برآورد می‌گردد و تجهیزات مورد نیاز پر میشود

        if (convertView == null) {
            //===============
            v = new LayoutView();

            convertView = in.inflate(R.layout.list_mats, null);
            //----
            v.BoxMats1 = GetBoxMats();
            //*****************
            v.BoxMats1.LinearBorder = (LinearLayout) convertView.findViewById(R.id.linearMats1);
            // LinearBorder and LinearIn come from the row layout, not the box layout, so they are
            // attached here before SetBoxInfo uses them.
            v.BoxMats1.LinearIn = (LinearLayout) convertView.findViewById(R.id.linearMatsIn1);
            v.BoxMats1.LinearIn.addView(v.BoxMats1.LinearMats);
            //-----------------------------

            if (Setting.MatsColumn >= 2) {
                v.BoxMats2 = GetBoxMats();
                //*****************
                v.BoxMats2.LinearBorder = (LinearLayout) convertView.findViewById(R.id.linearMats2);
                v.BoxMats2.LinearIn = (LinearLayout) convertView.findViewById(R.id.linearMatsIn2);
                v.BoxMats2.LinearIn.addView(v.BoxMats2.LinearMats);
                //-----------------------------
                convertView.findViewById(R.id.linearMats2).setVisibility(View.VISIBLE);
            }

            if (Setting.MatsColumn >= 3) {
                v.BoxMats3 = GetBoxMats();
                //*****************
                v.BoxMats3.LinearBorder = (LinearLayout) convertView.findViewById(R.id.linearMats3);
                v.BoxMats3.LinearIn = (LinearLayout) convertView.findViewById(R.id.linearMatsIn3);
                v.BoxMats3.LinearIn.addView(v.BoxMats3.LinearMats);
                //-----------------------------
                convertView.findViewById(R.id.linearMats3).setVisibility(View.VISIBLE);
            }

            if (Setting.MatsColumn >= 4) {
                v.BoxMats4 = GetBoxMats();
                //*****************
                v.BoxMats4.LinearBorder = (LinearLayout) convertView.findViewById(R.id.linearMats4);
                v.BoxMats4.LinearIn = (LinearLayout) convertView.findViewById(R.id.linearMatsIn4);
                v.BoxMats4.LinearIn.addView(v.BoxMats4.LinearMats);
                //-----------------------------
                convertView.findViewById(R.id.linearMats4).setVisibility(View.VISIBLE);
            }

            if (Setting.MatsColumn >= 5) {
                v.BoxMats5 = GetBoxMats();
                //*****************
                v.BoxMats5.LinearBorder = (LinearLayout) convertView.findViewById(R.id.linearMats5);
                v.BoxMats5.LinearIn = (LinearLayout) convertView.findViewById(R.id.linearMatsIn5);
                v.BoxMats5.LinearIn.addView(v.BoxMats5.LinearMats);
                //-----------------------------
                convertView.findViewById(R.id.linearMats5).setVisibility(View.VISIBLE);
            }

            if (Setting.MatsColumn >= 6) {
                v.BoxMats6 = GetBoxMats();
                //*****************
                v.BoxMats6.LinearBorder = (LinearLayout) convertView.findViewById(R.id.linearMats6);
                v.BoxMats6.LinearIn = (LinearLayout) convertView.findViewById(R.id.linearMatsIn6);
                v.BoxMats6.LinearIn.addView(v.BoxMats6.LinearMats);
                //-----------------------------
                convertView.findViewById(R.id.linearMats6).setVisibility(View.VISIBLE);
            }

            if (Setting.MatsColumn >= 7) {
                v.BoxMats7 = GetBoxMats();
                //*****************
                v.BoxMats7.LinearBorder = (LinearLayout) convertView.findViewById(R.id.linearMats7);
                v.BoxMats7.LinearIn = (LinearLayout) convertView.findViewById(R.id.linearMatsIn7);
                v.BoxMats7.LinearIn.addView(v.BoxMats7.LinearMats);
                //-----------------------------
                convertView.findViewById(R.id.linearMats7).setVisibility(View.VISIBLE);
            }

            if (Setting.MatsColumn >= 8) {
                v.BoxMats8 = GetBoxMats();
                //*****************
                v.BoxMats8.LinearBorder = (LinearLayout) convertView.findViewById(R.id.linearMats8);
                v.BoxMats8.LinearIn = (LinearLayout) convertView.findViewById(R.id.linearMatsIn8);
                v.BoxMats8.LinearIn.addView(v.BoxMats8.LinearMats);
                //-----------------------------
                convertView.findViewById(R.id.linearMats8).setVisibility(View.VISIBLE);
            }

            //=================
            //-----------------------------

            convertView.setTag(v);
        } else {//استفاده مجدد از نمای موجود
            //لایه (نمای کارت‌) بالایی به عنوان نمای عملیاتی انتخاب میشود
            v = (LayoutView) convertView.getTag();
        }
        //=======================
        int pos = position * Setting.MatsColumn;
        // The first cell index is position * MatsColumn. With 3 columns, row 2 reads Row[6],
        // Row[7] and Row[8]; the last row relies on the padding added in the constructor.
        SetBoxInfo(v.BoxMats1, Row[pos], pos);
        if (Setting.MatsColumn >= 2) {
            pos++;
            SetBoxInfo(v.BoxMats2, Row[pos], pos);
        }

        if (Setting.MatsColumn >= 3) {
            pos++;
            SetBoxInfo(v.BoxMats3, Row[pos], pos);
        }

        if (Setting.MatsColumn >= 4) {
            pos++;
            SetBoxInfo(v.BoxMats4, Row[pos], pos);
        }

        if (Setting.MatsColumn >= 5) {
            pos++;
            SetBoxInfo(v.BoxMats5, Row[pos], pos);
        }

        if (Setting.MatsColumn >= 6) {
            pos++;
            SetBoxInfo(v.BoxMats6, Row[pos], pos);
        }

        if (Setting.MatsColumn >= 7) {
            pos++;
            SetBoxInfo(v.BoxMats7, Row[pos], pos);
        }

        if (Setting.MatsColumn >= 8) {
            pos++;
            SetBoxInfo(v.BoxMats8, Row[pos], pos);
        }


        return convertView;
    }

    //------------------------
    //مدیریت کلیک بر روی کالا
    private class mat_click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is the Row index stored by SetBoxInfo; -1 marks an empty cell.
            int pos = (int) view.getTag();
            if (pos >= 0) {
                ShowMat(Row[pos]);
            }
        }
    }

    /**
     * Opens a detail dialog for one material with its name, size, price and image, plus controls
     * to share it, favourite it, change the quantity and add it to lists. Any dialog still showing
     * is cancelled first. The new dialog's quantity field and favourite icon replace the fields,
     * so the listeners work on the latest dialog.
     */
    private void ShowMat(UpdateNetwork.TMatRow mat) {
        if (dialogAdd != null && dialogAdd.isShowing()) {
            dialogAdd.cancel();
        }

        dialogAdd = new Dialog(Act);
        //این دستور آنگاه اجرا میشود که هنوز فرم باز نشده
        dialogAdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAdd.setContentView(R.layout.mat_info);
        dialogAdd.setTitle(mat.getName());
        //----------------------------

        TextView textName = (TextView) dialogAdd.findViewById(R.id.textName);
        textName.setText(mat.getName());

        TextView textSize = (TextView) dialogAdd.findViewById(R.id.textSize);
        textSize.setText(Global.act.getString(R.string.size) + ": " + mat.Size);

        TextView textPrice = (TextView) dialogAdd.findViewById(R.id.textPrice);
        textPrice.setText(Global.act.getString(R.string.price) + ": " + ArbFormat.Price(mat.Price));

        // Same old-price rule as the boxes; the old-price view is made visible only in this case.
        if (mat.OldPrice != 0 && mat.OldPrice != mat.Price) {
            TextView textPriceDeal = (TextView) dialogAdd.findViewById(R.id.textPriceDeal);
            textPriceDeal.setVisibility(View.VISIBLE);
            textPriceDeal.setText(Global.act.getString(R.string.old_price) + ": " + ArbFormat.Price(mat.OldPrice));
            textPriceDeal.setPaintFlags(textPriceDeal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        ImageView imageView = (ImageView) dialogAdd.findViewById(R.id.imageView);
        if (mat.IsImage) {
            Global.getURLImage(imageView, mat.Guid, this, true);

        } else {
            imageView.setImageResource(R.drawable.cart);
        }

        ImageView imageShare = (ImageView) dialogAdd.findViewById(R.id.imageShare);
        // The share, add and favourite icons carry the material object itself as their tag, and
        // their listeners cast it back.
        imageShare.setTag(mat);//مشخصات کالا ذخیره میشود
        imageShare.setOnClickListener(new share_click());

        ImageView imageAdd = (ImageView) dialogAdd.findViewById(R.id.imageAdd);
        imageAdd.setTag(mat);//مشخصات کالا ذخیره میشود
        imageAdd.setOnClickListener(new add_click());

        imageFAV = (ImageView) dialogAdd.findViewById(R.id.imageFAV);
        imageFAV.setTag(mat);//مشخصات کالا ذخیره میشود
        imageFAV.setOnClickListener(new fav_click());

        ImageView imageLeft = (ImageView) dialogAdd.findViewById(R.id.imageLeft);
        // The arrow tags are the quantity step: -1 on the left icon and 1 on the right one.
        imageLeft.setTag(-1);//مقدار تغییر تعداد
        imageLeft.setOnClickListener(new arrow_click());

        if (mat.IsFav) {
            imageFAV.setImageResource(R.drawable.fav_enable);
        } else {
            imageFAV.setImageResource(R.drawable.fav_false);
        }

        imageView = (ImageView) dialogAdd.findViewById(R.id.imageRight);
        imageView.setTag(1);//مقدار تغییر تعداد
        imageView.setOnClickListener(new arrow_click());

        editQty = (EditText) dialogAdd.findViewById(R.id.editQty);
        // The quantity starts at 1 each time the dialog opens.
        editQty.setText("1");
        //-------------------------------

        //با کلیک بر بیرون کادرِ ابزار، عمل لغو صورت می‌گیرد
        dialogAdd.setCanceledOnTouchOutside(true);
        //------------
        dialogAdd.show();
    }

    //تغییر تعداد با کلیک بر روی پیکان‌ها
    public class arrow_click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The step is applied only if the result stays above zero. At 1 the left arrow would
            // give 0, so the field stays 1; at 2.5 it gives 1.5.
            float qty = ArbConvert.StrToFloat(editQty.getText().toString());
            int step = (int) view.getTag();
            if (step + qty > 0) {
                qty += step;
                editQty.setText(ArbFormat.Qty(qty));
            }
        }
    }

    public class share_click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                UpdateNetwork.TMatRow mat = (UpdateNetwork.TMatRow) view.getTag();
                // Passes the name and a text of size and price on two lines to
                // ArbInternet.shareText. Any exception is swallowed, so a failed share shows
                // nothing.
                ArbInternet.shareText(Act, mat.getName(), mat.Size + "\n" + mat.Price, false);

            } catch (Exception e) {
            }
        }
    }

    public class fav_click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                UpdateNetwork.TMatRow mat = (UpdateNetwork.TMatRow) view.getTag();
                // Global.SetFAV gets the Guid, then the local IsFav flag is inverted and the
                // dialog's icon is set to match it. Exceptions are ignored.
                Global.SetFAV(mat.Guid);
                mat.IsFav = !mat.IsFav;
                if (mat.IsFav) {
                    imageFAV.setImageResource(R.drawable.fav_enable);
                } else {
                    imageFAV.setImageResource(R.drawable.fav_false);
                }

            } catch (Exception e) {
            }
        }
    }

    public class add_click implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            try {
                // Inserts one record into lists, the table AdapterLists reads in ID order, with
                // the material's Guid, name and Price, the entered quantity and empty notes.
                // Single quotes in Guid and name are doubled so they stay inside the SQL string
                // literals. A quantity of zero or below only shows a message and leaves the dialog
                // open; on success the dialog closes.
                UpdateNetwork.TMatRow mat = (UpdateNetwork.TMatRow) view.getTag();
                String notes = "";
                float qty = ArbConvert.StrToFloat(editQty.getText().toString());
                if (qty <= 0) {
                    Toast.makeText(Act, R.string.please_confirm_the_quantity, Toast.LENGTH_SHORT).show();
                } else {
                    //ثبت رکورد جدید سفارش
                    String sql = "insert into lists " +
                            " (MatGUID, MatName, MatPrice, MatQty, Notes) " +
                            " values " +
                            " ('" + mat.Guid.replace("'", "''") + "', '" + mat.getName().replace("'", "''") +
                            "', " + Double.toString(mat.Price) + ", " + Double.toString(qty) + ", '" + notes + "')";
                    Global.con.execute(sql);

                    Toast.makeText(Act, R.string.was_successfully_added, Toast.LENGTH_SHORT).show();
                    dialogAdd.cancel();
                }

            } catch (Exception e) {
            }
        }
    }
    //--------------------------

    //اجزای باکس هر کالا
    private class BoxMats {
        /**
         * Views of one material cell. LinearBorder and LinearIn belong to the row layout, the rest
         * to the box layout, and the size and price text views are null outside the one-column
         * layout.
         */
        LinearLayout LinearBorder;
        LinearLayout LinearIn;
        LinearLayout LinearMats;
        //---
        TextView TextName;
        TextView TextSize;
        TextView TextPrice;
        TextView TextOldPrice;
        //---
        ImageView ImageView;
    }

    /**
     * Boxes of one list row. Only the first MatsColumn are created; the rest stay null and getView
     * never reads them.
     */
    private class LayoutView {
        BoxMats BoxMats1;
        BoxMats BoxMats2;
        BoxMats BoxMats3;
        BoxMats BoxMats4;
        BoxMats BoxMats5;
        BoxMats BoxMats6;
        BoxMats BoxMats7;
        BoxMats BoxMats8;
    }

}
