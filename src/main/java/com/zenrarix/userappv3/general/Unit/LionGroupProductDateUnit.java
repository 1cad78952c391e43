/*
 * Describes one departure date of a group product: remaining and total quantities, sale price,
 * tour number and status, all read from a map. Numeric values arrive as Double and are truncated
 * to int. The numeric status is also turned into a fixed Chinese display label stored in
 * statusName.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.Map;

public class LionGroupProductDateUnit
{
    public String lionProductGroupId;
    public int remainQuantity;
    public String departureDate;
    public int status;
    public String statusName;
    public int totalQuantity;
    public int salePrice;
    public int tourNumber;
    public String lionGroupProductTourId;

    public LionGroupProductDateUnit() {}

    public LionGroupProductDateUnit( Map<String,Object> dictionary )
    {
        // lionProductGroupId is copied without a null check, so an absent key simply leaves it
        // null.
        lionProductGroupId = (String) dictionary.get( "lionProductGroupId" );
        if ( dictionary.get( "remainQuantity" ) != null )
        {
            remainQuantity = ((Double) dictionary.get( "remainQuantity" )).intValue();
        }
        if ( dictionary.get( "departureDate" ) != null )
        {
            departureDate = (String) dictionary.get( "departureDate" );
        }
        if ( dictionary.get( "status" ) != null )
        {
            status = ((Double) dictionary.get( "status" )).intValue();
            // statusName is reset to empty before the switch, so codes outside 1 to 6 yield an
            // empty label. For example, status 3.0 becomes 3 and selects the third label. When
            // status is absent, statusName stays null and status stays 0.
            statusName = "";
            switch ( status )
            {
                case 1:
                    statusName = "可報名";
                    break;
                case 2:
                    statusName = "候補";
                    break;
                case 3:
                    statusName = "額滿";
                    break;
                case 4:
                    statusName = "聯絡專員";
                    break;
                case 5:
                    statusName = "關團";
                    break;
                case 6:
                    statusName = "近期上架";
                    break;
            }
        }
        if ( dictionary.get( "totalQuantity" ) != null )
        {
            totalQuantity = ((Double) dictionary.get( "totalQuantity" )).intValue();
        }
        // salePrice drops any fraction, so 12999.5 becomes 12999.
        if ( dictionary.get( "salePrice" ) != null )
        {
            salePrice = ((Double) dictionary.get( "salePrice" )).intValue();
        }
        if ( dictionary.get( "tourNumber" ) != null )
        {
            tourNumber = ((Double) dictionary.get( "tourNumber" )).intValue();
        }
        if ( dictionary.get( "lionGroupProductTourId" ) != null )
        {
            lionGroupProductTourId = (String) dictionary.get( "lionGroupProductTourId" );
        }
    }
}
