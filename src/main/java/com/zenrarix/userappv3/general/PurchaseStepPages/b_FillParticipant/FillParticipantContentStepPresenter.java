/*
 * Drives the participant-fill step of a purchase: on attach it builds a view for each purchased
 * product and addon that needs user data, and creates one empty participant map per purchased
 * service unit. Each map is stored both in its spec unit and in mAllNeedParticipants, so the
 * participant form's edits reach the completeness check that enables the next-step and add-to-cart
 * buttons. When the user goes on, it sends a "userSaleItemPurchase" query built from the sale item
 * unit, or the group unit, plus the total price. A single resulting payment opens the cart detail,
 * any other count opens the cart list, and any error returns to the main activity.
 * isLionGroupProductPurchase must be set before attachView, and setTotalPurchasePrice before the
 * query is sent.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages.b_FillParticipant;

import android.content.Context;
import android.widget.Toast;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.GroupPurchaseOrderStep.GroupSaleItemToSaleItemAdapter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseDataUtility;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FillParticipantContentStepPresenter extends MainPresenter {
    /**
     * Keyed by mappingSpecItemId + "_" + index; each value is the same map object stored in the
     * spec unit's participantMap, so edits made through either are seen by
     * checkIfCanExecuteNextStep.
     */
    HashMap<String, HashMap<String, Object >> mAllNeedParticipants = new HashMap<String, HashMap<String, Object >>();
    /**
     * Set only in attachView, so every view callback in this presenter assumes a view has already
     * been attached.
     */
    FillParticipantContentStepShowInterface mShowInterface;
    /**
     * Read from ParametersContainer at construction; in the group flow groupSaleItemUnitDataHandle
     * replaces it with the adapted unit.
     */
    SaleItemUnit mSaleItemUnit;
    /**
     * Stays 0 until setTotalPurchasePrice is called; it is passed unchanged into the purchase
     * data.
     */
    int mTotalPurchasePrice = 0;

    //transfer information if use lion group
    boolean isLionGroupProductPurchase = false;

    public FillParticipantContentStepPresenter(Context context) {
        super(context);
        mSaleItemUnit = ParametersContainer.getSaleItemUnit();
    }

    @Override
    public void showResult(String action, ApiResponseObj data) {
        super.showResult(action, data);
        try {
            // The header count arrives as a Double, so it is unboxed and truncated: 1.0 becomes 1
            // and opens the cart detail, while 0.0 or 2.0 opens the list. Any missing key or
            // failed cast lands in the catch, which only logs, so no navigation happens.
            Map headerMap = JsonToMapUtility.toMap(data.getHeader());

            Map resultMap = JsonToMapUtility.toMap(data.getResult());
            // paymentMap is read only in the single-payment branch; there "totalPrice" must also
            // be a Double or the unboxing throws into the catch.
            Map paymentMap = (Map) resultMap.get("payment");

            if ((int) ((double) (Double) headerMap.get("shoppingCartPaymentCount")) == 1) {
                mShowInterface.jumpToShoppingCarDetail((String) paymentMap.get("paymentId"), (double) paymentMap.get("totalPrice"));
            } else {
                mShowInterface.jumpToShoppingCarList();
            }
        } catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    @Override
    public void showError(String action, Response errorObj, String... message) {
        super.showError(action, errorObj, message);
        // Any failed query, whatever its action, ends this step and returns to the main activity.
        mShowInterface.goBackToMainActivity();
    }

    //click fill participant content container view and go to fill participant information activity
    public void fillParticipantOnClick(String requiredFieldId) {
        //click to fill in participant info
        mShowInterface.showParticipantContentActivity(requiredFieldId);
    }

    //click next step
    public void nextStepOnClick() {
        // When complete, this sends the same add-to-cart query as addToShoppingCarOnClick; the
        // only difference is that an incomplete form shows a toast here instead of returning
        // silently.
        if (checkIfCanExecuteNextStep()) {
            queryAddToShoppingCar();
        } else {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
        }
    }

    //click add to shopping car
    public void addToShoppingCarOnClick() {
        if (!checkIfCanExecuteNextStep()) {
            return;
        }
        queryAddToShoppingCar();
    }

    //go to next step
    public void purchaseOnClick() {
        // Moves on without running the completeness check.
        mShowInterface.jumpToNextStep();
    }

    void queryAddToShoppingCar() {
        HashMap<String, Object> parametersMap = new HashMap<>();
        // Login type and token come from the base presenter and are sent with every purchase
        // query.
        parametersMap.put("loginType", getLoginType());
        parametersMap.put("accessToken", getLoginToken());

        // In the group flow the purchase data is built from the group unit held in
        // ParametersContainer, not from the adapted mSaleItemUnit.
        if (isLionGroupProductPurchase) {
            parametersMap.put("purchaseData", PurchaseDataUtility.getGroupPurchaseData(ParametersContainer.getLionGroupSaleItemUnit(), mTotalPurchasePrice));
        } else {
            parametersMap.put("purchaseData", PurchaseDataUtility.getPurchaseData(mSaleItemUnit, mTotalPurchasePrice));
        }

        // The query always adds to the cart: directPurchase is false and paymentData is an empty
        // map.
        parametersMap.put("directPurchase", false);
        parametersMap.put("paymentData", new HashMap<>());
        // The reply comes back through showResult or showError.
        this.query("userSaleItemPurchase", parametersMap);
    }

    void setTotalPurchasePrice(int totalPurchasePrice) {
        mTotalPurchasePrice = totalPurchasePrice;
    }

    /**
     * True when every participant map holds more than its "remark" and every other value is non-null
     * and, if a String, non-empty. Values of other types count as filled. With no participants at
     * all, it returns true.
     */
    private boolean checkIfCanExecuteNextStep(){
        for (Map.Entry<String, HashMap<String, Object>> mapEntry : mAllNeedParticipants.entrySet()) {
            HashMap<String, Object > map = mapEntry.getValue();

            // An empty map, or one holding only its "remark", means the participant has not been
            // filled yet.
            if (map.size() == 0 || (map.size() == 1 && map.containsKey("remark"))){
                return false;
            }

            for (Map.Entry<String, Object> needOptionalInputEntry : map.entrySet()) {
                if (needOptionalInputEntry.getKey().equals("remark")){
                    continue;
                }

                // Any non-remark field whose value is still null makes the whole form incomplete.
                if (needOptionalInputEntry.getValue() == null) {
                    return false;
                }

                if (needOptionalInputEntry.getValue().getClass().equals(String.class)) {
                    //an empty input is not complete
                    if (needOptionalInputEntry.getValue().toString().length() == 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void onParticipantPageResult() {
        // Both buttons always receive the same state, so add-to-cart becomes usable only once
        // every participant map passes the check.
        if (checkIfCanExecuteNextStep()){
            mShowInterface.updatePurchaseNextStepState(true);
            mShowInterface.updatePurchaseAddShoppingCarStepState(true);
        }else {
            mShowInterface.updatePurchaseNextStepState(false);
            mShowInterface.updatePurchaseAddShoppingCarStepState(false);
        }
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (FillParticipantContentStepShowInterface) view;

        mShowInterface.addContentTitleView(LanguageService.shareInstance().getFillTouristInfo(), R.drawable.fill_participant_participant, R.color.theme_main_color);
        // Maps from an earlier attach are dropped, so only participants rebuilt below are checked.
        mAllNeedParticipants.clear();

        //disable next step
        mShowInterface.updatePurchaseNextStepState(false);
        mShowInterface.updatePurchaseAddShoppingCarStepState(false);

        if (isLionGroupProductPurchase) {
            groupSaleItemUnitDataHandle();
        } else {
            saleItemUnitDataHandle();
        }
    }

    private void saleItemUnitDataHandle() {
        // Becomes true once any qualifying product lists a required field other than "remark";
        // after that, checkIfHasRequireField is no longer called.
        boolean isNeedGetParticipantInfo = false;
        ArrayList<ProductUnit> actionProductUnitArrayList = mSaleItemUnit.actionProductUnitArrayList;
        for (int p = 0; p < actionProductUnitArrayList.size(); p++) {
            ProductUnit productUnit = actionProductUnitArrayList.get(p);

            //ignore the product that does not purchase
            if (productUnit.getProductPurchaseCount() == 0) {
                continue;
            }

            //check if product need to get participant data
            if (!productUnit.requireUserData) {
                continue;
            }

            /***add product data to content view***/
            mShowInterface.addFillParticipantContentContainerView(productUnit, p);

            if (!isNeedGetParticipantInfo) {
                isNeedGetParticipantInfo = checkIfHasRequireField(productUnit);
            }

            /***verify spec data and get participant data***/
            ArrayList<SpecUnit> purchaseSpecUnitList = productUnit.purchaseSpecUnitList;
            for (int s = 0; s < purchaseSpecUnitList.size(); s++) {
                SpecUnit specUnit = purchaseSpecUnitList.get(s);
                if (specUnit.purchaseCount == 0) {
                    continue;
                }

                // An existing participantMap is kept, but its keys "0" up to the entry count are
                // overwritten below with new empty maps.
                if (specUnit.participantMap == null) {
                    specUnit.participantMap = new HashMap<>();
                }

                //populate spec limitation
                for (int ss = 0; ss < productUnit.mSpecList.size(); ss++) {
                    if (productUnit.mSpecList.get(ss).specItemId.equals(specUnit.mappingSpecItemId)) {
                        if (specUnit.limitation == null) {
                            specUnit.limitation = productUnit.mSpecList.get(ss).limitation;
                        }
                        break;
                    }
                }

                //one participant entry for each purchased service unit
                for (int i = 0; i < specUnit.purchaseCount * productUnit.serviceQuantity; i++) {
                    //Using HashMap for composition of remark with result data, And the result data need update
                    HashMap<String, Object> participantDataMap = new HashMap<>();

                    // The remark is seeded as "" so the form can fill it, but the completeness
                    // check skips it, so an empty remark never blocks the step.
                    if (checkIfHasRemarkField(productUnit)) {
                        participantDataMap.put("remark", "");
                    }

                    // The same map object goes into both collections, so whatever the participant
                    // page writes into it is seen by checkIfCanExecuteNextStep.
                    specUnit.participantMap.put("" + i, participantDataMap);
                    mAllNeedParticipants.put(specUnit.mappingSpecItemId + "_" + i, participantDataMap);
                    mShowInterface.addFillParticipantSpecAndParticipantView(productUnit, specUnit, i);
                }
            }
        }

        //handle the addon product unit
        if (mSaleItemUnit.addonProductUnitArrayList.size() > 0) {
            boolean isAddonTitleAdded = false;
            ArrayList<ProductUnit> addonProductUnitArrayList = mSaleItemUnit.addonProductUnitArrayList;
            for (int p = 0; p < addonProductUnitArrayList.size(); p++) {
                ProductUnit addonProductUnit = addonProductUnitArrayList.get(p);

                //ignore the product that does not purchase
                if (addonProductUnit.getProductPurchaseCount() == 0) {
                    continue;
                }

                //check if product need to get participant data
                if (!addonProductUnit.requireUserData) {
                    continue;
                }

                if (!isAddonTitleAdded) {
                    isAddonTitleAdded = true;
                    mShowInterface.addContentTitleView("填寫加購商品旅客資訊", R.drawable.fill_participant_addon, R.color.orange);
                }

                mShowInterface.addFillParticipantContentContainerView(addonProductUnit, p);

                if (!isNeedGetParticipantInfo) {
                    isNeedGetParticipantInfo = checkIfHasRequireField(addonProductUnit);
                }

                ArrayList<SpecUnit> purchaseSpecUnitList = addonProductUnit.purchaseSpecUnitList;
                for (int s = 0; s < purchaseSpecUnitList.size(); s++) {
                    SpecUnit specUnit = purchaseSpecUnitList.get(s);
                    if (specUnit.purchaseCount == 0) {
                        continue;
                    }

                    if (specUnit.participantMap == null) {
                        specUnit.participantMap = new HashMap<>();
                    }

                    //populate spec limitation
                    for (int ss = 0; ss < addonProductUnit.mSpecList.size(); ss++) {
                        if (addonProductUnit.mSpecList.get(ss).specItemId.equals(specUnit.mappingSpecItemId)) {
                            if (specUnit.limitation == null) {
                                specUnit.limitation = addonProductUnit.mSpecList.get(ss).limitation;
                            }
                            break;
                        }
                    }

                    //one participant entry for each purchased service unit
                    for (int i = 0; i < specUnit.purchaseCount * addonProductUnit.serviceQuantity; i++) {
                        //Using HashMap for composition of remark with result data, And the result data need update
                        HashMap<String, Object> participantDataMap = new HashMap<>();

                        if (checkIfHasRemarkField(addonProductUnit)) {
                            participantDataMap.put("remark", "");
                        }

                        specUnit.participantMap.put("" + i, participantDataMap);
                        mAllNeedParticipants.put(specUnit.mappingSpecItemId + "_" + i, participantDataMap);
                        mShowInterface.addFillParticipantSpecAndParticipantView(addonProductUnit, specUnit, i);
                    }
                }
            }
        }

        //if no required param for every single product, it means that we do not need to collect participant data
        if (!isNeedGetParticipantInfo) {
            //enable next step
            mShowInterface.updatePurchaseNextStepState(true);
        }
    }

    private void groupSaleItemUnitDataHandle() {
        // The adapted unit is written back to ParametersContainer so that it and mSaleItemUnit
        // hold the same object before the shared handling runs.
        mSaleItemUnit = GroupSaleItemToSaleItemAdapter.transfer(ParametersContainer.getLionGroupSaleItemUnit());
        ParametersContainer.setSaleItemUnit(mSaleItemUnit);
        saleItemUnitDataHandle();
    }

    /**
     * Returns true at the first required field other than "remark"; an empty field list or one
     * holding only "remark" returns false.
     */
    private boolean checkIfHasRequireField(ProductUnit productUnit) {
        boolean isNeedGetUserData = false;
        for (int r = 0; r < productUnit.requireUserFieldUnitArrayList.size(); r++) {
            if (!productUnit.requireUserFieldUnitArrayList.get(r).field.equals("remark")) {
                isNeedGetUserData = true;
                break;
            }
        }
        return isNeedGetUserData;
    }

    /**
     * Returns true if any required field is "remark"; an empty list returns false.
     */
    private boolean checkIfHasRemarkField(ProductUnit productUnit) {
        boolean isNeedGetRemarkInfo = false;
        for (int r = 0; r < productUnit.requireUserFieldUnitArrayList.size(); r++) {
            if (productUnit.requireUserFieldUnitArrayList.get(r).field.equals("remark")) {
                isNeedGetRemarkInfo = true;
                break;
            }
        }
        return isNeedGetRemarkInfo;
    }
}
