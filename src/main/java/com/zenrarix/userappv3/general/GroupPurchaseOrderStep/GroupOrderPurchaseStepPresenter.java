/*
 * Runs the group-tour purchase step. When the view attaches, it builds the page: one check row per
 * room style and count rows for each person style. It pre-selects the first room, with one unit on
 * that room's first price row. Counts are stored on the price units of the shared product unit.
 * totalPurchaseSpecCountMap keeps each room's Adult and ChildrenWithBed counts, which drive the
 * remainQuantity cap and the room-occupancy check. Check and plus/minus clicks update both stores
 * and redraw the total. Purchase validates the counts, then either opens the participant page or
 * sends a cart query whose reply goes to the cart detail or the cart list.
 */
package com.zenrarix.userappv3.general.GroupPurchaseOrderStep;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseDataUtility;
import com.zenrarix.userappv3.general.Unit.LionGroupProductPriceUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupProductUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GroupOrderPurchaseStepPresenter extends MainPresenter {
    LionGroupSaleItemUnit mSaleItemUnit;
    LionGroupProductUnit mProductUnit;
    GroupOrderPurchaseStepShowInterface mShowInterface;
    /**
     * Maps a room tag (room style as a string) to a HashMap of person style to count. Only Adult
     * and ChildrenWithBed are stored, and a room whose counted people reach zero is removed. An
     * empty map therefore means no bed-taking person is chosen.
     */
    private HashMap<String, Object> totalPurchaseSpecCountMap = new HashMap<>();
    /**
     * Reads the selected sale item from ParametersContainer, so it must be set before
     * construction. The product unit is taken from that item, so counts written here live on the
     * same object that later steps read.
     */
    public GroupOrderPurchaseStepPresenter(Context mContext) {
        super(mContext);
        mSaleItemUnit = ParametersContainer.getLionGroupSaleItemUnit();
        mProductUnit = mSaleItemUnit.lionGroupProductUnit;
    }

    @Override
    public void showResult(String queryType, ApiResponseObj obj) {
        super.showResult(queryType, obj);
        try{
            Map<String, Object> header = JsonToMapUtility.toMap(obj.getHeader());
            Map<String, Object> result = JsonToMapUtility.toMap(obj.getResult());
            if ((int)((double)header.get("shoppingCartPaymentCount")) == 1) {
                Map<String, Object> payment = (Map<String, Object>)result.get("payment");
                String paymentId = (String)payment.get("paymentId");
                double totalAmount = (double)payment.get("totalPrice");
                mShowInterface.jumpToShoppingCarDetailPage(paymentId, totalAmount);
            } else {
                mShowInterface.jumpToShoppingCarList();
            }
        }catch (Exception e){
            LogUtility.ed(e,"");
        }
    }

    /**
     * Builds the purchase request from the ParametersContainer item and the current getTotalPrice,
     * with directPurchase false and an empty paymentData. The reply arrives in showResult.
     */
    void queryAddToShoppingCar(){
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("loginType", getLoginType());
        parameters.put("accessToken", getLoginToken());
        parameters.put("purchaseData", PurchaseDataUtility.getGroupPurchaseData(ParametersContainer.getLionGroupSaleItemUnit(),getTotalPrice()));
        parameters.put("directPurchase", false);
        parameters.put("paymentData", new HashMap<>());
        query("userSaleItemPurchase", parameters);
    }

    @Override
    public void attachView(BaseViewInterface viewInterface) {
        // The view must implement GroupOrderPurchaseStepShowInterface or this cast throws.
        super.attachView(viewInterface);
        mShowInterface = (GroupOrderPurchaseStepShowInterface)viewInterface;
        mShowInterface.addNameView(mSaleItemUnit.saleItemName);
        mShowInterface.addScheduleView(mSaleItemUnit);
        mShowInterface.addTopicView("參團人數與費用：", "priceTopic");
        // Every room gets a check row tagged with its style number and starts as NO in both the
        // view and roomStyleCheckDictionary. Only i == 0 is then switched to YES and gets its
        // price rows, so the dictionary holds an entry for every room that getTotalPrice later
        // reads.
        for (int i = 0; i < mProductUnit.getRoomNameArray().size(); i++) {
            int roomStyle = mProductUnit.getRoomStyleArray().get(i);
            final String roomTagName = roomStyle+"";
            mShowInterface.addPurchaseCheckView(mProductUnit.getRoomNameArray().get(i), roomTagName);
            mShowInterface.updatePurchaseCheckView(roomTagName, false);
            mProductUnit.roomStyleCheckDictionary.put(roomTagName, "NO");
            if (i == 0) {
                mProductUnit.roomStyleCheckDictionary.put(roomTagName, "YES");
                mShowInterface.updatePurchaseCheckView(roomTagName, true);
                ArrayList<LionGroupProductPriceUnit> groupProductPriceUnitArray = mProductUnit.getRoomPriceArray(mProductUnit.getRoomStyleArray().get(i));
                for (int j = 0; j < groupProductPriceUnitArray.size(); j++) {
                    LionGroupProductPriceUnit pUnit = groupProductPriceUnitArray.get(j);
                    final String personTagName = pUnit.personStyle+"";
                    mShowInterface.addPurchaseSpecView(pUnit.personStyleName, personTagName, roomTagName);
                    // Only the first price row of the first room starts at one, giving a fresh
                    // page a ready selection.
                    if (j == 0) {
                        pUnit.purchaseCount = 1;
                    }
                    // A zero-priced row is shown with a count of 0 and no price and is not
                    // recorded. A priced Adult or ChildrenWithBed row is recorded in
                    // totalPurchaseSpecCountMap under this room tag.
                    if (pUnit.salePrice != 0) {
                        if (pUnit.personStyle.equals("Adult") || pUnit.personStyle.equals("ChildrenWithBed") ) {
                            calculatePurchaseSpecCount(pUnit.personStyle, roomTagName, pUnit.purchaseCount);
                        }
                        mShowInterface.updatePurchaseSpecView(pUnit.purchaseCount,"$" + PriceFormatUtility.getPriceThousandAddDot(pUnit.salePrice), personTagName, roomTagName);
                    } else {
                        mShowInterface.updatePurchaseSpecView(0,"", personTagName, roomTagName);
                    }
                }
            }
            mShowInterface.addSpaceView(36, "space_" + i);
        }
        // The total now covers only the first room, since it is the only one marked YES.
        mShowInterface.updateTotalPrice(getTotalPrice());
    }

    /**
     * Toggles a room row. roomStyleString must already be a dictionary key (set in attachView) and
     * must parse as an int. The new flag is written before the price rows change, so getTotalPrice
     * at the end sees it.
     */
    public void checkOnClick(String roomStyleString) {
        boolean nowChecked = !(mProductUnit.roomStyleCheckDictionary.get(roomStyleString).equals("YES"));
        mProductUnit.roomStyleCheckDictionary.put(roomStyleString, (nowChecked)?"YES":"NO");
        mShowInterface.updatePurchaseCheckView(roomStyleString, nowChecked);
        ArrayList<LionGroupProductPriceUnit> groupProductPriceUnitArray = mProductUnit.getRoomPriceArray(Integer.parseInt(roomStyleString));
        if (nowChecked) {
            // Checking a room is refused once the counted Adult and ChildrenWithBed total reaches
            // remainQuantity; the flag and view are restored and nothing else changes. Example:
            // remainQuantity 4 with 2 adults in each of two checked rooms gives 4 >= 4, so a third
            // room stays unchecked.
            if (getCurrentPurchaseCount() >= mSaleItemUnit.lionGroupProductUnit.remainQuantity) {
                mProductUnit.roomStyleCheckDictionary.put(roomStyleString, (nowChecked)?"NO":"YES");
                mShowInterface.updatePurchaseCheckView(roomStyleString, !nowChecked);
                return;
            }
            for (int i = 0; i < groupProductPriceUnitArray.size(); i++) {
                LionGroupProductPriceUnit pUnit = groupProductPriceUnitArray.get(i);
                mShowInterface.addPurchaseSpecView(pUnit.personStyleName, pUnit.personStyle+"", roomStyleString);
                String priceString = "";
                if (pUnit.salePrice != 0) {
                    priceString = "$" + PriceFormatUtility.getPriceThousandAddDot(pUnit.salePrice);
                }
                // A count kept from an earlier check of this room is reused; only a first row
                // still at zero is raised to one.
                if (i == 0 && pUnit.purchaseCount == 0) {
                    pUnit.purchaseCount = 1;

                }
                if (pUnit.personStyle.equals("Adult") || pUnit.personStyle.equals("ChildrenWithBed") ) {
                    calculatePurchaseSpecCount(pUnit.personStyle, roomStyleString, pUnit.purchaseCount);
                }
                mShowInterface.updatePurchaseSpecView(pUnit.purchaseCount,priceString, pUnit.personStyle+"", roomStyleString);
            }
        } else {
            // Unchecking drops the room from totalPurchaseSpecCountMap and removes its spec rows.
            // The price units keep their counts, but getTotalPrice skips them because the room is
            // now NO.
            for (int i = 0; i < groupProductPriceUnitArray.size(); i++) {
                LionGroupProductPriceUnit pUnit = groupProductPriceUnitArray.get(i);
                totalPurchaseSpecCountMap.remove(roomStyleString);
                mShowInterface.removePurchaseSpecView(pUnit.personStyle+"", roomStyleString);
            }
        }
        mShowInterface.updateTotalPrice(getTotalPrice());
    }

    public void addCountOnClick(String tagName) {
        addOrSubCountAction(true, tagName);
    }

    public void subCountOnClick(String tagName) {
        addOrSubCountAction(false, tagName);
    }

    /**
     * Shared by the plus and minus buttons. tagName starts with the room tag followed by an
     * underscore; that prefix selects the count-map entry and the view row.
     */
    private void addOrSubCountAction(boolean addAction, String tagName) {
        LionGroupProductPriceUnit pUnit = mProductUnit.getActionGroupProductPrictUnit(tagName);
        // A tag that maps to no price unit ignores the click.
        if (pUnit == null) {
            return;
        }
        //實際加
        if (addAction) {
            // Only Adult and ChildrenWithBed increments are capped by remainQuantity, counted
            // across all checked rooms; other person styles are incremented without that check.
            if (pUnit.personStyle.equals("Adult") || pUnit.personStyle.equals("ChildrenWithBed") ) {
                int totalPurchaseCount = getCurrentPurchaseCount();
                if (totalPurchaseCount >= mSaleItemUnit.lionGroupProductUnit.remainQuantity) {
                    return;
                }
                pUnit.purchaseCount++;
            } else {
                pUnit.purchaseCount++;
            }
        }
        else {
            // Counts stop at zero.
            if (pUnit.purchaseCount == 0) {
                return;
            }
            pUnit.purchaseCount--;
        }
        // Example: a tag of 2_Adult yields room tag 2.
        String aString = tagName.split("_")[0];
        //寫數量部分
        if (pUnit.personStyle.equals("Adult") || pUnit.personStyle.equals("ChildrenWithBed") ) {
            // A drop to zero removes that style from the room's entry, and removes the room too
            // when nothing counted remains.
            calculatePurchaseSpecCount(pUnit.personStyle, aString, pUnit.purchaseCount);
        }
        String priceString = "";
        if (pUnit.salePrice != 0) {
            priceString = "$" + PriceFormatUtility.getPriceThousandAddDot(pUnit.salePrice);
        }
        //更新countLabel - updatePurchaseSpecView
        mShowInterface.updatePurchaseSpecView(pUnit.purchaseCount,priceString,pUnit.personStyle,aString);
        //更新TotalPriceLabel - updateTotalPrice
        mShowInterface.updateTotalPrice(getTotalPrice());
    }

    /**
     * Sums salePrice × purchaseCount over every price unit whose room is YES; units in unchecked
     * rooms add nothing even if they hold counts. Example: a checked room with 2 adults at 20000
     * and 1 child at 15000 gives 40000 + 15000 = 55000. Each unit's room needs a dictionary entry.
     */
    private int getTotalPrice() {
        int totalPrice = 0;
        for (int i = 0; i < mProductUnit.lionGroupProductPriceUnitList.size(); i++) {
            LionGroupProductPriceUnit pUnit = mProductUnit.lionGroupProductPriceUnitList.get(i);
            String roomStyleString = pUnit.roomStyle+"";
            final String roomStyleCheck = mProductUnit.roomStyleCheckDictionary.get(roomStyleString);
            if (roomStyleCheck.equals("YES")) {
                //代表 有點房型，所以把金額加總
                totalPrice = totalPrice + pUnit.salePrice * pUnit.purchaseCount;
            }
        }
        return totalPrice;
    }

    /**
     * The occupancy check runs unless the first price unit's roomStyleName equals the 參團費 label.
     */
    public void purchaseOnClick() {
        LionGroupProductPriceUnit pUnit = mSaleItemUnit.lionGroupProductUnit.lionGroupProductPriceUnitList.get(0);
        checkPurchaseSpecCount(!pUnit.roomStyleName.equals("參團費"));
    }

    /**
     * Records one person style's count for a room. At zero, the style is removed first, so the
     * loop sums the room's other counted styles and drops the room when they total 0.
     */
    private void calculatePurchaseSpecCount(String personStyle, String roomStyle, int purchaseCount) {
        HashMap<String, Object> map = (HashMap<String, Object>) totalPurchaseSpecCountMap.get(roomStyle);
        if (purchaseCount == 0) {
            map.remove(personStyle);
            int totalCount = 0;
            final Set<String> set = map.keySet();
            for (String key : set) {
                if (!key.equals(personStyle)) {
                    final int o = (int)map.get(key);
                    totalCount += o;
                }
            }
            if (totalCount == 0) {
                totalPurchaseSpecCountMap.remove(roomStyle);
            }
            return;
        }
        else if (!personStyle.equals("Adult") && !personStyle.equals("ChildrenWithBed")) {
            return;
        }
        // A room's first recorded style creates its inner map.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(personStyle, purchaseCount);
        totalPurchaseSpecCountMap.put(roomStyle, map);
    }

    //整個購買數量檢查
    public void checkPurchaseSpecCount(boolean isCalculate) {
        String alertMesssage = "";
        boolean purchaseEnable = true;
        //這邊目前是，所有的數量如果是0就不檢查要不要每個房型都花0塊錢
        if (totalPurchaseSpecCountMap.size() == 0){
            mShowInterface.showAlertDialog(0, "", 0, "請選擇購買數量!", false, LanguageService.shareInstance().getConfirm(), "");
            return;
        }

        if (isCalculate) {
            for (String s : totalPurchaseSpecCountMap.keySet()) {

                // Room tag 1 is never checked for occupancy.
                if (s.equals("1")) {
                    //單人房不用管
                    continue;
                }

                HashMap<String, Object> map = (HashMap<String, Object>) totalPurchaseSpecCountMap.get(s);
                int totalCount = 0;
                for (String specItemId : map.keySet()) {
                    int specCount = (int)map.get(specItemId);
                    totalCount += specCount;
                }

                int remind = 0;

                // Tags 2, 3 and 4 need a headcount divisible by the room size, and any other tag
                // always fails. Example: tag 2 with 3 adults gives 3 % 2 = 1, so the alert names
                // that room and the loop stops at this first failure.
                switch (s) {
                    case "2":
                        remind = totalCount % 2;
                        alertMesssage = "雙人房";
                        break;
                    case "3":
                        remind = totalCount % 3;
                        alertMesssage = "三人房";
                        break;
                    case "4":
                        remind = totalCount % 4;
                        alertMesssage = "四人房";
                        break;
                    default:
                        // 未知房型一律視為不符
                        remind = 1;
                        alertMesssage = "";
                        break;
                }

                if (remind != 0) {
                    alertMesssage += "房型與人數不符!";
                    purchaseEnable = false;
                    break;
                }
            }
        }

        if (!purchaseEnable) {
            mShowInterface.showAlertDialog(0, "", 0, alertMesssage, false, LanguageService.shareInstance().getConfirm(), "");
            return;
        }

        // When participant data is required, the current total goes to the participant page
        // instead of the cart query.
        if (mProductUnit.requireUserData) {
            mShowInterface.jumpToFillParticipantPage(getTotalPrice());
            return;
        }

        queryAddToShoppingCar();
    }

    /**
     * Adds the Adult and ChildrenWithBed counts over every room in totalPurchaseSpecCountMap.
     * Unchecked rooms are absent from it, so only checked rooms count toward remainQuantity.
     */
    private int getCurrentPurchaseCount() {
        int totalCount = 0;
        final Set<String> keySet = totalPurchaseSpecCountMap.keySet();
        for (String roomStyle : keySet) {
            HashMap<String, Object> roomStyleCountMap = (HashMap<String, Object>) totalPurchaseSpecCountMap.get(roomStyle);
            final Set<String> specKeySet = roomStyleCountMap.keySet();
            for (String specStyle : specKeySet) {
                if (specStyle.equals("Adult") || specStyle.equals("ChildrenWithBed")) {
                    final int o = (int)roomStyleCountMap.get(specStyle);
                    totalCount += o;
                }
            }
        }
        return totalCount;
    }
}
