/*
 * Flattens one coupon component map into fields, taking photo URLs from the nested couponMainPhoto
 * map and store details from the nested store map. The store's opening-time text is itself parsed
 * as JSON and converted to a map by JsonToMapUtility, so a component carries both the raw string
 * and its parsed form.
 */
package com.zenrarix.userappv3.general.Unit;

import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CouponComponentUnit implements Serializable
{
    public String couponComponentId;
    public String couponName;
    public String status;
    public String statusName;
    public String couponType;
    public String couponTypeName;
    public String couponNumber;
    public String effectiveDate;
    public String expiredDate;
    public String effectiveMode;
    public String discount;
    public String redeemType;
    public String brief;
    public String description;
    public String limitation;
    public double listPrice;
    public String src;
    public String cdnSrc;
    public String storeName;
    public String storeAddress;
    public String storeOpenTime;
    public String storePhone;
    public Map<String, Object> openTimeObject;

    public CouponComponentUnit( Map<String,Object> dictionary )
    {
        couponComponentId = (String) dictionary.get( "couponComponentId" );
        couponName = (String) dictionary.get( "couponName" );
        status = (String) dictionary.get( "status" );
        statusName = (String) dictionary.get( "statusName" );
        couponType = (String) dictionary.get( "couponType" );
        couponTypeName = (String) dictionary.get( "couponTypeName" );
        couponNumber = (String) dictionary.get( "couponNumber" );
        effectiveDate = (String) dictionary.get( "effectiveDate" );
        expiredDate = (String) dictionary.get( "expiredDate" );
        effectiveMode = (String) dictionary.get( "effectiveMode" );
        discount = (String) dictionary.get( "discount" );
        redeemType = (String) dictionary.get( "redeemType" );
        brief = (String) dictionary.get( "brief" );
        description = (String) dictionary.get( "description" );
        limitation = (String) dictionary.get( "limitation" );
        // listPrice is required and must be a Double; a missing key makes the unboxing cast throw
        // NullPointerException.
        listPrice = (double) dictionary.get( "listPrice" );
        if ( dictionary.get("couponMainPhoto") != null )
        {
            Map<String,Object> couponMainPhoto = (Map<String, Object>) dictionary.get( "couponMainPhoto" );
            src = (String)couponMainPhoto.get("src");
            cdnSrc = (String)couponMainPhoto.get("cdnSrc");
        }
        if ( dictionary.get( "store" ) != null )
        {
            // The store value must be a HashMap instance specifically, not just any Map
            // implementation.
            HashMap store = (HashMap) dictionary.get("store");
            storeName = (String) store.get("storeName");
            storeAddress = (String) store.get("storeAddress");
            storeOpenTime = (String)store.get("storeOpenTime");
            storePhone = (String) store.get("storePhone");
            // Whenever store is present, storeOpenTime must be non-null because length() is called
            // on it; an empty string skips parsing and leaves openTimeObject null.
            if ( storeOpenTime.length()>0 )
            {
                JSONObject jsonObject = null;
                // Any exception from parsing or conversion is caught and ignored, so malformed
                // text leaves openTimeObject null while storeOpenTime keeps the raw string.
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
