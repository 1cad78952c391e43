/*
 * Converts a group sale item into a generic SaleItemUnit for later purchase steps. Each price unit
 * with a nonzero count in a room marked YES becomes its own ProductUnit holding a single SpecUnit.
 * That spec carries the unit's price, count and participant map, plus a birthday range derived
 * from the product's return date by person style and a group_limit flag. The addon list stays
 * empty, and isLionGroupProduct is set once any product is added.
 */
package com.zenrarix.userappv3.general.GroupPurchaseOrderStep;

import com.zenrarix.userappv3.general.Unit.LionGroupProductPriceUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GroupSaleItemToSaleItemAdapter {
    public static SaleItemUnit transfer(LionGroupSaleItemUnit itemUnit) {
        SaleItemUnit aUnit = new SaleItemUnit();
        aUnit.actionProductUnitArrayList = new ArrayList<ProductUnit>();
        aUnit.addonProductUnitArrayList = new ArrayList<ProductUnit>();

        ArrayList<LionGroupProductPriceUnit> groupProductPriceUnitArray = itemUnit.lionGroupProductUnit.lionGroupProductPriceUnitList;
        for (int i = 0; i < groupProductPriceUnitArray.size(); i++) {
            LionGroupProductPriceUnit pUnit = groupProductPriceUnitArray.get(i);
            // Zero-count units are skipped before the room lookup.
            if (pUnit.purchaseCount == 0) {
                continue;
            }
            String roomStyle = pUnit.roomStyle+"";
            final String roomPriceString = itemUnit.lionGroupProductUnit.roomStyleCheckDictionary.get(roomStyle);
            // Only rooms marked YES produce products; counts left in unchecked rooms are dropped
            // here as in the price total.
            if (roomPriceString.equals("YES")) {
                ProductUnit productUnit = new ProductUnit();
                // The id joins room style and person style, so room 2 Adult gives 2Adult and each
                // room/person pair stays separate. quantity stays 1 and the headcount sits in the
                // spec's purchaseCount.
                productUnit.productId = pUnit.roomStyle+pUnit.personStyle;
                productUnit.productName = pUnit.roomStyleName;
                productUnit.quantity = 1;
                productUnit.serviceQuantity = 1;
                productUnit.requireUserData = itemUnit.lionGroupProductUnit.requireUserData;
                productUnit.requireUserFieldUnitArrayList = itemUnit.lionGroupProductUnit.requireUserFieldUnitArrayList;
                productUnit.purchaseSpecUnitList = new ArrayList<>();
                productUnit.mSpecList = new ArrayList<SpecUnit>();

                SpecUnit specUnit = new SpecUnit();
                specUnit.mappingSpecItemId = pUnit.lionGroupProductPriceId;
                specUnit.specName = pUnit.personStyleName;
                specUnit.fullName = pUnit.personStyleName;
                specUnit.markupPrice = pUnit.salePrice;
                specUnit.purchaseCount = pUnit.purchaseCount;
                specUnit.participantMap = pUnit.participantMap;

                Map<String, Object> limitation = new HashMap<>();
                String birthDayLimit = "";

                // Age ranges count back from the return date R, parsed as yyyyMMddHHmmss. Baby
                // runs from R minus 2 years plus 1 day to R. Children run from R minus 12 years
                // plus 1 day to R minus 2 years. Adults run from R minus 100 years plus 1 day to R
                // minus 12 years.
                Date aReturnDate = CalendarUnit.getSpecificDateFromString(itemUnit.lionGroupProductUnit.returnDate, "yyyyMMddHHmmss");
                Calendar aCalendar = Calendar.getInstance();
                aCalendar.setTime(aReturnDate);
                aCalendar.add(Calendar.YEAR, -2);
                aCalendar.add(Calendar.DATE, 1);
                Date babyStartDate = aCalendar.getTime();
                // Stepping back one day makes each range end the day before the next younger range
                // begins, so the ranges never overlap.
                aCalendar.add(Calendar.DATE, -1);
                Date childrenEndDate = aCalendar.getTime();
                aCalendar.setTime(aReturnDate);
                aCalendar.add(Calendar.YEAR, -12);
                aCalendar.add(Calendar.DATE, 1);
                Date childrenStartDate = aCalendar.getTime();
                aCalendar.add(Calendar.DATE, -1);
                Date adultEndDate = aCalendar.getTime();
                aCalendar.setTime(aReturnDate);
                aCalendar.add(Calendar.YEAR, -100);
                aCalendar.add(Calendar.DATE, 1);
                Date adultStartDate = aCalendar.getTime();

                // The three children styles share one range, and person styles not listed keep an
                // empty birthday string.
                if (pUnit.personStyle.equals("Adult")) {
                    String adultDateRangeString = CalendarUnit.getDateStringByFormat(adultStartDate, "yyyy/MM/dd") + "-" + CalendarUnit.getDateStringByFormat(adultEndDate, "yyyy/MM/dd");
                    birthDayLimit = adultDateRangeString;
                }
                else if (pUnit.personStyle.equals("ChildrenWithBed") || pUnit.personStyle.equals("ChildrenWithoutBed") || pUnit.personStyle.equals("ChildrenExtraBed")) {
                    String childrenDateRangeString = CalendarUnit.getDateStringByFormat(childrenStartDate, "yyyy/MM/dd") + "-" + CalendarUnit.getDateStringByFormat(childrenEndDate, "yyyy/MM/dd");
                    birthDayLimit = childrenDateRangeString;
                }
                else if (pUnit.personStyle.equals("Baby")) {
                    String childrenDateRangeString = CalendarUnit.getDateStringByFormat(babyStartDate, "yyyy/MM/dd") + "-" + CalendarUnit.getDateStringByFormat(aReturnDate, "yyyy/MM/dd");
                    birthDayLimit = childrenDateRangeString;
                }

                limitation.put("birthday", birthDayLimit);
                limitation.put("group_limit", true);
                specUnit.limitation = limitation;
                productUnit.purchaseSpecUnitList.add(specUnit);
                aUnit.actionProductUnitArrayList.add(productUnit);
                // Set only when a product is added, so an item with nothing selected leaves the
                // flag untouched.
                aUnit.isLionGroupProduct = true;
            }
        }
        return aUnit;
    }
}
