/*
 * Binds one of three kinds of list: sale items, cross-store entries or banners. The layout
 * resource chosen by the constructor picks the kind, and the constructor also decides which list
 * field is set. onCreateViewHolder sizes the cell from the device width and looks up that kind's
 * views, and onBindViewHolder fills them, rewrites image URLs to a size suffix and wires click
 * handlers. Clicks go to optional listeners attached after construction, all sharing one tag
 * string, and a separate listener hears when the last sale item is bound. The data-changing
 * methods do not notify the RecyclerView, so callers must do that themselves.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.BannerUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.StoreUnit;
import com.zenrarix.userappv3.general.Utility.DeviceInformationUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

import java.util.ArrayList;
import java.util.List;

public class ContentRecyclerViewAdapter extends RecyclerView.Adapter<ContentRecyclerViewAdapter.ViewHolder> {


    /**
     * Only the list matching the constructor used is set and the other two stay null. Every method
     * that reads a list therefore relies on mLayoutResource selecting the right one.
     */
    private ArrayList<BannerUnit> mBannerUnitArrayList;
    private final Context mContext;
    private ArrayList<SaleItemUnit> mSaleItemUnitArrayList;
    private ArrayList<StoreUnit> mCrossStoreUnitArrayList;
    private OnItemClickListener mOnItemClickListener;
    private OnItemShowListener mOnItemShowListener;
    private OnPhoneItemClickListener mOnPhoneItemClickListener;
    private OnAddressItemClickListener mOnAddressItemClickListener;
    private OnLinkItemClickListener mOnLinkItemClickListener;
    private OnOpenTimeItemClickListener mOpenTimeItemClickListener;

    /**
     * One tag shared by all click listeners. Each attach call overwrites it, so the last attach
     * call decides the tag set on any clicked view.
     */
    private String mTag;

    private final int kMaxShowItemCount = 6;
    /**
     * Picks the cell layout, and with it the list, the view lookups and the bind branch that
     * apply.
     */
    int mLayoutResource;

    private boolean mShowAllSaleItemList = false;
    private boolean mHasMainItemMode = false;

    /**
     * Cross-store mode keeps a reference to the caller's list rather than a copy, and fixes the
     * layout to view_cross_store.
     */
    public ContentRecyclerViewAdapter(Context applicationContext, ArrayList<StoreUnit> crossStoreUnitArrayList) {
        mContext = applicationContext;
        mCrossStoreUnitArrayList = crossStoreUnitArrayList;
        mLayoutResource = R.layout.view_cross_store;
    }

    /**
     * Banner mode applies to any layout outside the sale-item group that is not view_cross_store.
     * Those layouts fall through to the banner branches, which read mBannerUnitArrayList.
     */
    public ContentRecyclerViewAdapter(Context context, ArrayList<BannerUnit> bannerUnitArrayList, int resourceLayout) {
        mContext = context;
        mBannerUnitArrayList = bannerUnitArrayList;
        mLayoutResource = resourceLayout;
    }

    /**
     * Sale-item mode copies the given items into a new list, so putData, appendNewData and
     * clearData change only this adapter's copy. The binds read this list only when resourceLayout
     * is one of the layouts listed in isShowSaleItemList.
     */
    public ContentRecyclerViewAdapter(Context context, List<SaleItemUnit> saleItemUnitArrayList, int resourceLayout) {
        mContext = context;
        mSaleItemUnitArrayList = new ArrayList<>();
        mSaleItemUnitArrayList.addAll(saleItemUnitArrayList);

        mLayoutResource = resourceLayout;

    }

    /**
     * Works only after the cross-store constructor. That list is the caller's own, so clearing it
     * here also empties the caller's list.
     */
    public void putStoreData(ArrayList<StoreUnit> storeUnits) {
        mCrossStoreUnitArrayList.clear();
        mCrossStoreUnitArrayList.addAll(storeUnits);
    }

    /**
     * Replaces the sale items and needs the sale-item constructor, since otherwise the list is
     * null.
     */
    public void putData(ArrayList<SaleItemUnit> saleItemUnitArrayList) {
        mSaleItemUnitArrayList.clear();
        mSaleItemUnitArrayList.addAll(saleItemUnitArrayList);
    }

    /**
     * Adds to the end without clearing. The last-item callback fires again once the new last row
     * is bound.
     */
    public void appendNewData(ArrayList<SaleItemUnit> saleItemUnitArrayList) {
        mSaleItemUnitArrayList.addAll(saleItemUnitArrayList);
    }

    public void clearData() {
        mSaleItemUnitArrayList.clear();
    }

    /**
     * Makes getItemCount use the sale-item list whatever the layout; no call turns this off again.
     */
    public void setShowAllSaleItemList() {
        mShowAllSaleItemList = true;
    }

    /**
     * The tag s replaces the tag from any earlier attach call.
     */
    public void attachOnItemClickListener(OnItemClickListener onItemClickListener, String s) {
        mOnItemClickListener = onItemClickListener;
        mTag = s;
    }

    public void attachOnPhoneItemClickListener(OnPhoneItemClickListener onItemClickListener, String s) {
        mOnPhoneItemClickListener = onItemClickListener;
        mTag = s;
    }

    public void attachOnAddressItemClickListener(OnAddressItemClickListener onItemClickListener, String s) {
        mOnAddressItemClickListener = onItemClickListener;
        mTag = s;
    }

    public void attachOnLinkItemClickListener(OnLinkItemClickListener onItemClickListener, String s) {
        mOnLinkItemClickListener = onItemClickListener;
        mTag = s;
    }

    public void attachOnOpenTimeItemClickListener(OnOpenTimeItemClickListener onItemClickListener, String s) {
        mOpenTimeItemClickListener = onItemClickListener;
        mTag = s;
    }

    /**
     * Called with no argument when the last sale item is bound; see onBindViewHolder.
     */
    public void attachOnItemShowListener(OnItemShowListener onItemShowListener) {
        mOnItemShowListener = onItemShowListener;
    }

    @NonNull
    @Override
    public ContentRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View mView = mInflater.inflate(mLayoutResource, parent, false);
        final ViewHolder holder = new ViewHolder(mView);

        // Widths are a share of the device width. On a 1080 px screen, image banners get 799 px,
        // season cells 972, vertical cells 518 and whole-type cells 1026. Other layouts keep their
        // XML width.
        if (mLayoutResource == R.layout.view_image_banner) {
            mView.getLayoutParams().width = (int)(DeviceInformationUtility.getDeviceWidth(mContext) * 0.74);
        } else if (mLayoutResource == R.layout.view_sale_item_season) {
            mView.getLayoutParams().width = (int)(DeviceInformationUtility.getDeviceWidth(mContext) * 0.9);
        } else if (mLayoutResource == R.layout.view_sale_item_vertical_type) {
            mView.getLayoutParams().width = (int)(DeviceInformationUtility.getDeviceWidth(mContext) * 0.48);
        } else if (mLayoutResource == R.layout.view_sale_item_whole_type) {
            mView.getLayoutParams().width = (int)(DeviceInformationUtility.getDeviceWidth(mContext) * 0.95);
        }

        // Only the views of the matching layout are looked up; the rest stay null in the holder,
        // so bind must use the same layout test.
        if (isShowSaleItemList()) {
            holder.contentRelativeLayout = mView.findViewById(R.id.content_container_relative_layout);
            holder.itemVerticalSeparateLine = mView.findViewById(R.id.item_vertical_separate_line);
            holder.imageView = (ImageView)  mView.findViewById(R.id.item_picture_image_view);
            // Captures the image height from the XML layout. A recycled holder can then go back to
            // it after a main item stretched the image to MATCH_PARENT.
            holder.imageHeight = holder.imageView.getLayoutParams().height;
            holder.titleTextView = (TextView) mView.findViewById(R.id.item_title_text_view);
            holder.locationImageView = (ImageView) mView.findViewById(R.id.location_icon_image_view);
            holder.locationTextView = (TextView) mView.findViewById(R.id.item_location_text_view);
            holder.priceTextView = (TextView) mView.findViewById(R.id.item_price_text_view);
            // viewCount and its icon may be absent from some sale-item layouts. In that case
            // findViewById returns null and bind skips them.
            holder.viewCount = (TextView) mView.findViewById(R.id.viewCount);
            holder.viewCountImageView = (ImageView) mView.findViewById(R.id.viewCountImageView);
        } else if (mLayoutResource == R.layout.view_cross_store) {
            holder.imageView = (ImageView)  mView.findViewById(R.id.store_photo_view);
            holder.storeNameView = (TextView) mView.findViewById(R.id.store_name_view);
            holder.briefView = (TextView) mView.findViewById(R.id.brief_view);
            holder.phoneContainer = (LinearLayout) mView.findViewById(R.id.phone_container);
            holder.phoneView = (TextView) mView.findViewById(R.id.phone_view);
            holder.addressContainer = (LinearLayout) mView.findViewById(R.id.address_container);
            holder.addressView = (TextView) mView.findViewById(R.id.address_view);
            holder.linkContainer = (LinearLayout) mView.findViewById(R.id.link_container);
            holder.linkView = (TextView) mView.findViewById(R.id.link_view);
            holder.openTimeContainer = (LinearLayout) mView.findViewById(R.id.open_time_container);
            holder.openTimeView = (TextView) mView.findViewById(R.id.open_time_text_view);
        } else {
            holder.imageView = (ImageView)  mView.findViewById(R.id.banner_image_view);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reset on each bind so a recycled row reports its new position. Does nothing when no item
        // listener is attached.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) {
                    return;
                }

                v.setTag(mTag);

                if (mHasMainItemMode) {
                    mOnItemClickListener.onItemClick(v, position);
                } else {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

        // The context must be an Activity, or the cast throws ClassCastException. Its display
        // density sizes the rounded images below.
        DisplayMetrics metrics = new DisplayMetrics();
        Activity mActivity = (Activity) mContext;
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        if (isShowSaleItemList()) {
            SaleItemUnit mSaleItem = mSaleItemUnitArrayList.get(position);
            String imageUrl;
            // A main item shows only its image stretched to full height with the text block
            // hidden. Views are recycled, so the non-main branch below shows the content again
            // and restores the image height from the layout.
            if (mSaleItem.isMainItem) {
                mHasMainItemMode = true;
                holder.contentRelativeLayout.setVisibility(View.GONE);

                imageUrl = mSaleItem.mainImageResource;
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.imageView.setLayoutParams(params);
            } else {
                imageUrl = mSaleItem.imageSource;
                holder.contentRelativeLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.height = holder.imageHeight;
                holder.imageView.setLayoutParams(params);
                holder.titleTextView.setText(mSaleItem.saleItemName);
                holder.priceTextView.setText(PriceFormatUtility.getPriceThousandAddDot(mSaleItem.salePrice));

                // A range price whose current price is the minimum gets the localized price-up
                // suffix. For example, min 100, max 300 and price 100 shows the formatted 100 plus
                // the suffix. A single price, or a price above the minimum, shows the number
                // alone.
                if (mSaleItem.minSalePrice != mSaleItem.maxSalePrice && mSaleItem.salePrice == mSaleItem.minSalePrice) {
                    holder.priceTextView.setText(PriceFormatUtility.getPriceThousandAddDot(mSaleItem.salePrice)+ " " + LanguageService.shareInstance().getPriceUp());

                } else {
                    holder.priceTextView.setText(PriceFormatUtility.getPriceThousandAddDot(mSaleItem.salePrice));
                }

                // Joins the first location with the second only when there are exactly two. For
                // example, [A, B] gives "A B" but [A, B, C] gives just "A", and an empty list
                // leaves the text empty.
                String location = "";
                if (mSaleItem.locationUnitArrayList.size() > 0) {
                    location = mSaleItem.locationUnitArrayList.get(0).locationName;
                    if (mSaleItem.locationUnitArrayList.size() == 2) {
                        location += " " + mSaleItem.locationUnitArrayList.get(1).locationName;
                    }
                }
                holder.locationTextView.setText(location);
                // Location views are hidden when the text is empty and shown otherwise.
                if (location.length() == 0) {
                    holder.locationImageView.setVisibility(View.GONE);
                    holder.locationTextView.setVisibility(View.GONE);
                } else {
                    holder.locationImageView.setVisibility(View.VISIBLE);
                    holder.locationTextView.setVisibility(View.VISIBLE);
                }

                // Fires each time the last sale item is bound, including rebinds after scrolling
                // back. It is not reached when the last item is a main item, because this block
                // sits in the non-main branch.
                if ((position == mSaleItemUnitArrayList.size() -1) && (mOnItemShowListener != null)) {
                    mOnItemShowListener.itemReachLast();
                }

                if (holder.viewCount != null) {
                    if (mLayoutResource == R.layout.view_sale_item_vertical_type) {
                        holder.viewCount.setText(mSaleItem.getShowCountInfo());
                    } else {
                        holder.viewCount.setText(mSaleItem.getShowCountInfo());
                    }

                    // The count icon follows the text and is hidden when getShowCountInfo is
                    // empty.
                    if (mSaleItem.getShowCountInfo().length() == 0) {
                        holder.viewCountImageView.setVisibility(View.GONE);
                    } else {
                        holder.viewCountImageView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Runs for both main and non-main items. For example, "p_1024.jpg" becomes
            // "p_600x400.jpg" for every sale layout. The last argument is 3 dp in pixels, which is
            // 6.0 at density 2.0.
            imageUrl = imageUrl.replace("1024.jpg", getRequireImageSize() + ".jpg");
            ImageLoader.getInstance().displayRoundImage(mContext, holder.imageView, imageUrl, metrics.density * 3);

        } else if (mLayoutResource == R.layout.view_cross_store) {

            // Each optional row below is shown only when its value is present. Its click handler
            // tags the view with mTag and passes the row position to the matching listener, and
            // does nothing when that listener is not attached.
            StoreUnit storeUnit = mCrossStoreUnitArrayList.get(position);
            String imageUrl = storeUnit.storeMainPhotoCdnSrc;
            imageUrl = imageUrl.replace("1024.jpg", "600x400.jpg");
            ImageLoader.getInstance().displayRoundImage(mContext, holder.imageView, imageUrl, metrics.density * 3);

            if (storeUnit.storeName != null) {
                holder.storeNameView.setText(storeUnit.storeName);
            }

            if (storeUnit.storeBrief != null) {
                holder.briefView.setText(storeUnit.storeBrief);
            }

            if (storeUnit.storePhone == null || storeUnit.storePhone.equals("")) {
                holder.phoneContainer.setVisibility(View.GONE);
            } else {
                holder.phoneView.setText(storeUnit.storePhone);
                holder.phoneContainer.setVisibility(View.VISIBLE);
                holder.phoneContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPhoneItemClickListener == null) {
                            return;
                        }

                        v.setTag(mTag);
                        mOnPhoneItemClickListener.onPhoneItemClick(v, position);
                    }
                });
            }

            // Unlike the phone and link checks, the address check trims, so an address of only
            // spaces hides the row.
            if (storeUnit.storeAddress == null || storeUnit.storeAddress.trim().equals("")) {
                holder.addressContainer.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(storeUnit.storeAddress);
                holder.addressContainer.setVisibility(View.VISIBLE);
                holder.addressContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAddressItemClickListener == null) {
                            return;
                        }

                        v.setTag(mTag );
                        mOnAddressItemClickListener.onAddressItemClick(v, position);
                    }
                });
            }

            // Visibility depends on linkUrl, while the row shows linkName.
            if (storeUnit.linkUrl == null || storeUnit.linkUrl.equals("")) {
                holder.linkContainer.setVisibility(View.GONE);
            } else {
                holder.linkView.setText(storeUnit.linkName);
                holder.linkContainer.setVisibility(View.VISIBLE);
                holder.linkContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnLinkItemClickListener == null) {
                            return;
                        }

                        v.setTag(mTag);
                        mOnLinkItemClickListener.onLinkItemClick(v, position);
                    }
                });
            }

            // Like the other rows, this one is hidden when openTimeObject is null.
            if (storeUnit.openTimeObject != null) {
                // The row shows a fixed localized label, not values taken from openTimeObject.
                holder.openTimeView.setText(LanguageService.shareInstance().getProductInfoCrossStoreViewBusinessHours());
                holder.openTimeContainer.setVisibility(View.VISIBLE);
                holder.openTimeContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOpenTimeItemClickListener == null) {
                            return;
                        }

                        v.setTag(mTag);
                        mOpenTimeItemClickListener.onOpenTimeItemClick(v, position);
                    }
                });
            } else {
                holder.openTimeContainer.setVisibility(View.GONE);
            }

        } else {
            // An image source of exactly "default.png" shows the bundled default drawable and
            // returns before any URL rewrite.
            String imageUrl = mBannerUnitArrayList.get(position).imageSource;
            if ("default.png".equals(imageUrl)){
                holder.imageView.setImageResource(R.drawable.default_image);
                return;
            }

            // For example, with view_image_banner "b_1024.jpg" becomes "b_976x202.jpg". Info and
            // image banners use the loader call without the density value, while other banner
            // layouts pass 3 dp in pixels.
            imageUrl = imageUrl.replace("1024.jpg", getRequireImageSize() + ".jpg");

            if (mLayoutResource == R.layout.view_info_banner || mLayoutResource == R.layout.view_image_banner) {
                ImageLoader.getInstance().displayRoundImage(mContext, holder.imageView, imageUrl);
            } else {
                ImageLoader.getInstance().displayRoundImage(mContext, holder.imageView, imageUrl, metrics.density * 3);
            }
        }

    }

    /**
     * True for the six sale-item layouts, which share one set of view ids and one bind branch.
     */
    private boolean isShowSaleItemList() {
        return mLayoutResource == R.layout.view_sale_item_cell ||
                mLayoutResource == R.layout.view_sale_item_daily ||
                mLayoutResource == R.layout.view_sale_item_vertical_type ||
                mLayoutResource == R.layout.view_sale_item_whole_type ||
                mLayoutResource == R.layout.view_sale_item_season ||
                mLayoutResource == R.layout.view_favorite_item_content;
    }

    // Image size suffix that replaces "1024" in the source image name for this layout
    private String getRequireImageSize() {
        String size = "600x400";
        // For example, view_info_banner gives "400x400", and every layout not listed here,
        // including all sale-item layouts, gives "600x400".
        switch (mLayoutResource) {
            case R.layout.view_info_banner:
                size = "400x400";
                break;
            case R.layout.view_image_banner:
                size = "976x202";
                break;
            default:
                size = "600x400";
                break;
        }

        return size;
    }

    @Override
    public int getItemCount() {
        // Once setShowAllSaleItemList has been called, the sale-item list is counted even for the
        // other layouts.
        if (mShowAllSaleItemList) {
            return mSaleItemUnitArrayList.size();
        }

        // Otherwise the count comes from the list the layout selects, and an empty list yields
        // zero rows.
        if (isShowSaleItemList()) {
            return mSaleItemUnitArrayList.size();
        } else if (mLayoutResource == R.layout.view_cross_store) {
            return mCrossStoreUnitArrayList.size();
        } else {
            return mBannerUnitArrayList.size();
        }

    }

    /**
     * One holder type serves every layout. Only the fields looked up in onCreateViewHolder for the
     * current layout are set and the rest stay null. container is the row root that takes item
     * clicks.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public ImageView imageView;
        public int imageHeight;

        public View contentRelativeLayout;
        public View itemVerticalSeparateLine;
        public TextView titleTextView;
        public ImageView locationImageView;
        public TextView locationTextView;
        public TextView priceTextView;

        public TextView storeNameView;
        public TextView briefView;
        public LinearLayout phoneContainer;
        public TextView phoneView;
        public LinearLayout addressContainer;
        public TextView addressView;
        public LinearLayout linkContainer;
        public TextView linkView;
        public LinearLayout openTimeContainer;
        public TextView openTimeView;
        public TextView viewCount;
        public ImageView viewCountImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Lets the caller react when the end of the sale list has been bound.
     */
    public interface OnItemShowListener {
        void itemReachLast();
    }

    public interface OnPhoneItemClickListener {
        void onPhoneItemClick(View view, int position);
    }

    public interface OnAddressItemClickListener {
        void onAddressItemClick(View view, int position);
    }

    public interface OnLinkItemClickListener {
        void onLinkItemClick(View view, int position);
    }

    public interface OnOpenTimeItemClickListener {
        void onOpenTimeItemClick(View view, int position);
    }
}
