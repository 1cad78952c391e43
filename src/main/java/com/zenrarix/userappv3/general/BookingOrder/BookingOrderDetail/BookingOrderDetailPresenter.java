/*
 * Loads one booking order by id and turns the reply into view calls. Attaching the view sends the
 * "userBookingOrderDetail" query at once. showResult builds a BookingOrderUnit, pushes the main
 * content and four labelled rows, then adds one participant row per tourist entry while storing
 * each raw entry map in mParticipantArray. A later tap on participant row N reads entry N, walks a
 * fixed field order and builds labelled cells for the tourist info dialog. Every result and tap
 * goes through mShowInterface, so the view must be attached first.
 */
package com.zenrarix.userappv3.general.BookingOrder.BookingOrderDetail;

import android.content.Context;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.ListCell;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.BookingOrderUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BookingOrderDetailPresenter extends MainPresenter {


    /**
     * Set by the cast in attachView and null before it; a view that is not a
     * BookingOrderDetailShowInterface fails there with a ClassCastException.
     */
    BookingOrderDetailShowInterface mShowInterface;


    /**
     * Raw tourist maps in the order their rows were added, so index i here is the index handed to
     * addProductParticipantItemView for that row, which participantOnClick relies on. It is
     * cleared on each detail result.
     */
    ArrayList<Object> mParticipantArray = new ArrayList<>();
    /**
     * Replaced by a new list on each participant tap rather than cleared.
     */
    ArrayList<ListCell> mTouristInfoArray;


    //從上一層帶入的parameter 放那邊
    private String mOrderId = "";


    /**
     * Replaced on each detail result.
     */
    BookingOrderUnit mBookingOrderUnit;

    public BookingOrderDetailPresenter(Context context, String bookingOrderId) {
        super(context);
        mOrderId = bookingOrderId;
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (BookingOrderDetailShowInterface) view;

        // Every attach sends a fresh detail query for the id given at construction.
        queryUserBookingOrderDetail(mOrderId);
    }

    public void touristInfoCloseOnClick() {
        mShowInterface.hideTouristInfoView();
    }

    /**
     * _index must be a valid position in mParticipantArray, or get throws
     * IndexOutOfBoundsException before any dialog is shown.
     */
    public void participantOnClick(int _index) {

        LogUtility.vd("Show Participant : " + mParticipantArray.get(_index));
        mTouristInfoArray = new ArrayList<>();

        // The loop follows getFieldOrder, so the dialog lists cells in that order, not in map
        // order; getFieldOrder builds a new list on each call.
        for (int i = 0; i < getFieldOrder().size(); i++) {
            String fieldName = getFieldOrder().get(i);


            // Each entry is taken to be a HashMap that holds an "i18nMapping" HashMap of field
            // labels.
            HashMap sourceMap = (HashMap) mParticipantArray.get(_index);
            HashMap i18nMapping = null;
            i18nMapping = (HashMap) sourceMap.get("i18nMapping");

            // Defaults to the first label part; only a non-String cardType replaces it, cast to
            // boolean, so false selects the second part.
            boolean isTW = true;
            if (sourceMap.containsKey("cardType")) {
                if (!sourceMap.get("cardType").getClass().equals(String.class)) {
                    isTW = (boolean) sourceMap.get("cardType");
                }
            }

            // Linear scan for the key equal to fieldName; the break below ends it at the first
            // match.
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) sourceMap).entrySet()) {

                Object value = entry.getValue();
                if (entry.getKey().equals(fieldName)) {
                    ListCell listCell = new ListCell();
                    // Only non-empty String values build content; other values leave content null,
                    // and the cell is dropped below.
                    if (value.getClass().equals(String.class) && value.toString().length() > 0) {


                        if (fieldName.equals("idNumber")) {
                            String title = (String) i18nMapping.get(fieldName);
                            // The label holds two parts joined by "/", e.g. "A/B" gives "A" when
                            // isTW and "B" otherwise. A label without "/" makes split[1] throw;
                            // this is caught and logged, the cell stays empty and is skipped.
                            String[] split = title.split("/");
                            if (isTW) {
                                listCell.objectId = split[0];
                                listCell.content = value.toString();
                            } else {
                                try {
                                    listCell.objectId = split[1];
                                    listCell.content = value.toString();
                                } catch (Exception e) {
                                    LogUtility.ed(e, "");
                                }
                            }
                        } else if (fieldName.equals("birthday") || fieldName.equals("returnDate")) {
                            listCell.objectId = (String) i18nMapping.get(fieldName);
                            listCell.content = DateFormatUtility.getDateFormat(value.toString());
                        } else if (fieldName.equals("genderDisplay")) {
                            // The label comes from the "gender" key while the content comes from
                            // genderDisplay.
                            listCell.objectId = (String) i18nMapping.get("gender");
                            listCell.content = sourceMap.get("genderDisplay").toString();
                        } else if (fieldName.equals("nationality")) {
                            listCell.objectId = (String) i18nMapping.get(fieldName);
                            // The raw value is a key into the application's country map; a code
                            // missing from the map leaves content null, so the row is dropped.
                            listCell.content = ((AppApplication) mContext.getApplicationContext()).getCountryMap().get(value.toString());
                        } else {
                            listCell.objectId = (String) i18nMapping.get(fieldName);
                            listCell.content = value.toString();
                        }

                    } else {
                        // This branch changes nothing; a non-empty String gender still goes
                        // through the generic branch above.
                        if (fieldName.equals("gender")) {
                            //do nothing
                        }
                    }

                    // Cells with null or empty content are skipped, so the dialog shows only
                    // fields that have a value.
                    if (listCell.content != null && !listCell.content.equals("")) {
                        mTouristInfoArray.add(listCell);
                    }
                    break;
                }


            }
        }


        // The dialog may receive an empty list if no field matched.
        mShowInterface.showTouristInfoDialog(mTouristInfoArray);
    }



    /**
     * A fixed display order for the dialog; keys of a tourist map that are not listed here are
     * never shown.
     */
    ArrayList<String> getFieldOrder() {
        ArrayList<String> array = new ArrayList<>();

        array.add("lastName");
        array.add("firstName");
        array.add("passportLastName");
        array.add("passportFirstName");
        array.add("genderDisplay");
        array.add("gender");
        array.add("birthday");
        array.add("age");
        array.add("idNumber");
        array.add("nationality");
        array.add("address");
        array.add("email");
        array.add("phone");
        array.add("title");
        array.add("pickupLocation");
        array.add("dropoffLocation");
        array.add("baggageQuantity");
        array.add("flightNumber");
        array.add("returnDate");
        array.add("remark");

        return array;
    }

    /**
     * Login type and token come from MainPresenter; the reply arrives later in showResult.
     */
    public void queryUserBookingOrderDetail(String orderId) {
        HashMap parametersMap = new HashMap();
        parametersMap.put("loginType", getLoginType());
        parametersMap.put("accessToken", getLoginToken());
        parametersMap.put("bookingOrderId", orderId);

        query("userBookingOrderDetail", parametersMap);
    }


    @Override
    public void showResult(String action, ApiResponseObj apiResponseObj) {


        super.showResult(action, apiResponseObj);

        // Any missing key or failed cast is logged, and the steps after it do not run, so rows
        // already added stay on screen.
        try {


            Map<String, Object> apiResponseMap = JsonToMapUtility.toMap(apiResponseObj.getResult());


            Map<String, Object> map = apiResponseMap;

            mBookingOrderUnit = new BookingOrderUnit(map);
            mShowInterface.updateMainContent(mBookingOrderUnit);


            mShowInterface.addProductContentItemView(LanguageService.shareInstance().getBookingDate() +"："
                    , DateFormatUtility.getDateFormat(mBookingOrderUnit.bookingDate), false);

            mShowInterface.addProductContentItemView(LanguageService.shareInstance().getBookingStore() +"："
                    , mBookingOrderUnit.storeName, false);

            // Transport products show the session start time; all others show the session display
            // name.
            if (mBookingOrderUnit.productType.equals("MULTI_STATION_TRANSPORT")) {
                mShowInterface.addProductContentItemView(LanguageService.shareInstance().getBookingTime()+"："
                        , mBookingOrderUnit.bookingSessionStartTime, true);
            } else {
                mShowInterface.addProductContentItemView(LanguageService.shareInstance().getBookingTime()+"："
                        , mBookingOrderUnit.bookingSessionDisplayName, true);
            }

            // The spec label text depends on the product type.
            mShowInterface.addProductContentItemView(LanguageService.shareInstance().getSpec(mBookingOrderUnit.productType)+"："
                    , mBookingOrderUnit.bookingSpecName, true);

            mParticipantArray.clear();


            // With no tourist list, no participant rows are added and taps have nothing to index.
            if (map.get("touristInformationList") != null) {
                ArrayList touristInformationList = (ArrayList)map.get("touristInformationList");
                for (int i = 0; i < touristInformationList.size(); i++) {
                    Map touristInformationMap = (Map) touristInformationList.get(i);

                    // Only the final entry passes isLast true; e.g. three entries give false,
                    // false, true with indices 0, 1, 2.
                    if (i == touristInformationList.size() - 1) {
                        final boolean hasParticipant;
                        final String participantString;
                        // A non-null, non-empty brief is shown and marks the row as having a
                        // participant; otherwise the placeholder from getNullData is shown with
                        // hasParticipant false.
                        if (touristInformationMap.get("brief") != null && !"".equals(touristInformationMap.get("brief").toString())) {
                            hasParticipant = true;
                            participantString = touristInformationMap.get("brief").toString();
                        } else {
                            hasParticipant = false;
                            participantString = LanguageService.shareInstance().getNullData();
                        }
                        mShowInterface.addProductParticipantItemView(LanguageService.shareInstance().getOrderTouristInformation()
                                , participantString, true, mParticipantArray.size(), hasParticipant);
                    } else {
                        final boolean hasParticipant;
                        final String participantString;
                        if (touristInformationMap.get("brief") != null && !"".equals(touristInformationMap.get("brief").toString())) {
                            hasParticipant = true;
                            participantString = touristInformationMap.get("brief").toString();
                        } else {
                            hasParticipant = false;
                            participantString = LanguageService.shareInstance().getNullData();
                        }



                        mShowInterface.addProductParticipantItemView(LanguageService.shareInstance().getOrderTouristInformation()
                                , participantString, false, mParticipantArray.size(), hasParticipant);
                    }

                    // Adding after the view call makes the index passed above equal this entry's
                    // position.
                    mParticipantArray.add(touristInformationMap);
                }
            }


        } catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }
}
