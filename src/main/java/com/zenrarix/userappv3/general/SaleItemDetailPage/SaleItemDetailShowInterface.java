/*
 * Lists the calls that a sale item detail screen must accept. These cover navigation to other
 * screens and pages, building the page section by section through the add methods, and refreshing
 * parts already shown such as the price, the purchase count, the purchase button and the favorite
 * state. Only the signatures are given here; what each call does is left to the implementing view.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.CouponPackageUnit;
import com.zenrarix.userappv3.general.Unit.CrossStoreCategoryUnit;
import com.zenrarix.userappv3.general.Unit.LocationUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.StoreUnit;

import java.util.ArrayList;

public interface SaleItemDetailShowInterface extends BaseViewInterface {
	
	void goBack();
	void jumpToHomeActivity();
	void jumpToStoreActivity(StoreUnit storeUnit);
	void jumpToProductItemDetailActivity(String storeId, String productItemId);
	void jumpToSaleItemDescriptionPage(String descriptionTitle);
	void jumpToSaleItemDescriptionMorePage(String descriptionTitle);
	void showGeneralPurchaseContainer();
	void showAccountLoginActivity(String apiProcessType);
	void jumpToPurchaseFillOrderPage();
	void jumpToCrossStoreCategoryActivity(ArrayList<CrossStoreCategoryUnit> crossStoreCategoryUnitArrayList);
	void jumpToSaleItemDetailActivity(String saleItemId);
	/**
	 * Takes a whole CouponPackageUnit, the same type that CouponPackageActivity reads from its
	 * "data" extra.
	 */
	void jumpToCouponListActivity(CouponPackageUnit couponPackageUnit);
	void jumpToMapActivity(double latitude, double longitude);
	/**
	 * Overloaded: the main content section can be built from either a ProductUnit or a
	 * SaleItemUnit.
	 */
	void addMainContentView(ProductUnit productUnit);
	void addMainContentView(SaleItemUnit saleItemUnit);
	void addFeatureView(int imageResource, String tagString);
	void addTopicView(String topicString);
	void addGapView();
	void addCustomPromoteContentView(SaleItemUnit saleItemUnit);
	void addProductListContentView(SaleItemUnit saleItemUnit);
	void addProductListItemView(SaleItemUnit saleItemUnit, ProductUnit productUnit);
	void addGuessLikeContentView(SaleItemUnit saleItemUnit);
	/**
	 * maxLatitude and minLatitude are passed along with the location list.
	 */
	void addMapContentView(double maxLatitude, double minLatitude, ArrayList<LocationUnit> locationUnitArrayList);
	void updateLocationAndItemNumber(String location, String itemNumber);
	void addGeneralItemContentView(String title, String data);
	void addGeneralItemWithRightArrow(String leftText, String rightText);
	void updateGeneralPurchaseCount(int purchaseCount);
	void updateSalePrice(SaleItemUnit saleItemUnit);
	/**
	 * The button's label and its enabled state are set together in one call.
	 */
	void updatePurchaseButton(String title, boolean isEnable);
	void openUrl(String url);
	void updateFavoriteView(Boolean isUserFavorite);
	void addFeatureRecommendContentView(String title, String description);
	void shareSaleItem(SaleItemUnit saleItemUnit);
	/**
	 * Full-size and thumbnail URLs are passed as two separate lists.
	 */
	void updateImageRecyclerViewData(ArrayList<String> resourceUrlList, ArrayList<String> thumbResourceUrlList);
}
