/*
 * Holds process-wide static state that one screen sets and a later screen reads: sale item lists
 * and the selected item, item description sections, the account, the delivery choice, trip lists,
 * product date views, cross-store categories and the app index response. Every member is static,
 * so a value lives until it is overwritten or the process ends, and every screen sees the same
 * copy. Most setters replace the stored reference. The sale item list and the category map are
 * instead refilled in place, so references returned earlier by their getters see the new contents.
 */
package com.zenrarix.userappv3.general;

import com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage.DescriptionUnit;
import com.zenrarix.userappv3.general.Unit.AccountUnit;
import com.zenrarix.userappv3.general.Unit.CrossStoreCategoryUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupDailyTripUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupEachTripUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParametersContainer {

	/*
	 * !!! static private properties only for inter Activity.
	 */
	private static ArrayList<SaleItemUnit> mSaleItemUnitArrayList = new ArrayList<>();
	/**
	 * Starts as an empty string, not null, so readers get "" before any description is stored.
	 */
	private static String mSaleItemDescriptionContent = "";

	private static List<DescriptionUnit> mDescriptionUnitList = new ArrayList<DescriptionUnit>();
	private static SaleItemUnit mSaleItemUnit;
	private static LionGroupSaleItemUnit mLionGroupSaleItemUnit;
	/**
	 * Null until putSaleItemDescriptionList runs; it and mDescriptionTypeName are rebuilt
	 * together, index for index, from mDescriptionUnitList.
	 */
	private static String [] mDescriptionType;
	private static String[] mDescriptionTypeName;
	private static AccountUnit mAccountUnit;
	private static String mDeliveryType = "";		// 取送件方式，可能值: ObjectId_Delivery_Shipping : 宅配；ObjectId_Delivery_Pickup_Point : 取件
	private static String mDeliveryLocationId = "";		// 取件地點

	/**
	 * Written by loadAppIndexResult; because it is public, any class may also read or replace it
	 * directly.
	 */
	public static ApiResponseObj mAppIndexResult;

	public static boolean mShowMainActivityFromPurchaseWebViewResult = false;			// 是否離開MainActivity後會立即回來 ?

	public static boolean mShowMainActivityGoToAppIndex = false;		// 讓MainActivity跳到AppIndexFragment

	public static boolean mShowMainActivityGoToShoppingCar = false;		// 讓MainActivity跳到ShoppingCarFragment

    // Delivery Pick Up Point
	public final static String ObjectId_Delivery_Shipping = "ObjectId_Delivery_Shipping";						// 宅配
	public final static String ObjectId_Delivery_Pickup_Point = "ObjectId_Delivery_Pickup_Point";				// 取件

	/*
	 * Product Date View Map
	 * String : productId
	 */
	private static HashMap<String, ArrayList> mLionGroupProductDateViewMap = new HashMap<>();

	public static void setLionGroupProductDateViewMap(HashMap<String, ArrayList> productDateViewMap) {
		// Stores the caller's map itself, so later changes the caller makes to that map show up
		// here too.
		mLionGroupProductDateViewMap = productDateViewMap;
	}

	public static HashMap<String, ArrayList> getLionGroupProductDateViewMap() {
		return mLionGroupProductDateViewMap;
	}

	/*
	 * DailyTrip
	 */
	private static ArrayList<LionGroupDailyTripUnit> mLionGroupDailyTripList = new ArrayList<>();

	public static ArrayList<LionGroupDailyTripUnit> getLionGroupDailyTripList() {
		return mLionGroupDailyTripList;
	}

	public static void setLionGroupDailyTripList(ArrayList<LionGroupDailyTripUnit> dailyTripList) {
		mLionGroupDailyTripList = dailyTripList;
	}

	/*
	 * EachTrip
	 */
	private static ArrayList<LionGroupEachTripUnit> mLionGroupEachTripList = new ArrayList<>();

	public static ArrayList<LionGroupEachTripUnit> getLionGroupEachTripList() {
		return mLionGroupEachTripList;
	}

	public static void setLionGroupEachTripList(ArrayList<LionGroupEachTripUnit> eachTripList) {
		mLionGroupEachTripList = eachTripList;
	}


	/*
	 * 跨商家-分類Map
	 * String : storeCategoryId，商家分類的Id
	 * CrossStoreCategoryUnit : 代表該分類的Object
	 */
	private static HashMap<String, CrossStoreCategoryUnit> mCrossStoreCategoryMap = new HashMap<>();

	public static void setCrossStoreCategoryMap(ArrayList<CrossStoreCategoryUnit> crossStoreCategoryUnitArrayList)
	{
		// Clears and refills the existing map instead of replacing it, so a map obtained earlier
		// from getCrossStoreCategoryMap stays current; an empty list leaves the map empty.
		mCrossStoreCategoryMap.clear();
		for (int i= 0; i < crossStoreCategoryUnitArrayList.size(); i++)
		{
			CrossStoreCategoryUnit crossStoreCategoryUnit = crossStoreCategoryUnitArrayList.get(i);
			// Keyed by storeCategoryId; when two units share an id the later one in the list wins,
			// e.g. ids A, B, A give a two-entry map whose A entry is the third unit.
			mCrossStoreCategoryMap.put(crossStoreCategoryUnit.storeCategoryId, crossStoreCategoryUnit);
		}
	}

	public static HashMap<String, CrossStoreCategoryUnit> getCrossStoreCategoryMap() {
		return mCrossStoreCategoryMap;
	}

	public static void putSaleItemUnitArrayList(ArrayList<SaleItemUnit> saleItemUnitArrayList)
	{
		// Copies the elements into the one retained list, so the getter always returns the same
		// list object; passing an empty list empties it.
		mSaleItemUnitArrayList.clear();
		mSaleItemUnitArrayList.addAll(saleItemUnitArrayList);
	}

	public static ArrayList<SaleItemUnit> getSaleItemUnitArrayList()
	{
		return mSaleItemUnitArrayList;
	}

	public static void putSaleItemDescriptionContent(String descriptionContent)
	{
		mSaleItemDescriptionContent = descriptionContent;
	}

	public static void putSaleItemDescriptionList(List<DescriptionUnit> descriptionUnitList)
	{
		// Keeps the given list itself, while the two arrays below are snapshots taken now and do
		// not follow later changes to that list.
		mDescriptionUnitList = descriptionUnitList;
		// The arrays take the list's size: a list of three units gives two arrays of length three,
		// where index 1 holds the second unit's type and topic. An empty list gives empty arrays.
		mDescriptionType = new String[descriptionUnitList.size()];

		for (int i = 0; i < descriptionUnitList.size(); i++) {
			mDescriptionType[i] = descriptionUnitList.get(i).type;
		}

		mDescriptionTypeName = new String[descriptionUnitList.size()];
		for (int i = 0; i < descriptionUnitList.size(); i++) {
			mDescriptionTypeName[i] = descriptionUnitList.get(i).topic;
		}
	}

	/**
	 * 保管"全域變數"，讓MainActivity變化。
	 */
	public static void loadAppIndexResult(ApiResponseObj appIndexResult)
	{
		mAppIndexResult = appIndexResult;
	}

	public static String getSaleItemDescriptionContent() {
		return mSaleItemDescriptionContent;
	}

	public static List<DescriptionUnit> getSaleItemDescriptionList() {
		return mDescriptionUnitList;
	}

	public static String[] getSaleItemDescriptionTypeList() {
		// Returns the shared array itself, or null before the first putSaleItemDescriptionList
		// call.
		return mDescriptionType;
	}

	public static String[] getSaleItemDescriptionTypeNameList() {
		return mDescriptionTypeName;
	}

	public static SaleItemUnit getSaleItemUnit() {
		return mSaleItemUnit;
	}

	public static void setSaleItemUnit(SaleItemUnit saleItemUnit) {
		mSaleItemUnit = saleItemUnit;
	}

	public static LionGroupSaleItemUnit getLionGroupSaleItemUnit() {
		return mLionGroupSaleItemUnit;
	}

	public static void setLionGroupSaleItemUnit(LionGroupSaleItemUnit lionGroupSaleItemUnit) {
		mLionGroupSaleItemUnit = lionGroupSaleItemUnit;
	}

	public static AccountUnit getAccountUnit() {
		return mAccountUnit;
	}

	public static void setAccountUnit(AccountUnit accountUnit) {
		mAccountUnit = accountUnit;
	}

	public static void setDeliveryType(String deliveryType)
	{
		// Stored as given, with no check against the two delivery constants above; it stays ""
		// until set.
		mDeliveryType = deliveryType;
	}

	public static String getDeliveryType()
	{
		return mDeliveryType;
	}

	public static void setDeliveryLocationId(String deliveryLocationId)
	{
		mDeliveryLocationId = deliveryLocationId;
	}

	public static String getDeliveryLocationId()
	{
		return mDeliveryLocationId;
	}
}
