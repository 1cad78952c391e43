/*
 * Renders coupon rows for a ListView from a list it holds by reference, so the owner changes that
 * list and then calls notifyDataSetChanged. Each row's child views are looked up once and cached
 * in a ViewHolder kept as the row's tag. The discount text is formatted according to the coupon's
 * type string. Taps on the row body and on the redeem label go to the callbacks with the row
 * position. Binding the last position calls reachLastItem so the owner can react to the end of the
 * list.
 */
package com.zenrarix.userappv3.general.CouponTicket.CouponList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CouponUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;
import com.dorverel.eticket.query.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends ArrayAdapter<CouponUnit> {
    private final String TAG = this.getClass().getSimpleName();

    private Context mContext;
    /**
     * The same list instance is handed to the ArrayAdapter superclass and read directly by
     * getItem, getCount and getView.
     */
    private ArrayList<CouponUnit> mCouponUnitArrayList;
    private CouponOrderListAdapterCallbacks mCallbacks;
    private int mCellResource;

    /**
     * Each index passed to these callbacks is the adapter position of the tapped row.
     */
    public interface CouponOrderListAdapterCallbacks {
        void reachLastItem();
        void onReviewItemClick(View v, int index);
        void onRedeemItemClick(View v, int index);
    }

    /**
     * Caches child views so a recycled row skips repeated findViewById lookups.
     */
    private class ViewHolder {
        public View cannot_use;
        public View content;
        public TextView name;
        public TextView discount;
        public TextView listPrice;
        public TextView durationTitle;
        public TextView duration;
        public TextView storeName;
        public  TextView redeem;
        public ImageView photo;
        public View wholeViewStatusView;
        public TextView wholeViewStatusTextView;

    }

    public CouponListAdapter(Context context, int cellResource, ArrayList<CouponUnit> couponUnits, CouponOrderListAdapterCallbacks callbacks) {
        super(context, cellResource, couponUnits);
        mContext = context;
        mCouponUnitArrayList = couponUnits;
        mCallbacks = callbacks;
        mCellResource = cellResource;

    }

    @Override
    public CouponUnit getItem(int position) {
        return mCouponUnitArrayList.get(position);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows.
        return  (mCouponUnitArrayList != null)?mCouponUnitArrayList.size():0;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public List<CouponUnit> getItems() {
        return mCouponUnitArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // children are looked up once.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(mCellResource, null);

            viewHolder = new ViewHolder();
            viewHolder.content = convertView.findViewById(R.id.content_container_view);
            viewHolder.name = (TextView) convertView.findViewById(R.id.coupon_name);
            viewHolder.durationTitle = (TextView) convertView.findViewById(R.id.coupon_duration_title);
            viewHolder.duration = (TextView) convertView.findViewById(R.id.coupon_duration);
            viewHolder.storeName = (TextView) convertView.findViewById(R.id.coupon_store_name);
            viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);
            viewHolder.listPrice = (TextView) convertView.findViewById(R.id.listprice);
            viewHolder.redeem = (TextView) convertView.findViewById(R.id.redeem);
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
            viewHolder.cannot_use = convertView.findViewById(R.id.cannot_use);
            viewHolder.wholeViewStatusView = convertView.findViewById(R.id.whole_view_status_container_view);
            viewHolder.wholeViewStatusTextView = (TextView) convertView.findViewById(R.id.whole_view_status_text_view);

            // The holder is stored on the row so the else branch can recover it when the row is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CouponUnit tempCouponUnit = mCouponUnitArrayList.get(position);

        viewHolder.name.setText(tempCouponUnit.name);

        // With type "CouponSpecialPrice", discount 199 and listPrice 1500.0, the row shows "NT $
        // 199" plus the list price cast to int and formatted. A type matching none of the four
        // branches leaves the discount text and listPrice visibility as the recycled row last had
        // them.
        if (tempCouponUnit.type.equals("CouponSpecialPrice")){
            viewHolder.discount.setText("NT $ " + tempCouponUnit.discount);
            viewHolder.listPrice.setText("NT $ " + PriceFormatUtility.getPriceThousandAddDot((int) tempCouponUnit.listPrice));
            viewHolder.listPrice.setVisibility(View.VISIBLE);
        }else if (tempCouponUnit.type.equals("CouponPercentageDiscount")){
            viewHolder.discount.setText(tempCouponUnit.discount + "% off");
            viewHolder.listPrice.setVisibility(View.GONE);
        }else if (tempCouponUnit.type.equals("CouponFixedDiscount")){
            viewHolder.discount.setText(LanguageService.shareInstance().getCouponFixedDiscount() + " NT $" + tempCouponUnit.discount );
            viewHolder.listPrice.setVisibility(View.GONE);
        }else if (tempCouponUnit.type.equals("CouponFreeGift")){
            viewHolder.discount.setText(tempCouponUnit.discount);
            viewHolder.listPrice.setVisibility(View.GONE);
        }

        viewHolder.durationTitle.setText(LanguageService.shareInstance().getCouponOrderValidDate() + "：");
        viewHolder.duration.setText(DateFormatUtility.getDateFormat(tempCouponUnit.effectiveDate) + "~" + DateFormatUtility.getDateFormat(tempCouponUnit.expiredDate));
        viewHolder.storeName.setText(tempCouponUnit.storeName);

        // The coupon is kept on the redeem view, but the click handlers below pass the position
        // rather than this tag.
        viewHolder.redeem.setTag(tempCouponUnit);
        viewHolder.redeem.setText(LanguageService.shareInstance().getRedeem());

        // Listeners are reassigned on every bind so a recycled row reports its current position,
        // not the one it was first created for.
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onReviewItemClick(v,position);
            }
        });

        viewHolder.redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onRedeemItemClick(v,position);
            }
        });

        // Asks for the 600x400 rendition by swapping the file suffix; a source without "1024.jpg"
        // is loaded unchanged, and a coupon with no source shows the default photo.
        String imageSrc = TextUtils.hasNoData(tempCouponUnit.mainPhotoSrc) ? tempCouponUnit.mainPhotoSrc : tempCouponUnit.mainPhotoSrc.replace("1024.jpg","600x400.jpg");

        ImageLoader.getInstance().displayImage(mContext, viewHolder.photo, imageSrc);

        // The status overlay is hidden only for AVAILABLE; any other status shows the overlay with
        // statusName.
        if (tempCouponUnit.status.equals("AVAILABLE")){
            viewHolder.wholeViewStatusView.setVisibility(View.GONE);
        }else{
            viewHolder.wholeViewStatusView.setVisibility(View.VISIBLE);
            viewHolder.wholeViewStatusTextView.setText(tempCouponUnit.statusName);
        }

        // For AVAILABLE or USING the label is made visible and keeps the redeem text set above.
        // Any other status only swaps the label text and leaves its visibility as it was.
        if ("AVAILABLE".equals(tempCouponUnit.status)||"USING".equals(tempCouponUnit.status)){
            viewHolder.redeem.setVisibility(View.VISIBLE);
        }else {
            viewHolder.redeem.setText(LanguageService.shareInstance().getCustomTaipeiFunPassButtonDetail());
        }

        // This fires on every bind of the last row, including rebinds while scrolling, so
        // reachLastItem can run more than once for the same data.
        if(position == mCouponUnitArrayList.size()-1){
            mCallbacks.reachLastItem();
        }

        return convertView;
    }
}
