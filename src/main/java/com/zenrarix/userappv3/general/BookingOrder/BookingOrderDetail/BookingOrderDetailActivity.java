/*
 * Shows one booking order's details. The order number arrives as the "data" intent extra and is
 * handed to a BookingOrderDetailPresenter, which then drives the screen through the view
 * callbacks. Those callbacks set the product name and payment number, append title/content rows in
 * call order to the content layout, and open or close a dialog listing tourist information.
 * Participant rows that have info are clickable and report their number back to the presenter.
 */
package com.zenrarix.userappv3.general.BookingOrder.BookingOrderDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Base.ListCell;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.BookingOrderUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;

public class BookingOrderDetailActivity extends BaseActivity implements BookingOrderDetailShowInterface {

    LinearLayout mContentLinearLayout;
    View mTouristInfoListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_order_detail);
        mContentLinearLayout = (LinearLayout) findViewById(R.id.content_linear_layout);
        showActionBar(LanguageService.shareInstance().getBookingOrderDetail());

        // The extra is read as Serializable and cast to String; a missing extra yields null, which
        // is passed on to the presenter.
        String bookingOrderNumber = (String) getIntent().getSerializableExtra("data");
        // mPresenter is the field inherited from BaseActivity; the participant and close click
        // handlers later cast it back to BookingOrderDetailPresenter.
        mPresenter = new BookingOrderDetailPresenter(getApplicationContext(),bookingOrderNumber);
        mPresenter.attachView(this);
    }

    @Override
    public void updateMainContent(BookingOrderUnit bookingOrderUnit) {
        TextView productNameTextView = (TextView) findViewById(R.id.product_name_text_view);
        productNameTextView.setText(bookingOrderUnit.displayName);
        TextView orderNumberTextView = (TextView) findViewById(R.id.order_number_text_view);
        // The localized label and the payment number are joined with a full-width colon.
        orderNumberTextView.setText(LanguageService.shareInstance().getPaymentOrderNo() + "：" + bookingOrderUnit.paymentNo);
    }

    @Override
    public void addProductContentItemView(String titleString, String contentString, boolean displaySeparateLine) {
        LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_package_tour_order_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);
        mContentLinearLayout.addView(itemView);

        TextView titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
        titleTextView.setText(titleString);
        TextView contentTextView = (TextView) itemView.findViewById(R.id.content_text_view);
        contentTextView.setText(contentString);

        View separateLineImageView = itemView.findViewById(R.id.separate_line_image_view);
        separateLineImageView.setVisibility(displaySeparateLine ? View.VISIBLE : View.GONE);

    }

    @Override
    public void addProductParticipantItemView(String titleString, String contentString, boolean displaySeparateLine, int number, boolean haveInfo) {
        LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_package_tour_order_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);
        mContentLinearLayout.addView(itemView);

        TextView titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
        titleTextView.setText(titleString);

        TextView contentTextView = (TextView) itemView.findViewById(R.id.content_text_view);
        contentTextView.setText(contentString);
        // The participant number travels in the view's tag as a string and is parsed back on
        // click; for example, number 3 is stored as "3" and participantOnClick receives 3.
        contentTextView.setTag(""+number);

        // Without info, the content text gets no click listener, so tapping it does nothing.
        if(haveInfo){
            contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookingOrderDetailPresenter)mPresenter).participantOnClick(Integer.parseInt(v.getTag().toString()));
            }
        });}

        View separateLineImageView = itemView.findViewById(R.id.separate_line_image_view);
        separateLineImageView.setVisibility(displaySeparateLine ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTouristInfoDialog(ArrayList<ListCell> listCellArrayList) {
        // The inflated dialog content is kept in mTouristInfoListView; the close icon only
        // notifies the presenter, and the dialog closes when hideTouristInfoView is called.
        mTouristInfoListView = getLayoutInflater().inflate(R.layout.view_tourist_info_list, null);
        ListAdapter listAdapter = new ListAdapter(this,listCellArrayList);
        ListView touristInfoListView = (ListView) mTouristInfoListView.findViewById(R.id.tourist_list_view);
        touristInfoListView.setAdapter(listAdapter);
        touristInfoListView.setVerticalFadingEdgeEnabled(false);

        View closeImageView = mTouristInfoListView.findViewById(R.id.close_image_view);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookingOrderDetailPresenter)mPresenter).touristInfoCloseOnClick();
            }
        });

        showCustomAlertDialog(mTouristInfoListView, false);
    }

    @Override
    public void hideTouristInfoView() {
        hideCustomAlertDialog();
    }

    /**
     * Adapter over a private copy of the cells, so later changes to the caller's list do not show.
     * getItem returns null and getItemId returns 0, so the list view cannot map rows back to cells
     * through them.
     */
    private class ListAdapter extends BaseAdapter {
        Context mContent;
        ArrayList<ListCell> mListCellArrayList;

        public ListAdapter(Context c, ArrayList<ListCell> data) {
            mListCellArrayList = new ArrayList<ListCell>();
            mContent = c;
            mListCellArrayList.addAll(data);
        }

        public int getCount() {
            return mListCellArrayList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView and its Holder when the list view recycles a row, avoiding repeated
         * inflation and view lookups.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ListCell listCell = mListCellArrayList.get(position);
            Holder holder;
            if(convertView == null){
                LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_tourist_info, null);
                holder = new Holder();
                holder.containerView = convertView.findViewById(R.id.container);
                holder.titleTextView = convertView.findViewById(R.id.title_text_view);
                holder.contentTextView = convertView.findViewById(R.id.content_text_view);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }

            // Positions 0, 2, 4 and so on (odd row numbers counting from 1) get the light grey
            // background: position 0 gives (0+1)%2 = 1, so grey, while position 1 gives 0 and its
            // colour is not set here.
            if((position + 1) % 2 != 0){
                holder.containerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background_lightGrey));
            }
            // The title shows the cell's objectId and the content shows its content field.
            holder.titleTextView.setText(listCell.objectId);
            holder.contentTextView.setText(listCell.content);

            return convertView;
        }

        private class Holder{
            public LinearLayout containerView;
            public TextView titleTextView;
            public TextView contentTextView;
        }

    }
}
