/*
 * Binds a list of payment orders to rows of an Android list. getView reuses or inflates a row,
 * caches its child views in a ViewHolder kept in the view's tag, then fills name, order number,
 * price, optional group id and date from the PaymentOrderUnit at that position. The paymentStatus
 * string picks one of four styles for the status area, each with its own icon, colour, label and,
 * where set, the Callbacks method a tap reports. Taps on the row body always report a review, and
 * binding the last position notifies the callbacks. Label prefixes come from the LanguageService
 * singleton.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

import java.util.List;

/**
 * Keeps its own reference to the list handed to ArrayAdapter, which stores that same list object;
 * the getItem and getCount overrides read this reference.
 */
public class OrderListAdapter extends ArrayAdapter<PaymentOrderUnit> {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private List<PaymentOrderUnit> mPaymentOrderUnitList;
    private Callbacks mCallbacks;
    private int mCellResource;

    public OrderListAdapter(Context context, int resource, List<PaymentOrderUnit> list, Callbacks callbacks) {
        super(context, resource, list);
        mContext = context;
        mPaymentOrderUnitList = list;
        mCallbacks = callbacks;
        mCellResource = resource;
    }

    /**
     * Reads straight from the held list, so an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public PaymentOrderUnit getItem(int i)
    {
        return mPaymentOrderUnitList.get(i);
    }

    /**
     * Returns 0 for every position, so rows carry no distinct ids.
     */
    public long getItemId(int i)
    {
        return 0;
    }

    /**
     * A null list counts as empty, giving zero rows.
     */
    public int getCount() {
        return ((mPaymentOrderUnitList != null) ? mPaymentOrderUnitList.size(): 0);
    }

    // create a view for each list item
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        final ViewHolder viewHolder;
        // A fresh row is inflated from mCellResource and its child lookups are done once and
        // stored in the tag, while a recycled view brings back its holder. Old values survive
        // reuse, so every bind must rewrite each field it touches.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(mCellResource, null);

            viewHolder = new ViewHolder();
            viewHolder.mainContentContainer = (LinearLayout) view.findViewById(R.id.main_content_container);
            viewHolder.statusContentContainer = (LinearLayout) view.findViewById(R.id.status_content_container);
            viewHolder.paymentNameTextView = (TextView) view.findViewById(R.id.payment_name_text_view);
            viewHolder.paymentOrderNumberTextView = (TextView) view.findViewById(R.id.payment_order_number_text_view);
            viewHolder.paymentDateInfoTextView = (TextView) view.findViewById(R.id.payment_date_info_text_view);
            viewHolder.paymentPriceTextView = (TextView)view.findViewById(R.id.payment_price_text_view);
            viewHolder.paymentGroupIdView = (TextView)view.findViewById(R.id.payment_group_id_text_view);
            viewHolder.paymentStatusImageView = (ImageView) view.findViewById(R.id.payment_status_image_view);
            viewHolder.paymentStatusTextView = (TextView) view.findViewById(R.id.payment_status_text_view);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        
        // Every click listener below captures this unit, so a tap reports the order shown when the
        // row was last bound.
        final PaymentOrderUnit paymentOrderUnit = mPaymentOrderUnitList.get(position);
        viewHolder.paymentNameTextView.setText(paymentOrderUnit.paymentName);
        // Set here and then set again in each status branch below; the CONFIRM branch replaces it
        // with the pay prompt instead of paymentStatusName.
        viewHolder.paymentStatusTextView.setText(paymentOrderUnit.paymentStatusName);
        viewHolder.paymentOrderNumberTextView.setText(LanguageService.shareInstance().getPaymentOrderNo() + "：" + paymentOrderUnit.paymentNo);
        // The price line is the localized label, the fixed "NT $" text, then totalPrice formatted
        // by getPriceThousandAddDot.
        viewHolder.paymentPriceTextView.setText(LanguageService.shareInstance().getPaymentTotalPrice() + "：NT $" + PriceFormatUtility.getPriceThousandAddDot(paymentOrderUnit.totalPrice));

        //check if it has GroupId
        if(paymentOrderUnit.groupId != null && paymentOrderUnit.groupId.length() > 0){
            // Visibility is set in both branches because a recycled row may carry the other state;
            // a null or empty groupId hides the line.
            viewHolder.paymentGroupIdView.setVisibility(View.VISIBLE);
            viewHolder.paymentGroupIdView.setText(LanguageService.shareInstance().getGroupId() + "：" + paymentOrderUnit.groupId);
        }else{
            viewHolder.paymentGroupIdView.setVisibility(View.GONE);
        }

        String dateString = "";
        // paymentPaidDate must be non-null because equals is called on it; an empty paid date
        // falls back to paymentConfirmDate.
        if(paymentOrderUnit.paymentPaidDate.equals("")){
            dateString = paymentOrderUnit.paymentConfirmDate;
        }else{
            dateString = paymentOrderUnit.paymentPaidDate;
        }

        //paymentSetupDate(paymentDate)有可能是空(尚未付款)，尚未付款會落成confirmDate
        viewHolder.paymentDateInfoTextView.setText(LanguageService.shareInstance().getPaymentSetupDate() + "：" + DateFormatUtility.getDateAndTimeFormat(dateString));

        // Branches are tried in order and match substrings with contains, so the first pattern
        // found anywhere in paymentStatus picks the style. For example, a status holding both
        // SUCCESS and OVERDUE gets the completed style.
        if(paymentOrderUnit.paymentStatus.contains("SUCCESS") || paymentOrderUnit.paymentStatus.contains("GROUPING") || paymentOrderUnit.paymentStatus.contains("WAITING")) { //成功、排隊、待出遊
            viewHolder.paymentStatusImageView.setImageResource(R.drawable.payment_order_complete);
            viewHolder.statusContentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.payment_complete));
            viewHolder.paymentStatusTextView.setText(paymentOrderUnit.paymentStatusName);
            viewHolder.statusContentContainer.setTag(paymentOrderUnit);
            viewHolder.statusContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallbacks.onReviewButtonClicked(paymentOrderUnit);
                }
            });
        }else if(paymentOrderUnit.paymentStatus.contains("OVERDUE")){ //逾期
            // A listener is attached only when cancellable; otherwise the listener is cleared.
            viewHolder.paymentStatusImageView.setImageResource(R.drawable.payment_order_delete);
            viewHolder.statusContentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkGrey));
            viewHolder.paymentStatusTextView.setText(paymentOrderUnit.paymentStatusName);
            viewHolder.statusContentContainer.setTag(paymentOrderUnit);
            if(paymentOrderUnit.cancellable){
                viewHolder.statusContentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallbacks.onDeleteButtonClicked(paymentOrderUnit);
                    }
                });
            }else{
                viewHolder.statusContentContainer.setOnClickListener(null);
            }
        }else if(paymentOrderUnit.paymentStatus.contains("CONFIRM")){ //尚未付款
            // Unpaid orders replace the date line set above with the due date, shown under the
            // due-date label.
            viewHolder.paymentDateInfoTextView.setText(LanguageService.shareInstance().getPaymentDueDate() + "：" + DateFormatUtility.getDateAndTimeFormat(paymentOrderUnit.paymentDueDate));
            viewHolder.paymentStatusImageView.setImageResource(R.drawable.payment_order_purchase);
            viewHolder.statusContentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.orange));
            viewHolder.paymentStatusTextView.setText(LanguageService.shareInstance().getGoToPay());
            viewHolder.statusContentContainer.setTag(paymentOrderUnit);
            // Pay stays tappable when the order is not repayable if the pay type is one of these
            // offline methods. Any other type clears the listener.
            if(paymentOrderUnit.repayable){
                viewHolder.statusContentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallbacks.onPayButtonClicked(paymentOrderUnit);
                    }
                });
            }else{
                // paymentPayType is compared by exact equality, unlike the substring checks on
                // paymentStatus, and must be non-null.
                if(paymentOrderUnit.paymentPayType.equals("VIRTUAL_ACCOUNT") || paymentOrderUnit.paymentPayType.equals("CVS") || paymentOrderUnit.paymentPayType.equals("BARCODE") || paymentOrderUnit.paymentPayType.equals("CITIZEN_TRAVEL_CARD_MANUAL")){
                    viewHolder.statusContentContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallbacks.onPayButtonClicked(paymentOrderUnit);
                        }
                    });
                }else{
                    viewHolder.statusContentContainer.setOnClickListener(null);
                }
            }

        }else if(paymentOrderUnit.paymentStatus.contains("REFUND") || paymentOrderUnit.paymentStatus.contains("REFUND_PROCESS")){ //退款
            viewHolder.paymentStatusImageView.setImageResource(R.drawable.payment_order_refunded);
            viewHolder.statusContentContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.payment_refunded));
            viewHolder.paymentStatusTextView.setText(paymentOrderUnit.paymentStatusName);
            viewHolder.statusContentContainer.setTag(paymentOrderUnit);
            viewHolder.statusContentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallbacks.onReviewButtonClicked(paymentOrderUnit);
                }
            });
        }
        //訂單最下層
        viewHolder.mainContentContainer.setTag(paymentOrderUnit);
        // Unlike the status listeners, this reads the unit from the view's tag, which is set just
        // above on every bind, so it reports the current row's order.
        viewHolder.mainContentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onReviewButtonClicked((PaymentOrderUnit)v.getTag());
            }
        });

        // Fires each time the last position is bound, not once, so scrolling away and back
        // triggers it again; with a single row it fires for position 0.
        if(position == mPaymentOrderUnitList.size() - 1){
            mCallbacks.reachLastItem();
        }
        return view;
    }

    /**
     * Each click method receives the bound PaymentOrderUnit, while reachLastItem carries no data.
     */
    public interface Callbacks {
        void onDeleteButtonClicked(PaymentOrderUnit paymentOrderUnit);
        void onPayButtonClicked(PaymentOrderUnit paymentOrderUnit);
        void onReviewButtonClicked(PaymentOrderUnit paymentOrderUnit);
        void reachLastItem();
    }

    /**
     * Holds the child views found once at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder{
        public LinearLayout mainContentContainer;
        public LinearLayout statusContentContainer;
        public TextView paymentNameTextView;
        public TextView paymentOrderNumberTextView;
        public TextView paymentDateInfoTextView;
        public TextView paymentPriceTextView;
        public TextView paymentGroupIdView;
        public ImageView paymentStatusImageView;
        public TextView paymentStatusTextView;
    }
}
