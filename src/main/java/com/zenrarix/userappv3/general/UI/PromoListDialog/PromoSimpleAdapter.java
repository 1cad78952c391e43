/*
 * Binds a list of PromoUnit entries to single-line text rows, showing each promo name with its
 * formatted expiry date when one exists. Rows are inflated once and then reused through a
 * ViewHolder stored as the view's tag. The row count comes from the list passed to the
 * constructor, which the adapter reads directly, so callers change that list and then call
 * notifyDataSetChanged. When the last row is bound, the adapter calls reachLastItem on the
 * callback, at most once per list size between data changes.
 */
package com.zenrarix.userappv3.general.UI.PromoListDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.PromoUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.dorverel.eticket.query.utils.TextUtils;

import java.util.ArrayList;

public class PromoSimpleAdapter extends ArrayAdapter<PromoUnit> {
    private ArrayList<PromoUnit> mPromoList;
    private Context mContext;
    private PromoSimpleAdapterCallBack mCallBack;
    /**
     * List size at which reachLastItem last fired; 0 means it has not fired since the last data
     * change.
     */
    private int mReachedCount = 0;

    public interface PromoSimpleAdapterCallBack {
        void reachLastItem();
    }

    public PromoSimpleAdapter(Context context, int layoutResId, ArrayList<PromoUnit> promoUnits, PromoSimpleAdapterCallBack callBack) {
        super(context, layoutResId);
        this.mPromoList = promoUnits;
        this.mContext = context;
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mPromoList.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the marker lets the callback fire again even when the list keeps its size. For
        // example, if 20 rows are reloaded as another 20, binding position 19 would otherwise find
        // the stored 20 and stay silent.
        mReachedCount = 0;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // layout
        View view = convertView;
        PromoSimpleAdapter.ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.view_promo_item_text, null);
            holder = new ViewHolder();
            holder.promoName = (TextView) view.findViewById(R.id.promo_name);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        PromoUnit promoUnit = mPromoList.get(position);
        // With an expiry date the row shows the name, then the formatted date and a suffix in
        // parentheses; without one it shows the name alone.
        if(!TextUtils.hasNoData(promoUnit.expireDate))
        holder.promoName.setText(promoUnit.promoCodeName + "("+DateFormatUtility.getDateFormat(promoUnit.expireDate) +"止)");
        else
            holder.promoName.setText(promoUnit.promoCodeName);
        // Keeps the bound PromoUnit on the TextView as its tag, so code holding the view can read
        // it back.
        holder.promoName.setTag(promoUnit);

        // Calls back once after each change of the list when its last row is bound, which can
        // happen more than once as the list scrolls; mCallBack must not be null.
        if (position == mPromoList.size() - 1 && mReachedCount != mPromoList.size()) {
            mReachedCount = mPromoList.size();
            mCallBack.reachLastItem();
        }

        return view;
    }

    private class ViewHolder {
        TextView promoName;
    }
}
