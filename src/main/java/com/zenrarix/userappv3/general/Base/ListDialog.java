/*
 * Light-themed list dialog with a title, a left and a right text button and one row per ListCell;
 * it reports every click through ListDialogCallBack. show builds a new Dialog on each call and
 * stores it in mDialog, which dismiss later closes. The private adapter copies the cells and binds
 * each one to a row view. A list tap dismisses the dialog before calling back with the row
 * position. The two buttons only call back, leaving the caller to close the dialog through
 * dismiss.
 */
package com.zenrarix.userappv3.general.Base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.R;

import java.util.ArrayList;

/**
 * 顯示內容+右下角按鈕的Dialog
 */
public class ListDialog implements DialogInterface.OnCancelListener {
    Context mContext;
    /**
     * Holds the dialog from the most recent show; it is null until show runs, so dismiss must come
     * after show.
     */
    Dialog mDialog;
    ListDialogCallBack mCallBack;

    public interface ListDialogCallBack {
        void rightButtonOnClick();

        void leftButtonOnClick();

        void listItemOnClick(int position);

        void cancelOnClick();
    }

    /**
     * The same callback serves every dialog this instance shows.
     */
    public ListDialog(Context context, ListDialogCallBack callBack) {
        super();
        mContext = context;
        mCallBack = callBack;
    }

    public void show(String title, String leftText, String rightText, ArrayList<ListCell> arrayList) {
        mDialog = new Dialog(mContext, android.R.style.Theme_Light);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.view_base_list_dialog);
        // A transparent window background means only the layout's own views are drawn.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable: back and outside taps do not close it, so the button callbacks must call
        // dismiss to close it.
        mDialog.setCancelable(false);
        ((TextView) mDialog.findViewById(R.id.title_text_view)).setText(title);
        ((TextView) mDialog.findViewById(R.id.left_text_view)).setText(leftText);
        ((TextView) mDialog.findViewById(R.id.right_text_view)).setText(rightText);

        mDialog.findViewById(R.id.left_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.leftButtonOnClick();
            }
        });

        mDialog.findViewById(R.id.right_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.rightButtonOnClick();
            }
        });

        ListView listView = (ListView) mDialog.findViewById(R.id.list_view);
        // The adapter copies arrayList, so later edits to the caller's list do not change the
        // rows; a null list throws NullPointerException from addAll.
        listView.setAdapter(new ListAdapter(mContext, arrayList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog is dismissed before the callback, so listItemOnClick can open another
                // dialog at once; i is the row's position in the list passed to show.
                mDialog.dismiss();
                mCallBack.listItemOnClick(i);
            }
        });

        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Passes a cancel of the dialog on to cancelOnClick.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        mCallBack.cancelOnClick();
    }

    /**
     * Binds the copied ListCell list to rows of view_delivery_type, reusing row views through a
     * Holder kept in each view's tag.
     */
    private class ListAdapter extends BaseAdapter {
        Context mContent;
        ArrayList<ListCell> mListCellArrayList = new ArrayList<>();

        public ListAdapter(Context content, ArrayList<ListCell> arrayList) {
            super();
            mContent = content;
            mListCellArrayList.addAll(arrayList);
        }

        @Override
        public int getCount() {
            return mListCellArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycled views bring their Holder with them, so the findViewById lookups run only when a
         * row is first inflated.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ListCell listCell = mListCellArrayList.get(i);
            Holder holder;

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the layout_ attributes on the row's XML root are
                // not applied.
                view = inflater.inflate(R.layout.view_delivery_type, null);

                holder = new Holder();
                holder.iconImageView = (ImageView) view.findViewById(R.id.icon_image_view);
                holder.contentTextView = (TextView) view.findViewById(R.id.content_text_view);
                holder.subContentTextView = (TextView) view.findViewById(R.id.sub_content_text_view);
                holder.priceTextView = (TextView) view.findViewById(R.id.price_text_view);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            holder.iconImageView.setImageResource(listCell.iconResource);
            holder.contentTextView.setText(listCell.content);
            // Sub-content and price are made visible and filled only when the cell has non-null
            // values for them.
            if (listCell.subContent != null) {
                holder.subContentTextView.setVisibility(View.VISIBLE);
                holder.subContentTextView.setText(listCell.subContent);
            }
            if (listCell.priceText != null) {
                holder.priceTextView.setVisibility(View.VISIBLE);
                holder.priceTextView.setText(listCell.priceText);
            }

            return view;
        }

        private class Holder {
            public ImageView iconImageView;
            public TextView contentTextView;
            public TextView subContentTextView;
            public TextView priceTextView;
        }
    }
}
