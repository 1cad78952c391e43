/*
 * Builds the request maps for a purchase. getPurchaseData walks the action and addon products of a
 * sale item and emits one order entry for each spec with a nonzero count. It also sums addon
 * amounts, spec markup and main-tour quantity into the top-level map. getGroupPurchaseData does
 * the same for a group sale item's price units, filtered by room style, with fixed zero fees.
 * Neither method changes its arguments; getPurchaseData also reads the shared purchase count and
 * delivery settings.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages;

import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.LionGroupProductPriceUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseDataUtility {

    /**
     * totalAmount is passed through unchanged as totalPrice, so the caller computes the grand
     * total. packageTourType must be non-null, since equals is always called on it for the
     * top-level quantity.
     */
    public static Map<String, Object> getPurchaseData(SaleItemUnit saleItemUnit, int totalAmount) {
        Map<String, Object> purchaseDataMap;
        List<Map<String, Object>> productPurchaseData = new ArrayList<>();

        // Action products come first, then addons, so order entries keep that order. The copy
        // leaves the sale item's own list unchanged.
        ArrayList<ProductUnit> productUnitArray = new ArrayList<>(saleItemUnit.actionProductUnitArrayList);
        productUnitArray.addAll(saleItemUnit.addonProductUnitArrayList);

        int addonTotalPrice = 0, specMarkUpFeeTotal = 0, alternativeMarkUpFeeTotal = 0;
        int mainTourQuantityTotal = 0;

        for (int i = 0; i < productUnitArray.size(); i++) {
            ProductUnit productUnit = productUnitArray.get(i);

            // Products with a zero count are skipped entirely; inside a product, each spec with a
            // nonzero count becomes one entry.
            if (productUnit.getProductPurchaseCount() != 0) {
                ArrayList<SpecUnit> specUnitArrayList = productUnit.purchaseSpecUnitList;
                String type;
                for (int k = 0; k < specUnitArrayList.size(); k++) {
                    SpecUnit specUnit = specUnitArrayList.get(k);
                    if (specUnit.purchaseCount != 0) {
                        HashMap data = new HashMap();

                        // Addon example: addonPrice 300, markupPrice 50 and purchaseCount 2 give
                        // (300 + 50) × 2 = 700. That is this entry's addonAmount and is added to
                        // addonTotalPrice. Addons never count toward mainTourQuantityTotal.
                        if (productUnit.isAddonProduct) {
                            type = "TOUR_ADDON";
                            addonTotalPrice += (productUnit.addonPrice + specUnit.markupPrice) * specUnit.purchaseCount;
                            data.put("addonAmount", (productUnit.addonPrice + specUnit.markupPrice) * specUnit.purchaseCount);

                        } else {
                            // Main products get TOUR_GROUP or TOUR_MAIN from the sale item's
                            // package type, and only markup is totalled. For example, markupPrice
                            // 50 with count 3 adds 150 to specMarkUpFeeTotal and 3 to
                            // mainTourQuantityTotal.
                            if (saleItemUnit.packageTourType.equals("GROUP")) {
                                type = "TOUR_GROUP";
                            } else {
                                type = "TOUR_MAIN";
                            }
                            specMarkUpFeeTotal += specUnit.markupPrice * specUnit.purchaseCount;
                            data.put("specMarkupAmount", specUnit.markupPrice * specUnit.purchaseCount);
                            mainTourQuantityTotal += specUnit.purchaseCount;
                        }
                        data.put("type", type);
                        data.put("quantity", specUnit.purchaseCount);
                        data.put("productHashid", productUnit.productId);
                        data.put("mappingSpecHashid", specUnit.mappingSpecItemId);

                        // Only the first booking date entry is used. When booking is not needed or
                        // the list is null or empty, the key is still written, with an empty
                        // string.
                        String bookingSettingId = "";
                        if (productUnit.needBooking && productUnit.bookingSettingDateDataUnitArrayList != null && productUnit.bookingSettingDateDataUnitArrayList.size() > 0) {
                            bookingSettingId = productUnit.bookingSettingDateDataUnitArrayList.get(0).bookingSettingId;
                        }
                        data.put("bookingSettingId", bookingSettingId);

                        // bookingType is added only when that first entry's status is WAITING;
                        // otherwise the key is absent.
                        if (productUnit.needBooking && productUnit.bookingSettingDateDataUnitArrayList != null && productUnit.bookingSettingDateDataUnitArrayList.size() > 0) {
                            if (productUnit.bookingSettingDateDataUnitArrayList.get(0).status.equals("WAITING")) {
                                data.put("bookingType", "WAITING");
                            }
                        }

                        data.put("alternativeMarkupAmount", alternativeMarkUpFeeTotal);

                        // Participants are collected for each served unit: purchaseCount 2 with
                        // serviceQuantity 3 reads keys "0" through "5" from the spec's
                        // participantMap, in order.
                        if (productUnit.requireUserData) {
                            ArrayList partList = new ArrayList();
                            for (int k2 = 0; k2 < specUnit.purchaseCount * productUnit.serviceQuantity; k2++) {
                                partList.add(specUnit.participantMap.get("" + k2));
                            }
                            data.put("participantList", partList);
                        }

                        productPurchaseData.add(data);

                    }
                }
            }
        }

        purchaseDataMap = new HashMap<>();

        purchaseDataMap.put("productOrderList", productPurchaseData);
        purchaseDataMap.put("specMarkupAmount", specMarkUpFeeTotal);

        // GROUP sends 1 regardless of counts. SINGLE sends the main-tour count summed above. Any
        // other type falls back to the shared PurchaseManager.purchaseCount.
        if(saleItemUnit.packageTourType.equals("GROUP")) {
            purchaseDataMap.put("quantity", 1);
        }else if (saleItemUnit.packageTourType.equals("SINGLE")){
            purchaseDataMap.put("quantity", mainTourQuantityTotal);
        }else{
            purchaseDataMap.put("quantity", PurchaseManager.purchaseCount);
        }
        purchaseDataMap.put("totalPrice", totalAmount);
        purchaseDataMap.put("alternativeMarkupAmount", alternativeMarkUpFeeTotal);
        purchaseDataMap.put("addonAmount", addonTotalPrice);
        purchaseDataMap.put("saleTourHashid", saleItemUnit.saleItemId);

        // Delivery fields are added only for delivery items. Any delivery type other than the
        // shipping one maps to PICKUP_POINT.
        if (saleItemUnit.isDelivery) {
            if (ParametersContainer.getDeliveryType().equals("ObjectId_Delivery_Shipping")) {
                purchaseDataMap.put("deliverySettingType", "SHIPPING");
            } else {
                purchaseDataMap.put("deliverySettingType", "PICKUP_POINT");
            }
            purchaseDataMap.put("deliverySettingId", ParametersContainer.getDeliveryLocationId());
        }

        return purchaseDataMap;
    }

    private static boolean checkIfHasData(final String stringToCheck) {
        if (stringToCheck != null && stringToCheck.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Every price unit with a nonzero count must have its room style in roomStyleCheckDictionary,
     * because equals is called on the lookup result. Units whose style is not YES are dropped and
     * add nothing to totalQuantity.
     */
    public static Map<String, Object> getGroupPurchaseData(LionGroupSaleItemUnit lionGroupSaleItemUnit, int totalAmount) {
        Map<String, Object> purchaseMap;
        List<Map<String, Object>> groupPurchaseDataList = new ArrayList<>();

        ArrayList<LionGroupProductPriceUnit> lionGroupProductPriceUnitList = lionGroupSaleItemUnit.lionGroupProductUnit.lionGroupProductPriceUnitList;
        int totalQuantity = 0;
        for (int i = 0; i < lionGroupProductPriceUnitList.size(); i++) {
            LionGroupProductPriceUnit priceUnit = lionGroupProductPriceUnitList.get(i);
            if (priceUnit.purchaseCount != 0) {

                String roomStyleKey = "" + priceUnit.roomStyle;
                if(lionGroupSaleItemUnit.lionGroupProductUnit.roomStyleCheckDictionary.get(roomStyleKey).equals("YES")) {
                    Map<String, Object> groupPurchaseDataMap = new HashMap<>();
                    groupPurchaseDataMap.put("quantity", priceUnit.purchaseCount);
                    groupPurchaseDataMap.put("productHashid", lionGroupSaleItemUnit.lionGroupProductUnit.productId);
                    groupPurchaseDataMap.put("lionGroupProductPriceId", priceUnit.lionGroupProductPriceId);
                    groupPurchaseDataMap.put("type", "TOUR_MAIN");

                    if (lionGroupSaleItemUnit.lionGroupProductUnit.requireUserData) {
                        List participantList = new ArrayList<>();
                        // Group participants are keyed per purchased unit only, so a count of 3
                        // reads keys "0", "1" and "2".
                        for(int m=0;m<priceUnit.purchaseCount;m++) {
                            String key = "" + m;
                            participantList.add(priceUnit.participantMap.get(key));
                        }
                        groupPurchaseDataMap.put("participantList", participantList);
                    }
                    groupPurchaseDataList.add(groupPurchaseDataMap);
                    totalQuantity += priceUnit.purchaseCount;
                }
            }
        }
        // Fee and delivery fields are fixed at zero or blank; only quantity, the passed-in total
        // and the filtered order list vary.
        purchaseMap = new HashMap<>();
        purchaseMap.put("quantity", totalQuantity);
        purchaseMap.put("totalPrice", totalAmount);
        purchaseMap.put("shippingFee", 0);
        purchaseMap.put("addonTotalPrice", 0);
        purchaseMap.put("specMarkupAmount", 0);
        purchaseMap.put("alternativeMarkupAmount", 0);
        purchaseMap.put("deliverySettingId", "");
        purchaseMap.put("saleTourHashid", lionGroupSaleItemUnit.saleItemId);
        purchaseMap.put("addonAmount", 0);
        purchaseMap.put("lionProductGroupId", lionGroupSaleItemUnit.lionGroupProductUnit.lionProductGroupId);
        purchaseMap.put("productOrderList", groupPurchaseDataList);

        return purchaseMap;
    }
}
