/*
 * Fragment side of the home page. The presenter is created in onCreateView once the views exist,
 * and drives the fragment through AppIndexContentShowInterface. It calls removeAllView and then
 * the add methods, whose panels are appended to one LinearLayout in call order. Each click goes to
 * the presenter with a tag string naming the panel, and for sale item blocks the banner index too,
 * plus a position. The jump methods are the presenter's way back, each starting one target screen
 * with its extras. When the page becomes visible again, after a pause or through
 * setUserVisibleHint, the fragment calls viewAppearEvent on the presenter.
 */
package com.zenrarix.userappv3.general.HomeTabPages.AppIndex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Adapter.CategoryRecyclerViewAdapter;
import com.zenrarix.userappv3.general.Adapter.ContentRecyclerViewAdapter;
import com.zenrarix.userappv3.general.Adapter.GridViewAdapter;
import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.GroupSaleItemDetailActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.HomeTabPages.Others.HeaderBannerListActivity;
import com.zenrarix.userappv3.general.HomeTabPages.ScanCode.ScanCodeActivity;
import com.zenrarix.userappv3.general.HomeTabPages.SmartCard.SmartCardActivity;
import com.zenrarix.userappv3.general.HomeTabPages.WebContentActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.SaleItemListPage.SaleItemListActivity;
import com.zenrarix.userappv3.general.Unit.BannerUnit;
import com.zenrarix.userappv3.general.Unit.CategoryUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;

import java.util.ArrayList;

/**
 * Home tab: a search bar with a scan button over one vertical list that the presenter fills panel
 * by panel (banners by layout tag, categories, gaps); clicks go back to the presenter with the
 * panel tag.
 */
public class AppIndexContentFragment extends BaseFragment implements AppIndexContentShowInterface
{
    /**
     * Every add method appends to this layout, so panels appear in the order the presenter calls
     * them, and removeAllView clears it before a rebuild.
     */
    private LinearLayout mContentLinearLayout;
    private TextView mSearchTextView;
    private TextView mReloadTextView;

    /**
     * Null until onCreateView runs; setUserVisibleHint can be called before that, which is why the
     * visibility paths check it.
     */
    AppIndexContentPresenter mFragmentPresenter;

    /**
     * Set by onPause and consumed by the next onStart, so the first start does nothing and only a
     * return after a pause triggers viewAppearEvent; e.g. opening a detail page and pressing back
     * gives one call.
     */
    boolean mHasExecuteOnPause = false;

    public AppIndexContentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_app_index_content, container, false);

        mContentLinearLayout = (LinearLayout) rootView.findViewById(R.id.content_linear_layout);
        mSearchTextView = (TextView) rootView.findViewById(R.id.search_text_view);
        mReloadTextView = (TextView) rootView.findViewById(R.id.reload_text_view);

        // These listeners reach the presenter only when clicked, and by then the presenter has
        // been assigned below.
        rootView.findViewById(R.id.search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentPresenter.searchOnClick();
            }
        });

        rootView.findViewById(R.id.scan_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon text is read at click time, so it follows the current language.
                mFragmentPresenter.scanCodeOnClick(LanguageService.shareInstance().getCoupon());
            }
        });

        mReloadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentPresenter.reloadOnClick();
            }
        });

        // The presenter casts its context to AppApplication, so it gets the application context.
        // Attaching queries the index at once, so the views above must exist first.
        mFragmentPresenter = new AppIndexContentPresenter(getActivity().getApplicationContext());
        mFragmentPresenter.attachView(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mHasExecuteOnPause) {
            mHasExecuteOnPause = false;

            if (mFragmentPresenter != null){
                mFragmentPresenter.viewAppearEvent();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHasExecuteOnPause = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before the view exists; the presenter is then null and nothing
        // happens, and attachView runs the first query instead.
        if (isVisibleToUser == true) {
            if (mFragmentPresenter != null){
                mFragmentPresenter.viewAppearEvent();
            }
        }
    }

    @Override
    public void changeMenuItemTitles(){

        ((MainActivity)getActivity()).changeMenuItemTitles();

        // Both texts are read from LanguageService at call time, so calling this after a language
        // change shows the new words; the cast above requires MainActivity as host.
        mSearchTextView.setText(LanguageService.shareInstance().getKeywordSearch());
        mReloadTextView.setText(LanguageService.shareInstance().getReload());
    }

    @Override
    public void removeAllView(){
        mContentLinearLayout.removeAllViews();
    }

    @Override
    public void setReloadVisible(boolean visible){
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        mReloadTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Banner pictures (sliders and bars) pass the panel tag and the banner index; sale item blocks
     * pass the tag with the banner index appended and the sale item index.
     */
    @Override
    public void addBannerView(String bannerType, String _tag, ArrayList<BannerUnit> bannerList){
        // Tags can hold line breaks, like the block tags built below, so they are flattened onto
        // one log line.
        LogUtility.vd("addBannerView : " + bannerType + ", " + _tag.replace("\n", " / "));

        // The four plain banner styles become one list of all banners, each with its own item
        // layout and scroll direction; every other type is handled banner by banner below.
        if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_APP_FULLSLIDER_BANNER)){
            addBannerRecyclerView(_tag, bannerList, R.layout.view_full_banner, LinearLayoutManager.HORIZONTAL);
        }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_APP_BAR_BANNER)){
            addBannerRecyclerView(_tag, bannerList, R.layout.view_bar_banner, LinearLayoutManager.VERTICAL);
        }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_APP_BOXSLIDER_BANNER)){
            addBannerRecyclerView(_tag, bannerList, R.layout.view_info_banner, LinearLayoutManager.HORIZONTAL);
        }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_APP_BARSLIDER_BANNER)){
            addBannerRecyclerView(_tag, bannerList, R.layout.view_image_banner, LinearLayoutManager.HORIZONTAL);
        }else {
            for (int b = 0; b < bannerList.size(); b++){
                BannerUnit bannerUnit = bannerList.get(b);
                // A banner without sale items is skipped, but b still counts it, so the index in
                // blockTag always matches the banner's position in bannerList; e.g. with [A
                // without items, B], B gets _tag + "\n1".
                if (bannerUnit.saleItemUnitArrayList == null){
                    continue;
                }
                String blockTag = _tag + "\n" + b;
                // The main item is inserted into the banner's own list, so in these styles adapter
                // position 0 is the banner picture and the first sale item is at position 1.
                if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_SaleItemArray_Hot)
                        || bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_SaleItemArray_Daily)
                        || bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_SaleItemArray_Season)){
                    // The block opens with the banner's own picture as its main item.
                    SaleItemUnit mainItem = new SaleItemUnit();
                    mainItem.isMainItem = true;
                    mainItem.mainTitle = bannerUnit.mainTitle;
                    mainItem.mainImageResource = bannerUnit.imageResource;
                    bannerUnit.saleItemUnitArrayList.add(0, mainItem);
                }

                // A type matching none of these adds nothing for this banner; an item layout of 0
                // selects the grid, and true adds the banner picture.
                if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_SaleItemArray_Hot)){
                    addSaleItemBlockView(_tag, b, blockTag, bannerUnit, R.layout.view_sale_item_cell, false);
                }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_SaleItemArray_Daily)){
                    addSaleItemBlockView(_tag, b, blockTag, bannerUnit, R.layout.view_sale_item_daily, false);
                }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_SaleItemArray_Season)){
                    addSaleItemBlockView(_tag, b, blockTag, bannerUnit, R.layout.view_sale_item_season, false);
                }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_APP_SLIDE_TOUR)){
                    addSaleItemBlockView(_tag, b, blockTag, bannerUnit, R.layout.view_sale_item_cell, false);
                }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_APP_SLIDER_TOUR_1X)){
                    addSaleItemBlockView(_tag, b, blockTag, bannerUnit, R.layout.view_sale_item_whole_type, false);
                }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_APP_BANNER_HOR_WITH_SLIDER_TOUR)){
                    addSaleItemBlockView(_tag, b, blockTag, bannerUnit, R.layout.view_sale_item_cell, true);
                }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_APP_BANNER_VER_WITH_SLIDER_TOUR)){
                    addSaleItemBlockView(_tag, b, blockTag, bannerUnit, R.layout.view_sale_item_vertical_type, true);
                }else if (bannerType.equals(AppIndexLayoutMapping.BannerLayoutStyle_APP_GRID_TOUR)){
                    addSaleItemBlockView(_tag, b, blockTag, bannerUnit, 0, false);
                }
            }
        }
    }

    /**
     * Clicks send the presenter the tag that the clicked view carries, together with the adapter
     * position.
     */
    private void addBannerRecyclerView(final String _tag, ArrayList<BannerUnit> bannerList, int layout, int orientation){
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), orientation, false));
        // Stops this list from dispatching nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        ContentRecyclerViewAdapter adapter = new ContentRecyclerViewAdapter(getActivity(), bannerList, layout);
        adapter.attachOnItemClickListener(new ContentRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mFragmentPresenter.bannerItemOnClick(view.getTag().toString(), position);
            }
        }, _tag);
        recyclerView.setAdapter(adapter);
        // Full width and wrapped height let the list size itself to its items inside the vertical
        // page.
        mContentLinearLayout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * One banner's sale items under its title and a "more" button; an item layout of 0 shows them
     * as a two-column grid, and withBannerPicture puts the banner's picture on top.
     */
    private void addSaleItemBlockView(final String _tag, final int bannerIndex, final String blockTag, BannerUnit bannerUnit, int itemLayout, boolean withBannerPicture){
        // Inflating against the parent without attaching gives layout params of the right type;
        // the view is added only at the end, once it is filled.
        View blockView = getActivity().getLayoutInflater().inflate(R.layout.view_app_index_sale_item_block, mContentLinearLayout, false);

        ((TextView) blockView.findViewById(R.id.block_title_text_view)).setText(bannerUnit.mainTitle != null ? bannerUnit.mainTitle : bannerUnit.bannerName);
        TextView moreTextView = (TextView) blockView.findViewById(R.id.block_more_text_view);
        moreTextView.setText(LanguageService.shareInstance().getMore());
        moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button reports only the block tag, e.g. "X\n2" for panel tag X and
                // banner index 2, with no position.
                mFragmentPresenter.bannerMoreButtonOnClick(blockTag);
            }
        });

        // The picture click reports the panel tag and this banner's index rather than the block
        // tag.
        if (withBannerPicture && bannerUnit.imageSource != null){
            ImageView bannerImageView = (ImageView) blockView.findViewById(R.id.block_banner_image_view);
            bannerImageView.setVisibility(View.VISIBLE);
            // The picture loads through the shared ImageLoader, and its click is set only when the
            // picture is shown.
            ImageLoader.getInstance().displayImage(getActivity(), bannerImageView, bannerUnit.imageSource);
            bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragmentPresenter.bannerItemOnClick(_tag, bannerIndex);
                }
            });
        }

        // Grid cells come from the adapter once and are added directly, so every item is inflated
        // at once with no recycling.
        if (itemLayout == 0){
            GridLayout gridLayout = (GridLayout) blockView.findViewById(R.id.block_grid_layout);
            gridLayout.setVisibility(View.VISIBLE);
            // Only one of the grid and the recycler view is shown, so the recycler view is hidden
            // here.
            blockView.findViewById(R.id.block_recycler_view).setVisibility(View.GONE);
            GridViewAdapter gridViewAdapter = new GridViewAdapter(getActivity(), R.layout.view_grid_item, bannerUnit.saleItemUnitArrayList);
            gridViewAdapter.attachOnItemClickListener(new GridViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    // The index comes from the cell's tag, which must be an Integer for this
                    // unboxing cast.
                    mFragmentPresenter.bannerItemOnClick(blockTag, (int) view.getTag());
                }
            });
            for (int i = 0; i < gridViewAdapter.getCount(); i++){
                gridLayout.addView(gridViewAdapter.getView(i, null, gridLayout));
            }
        }else {
            RecyclerView recyclerView = (RecyclerView) blockView.findViewById(R.id.block_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // In these layouts the list scrolls sideways; clicks report the clicked view's tag and
            // the position, which counts an inserted main item.
            ContentRecyclerViewAdapter adapter = new ContentRecyclerViewAdapter(getActivity(), bannerUnit.saleItemUnitArrayList, itemLayout);
            adapter.attachOnItemClickListener(new ContentRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    mFragmentPresenter.bannerItemOnClick(view.getTag().toString(), position);
                }
            }, blockTag);
            recyclerView.setAdapter(adapter);
        }

        mContentLinearLayout.addView(blockView);
    }

    @Override
    public void addCategoryOneStepView(ArrayList<CategoryUnit> smallCategoryUnitArrayList){
        RecyclerView recyclerView = new RecyclerView(getActivity());
        // Small categories form one horizontal row, added to the page as a single panel.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CategoryRecyclerViewAdapter(getActivity(), smallCategoryUnitArrayList, new CategoryRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds tag_position from the view's tag, e.g. tag 12 and position 3 give "12_3";
                // a null tag gives "null_3".
                mFragmentPresenter.categoryItemOnClick(view.getTag() + "_" + position);
            }
        }));
        mContentLinearLayout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addCategoryBannerView(final CategoryUnit categoryUnit){
        View bannerView = getActivity().getLayoutInflater().inflate(R.layout.view_app_index_category_banner, mContentLinearLayout, false);
        ((TextView) bannerView.findViewById(R.id.category_title_text_view)).setText(categoryUnit.categoryName);
        // The category's major icon goes through the same loader; the sub category icons below use
        // the circular variant.
        ImageLoader.getInstance().displayImage(getActivity(), (ImageView) bannerView.findViewById(R.id.category_icon_image_view), categoryUnit.majorIcon);
        // The category's own colour, when it sends one that parses
        try {
            // Color.parseColor rejects bad text and null; either way the catch keeps the layout's
            // background and only logs.
            bannerView.findViewById(R.id.category_title_container).setBackgroundColor(Color.parseColor(categoryUnit.colorCode));
        } catch (Exception e) {
            LogUtility.vd("Category colorCode : " + categoryUnit.colorCode);
        }

        LinearLayout subCategoryContainer = (LinearLayout) bannerView.findViewById(R.id.sub_category_container);
        // A null sub list leaves the banner with its title and icon only.
        if (categoryUnit.categoryUnitArrayList != null){
            for (final CategoryUnit subCategoryUnit : categoryUnit.categoryUnitArrayList){
                View cellView = getActivity().getLayoutInflater().inflate(R.layout.view_category_cell, subCategoryContainer, false);
                ((TextView) cellView.findViewById(R.id.categoryCellTextView)).setText(subCategoryUnit.categoryName);
                ImageLoader.getInstance().displayCircularImage(getActivity(), (ImageView) cellView.findViewById(R.id.categoryCellImageView), subCategoryUnit.majorIcon);
                cellView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the one-step row, this key is built from ids: the parent id, an
                        // underscore and the child id, e.g. "5_17".
                        mFragmentPresenter.categoryItemOnClick(categoryUnit.categoryId + "_" + subCategoryUnit.categoryId);
                    }
                });
                subCategoryContainer.addView(cellView);
            }
        }
        mContentLinearLayout.addView(bannerView);
    }

    /**
     * imageName names a drawable of the app; one that does not exist shows no icon.
     */
    @Override
    public void addGeneralItemView(String imageName, String showTitle, String titleColor, final String tag){
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.view_category_cell, mContentLinearLayout, false);
        int iconResource = getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());
        if (iconResource != 0){
            ((ImageView) itemView.findViewById(R.id.categoryCellImageView)).setImageResource(iconResource);
        }
        TextView titleTextView = (TextView) itemView.findViewById(R.id.categoryCellTextView);
        titleTextView.setText(showTitle);
        // titleColor must be text that Color.parseColor accepts, such as "#333333"; this call is
        // not wrapped in a try like the category colour.
        titleTextView.setTextColor(Color.parseColor(titleColor));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentPresenter.generalItemOnClick(tag);
            }
        });
        mContentLinearLayout.addView(itemView);
    }

    @Override
    public void addGapView(){
        // Inflating with a null root drops the root's XML layout params, so they are set by hand
        // on the next line.
        LinearLayout GlobalGapView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.view_global_gap, null);
        GlobalGapView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mContentLinearLayout.addView(GlobalGapView);
    }

    @Override
    public void jumpToWebContentPage(String totalCategoryString, String redirectUrl){
        Intent webContentIntent = new Intent(getActivity(), WebContentActivity.class);
        // These extra keys are what the web content screen is given; the fade animation replaces
        // the default screen transition.
        webContentIntent.putExtra("webContentTitle", totalCategoryString);
        webContentIntent.putExtra("webContentURL", redirectUrl);
        startActivity(webContentIntent);
        getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void jumpToSaleItemSearchPage(){
        Intent intent = new Intent(getActivity(), SaleItemListActivity.class);
        // Only the condition extra is set, with no queryId or topicName.
        intent.putExtra("condition", "Page_Search");
        nextPage(intent);
    }

    @Override
    public void jumpToScanCodePage(String pageName){
        Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
        intent.putExtra("title", pageName);
        // The scan type marks this as a coupon scan, and title carries the page name.
        intent.putExtra(ScanCodeActivity.SCAN_TYPE, ScanCodeActivity.SCAN_TYPE_COUPON);
        nextPage(intent);
    }

    /**
     * This and the next jump go through MainActivity.nextPage with a class, so they require
     * MainActivity as host.
     */
    @Override
    public void jumpToTaipeiFunPassPage(){
        ((MainActivity)getActivity()).nextPage(HeaderBannerListActivity.class);
    }

    @Override
    public void jumpToSmartCardPage(){
        ((MainActivity)getActivity()).nextPage(SmartCardActivity.class);
    }

    @Override
    public void jumpToSaleItemListPage(String _bannerName, String pageType, String bannerId){
        Intent intent = new Intent(getActivity(), SaleItemListActivity.class);
        intent.putExtra("condition", pageType);
        intent.putExtra("queryId", bannerId);
        intent.putExtra("topicName", _bannerName);
        nextPage(intent);
    }

    @Override
    public void jumpToSaleItemListPage(CategoryUnit targetCategoryUnit){
        Intent intent = new Intent(getActivity(), SaleItemListActivity.class);
        // Uses the same extras as the banner version, filled from the category: Page_Category, its
        // id and its name.
        intent.putExtra("condition", "Page_Category");
        intent.putExtra("queryId", targetCategoryUnit.categoryId);
        intent.putExtra("topicName", targetCategoryUnit.categoryName);
        nextPage(intent);
    }

    @Override
    public void jumpToSaleItemDetailPage(SaleItemUnit targetSaleItemUnit){
        // The group-product flag picks GroupSaleItemDetailActivity over SaleItemDetailActivity;
        // both get only saleItemId.
        Intent intent = new Intent(getActivity(), targetSaleItemUnit.isLionGroupProduct ? GroupSaleItemDetailActivity.class : SaleItemDetailActivity.class);
        intent.putExtra("saleItemId", targetSaleItemUnit.saleItemId);
        nextPage(intent);
    }

    /**
     * The switch of home tab is left to the hosting MainActivity.
     */
    @Override
    public void jumpToFragment(String fragmentName){
        ((MainActivity)getActivity()).jumpToFragment(fragmentName);
    }
}
