/*
 * Fills one row per departure date from the string maps the activity builds for a month. getView
 * inflates a cell only when none is recycled and caches its views in a ViewHolder. It sets the
 * texts, colors weekend days, and binds a click listener that passes the row's lionProductGroupId
 * to Callbacks. A null list yields a count of zero, so the list simply shows nothing.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.ChangeDepartureDate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

import java.util.HashMap;
import java.util.List;

public class LionGroupProductDateListAdapter extends ArrayAdapter<HashMap<String, String>> {
    private Context mContext;
    private int mCellResource;
    /**
     * Holds the same list given to super; getItem, getCount and getView read this field rather
     * than the base adapter's storage.
     */
    private List<HashMap<String, String>> mLionGroupProductDateList;
    private Callbacks mCallbacks;

    public LionGroupProductDateListAdapter(Context context, int resource, List<HashMap<String,
            String>> objects, Callbacks callbacks) {
        super(context, resource, objects);
        mContext = context;
        mLionGroupProductDateList = objects;
        mCallbacks = callbacks;
        mCellResource = resource;
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return mLionGroupProductDateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // The list is null when the shared map or the month key is missing, and this guard turns
        // that into zero rows.
        if (mLionGroupProductDateList != null) {
            return mLionGroupProductDateList.size();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        ViewHolder holder;
        // Inflation and findViewById run only for new cells; the holder is stored in the tag, so
        // recycled cells reuse their looked-up views.
        if (cell == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cell = inflater.inflate(mCellResource, null);

            holder = new ViewHolder();
            holder.departureDateItemView = (LinearLayout) cell.findViewById(R.id.departure_date_container);
            holder.dayView = (TextView) cell.findViewById(R.id.day_view);
            holder.dayOfWeekView = (TextView) cell.findViewById(R.id.day_of_week_view);
            holder.tourNumberView = (TextView) cell.findViewById(R.id.tour_number_view);
            holder.availableTextQuantityView = (TextView) cell.findViewById(R.id.available_text_quantity_view);
            holder.availableQuantityView = (TextView) cell.findViewById(R.id.available_quantity_view);
            holder.groupTextQuantityView = (TextView) cell.findViewById(R.id.group_text_quantity_view);
            holder.groupQuantityView = (TextView) cell.findViewById(R.id.group_quantity_view);
            holder.statusNameView = (TextView) cell.findViewById(R.id.status_name_view);
            holder.salePriceView = (TextView) cell.findViewById(R.id.sale_price_view);
            cell.setTag(holder);
        } else {
            holder = (ViewHolder) cell.getTag();
        }

        // Every key read below is set by the activity for each row, so get returns the stored
        // text.
        final HashMap<String, String> lionGroupProductDate = mLionGroupProductDateList.get(position);

        holder.dayView.setText(lionGroupProductDate.get("day"));
        holder.dayOfWeekView.setText("星期" + lionGroupProductDate.get("dayOfWeek"));

        // Weekends are shown in red
        if (lionGroupProductDate.get("dayOfWeek").equals("六") || lionGroupProductDate.get("dayOfWeek").equals("日")) {
            holder.dayView.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.dayOfWeekView.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            holder.dayView.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.dayOfWeekView.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.tourNumberView.setText("行程 " + lionGroupProductDate.get("tourNumber"));

        holder.availableTextQuantityView.setText("可賣：");
        holder.availableQuantityView.setText(lionGroupProductDate.get("remainQuantity"));
        holder.groupTextQuantityView.setText("團位：");
        holder.groupQuantityView.setText(lionGroupProductDate.get("totalQuantity"));
        holder.statusNameView.setText(lionGroupProductDate.get("statusName"));
        // Integer.valueOf throws NumberFormatException unless the stored salePrice text is a plain
        // integer.
        holder.salePriceView.setText("$" + PriceFormatUtility.getPriceThousandAddDot(Integer.valueOf(lionGroupProductDate.get("salePrice"))));

        // The listener is replaced on every bind, so a recycled cell reports the row it currently
        // shows rather than an earlier one.
        holder.departureDateItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.selectedItem(lionGroupProductDate.get("lionProductGroupId"));
            }
        });

        return cell;
    }

    /**
     * Caches a cell's child views so rebinding a recycled cell needs no lookups.
     */
    private class ViewHolder {
        public LinearLayout departureDateItemView;
        public TextView dayView;
        public TextView dayOfWeekView;
        public TextView tourNumberView;
        public TextView availableTextQuantityView;
        public TextView availableQuantityView;
        public TextView groupTextQuantityView;
        public TextView groupQuantityView;
        public TextView statusNameView;
        public TextView salePriceView;
    }


    /**
     * Implemented by the fragment, which forwards the id to the activity so that it can finish
     * with the selection.
     */
    public interface Callbacks {
        void selectedItem(String lionProductGroupId);
    }
}
