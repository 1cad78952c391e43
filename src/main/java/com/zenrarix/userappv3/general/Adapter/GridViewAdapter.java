/*
 * Fills grid cells for sale items. Each getView call inflates a fresh cell, sizes its content to
 * half the screen width less a margin, and fills in title, price, first location, view count and a
 * rounded picture. Items are copied into the adapter's own list at construction, so later changes
 * to the caller's list are not seen. Taps are forwarded to the listener set through
 * attachOnItemClickListener, along with the cell view itself, whose tag holds the Integer
 * position.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    private final String TAG = this.getClass().getSimpleName();
    private final Context mContext;
    private ArrayList<SaleItemUnit> mSaleItemUnitArrayList = new ArrayList<>();
    private int mLayoutResource;
    private OnItemClickListener mOnItemClickListener;
    private ImageLoader mImageLoader;

    public GridViewAdapter(Context context, int resource, ArrayList<SaleItemUnit> unitArrayList) {
        super();
        this.mContext = context;
        this.mSaleItemUnitArrayList.addAll(unitArrayList);
        this.mLayoutResource = resource;

        mImageLoader = ImageLoader.getInstance();
    }

    public void attachOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public int getCount() {
        return mSaleItemUnitArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSaleItemUnitArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = LayoutInflater.from(this.mContext);
        // A resource of zero or less falls back to view_grid_item.
        convertView = mInflater.inflate(mLayoutResource > 0 ? mLayoutResource : R.layout.view_grid_item, null);

        // The context is cast to Activity to read the display metrics, so the adapter must be
        // created with an Activity.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float logicalDensity = metrics.density;

        LinearLayout linearLayout = convertView.findViewById(R.id.content_linearLayout);
        ViewGroup.LayoutParams linearLayoutParams = linearLayout.getLayoutParams();
        // Half the screen width minus 12 dp: for example, a screen 1080 px wide at density 3 gives
        // 540 - 36 = 504 px.
        linearLayoutParams.width = metrics.widthPixels / 2 - (int) (12 * logicalDensity);
        linearLayout.setLayoutParams(linearLayoutParams);

        SaleItemUnit unit = mSaleItemUnitArrayList.get(position);
        // The position goes in the tag so that the click listener, which only receives the view,
        // can tell which item was tapped.
        convertView.setTag(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v);
            }
        });

        TextView itemTitleTextView = (TextView) convertView.findViewById(R.id.item_title_text_view);
        ImageView locationIconImageView = (ImageView) convertView.findViewById(R.id.location_icon_image_view);
        TextView itemLocationTextView = (TextView) convertView.findViewById(R.id.item_location_text_view);
        TextView itemPriceTextView = (TextView) convertView.findViewById(R.id.item_price_text_view);
        ImageView itemPictureImageView = (ImageView) convertView.findViewById(R.id.item_picture_image_view);
        TextView showCountTextView = (TextView) convertView.findViewById(R.id.viewCount);
        ImageView countImageView = (ImageView) convertView.findViewById(R.id.viewCountImageView);

        itemTitleTextView.setText(unit.saleItemName);
        // The price-up suffix is added only when the item has a price range and the shown price is
        // its minimum. With min 100, max 300 and sale 100 the cell shows "100 " plus the suffix;
        // with min equal to max it shows the bare price.
        if (unit.minSalePrice != unit.maxSalePrice && unit.salePrice == unit.minSalePrice) {
            itemPriceTextView.setText(String.valueOf(unit.salePrice) + " " + LanguageService.shareInstance().getPriceUp());
        } else {
            itemPriceTextView.setText(String.valueOf(unit.salePrice));
        }

        String locationDisplay = "";
        // Only the first location's name is used, followed by a space, and an empty location list
        // leaves the string empty.
        for (int idx = 0; idx < unit.locationUnitArrayList.size(); idx++) {
            if (idx == 0) {
                locationDisplay += unit.locationUnitArrayList.get(idx).locationName + " ";
            }
        }

        // With no location, both the location icon and its text are hidden.
        if (locationDisplay.equals("")) {
            locationIconImageView.setVisibility(View.GONE);
            itemLocationTextView.setVisibility(View.GONE);
        } else {
            itemLocationTextView.setText(locationDisplay);
        }

        showCountTextView.setText(unit.getShowCountInfo());
        // The count text is set even when empty, but its icon is hidden in that case.
        if(unit.getShowCountInfo().length() == 0) {
            countImageView.setVisibility(View.GONE);
        }


        // Requests the smaller variant by swapping the 1024.jpg suffix for 600x400.jpg, leaving
        // other URLs unchanged. The corner radius is 3 dp converted to pixels.
        String imageResource = unit.imageSource.replace("1024.jpg", "600x400.jpg");
        mImageLoader.displayRoundImage(this.mContext, itemPictureImageView, imageResource, 3 * logicalDensity);

        return convertView;
    }

}
