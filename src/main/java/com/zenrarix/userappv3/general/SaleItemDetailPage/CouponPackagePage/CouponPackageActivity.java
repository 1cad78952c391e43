/*
 * Lists the coupons inside one coupon package and opens the detail screen for a tapped coupon.
 * onCreate reads a CouponPackageUnit from the intent, titles the action bar with its name, sets up
 * the ListView and adapter, then attaches CouponPackagePresenter, which sends the coupons back
 * through updateCouponComponentList. The activity and the adapter share one ArrayList that is
 * refilled in place. A tap sends its row position to the presenter, which hands the matching
 * coupon back to jumpToCouponComponentDetail.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.CouponPackagePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CouponComponentUnit;
import com.zenrarix.userappv3.general.Unit.CouponPackageUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

import java.util.ArrayList;

public class CouponPackageActivity extends BaseActivity implements CouponPackageShowInterface {
    /**
     * The adapter holds this same list by reference, so it must be refilled in place rather than
     * replaced.
     */
    ArrayList<CouponComponentUnit> mCouponComponentUnitArrayList = new ArrayList();
    CouponComponentListAdapter mAdapter;
    ListView mContentListView;

    public CouponPackageActivity() {
    }

    /**
     * Copies the presenter's list into the shared list in the same order, so row positions match
     * the presenter's indexes; clearing first keeps repeated calls from duplicating rows, and
     * notifyDataSetChanged makes the ListView redraw from the new contents.
     */
    public void updateCouponComponentList(ArrayList<CouponComponentUnit> listOfCouponComponentUnit) {
        this.mCouponComponentUnitArrayList.clear();

        for(int i = 0; i < listOfCouponComponentUnit.size(); ++i) {
            this.mCouponComponentUnitArrayList.add(listOfCouponComponentUnit.get(i));
        }

        this.mAdapter.notifyDataSetChanged();
    }

    public void jumpToCouponComponentDetail(CouponComponentUnit couponComponentUnit) {
        Intent nextPage = new Intent(this, CouponComponentDetailActivity.class);
        // Passed under "data", the key that CouponComponentDetailActivity reads in onCreate.
        nextPage.putExtra("data", couponComponentUnit);
        this.nextPage(nextPage);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_coupon_package);
        Intent intent = this.getIntent();
        // The launching intent must carry a CouponPackageUnit under "data"; its name is used at
        // once, so a missing extra fails here.
        CouponPackageUnit couponPackageUnit = (CouponPackageUnit)intent.getSerializableExtra("data");
        this.showActionBar(couponPackageUnit.name);
        ((TextView)this.findViewById(R.id.title_text_view)).setText(LanguageService.shareInstance().getCouponTitle());
        this.mContentListView = (ListView)this.findViewById(R.id.content_list_view);
        // Removes the separator lines between coupon cells.
        this.mContentListView.setDivider(null);
        this.mContentListView.setDividerHeight(0);
        // The adapter must exist before attachView, because the presenter at once calls
        // updateCouponComponentList, which notifies it.
        this.mAdapter = new CouponPackageActivity.CouponComponentListAdapter(this, R.layout.view_sale_item_coupon, this.mCouponComponentUnitArrayList);
        this.mContentListView.setAdapter(this.mAdapter);
        this.mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // No header views are added, so position equals the index in the presenter's list.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((CouponPackagePresenter)CouponPackageActivity.this.mPresenter).itemOnClick(position);
            }
        });
        this.mPresenter = new CouponPackagePresenter(this.getApplicationContext(), couponPackageUnit);
        this.mPresenter.attachView(this);
    }

    /**
     * Adapter over the shared coupon list: getItem and getCount read the same list that the
     * superclass was given, and cells are reused through a ViewHolder stored in the view's tag.
     */
    private class CouponComponentListAdapter extends ArrayAdapter<CouponComponentUnit> {
        Context mContext;
        ArrayList<CouponComponentUnit> mCouponComponentUnitArrayList;
        int mCellResource;

        public CouponComponentListAdapter(Context context, int resource, ArrayList<CouponComponentUnit> items) {
            super(context, resource, items);
            this.mContext = context;
            this.mCellResource = resource;
            this.mCouponComponentUnitArrayList = items;
        }

        public CouponComponentUnit getItem(int position) {
            return this.mCouponComponentUnitArrayList.get(position);
        }

        public int getCount() {
            return this.mCouponComponentUnitArrayList.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // On a cell's first use the layout is inflated and its child views are cached in a
            // ViewHolder; recycled cells read the tag instead of calling findViewById again.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
                // Inflated without a parent, so the layout params on the root of the XML are not
                // applied.
                convertView = vi.inflate(this.mCellResource, (ViewGroup)null);
                viewHolder = new ViewHolder();
                viewHolder.itemPhotoView = (ImageView)convertView.findViewById(R.id.item_picture_image_view);
                viewHolder.itemTitleTextView = (TextView)convertView.findViewById(R.id.item_title_text_view);
                viewHolder.itemTypeTextView = (TextView)convertView.findViewById(R.id.item_type_view);
                viewHolder.itemListPriceTextView = (TextView)convertView.findViewById(R.id.item_list_price_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            CouponComponentUnit item = this.mCouponComponentUnitArrayList.get(position);
            if (item.cdnSrc != null && !item.cdnSrc.equals("")) {
                // Same size-suffix swap as on the detail screen, shown here as a rounded image.
                String cdnSrc = item.cdnSrc.replace("1024.jpg", "600x400.jpg");
                ImageLoader.getInstance().displayRoundImage(this.mContext, viewHolder.itemPhotoView, cdnSrc);
            }

            if (item.couponName != null && !item.couponName.equals("")) {
                viewHolder.itemTitleTextView.setText(item.couponName);
            }

            // The type text and list price are cleared first, so a recycled cell with an empty
            // discount or an unknown type does not show the previous row's values.
            viewHolder.itemTypeTextView.setText("");
            viewHolder.itemListPriceTextView.setText("");
            viewHolder.itemListPriceTextView.setVisibility(View.GONE);
            // Without a discount the type text stays blank and the list price hidden, whatever the
            // couponType; with a discount, couponType must be non-null, and only specialPrice
            // shows the list price, truncated to int before formatting.
            if (item.discount != null && !item.discount.equals("")) {
                if (item.couponType.equals("freeGift")) {
                    viewHolder.itemTypeTextView.setText(item.discount);
                    viewHolder.itemListPriceTextView.setVisibility(View.GONE);
                } else if (item.couponType.equals("specialPrice")) {
                    viewHolder.itemTypeTextView.setText("NT $ " + item.discount);
                    viewHolder.itemListPriceTextView.setText("NT $ " + PriceFormatUtility.getPriceThousandAddDot((int)item.listPrice));
                    // a recycled cell may still have the list price hidden
                    viewHolder.itemListPriceTextView.setVisibility(View.VISIBLE);
                } else if (item.couponType.equals("percentageDiscount")) {
                    viewHolder.itemTypeTextView.setText(item.discount + "% off");
                    viewHolder.itemListPriceTextView.setVisibility(View.GONE);
                } else if (item.couponType.equals("fixedDiscount")) {
                    viewHolder.itemTypeTextView.setText(LanguageService.shareInstance().getCouponFixedDiscount() + " NT $" + item.discount);
                    viewHolder.itemListPriceTextView.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        private class ViewHolder {
            public ImageView itemPhotoView;
            public TextView itemTitleTextView;
            public TextView itemTypeTextView;
            public TextView itemListPriceTextView;

            private ViewHolder() {
            }
        }
    }
}
