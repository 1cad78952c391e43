/*
 * Flattens one coupon map into fields, reading the photo from the required mainPhoto map and store
 * details from an optional store map. Like CouponComponentUnit, it parses the store's opening-time
 * string as JSON into openTimeObject via JsonToMapUtility and keeps the raw string as well.
 */
package com.zenrarix.userappv3.general.Unit;

import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CouponUnit implements Serializable
{
    public String id;
    public String name;
    public String brief;
    public String description;
    public String limitation;
    public String mainPhotoDescription;
    public String mainPhotoSrc;
    public String type;
    public String typeName;
    public String redeemType;
    public String redeemCode;
    public double listPrice;
    public String status;
    public String statusName;
    public double quantity;
    public String effectiveDate;
    public String expiredDate;
    public String discount;
    public String couponStatus;
    public String storeName;
    public String storeAddress;
    public String storeOpenTime;
    public String storePhone;
    public Map<String, Object> openTimeObject;

    public CouponUnit(Map<String,Object> dictionary)
    {
        id = (String) dictionary.get( "id" );
        name = (String) dictionary.get( "name" );
        brief = (String) dictionary.get( "brief" );
        description = (String) dictionary.get("description");
        limitation = (String)dictionary.get("limitation");
        // mainPhoto is required and must be a HashMap; a missing key makes the next line throw
        // NullPointerException. mainPhotoSrc takes the cdnSrc entry, not src.
        HashMap mainPhotoDictionary = (HashMap) dictionary.get("mainPhoto");
        mainPhotoDescription = (String)mainPhotoDictionary.get("description");
        mainPhotoSrc = (String)mainPhotoDictionary.get("cdnSrc");
        type = (String) dictionary.get( "type" );
        typeName = (String) dictionary.get( "typeName" );
        redeemType = (String) dictionary.get("redeemType");
        redeemCode = (String)dictionary.get("redeemCode");
        // listPrice and quantity must both be present Doubles. quantity stays a double rather than
        // being truncated to an int.
        listPrice = (double) dictionary.get( "listPrice" );
        status = (String) dictionary.get( "status" );
        statusName = (String) dictionary.get( "statusName" );
        quantity = (double) dictionary.get( "quantity" );
        effectiveDate = (String) dictionary.get( "effectiveDate" );
        expiredDate = (String) dictionary.get( "expiredDate" );
        discount = (String) dictionary.get( "discount" );
        couponStatus = (String)dictionary.get("couponStatus");
        HashMap storeDictionary = (HashMap) dictionary.get( "store" );
        if ( storeDictionary != null )
        {
            storeName = (String) storeDictionary.get("storeName");
            storeAddress = (String) storeDictionary.get("storeAddress");
            storeOpenTime = (String) storeDictionary.get( "storeOpenTime" );
            storePhone = (String) storeDictionary.get("storePhone");
            // When store is present, storeOpenTime must be non-null; an empty string skips parsing
            // and leaves openTimeObject null.
            if ( storeOpenTime.length()>0 )
            {
                JSONObject jsonObject = null;
                // Parsing or conversion failures are caught and ignored, so openTimeObject stays
                // null for malformed text.
                try
                {
                    jsonObject = new JSONObject( storeOpenTime );
                    openTimeObject = JsonToMapUtility.toMap(jsonObject);
                }
                catch ( Exception e )
                {

                }
            }
        }
    }
}
