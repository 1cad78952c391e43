/*
 * Turns a package tour order into the sequence of rows the view displays and answers clicks on
 * those rows. attachView must run before any click handler, because it stores the view interface
 * and fills mParticipantArray. Each participant row is tagged with that participant's position in
 * mParticipantArray, counted across all products. participantOnClick uses the position to build
 * label and value cells in getFieldOrder order.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPackage;

import android.content.Context;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.ListCell;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.PackageTourOrderUnit;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PaymentPackageProductListPresenter extends MainPresenter {

    PackageTourOrderUnit mPackageTourOrderUnit;

    PaymentPackageProductListShowInterface mShowInterface;

    /**
     * Every participant of every product in attach order; an element's index equals the tag on its
     * row.
     */
    ArrayList<Object> mParticipantArray = new ArrayList<>();

    /**
     * Replaced with a new list on each participantOnClick.
     */
    ArrayList<ListCell> mTouristInfoArray;

    public PaymentPackageProductListPresenter(Context context, PackageTourOrderUnit packageTourOrderUnit) {
        super(context);

        mPackageTourOrderUnit = packageTourOrderUnit;
    }

    /**
     * index is the 1-based tag from the view, so index 3 reads productOrderList.get(2).
     */
    public void qrCodeOnClick(int index) {
        LogUtility.vd("Payment show QRCode at index : " + index);

        ProductOrderUnit productOrderUnit = mPackageTourOrderUnit.productOrderList.get(index - 1);

        mShowInterface.showQRCodeDialog(productOrderUnit);
    }

    public void touristInfoCloseOnClick(){
        mShowInterface.hideTouristInfoView();
    }

    /**
     * For each key in getFieldOrder, finds that entry in the participant map and adds a cell only
     * when its value is a non-empty String. Numbers and booleans are skipped, and cells ending
     * with null or empty content are dropped. Display order follows getFieldOrder, not the map.
     */
    public void participantOnClick(int index) {
        LogUtility.vd("Show Participant : " + mParticipantArray.get(index));

        mTouristInfoArray = new ArrayList<>();

        for(int i=0; i<getFieldOrder().size(); i++) {
            String key = getFieldOrder().get(i);
            @SuppressWarnings("unchecked")
            HashMap<String, Object> participantHashMap = (HashMap<String, Object>) mParticipantArray.get(index);
            @SuppressWarnings("unchecked")
            HashMap<String, String> i18nMapping = (HashMap<String, String>) participantHashMap.get("i18nMapping");
            boolean isIdCardExist = true;

            // A non-String cardType that is false switches idNumber to the second label; a String
            // cardType is ignored and the first label is used.
            if(participantHashMap.containsKey("cardType") && !participantHashMap.get("cardType").getClass().equals(String.class)){
                boolean cardType = (boolean) participantHashMap.get("cardType");
                if(!cardType){
                    isIdCardExist = false;
                }
            }

            for (Map.Entry<String, Object> e : participantHashMap.entrySet()) {
                Object obj = e.getValue();
                if(e.getKey().equals(key)){
                    if(obj.getClass().equals(String.class)){
                        if(obj.toString().length()>0){
                            String value = obj.toString();

                            ListCell listCell = new ListCell();

                            if(key.equals("idNumber")){

                                String objectId = i18nMapping.get(key);

                                // 標題以 "/" 分隔：身分證 / 其他證件
                                if(objectId.contains("/")){
                                    // A label "A/B" gives "A" when isIdCardExist is true, else
                                    // "B". If there is no second part, the exception is logged,
                                    // content stays null and the cell is dropped below.
                                    String[] objectId_array = objectId.split("/");

                                    if(isIdCardExist){
                                        listCell.objectId = objectId_array[0];
                                        listCell.content = value;
                                    }else{
                                        try{
                                            listCell.objectId = objectId_array[1];
                                            listCell.content = value;
                                        }catch(Exception e1){
                                            LogUtility.ed(e1,"");
                                        }
                                    }

                                }else{
                                    listCell.objectId = objectId;
                                    listCell.content = value;
                                }

                            }else if(key.equals("birthday")||key.equals("returnDate")){
                                listCell.objectId = i18nMapping.get(key);
                                listCell.content = DateFormatUtility.getDateFormat(value);
                            }else{
                                // The genderDisplay value takes the "gender" label; a non-empty
                                // String "gender" entry, later in the order, adds a second cell.
                                if(key.equals("genderDisplay")) {
                                    listCell.objectId = i18nMapping.get("gender");
                                    listCell.content = (String) participantHashMap.get("genderDisplay");
                                }else{
                                    if(key.equals("nationality")){
                                        listCell.objectId = i18nMapping.get(key);
                                        // The value is a key into the app's country map; an
                                        // unknown code yields null content, so the cell is
                                        // dropped.
                                        listCell.content = ((AppApplication) mContext.getApplicationContext()).getCountryMap().get(value);
                                    }else{
                                        listCell.objectId = i18nMapping.get(key);
                                        listCell.content = value;
                                    }
                                }
                            }

                            if(listCell.content != null&&!listCell.content.equals("")){
                                mTouristInfoArray.add(listCell);
                            }

                        }
                    }
                    // Map keys are unique, so the search stops at the first match.
                    break;
                }
            }
        }

        mShowInterface.showTouristInfoDialog(mTouristInfoArray);

    }

    /**
     * Fixed participant field order; a fresh list is built on every call, and participantOnClick
     * calls it twice per iteration.
     */
    ArrayList<String> getFieldOrder(){
        // 旅客資料顯示順序 : 順序有差
        ArrayList<String> taiwanArray = new ArrayList<>(Arrays.asList("lastName", "firstName", "passportLastName", "passportFirstName",
                "genderDisplay", "gender", "birthday","age","idNumber", "nationality" ,"address", "email" ,"phone" , "title" ,"pickupLocation" ,
                "dropoffLocation" ,"baggageQuantity" ,"flightNumber","returnDate" , "remark"));

        ArrayList<String> fieldOrder = taiwanArray;

        return fieldOrder;
    }

    /**
     * For each product, calls the view in a fixed order: index row, name row, amount for GROUP or
     * SINGLE tours, booking rows when a booking setting exists, spec, trust number, then
     * participants. mParticipantArray is cleared first so tags restart at 0.
     */
    @Override
    public void attachView(BaseViewInterface viewInterface) {
        super.attachView(viewInterface);

        mShowInterface = (PaymentPackageProductListShowInterface) viewInterface;

        mParticipantArray.clear();

        for(int i = 0 ; i < mPackageTourOrderUnit.productOrderList.size() ; i++) {
            ProductOrderUnit productOrderUnit = mPackageTourOrderUnit.productOrderList.get(i);

            // The QR flag is true only for AVAILABLE, non-CARD_ONLY, non-delivery products.
            if (productOrderUnit.productStatus.equals("AVAILABLE") && !productOrderUnit.redeemType.equals("CARD_ONLY"))
            {
                mShowInterface.addProductIndexView(i+1, !productOrderUnit.isDelivery, productOrderUnit.productType);
            }else{
                mShowInterface.addProductIndexView(i+1, false,productOrderUnit.productType);
            }

            mShowInterface.addProductNameItemView(LanguageService.shareInstance().getProductName(),productOrderUnit.productName,productOrderUnit.productId,productOrderUnit.descriptorId);

            if (mPackageTourOrderUnit.packageTourType.equals("GROUP") || mPackageTourOrderUnit.packageTourType.equals("SINGLE"))
                mShowInterface.addProductContentItemView(LanguageService.shareInstance().getAmount(), "NT $" + PriceFormatUtility.getPriceThousandAddDot(productOrderUnit.price), true);

            if (productOrderUnit.bookingSettingId != null && productOrderUnit.bookingSettingId.length() > 0) {
                mShowInterface.addProductContentItemView(LanguageService.shareInstance().getBookingDate(), DateFormatUtility.getDateFormat(productOrderUnit.bookingDate), false);

                mShowInterface.addProductContentItemView(LanguageService.shareInstance().getBookingStore(), productOrderUnit.bookingStoreName, false);

                String bookingPeriod = productOrderUnit.bookingPeriod;

                // "Morning (09:00-12:00)" becomes "09:00-12:00", taken between the first "(" and
                // the first ")".
                if (bookingPeriod.contains("(") && bookingPeriod.contains(")"))
                    bookingPeriod = bookingPeriod.substring(bookingPeriod.indexOf("(") + 1, bookingPeriod.indexOf(")"));

                mShowInterface.addProductContentItemView(LanguageService.shareInstance().getBookingTime(), bookingPeriod, true);
            }

            // Spec name "Adult" with quantity 2 shows "Adult(x2)".
            mShowInterface.addProductContentItemView(LanguageService.shareInstance().getSpec(productOrderUnit.productType),productOrderUnit.productSpecName + "(x" + productOrderUnit.quantity + ")" , true);
            if(productOrderUnit.isTrust && productOrderUnit.trustLegacyId != null && productOrderUnit.trustLegacyId.length() > 0){
                mShowInterface.addProductContentItemView(LanguageService.shareInstance().getTrustNumber(), productOrderUnit.trustLegacyId , true);
            }

            if (productOrderUnit.participantArrayList != null)
            {
                for (int j = 0; j < productOrderUnit.participantArrayList.size(); j++) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> participantMap = productOrderUnit.participantArrayList.get(j);

                    boolean showTouristInfo = true;
                    String briefContentText;

                    // A non-empty brief makes the row clickable; otherwise a placeholder text is
                    // shown and the row is not clickable.
                    if (participantMap.get("brief") != null && !"".equals(participantMap.get("brief").toString())) {
                        showTouristInfo = true;
                        briefContentText = participantMap.get("brief").toString();
                    } else {
                        showTouristInfo = false;
                        briefContentText = LanguageService.shareInstance().getNullData();
                    }

                    // Only the product's last participant row draws the separator line.
                    if (j == productOrderUnit.participantArrayList.size() - 1)
                        mShowInterface.addProductParticipantItemView(LanguageService.shareInstance().getOrderTouristInformation(), briefContentText, true, mParticipantArray.size(), showTouristInfo);
                    else
                        mShowInterface.addProductParticipantItemView(LanguageService.shareInstance().getOrderTouristInformation(), briefContentText, false, mParticipantArray.size(), showTouristInfo);

                    // Added after the view call, so the tag passed, the list size before adding,
                    // equals this participant's index.
                    mParticipantArray.add(participantMap);
                }
            }
        }
    }
}
