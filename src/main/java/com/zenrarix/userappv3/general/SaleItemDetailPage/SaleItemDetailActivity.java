/*
 * Builds the sale item detail screen from three parts: a horizontal image strip, a vertical
 * content list whose rows SaleItemDetailPresenter appends through the show interface, and a
 * purchase bar with count controls. The activity only renders and navigates. Every tap goes to the
 * presenter, which answers by calling back the add, update or jump methods. Description rows are
 * also collected into mDescriptionUnitList, so the description page can open on the tab that was
 * tapped. A sign-in started for a purchase resumes through onActivityResult.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.AccountPages.AccountFastLogin.AccountLoginActivity;
import com.zenrarix.userappv3.general.Adapter.GridViewAdapter;
import com.zenrarix.userappv3.general.Adapter.ImageRecyclerViewAdapter;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PurchaseStepPages.a_FillOrder.FillOrderContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.CouponPackagePage.CouponPackageActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.CrossStorePage.CrossStoreActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage.DescriptionUnit;
import com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage.SaleItemDescriptionActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.MapPage.MapActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.StorePage.StoreActivity;
import com.zenrarix.userappv3.general.UI.HtmlTextView;
import com.zenrarix.userappv3.general.Unit.CouponPackageUnit;
import com.zenrarix.userappv3.general.Unit.CrossStoreCategoryUnit;
import com.zenrarix.userappv3.general.Unit.LocationUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.StoreUnit;
import com.zenrarix.userappv3.general.Unit.TagUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

import java.util.ArrayList;

/**
 * Sale item detail page. Opened with "saleItemId", in product mode with "activityMode" =
 * "Activity_Product", "productId" and "descriptorId", or as a preview with "isPreview" and
 * "previewUri". The presenter appends the content rows in screen order.
 */
public class SaleItemDetailActivity extends BaseActivity implements SaleItemDetailShowInterface {

    /**
     * Purpose passed to showAccountLoginActivity; only "purchase" continues the purchase after
     * sign-in returns.
     */
    String mLoginSuccessType;
    /**
     * Package tour type stored by addMainContentView; showGeneralPurchaseContainer reads it to
     * decide whether the count controls appear.
     */
    String mSaleItemType;
    LinearLayout mSaleItemContentLinearLayout;
    ImageRecyclerViewAdapter mImageAdapter;
    /**
     * Set when the main row is added, and setPriceText writes to it, so price updates must come
     * after addMainContentView.
     */
    TextView mSalePriceTextView;
    TextView mPurchaseButton;
    /**
     * Description rows in the order they were added; the position of each entry is its tab index
     * on the description page.
     */
    ArrayList<DescriptionUnit> mDescriptionUnitList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_item_detail);
        // The toolbar starts untitled, and its right-side text serves as the share button handled
        // in toolbarRightSideTextViewOnClick.
        showActionBar("");
        showToolbarRightSideTextView(getString(R.string.catalog_share));

        mSaleItemContentLinearLayout = findViewById(R.id.sale_item_content_linear_layout);
        mPurchaseButton = (TextView) findViewById(R.id.purchase_button);
        mPurchaseButton.setText(LanguageService.shareInstance().getPurchase());

        RecyclerView imageRecyclerView = (RecyclerView) findViewById(R.id.image_recycler_view);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The adapter starts empty; updateImageRecyclerViewData fills it once the presenter has
        // images.
        mImageAdapter = new ImageRecyclerViewAdapter(this, new ArrayList<String>());
        imageRecyclerView.setAdapter(mImageAdapter);

        // Preview links carry their own query; product mode shows one product of a package.
        if (getIntent().getBooleanExtra("isPreview", false)) {
            // An empty sale item id is passed here, and the preview Uri is handed over right after
            // construction, before the view is attached.
            mPresenter = new SaleItemDetailPresenter(getApplicationContext(), "");
            ((SaleItemDetailPresenter) mPresenter).loadPreviewUri((Uri) getIntent().getParcelableExtra("previewUri"));
        } else if ("Activity_Product".equals(getIntent().getStringExtra("activityMode"))) {
            mPresenter = new SaleItemDetailPresenter(getApplicationContext(), getIntent().getStringExtra("productId"), getIntent().getStringExtra("descriptorId"));
        } else {
            mPresenter = new SaleItemDetailPresenter(getApplicationContext(), getIntent().getStringExtra("saleItemId"));
        }
        // The presenter is attached once, after it is built for whichever mode applies; the
        // listeners below reach it through mPresenter when tapped.
        mPresenter.attachView(this);

        mPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).purchaseOnClick();
            }
        });
        // The count shown on screen changes only when updateGeneralPurchaseCount is called back.
        findViewById(R.id.purchase_count_add_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).purchaseCountAddOnClick();
            }
        });
        findViewById(R.id.purchase_count_sub_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).purchaseCountSubOnClick();
            }
        });
        findViewById(R.id.home_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).homeOnClick();
            }
        });
        // The heart image changes only through updateFavoriteView.
        findViewById(R.id.favorite_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).favoriteOnClick();
            }
        });
    }

    /**
     * Back goes through the presenter instead of finishing here.
     */
    @Override
    protected void toolbarBackButtonClicked() {
        ((SaleItemDetailPresenter) mPresenter).goBackOnClick();
    }

    @Override
    public void toolbarRightSideTextViewOnClick() {
        ((SaleItemDetailPresenter) mPresenter).shareIconOnClick();
    }

    /**
     * The row is inflated with the content list as parent so its layout params apply, then
     * attached explicitly, so rows stack at the bottom in call order.
     */
    private View addSaleItemContentView(int layoutResource) {
        View view = getLayoutInflater().inflate(layoutResource, mSaleItemContentLinearLayout, false);
        mSaleItemContentLinearLayout.addView(view);
        return view;
    }

    /**
     * Adds a row with a title and a right-hand text; a tap runs onClickListener.
     */
    private void addGeneralRow(String title, String rightText, View.OnClickListener onClickListener) {
        View view = addSaleItemContentView(R.layout.view_sale_item_detail_general_item);
        ((TextView) view.findViewById(R.id.title_text_view)).setText(title);
        ((TextView) view.findViewById(R.id.data_text_view)).setText(rightText);
        view.setOnClickListener(onClickListener);
    }

    /**
     * Maps a general row type to its localized title; any type not listed here gets the attention
     * title.
     */
    private String getGeneralItemTitle(String type) {
        if (SaleItemDetailPresenter.kGeneral_Type_Cross_Store_Information.equals(type)) {
            return LanguageService.shareInstance().getProductInfoCrossStoreTitle();
        } else if (SaleItemDetailPresenter.kGeneral_Type_Store_Information.equals(type)) {
            return LanguageService.shareInstance().getStoreInfo();
        } else if (SaleItemDetailPresenter.kGeneral_Type_Product_Description.equals(type)) {
            return LanguageService.shareInstance().getSaleItemDetailItemDescription();
        } else if (SaleItemDetailPresenter.kGeneral_Type_Usage_Description.equals(type)) {
            return LanguageService.shareInstance().getSaleItemDetailItemInformation();
        } else if (SaleItemDetailPresenter.kGeneral_Type_Suggestion_Description.equals(type)) {
            return LanguageService.shareInstance().getSaleItemDetailItemSuggestion();
        } else if (SaleItemDetailPresenter.kGeneral_Type_Limitation_Description.equals(type)) {
            return LanguageService.shareInstance().getSaleItemDetailItemLimitation();
        }
        return LanguageService.shareInstance().getSaleItemDetailItemAttention();
    }

    /**
     * Example: a sale price of 1200 with a list price of 1500 shows the sale price and a
     * struck-through list price; with a list price of 1000 the list price is blank. isPriceUp adds
     * the price-up word after the sale price.
     */
    private void setPriceText(int salePrice, int listPrice, boolean isPriceUp) {
        String salePriceText = "$" + PriceFormatUtility.getPriceThousandAddDot(salePrice);
        mSalePriceTextView.setText(isPriceUp ? salePriceText + " " + LanguageService.shareInstance().getPriceUp() : salePriceText);
        // The lookup searches the whole content list, so it finds the list price view of the first
        // main row added.
        TextView listPriceTextView = (TextView) mSaleItemContentLinearLayout.findViewById(R.id.list_price_text_view);
        listPriceTextView.setText(listPrice > salePrice ? "$" + PriceFormatUtility.getPriceThousandAddDot(listPrice) : "");
        // The strike-through flag is ORed in, so other paint flags stay set and repeated calls
        // change nothing.
        listPriceTextView.setPaintFlags(listPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    // =================================================================== //
    // override SaleItemDetailShowInterface
    // =================================================================== //

    @Override
    public void goBack() {
        // The slide animation is set after finish, so the page leaves toward the right.
        finish();
        overridePendingTransition(R.transition.slide_from_left, R.transition.slide_to_right);
    }

    @Override
    public void jumpToHomeActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP closes the pages above an existing main activity instead of stacking a new one
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The flag is cleared before the main activity starts, so it reads false on this path.
        ParametersContainer.mShowMainActivityFromPurchaseWebViewResult = false;
        startActivity(intent);
    }

    @Override
    public void jumpToStoreActivity(StoreUnit storeUnit) {
        Intent intent = new Intent(this, StoreActivity.class);
        intent.putExtra("data", storeUnit);
        nextPage(intent);
    }

    @Override
    public void jumpToProductItemDetailActivity(String productId, String descriptorId) {
        // This activity opens again in product mode, for a single product of the package.
        Intent intent = new Intent(this, SaleItemDetailActivity.class);
        intent.putExtra("activityMode", "Activity_Product");
        intent.putExtra("productId", productId);
        intent.putExtra("descriptorId", descriptorId);
        nextPage(intent);
    }

    @Override
    public void jumpToSaleItemDescriptionPage(String descriptionTitle) {
        // If several tabs share the title, the last match wins; if none matches, the first tab
        // (index 0) opens.
        int specificPageIndex = 0;
        for (int i = 0; i < mDescriptionUnitList.size(); i++) {
            if (mDescriptionUnitList.get(i).topic.equals(descriptionTitle)) {
                specificPageIndex = i;
            }
        }
        // The description page reads its tabs from ParametersContainer when it is created.
        ParametersContainer.putSaleItemDescriptionList(mDescriptionUnitList);
        Intent intent = new Intent(this, SaleItemDescriptionActivity.class);
        intent.putExtra("title", descriptionTitle);
        intent.putExtra("specificPageIndex", specificPageIndex);
        nextPage(intent);
    }

    @Override
    public void jumpToSaleItemDescriptionMorePage(String moreContent) {
        // Unlike jumpToSaleItemDescriptionPage, no description list is stored here; only the more
        // text is passed.
        Intent intent = new Intent(this, SaleItemDescriptionActivity.class);
        intent.putExtra("moreContent", moreContent);
        nextPage(intent);
    }

    @Override
    public void showGeneralPurchaseContainer() {
        // The bar is hidden until the presenter calls this method.
        findViewById(R.id.purchase_container).setVisibility(View.VISIBLE);
        // Only a GENERAL package is bought by count here; the fill-order step shows the count for it alone.
        findViewById(R.id.purchase_count_container).setVisibility(SaleItemUnit.PACKAGE_TYPE_GENERAL.equals(mSaleItemType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAccountLoginActivity(String apiProcessType) {
        // Remembered so onActivityResult knows whether the sign-in was for a purchase.
        mLoginSuccessType = apiProcessType;
        Intent intent = new Intent(this, AccountLoginActivity.class);
        // The login page is started for a result rather than through nextPage, so its outcome
        // comes back to onActivityResult.
        startActivityForResult(intent, kActivity_Request_Login);
    }

    @Override
    public void jumpToPurchaseFillOrderPage() {
        nextPage(new Intent(this, FillOrderContentStepActivity.class));
    }

    @Override
    public void jumpToCrossStoreCategoryActivity(ArrayList<CrossStoreCategoryUnit> crossStoreCategoryUnitArrayList) {
        // The categories travel through ParametersContainer instead of the intent, so they must be
        // set before the cross store page starts.
        ParametersContainer.setCrossStoreCategoryMap(crossStoreCategoryUnitArrayList);
        nextPage(new Intent(this, CrossStoreActivity.class));
    }

    @Override
    public void jumpToSaleItemDetailActivity(String saleItemId) {
        // Another sale item opens as a new instance of this page, stacked on the current one.
        Intent intent = new Intent(this, SaleItemDetailActivity.class);
        intent.putExtra("saleItemId", saleItemId);
        nextPage(intent);
    }

    @Override
    public void jumpToCouponListActivity(CouponPackageUnit couponPackageUnit) {
        Intent intent = new Intent(this, CouponPackageActivity.class);
        intent.putExtra("data", couponPackageUnit);
        nextPage(intent);
    }

    @Override
    public void jumpToMapActivity(double latitude, double longitude) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        nextPage(intent);
    }

    @Override
    public void addMainContentView(ProductUnit productUnit) {
        // Product mode fills only the name and prices; the count, tags and supplier keep their
        // layout defaults, and mSaleItemType stays unset.
        View view = addSaleItemContentView(R.layout.view_sale_item_detail_main);
        ((TextView) view.findViewById(R.id.sale_item_name_text_view)).setText(productUnit.productName);
        mSalePriceTextView = (TextView) view.findViewById(R.id.sale_price_text_view);
        // isPriceUp is always false for a single product.
        setPriceText(productUnit.salePrice, productUnit.listPrice, false);
    }

    @Override
    public void addMainContentView(SaleItemUnit saleItemUnit) {
        // Stored before any price or count update, for showGeneralPurchaseContainer to read.
        mSaleItemType = saleItemUnit.packageTourType;
        View view = addSaleItemContentView(R.layout.view_sale_item_detail_main);
        ((TextView) view.findViewById(R.id.sale_item_name_text_view)).setText(saleItemUnit.saleItemName);
        ((TextView) view.findViewById(R.id.sub_name_text_view)).setText(saleItemUnit.subName);
        mSalePriceTextView = (TextView) view.findViewById(R.id.sale_price_text_view);
        updateSalePrice(saleItemUnit);
        // The presenter's count starts at the minimum quantity.
        updateGeneralPurchaseCount(saleItemUnit.minQuantity);

        // Example: tags named A and B give "#A #B " with a trailing space; a null tag list leaves
        // the view empty.
        String tags = "";
        if (saleItemUnit.tagUnitArrayList != null) {
            for (TagUnit tagUnit : saleItemUnit.tagUnitArrayList) {
                tags += "#" + tagUnit.tagName + " ";
            }
        }
        ((TextView) view.findViewById(R.id.tag_text_view)).setText(tags);
        ((TextView) view.findViewById(R.id.show_count_text_view)).setText(saleItemUnit.getShowCountInfo());
        // Without a supplier, the supplier text keeps its layout default.
        if (saleItemUnit.supplierUnit != null) {
            ((TextView) view.findViewById(R.id.supplier_text_view)).setText(LanguageService.shareInstance().getAgent() + " " + saleItemUnit.supplierUnit.agentName);
        }
    }

    @Override
    public void addFeatureView(int imageResource, String tagString) {
        View view = addSaleItemContentView(R.layout.view_sale_item_detail_feature);
        ((ImageView) view.findViewById(R.id.feature_image_view)).setImageResource(imageResource);
        ((TextView) view.findViewById(R.id.feature_text_view)).setText(tagString);
    }

    @Override
    public void addTopicView(String topicString) {
        View view = addSaleItemContentView(R.layout.view_global_topic);
        ((TextView) view.findViewById(R.id.topic_text_view)).setText(topicString);
    }

    @Override
    public void addGapView() {
        addSaleItemContentView(R.layout.view_global_gap);
    }

    @Override
    public void addCustomPromoteContentView(SaleItemUnit saleItemUnit) {
    }

    @Override
    public void addProductListContentView(SaleItemUnit saleItemUnit) {
        // Only the heading is added here; each product row comes from addProductListItemView.
        addTopicView(LanguageService.shareInstance().getSaleItemDetailContainerProduct());
    }

    @Override
    public void addProductListItemView(SaleItemUnit saleItemUnit, final ProductUnit productUnit) {
        View view = addSaleItemContentView(R.layout.view_sale_item_detail_product);
        // The 600x400 image is requested by replacing "1024.jpg" in the source; a source without
        // that text loads unchanged.
        ImageLoader.getInstance().displayImage(mContext, (ImageView) view.findViewById(R.id.product_photo_image_view), productUnit.imageSource.replace("1024.jpg", "600x400.jpg"));
        ((TextView) view.findViewById(R.id.product_name_text_view)).setText(productUnit.productName);
        ((TextView) view.findViewById(R.id.product_price_text_view)).setText("$" + PriceFormatUtility.getPriceThousandAddDot(productUnit.salePrice));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).productItemDidClick(productUnit.productId);
            }
        });
    }

    @Override
    public void addGuessLikeContentView(SaleItemUnit saleItemUnit) {
        addTopicView(LanguageService.shareInstance().getGuessLike());
        // Example: five related items give three rows holding two, two and one cell; cell i goes
        // into row i / 2.
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this, R.layout.view_grid_item, saleItemUnit.relatedSaleItemUnitArrayList);
        gridViewAdapter.attachOnItemClickListener(new GridViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).relatedSaleItemPress((int) view.getTag());
            }
        });
        // Two cells a row; the page scrolls as a whole, so the cells are laid out without a grid view.
        LinearLayout rowLinearLayout = null;
        for (int i = 0; i < gridViewAdapter.getCount(); i++) {
            // A new row starts at every even index, so rowLinearLayout is always set before the
            // first cell is added to it.
            if (i % 2 == 0) {
                rowLinearLayout = new LinearLayout(this);
                mSaleItemContentLinearLayout.addView(rowLinearLayout);
            }
            // Each cell is built fresh with no view to reuse, because nothing is recycled in this
            // layout.
            rowLinearLayout.addView(gridViewAdapter.getView(i, null, rowLinearLayout));
        }
    }

    @Override
    public void addMapContentView(final double latitude, final double longitude, ArrayList<LocationUnit> locationUnitArrayList) {
        // The location names are joined with a trailing space to form the row title; a null list
        // leaves the title empty.
        String locationNames = "";
        if (locationUnitArrayList != null) {
            for (LocationUnit locationUnit : locationUnitArrayList) {
                locationNames += locationUnit.locationName + " ";
            }
        }
        // The tap sends the coordinates passed to this method, not those of any single location.
        addGeneralRow(locationNames, getString(R.string.catalog_map), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).mapOnClick(latitude, longitude);
            }
        });
    }

    @Override
    public void updateLocationAndItemNumber(String location, String itemNumber) {
        ((TextView) findViewById(R.id.location_text_view)).setText(location);
        ((TextView) findViewById(R.id.item_number_text_view)).setText(LanguageService.shareInstance().getSaleTourItemNumber() + " " + itemNumber);
    }

    @Override
    public void addGeneralItemContentView(final String type, String data) {
        // Computed before the description check because the tab topic and the row title are the
        // same text.
        String title = getGeneralItemTitle(type);
        // Description rows become the tabs of the description page, in the order they are added.
        if (type.endsWith("_Description")) {
            DescriptionUnit descriptionUnit = new DescriptionUnit();
            descriptionUnit.topic = title;
            descriptionUnit.type = type;
            descriptionUnit.content = data;
            mDescriptionUnitList.add(descriptionUnit);
        }
        // Cross store rows show their data on the right; all other rows show an arrow.
        addGeneralRow(title, SaleItemDetailPresenter.kGeneral_Type_Cross_Store_Information.equals(type) ? data : "›", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).generalItemOnClick(type);
            }
        });
    }

    @Override
    public void addGeneralItemWithRightArrow(String name, final String couponPackageId) {
        // Coupon rows are not added to the description tabs; a tap passes only the package id to
        // the presenter.
        addGeneralRow(name, "›", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).couponItemClick(couponPackageId);
            }
        });
    }

    @Override
    public void updateGeneralPurchaseCount(int purchaseCount) {
        ((TextView) findViewById(R.id.purchase_count_text_view)).setText(String.valueOf(purchaseCount));
    }

    @Override
    public void updateSalePrice(SaleItemUnit saleItemUnit) {
        // Price-up is shown only when the price varies and the current sale price is the lowest.
        // Example: with a minimum of 800, a maximum of 1200 and a sale price of 800, it is shown.
        setPriceText(saleItemUnit.salePrice, saleItemUnit.listPrice,
                saleItemUnit.minSalePrice != saleItemUnit.maxSalePrice && saleItemUnit.salePrice == saleItemUnit.minSalePrice);
    }

    @Override
    public void updatePurchaseButton(String title, boolean isEnable) {
        mPurchaseButton.setText(title);
        // While disabled, the button does not fire purchaseOnClick until the presenter enables it
        // again.
        mPurchaseButton.setEnabled(isEnable);
    }

    @Override
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // The page finishes after handing the link to another app, so back does not return here.
        finish();
    }

    @Override
    public void updateFavoriteView(Boolean isUserFavorite) {
        ((ImageView) findViewById(R.id.favorite_image_view))
                .setImageResource(isUserFavorite ? R.drawable.shape_heart_select : R.drawable.shape_heart_unselect);
    }

    @Override
    public void addFeatureRecommendContentView(String title, String description) {
        View view = addSaleItemContentView(R.layout.view_sale_item_detail_recommend);
        ((TextView) view.findViewById(R.id.topic_text_view)).setText(title);
        ((HtmlTextView) view.findViewById(R.id.description_text_view)).setText(description);
        TextView moreTextView = (TextView) view.findViewById(R.id.more_text_view);
        moreTextView.setText(LanguageService.shareInstance().getMore());
        // More content is opened by the presenter, which ends in jumpToSaleItemDescriptionMorePage
        // or another jump.
        moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SaleItemDetailPresenter) mPresenter).moreContentOnClick();
            }
        });
    }

    @Override
    public void shareSaleItem(SaleItemUnit saleItemUnit) {
        Intent share = new Intent();
        share.setType("text/plain");
        // A plain-text send intent lets the user pick any app that accepts shared text; the link
        // is the text that gets shared.
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TITLE, saleItemUnit.saleItemName);
        share.putExtra(Intent.EXTRA_TEXT, saleItemUnit.shareLink);
        startActivity(Intent.createChooser(share, ""));
    }

    @Override
    public void updateImageRecyclerViewData(ArrayList<String> imageList, ArrayList<String> videoLinkList) {
        // Only the first video is played, from the first image.
        mImageAdapter.setListData(imageList, videoLinkList != null && videoLinkList.size() > 0 ? videoLinkList.get(0) : null);
        // The strip is redrawn once the adapter's data has been replaced.
        mImageAdapter.notifyDataSetChanged();
    }

    // =================================================================== //
    // activity result
    // =================================================================== //

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any page started here end with nothing done.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only a sign-in asked for by "buy" goes on, to the fill-order step.
        if (requestCode == kActivity_Request_Login && "purchase".equals(mLoginSuccessType)) {
            ((SaleItemDetailPresenter) mPresenter).accountLoginRequestResult();
        }
    }
}
