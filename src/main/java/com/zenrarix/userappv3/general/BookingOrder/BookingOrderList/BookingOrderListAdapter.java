/*
 * Draws booking orders as list rows, reusing recycled rows through a ViewHolder kept in each row's
 * tag. It reads the list reference given at construction, so changes the owner makes to that same
 * list appear after notifyDataSetChanged. Each time the last position is drawn it calls
 * reachLastItem, which the owner uses to load the next page.
 */
package com.zenrarix.userappv3.general.BookingOrder.BookingOrderList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.BookingOrderUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;

public class BookingOrderListAdapter extends ArrayAdapter<BookingOrderUnit> {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ArrayList<BookingOrderUnit> mBookingOrderUnitArrayList;
    private BookingOrderListAdapterCallbacks mCallbacks;
    private int mCellResource;



    public BookingOrderListAdapter(
            Context context,
            int cellResource,
            ArrayList<BookingOrderUnit> bookingOrderUnitArrayList,
            BookingOrderListAdapterCallbacks callbacks) {
        super(context, cellResource, bookingOrderUnitArrayList);
        mContext = context;
        mBookingOrderUnitArrayList = bookingOrderUnitArrayList;
        mCallbacks = callbacks;
        mCellResource = cellResource;

    }

    @Override
    public BookingOrderUnit getItem(int position) {
        // Reads the held list directly instead of ArrayAdapter's own storage.
        return mBookingOrderUnitArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mBookingOrderUnitArrayList != null ? mBookingOrderUnitArrayList.size() : 0;
    }

    private class ViewHolder {
        ImageView photo;
        TextView status, name, dateInInfo, orderNumber;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a row with nothing to recycle is inflated and looked up; a recycled row reuses its
        // stored holder.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout parameters from the cell XML are not
            // applied.
            convertView = vi.inflate(mCellResource, null);

            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.order_photo_image_view);
            holder.status = (TextView) convertView.findViewById(R.id.order_status_text_view);
            holder.name = (TextView) convertView.findViewById(R.id.order_name_text_view);
            holder.dateInInfo = (TextView) convertView.findViewById(R.id.order_booking_date_text_view);
            holder.orderNumber = (TextView) convertView.findViewById(R.id.order_booking_number_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BookingOrderUnit unit = mBookingOrderUnitArrayList.get(position);

        // Asks for a smaller image by swapping the "1024.jpg" suffix, e.g. "x_1024.jpg" becomes
        // "x_600x400.jpg"; a URL without that text is used unchanged.
        String url = unit.cdnSrc.replace("1024.jpg", "600x400.jpg");

        ImageLoader.getInstance().displayImage(mContext, holder.photo, url);

        holder.status.setText(unit.status);
        holder.name.setText(unit.displayName);

        // Transport products show the session start time after the date, others the session
        // display name, as on the detail screen.
        if (unit.productType.equals("MULTI_STATION_TRANSPORT")) {
            holder.dateInInfo.setText(LanguageService.shareInstance().getBookingDate() +"："
                    + DateFormatUtility.getDateFormat(unit.bookingDate) + " " + unit.bookingSessionStartTime);

        } else {
            holder.dateInInfo.setText(LanguageService.shareInstance().getBookingDate() +"："
                    + DateFormatUtility.getDateFormat(unit.bookingDate) + " " + unit.bookingSessionDisplayName);

        }
        holder.orderNumber.setText(LanguageService.shareInstance().getPaymentOrderNo()+"："+ unit.paymentNo);

        // This runs on every draw of the last row, so it can fire several times; the presenter
        // ignores calls while a request is in flight or all orders are loaded.
        if (position == mBookingOrderUnitArrayList.size() - 1) {
            mCallbacks.reachLastItem();
        }


        return convertView;
    }




    /**
     * Implemented by the owner to learn that the list end was drawn.
     */
    public interface BookingOrderListAdapterCallbacks {
        void reachLastItem();
    }

}
