/*
 * Builds a serializable banner from a map: names, redirect data, titles, an image URL and the sale
 * items it links to. The cdnSrc of the nested "bannerMainPhoto" map is stored in both imageSource
 * and imageResource. A single sale item is parsed only when "saleItem" is a map, and
 * "saleItemList" becomes a list of SaleItemUnit in the same order.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class BannerUnit implements Serializable {
    public String bannerId;
    public String bannerName;
    public String imageSource;
    public String bannerPanelCode;
    public String redirectType;
    public String redirectUrl;
    public String imageResource;
    public boolean specificSaleItem = false;
    public String mainTitle;
    public String subTitle;

    public SaleItemUnit saleItemUnit;
    public ArrayList<SaleItemUnit> saleItemUnitArrayList;

    public BannerUnit() {
        this.specificSaleItem = false;
    }

    public BannerUnit(Map<String, Object> bannerMap) {
        this.bannerId = (String) bannerMap.get("bannerId");
        this.bannerName = (String) bannerMap.get("bannerName");

        if (bannerMap.get("bannerMainPhoto") != null) {
            this.imageSource = (String) ((Map<String, Object>) bannerMap.get("bannerMainPhoto")).get("cdnSrc") ;
        }

        this.bannerPanelCode = (String) bannerMap.get("bannerPanelCode");
        this.redirectType = (String) bannerMap.get("redirectType");
        this.redirectUrl = (String) bannerMap.get("redirectUrl");

        // "specificSaleItem" must be present, because a missing value cannot be unboxed to
        // boolean.
        this.specificSaleItem = (boolean) bannerMap.get("specificSaleItem");
        this.mainTitle = (String) bannerMap.get("mainTitle");
        this.subTitle = (String) bannerMap.get("subTitle");
        // "saleItem" may arrive as a plain string instead of an object
        if (bannerMap.get("saleItem") != null && !bannerMap.get("saleItem").getClass().toString().contains("String")) {
            Map<String, Object> saleItemMap = (Map<String, Object>) bannerMap.get("saleItem");
            this.saleItemUnit = new SaleItemUnit(saleItemMap);
        }

        if (bannerMap.get("saleItemList") != null) {
            // The list is created only when the key exists, so saleItemUnitArrayList is null
            // without the key and empty for an empty list.
            saleItemUnitArrayList = new ArrayList<>();
            ArrayList<Object> saleItemArrayList = (ArrayList<Object>) bannerMap.get("saleItemList");
            for (int i = 0; i < saleItemArrayList.size(); i++) {
                Map<String, Object> saleItemMap = (Map<String, Object>) saleItemArrayList.get(i);
                saleItemUnitArrayList.add(new SaleItemUnit(saleItemMap));
            }
        }

        if (bannerMap.get("bannerMainPhoto") != null) {
            imageResource = (String) ((Map<String, Object>) bannerMap.get("bannerMainPhoto")).get("cdnSrc") ;
        }

    }

}
