/*
 * Drives a booking calendar screen. It asks the server for one month's booking summary and paints
 * each day's state on the view. When a day is tapped it asks for that day's time slots and shows
 * them in an alert. Picking a slot writes the slot and its priced specs into the matching
 * ProductUnit of the sale item held by ParametersContainer, then closes the screen with that
 * product's id. State kept across calls: the shown month (currentAccessYearMonthDate), the
 * selected day (didSelectedDateString, re-applied after every summary reply) and the access ids
 * sent with every query. Replies come back through showResult, keyed by the name given to query().
 */
package com.zenrarix.userappv3.general.CalendarPage;

import android.content.Context;
import android.util.Log;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.CalendarPage.Unit.BookingDateUnit;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.BookingSettingDateDataUnit;
import com.zenrarix.userappv3.general.Unit.BookingSettingDateUnit;
import com.zenrarix.userappv3.general.Unit.BookingSettingUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CalendarPresenter extends MainPresenter implements CalendarOperationInterface {

    public CalendarPresenter(Context context) {
        super(context);
    }

    public CalendarPresenter(Context context, Date currentAccessYearMonthDate, String mAccessSaleItemId, String mAccessProductId) {
        super(context);

        this.mAccessSaleItemId = mAccessSaleItemId;
        this.mAccessProductId = mAccessProductId;

        // The context must implement CalendarShowInterface, or this cast throws
        // ClassCastException; every later view call goes through this field.
        showInterface = (CalendarShowInterface) context;
        this.currentAccessYearMonthDate = currentAccessYearMonthDate;
        showInterface.updateMonthYearDays(currentAccessYearMonthDate);

        //updateProductContent
        ProductUnit tProductUnit = null;
        // Only the action product list is searched here, while attachView also searches the addon
        // list; mAccessProductId must not be null or equals throws.
        for (int i = 0; i < ParametersContainer.getSaleItemUnit().actionProductUnitArrayList.size(); i++) {
            ProductUnit tCandidateUnit = ParametersContainer.getSaleItemUnit().actionProductUnitArrayList.get(i);
            if (mAccessProductId.equals(tCandidateUnit.productId)) {
                tProductUnit = tCandidateUnit;
                break;
            }
        }
        if (tProductUnit != null) {
            showInterface.updateProductContent(tProductUnit);
        }

        // The reply arrives in showResult under "queryBookingSettingSummary" and paints the month
        // just laid out above.
        queryBookingSetting();
    }

    /**
     * getClass() is the runtime class, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();

    private CalendarShowInterface showInterface;

    //目前顯示的年月就是參考這個date去顯示的年月
    private Date currentAccessYearMonthDate;
    /**
     * Set from each summary reply and passed unchanged to every painted day.
     */
    private boolean mMiniGroup;
    private String mNearestBookingDate;
    private String mLatestBookingDate;
    private String mVisibleStartDate;
    private String mVisibleEndDate;

    private int mMinPurchaseCount;

    //目前選取的日期
    private String didSelectedDateString = "";

    //紀錄saleTourId
    private String mAccessSaleItemId;
    private String mAccessProductId;
    private ArrayList<BookingDateUnit> mBookingDateUnitArrayList = new ArrayList<>();
    private ArrayList<BookingSettingDateUnit> mBookingSettingDateUnitArrayList = new ArrayList<>();

    /**
     * Static, so it is shared by every presenter instance and survives leaving the screen;
     * queryBookingSettingList stores the last two-part spec key here and reuses it when a
     * product's key has no '|'.
     */
    public static String sSaveSpecKey = "";
    private BookingSettingUnit mBookingSettingUnit;

    @Override
    public void showResult(String fromWhere, ApiResponseObj approveResponseObj) {
        super.showResult(fromWhere, approveResponseObj);
        // fromWhere is the name that was passed to query(), so each branch handles the reply of
        // one request type.
        if (fromWhere.equals("queryBookingSettingSummary")) {
            try {
                // Reset before parsing, so if a cast below throws partway, the remaining fields
                // keep these empty values rather than the previous month's.
                mMiniGroup = false;
                mNearestBookingDate = "";
                mLatestBookingDate = "";
                mVisibleStartDate = "";
                mVisibleEndDate = "";
                Map result = JsonToMapUtility.toMap(approveResponseObj.getResult());
                LogUtility.vd("queryBookingSettingSummary : " + result);
                // A missing key yields null, and unboxing it throws; the catch below then ends
                // this branch.
                mMiniGroup = (Boolean) result.get("miniGroup");
                mNearestBookingDate = (String) result.get("nearestBookingDate");
                mLatestBookingDate = (String) result.get("latestBookingSetting");
                mVisibleStartDate = (String) result.get("visibleStartDate");
                mVisibleEndDate = (String) result.get("visibleEndDate");
                // Cleared before refilling so each reply replaces the previous month's days
                // instead of appending to them.
                mBookingDateUnitArrayList.clear();
                ArrayList<HashMap<String, Object>> dateList = (ArrayList<HashMap<String, Object>>) result.get("dateList");

                boolean isNoBookingDay = true;
                for (int i = 0; i < dateList.size(); i++) {
                    BookingDateUnit tBookingDateUnit = new BookingDateUnit(dateList.get(i));
                    mBookingDateUnitArrayList.add(tBookingDateUnit);
                    // A day with nonzero remainQuantity is always painted; a zero day is painted
                    // only when its status is "FULL", so other zero days keep the view's default
                    // look. isNoBookingDay stays true only if no day has nonzero quantity, for
                    // example a month where every entry has 0.
                    if (tBookingDateUnit.remainQuantity != 0) {
                        if (isNoBookingDay)
                            isNoBookingDay = false;
                        showInterface.updateDayStateAtDate(tBookingDateUnit.date, tBookingDateUnit.displayStatus,
                                tBookingDateUnit.remainQuantity, tBookingDateUnit.displayColor, tBookingDateUnit.status, mMiniGroup,
                                tBookingDateUnit.miniGroupConfirm, tBookingDateUnit.canBooking);
                    } else {
                        if (tBookingDateUnit.status.equals("FULL")) {
                            showInterface.updateDayStateAtDate(tBookingDateUnit.date, tBookingDateUnit.displayStatus,
                                    tBookingDateUnit.remainQuantity, tBookingDateUnit.displayColor, tBookingDateUnit.status, mMiniGroup,
                                    tBookingDateUnit.miniGroupConfirm, tBookingDateUnit.canBooking);
                        }
                    }
                }

                // isNoBookingDay goes into the isRed parameter, together with the date bounds read
                // from this reply.
                showInterface.updateNoBookingMessageView(isNoBookingDay, mNearestBookingDate, mLatestBookingDate, mVisibleStartDate, mVisibleEndDate, currentAccessYearMonthDate);

                //從queryBookingSetting這邊重新刷新後, 可能會進來, 依據didSelectedDateString值決定, 進來要更新選到的日期
                if (didSelectedDateString.length() > 0) {
                    //日期那邊進行選取
                    showInterface.updateDaySelectedStateAtDate(didSelectedDateString, true);
                    //下方進行選取時間
                    showInterface.updateSelectDayState(true, didSelectedDateString);
                }
            } catch (Exception e) {
                // Any parse or cast failure is logged and skips the rest of this branch, including
                // re-selecting the day.
                LogUtility.ed(e, "");
            }
        } else if (fromWhere.equals("queryBookingSettingList")) {
            try {
                Map result = JsonToMapUtility.toMap(approveResponseObj.getResult());
                LogUtility.vd("queryBookingSettingList : " + result);
                ArrayList<HashMap<String, Object>> dateList = (ArrayList<HashMap<String, Object>>) result.get("dateList");
                // An empty reply returns silently, so no alert opens and the tapped day stays
                // selected.
                if (dateList == null || dateList.size() == 0) {
                    return;
                }
                // Only the first date entry is read, since queryBookingSettingList asks for a
                // single day with equal start and end dates.
                ArrayList<HashMap<String, Object>> settingList = (ArrayList<HashMap<String, Object>>) dateList.get(0).get("settingList");
                if (settingList == null || settingList.size() == 0) {
                    return;
                }
                BookingSettingDateUnit tBookingSettingDateUnit = new BookingSettingDateUnit();
                // The date is the one selected when the reply arrives, not a value read from the
                // reply.
                tBookingSettingDateUnit.bookingDate = didSelectedDateString;
                tBookingSettingDateUnit.bookingSettingDateDataUnitArrayList = new ArrayList<>();
                for (int i = 0; i < settingList.size(); i++) {
                    BookingSettingDateDataUnit tBookingSettingDateDataUnit = new BookingSettingDateDataUnit(settingList.get(i));
                    tBookingSettingDateUnit.bookingSettingDateDataUnitArrayList.add(tBookingSettingDateDataUnit);
                }
                showInterface.showBookingTimeAlert(tBookingSettingDateUnit);
            } catch (Exception e) {
                LogUtility.ed(e, "");
            }
        }
    }

    @Override
    public void dayOnClick(String date) {
        Log.d(TAG, "Day On Click : " + date);
        // The previous day is deselected first, so at most one day shows as selected.
        if (didSelectedDateString.length() != 0) {
            //日期那邊進行選取
            showInterface.updateDaySelectedStateAtDate(didSelectedDateString, false);
        }
        didSelectedDateString = date;
        //日期那邊進行選取
        showInterface.updateDaySelectedStateAtDate(date, true);
        //下方進行選取時間
        showInterface.updateSelectDayState(true, didSelectedDateString);

        // The reply comes back as "queryBookingSettingList" and opens the time alert.
        queryBookingSettingList(didSelectedDateString);
    }

    public void bookingAlertCancelOnClick() {
        // Clearing the selection stops the next summary reply from selecting this day again.
        if (didSelectedDateString.length() != 0) {
            //日期那邊進行取消選取
            showInterface.updateDaySelectedStateAtDate(didSelectedDateString, false);
            didSelectedDateString = "";
        }
    }

    public void bookingItemDidClick(BookingSettingDateDataUnit tBookingSettingDateDataUnit) {
        //這個代表是主商品還是加購商品
        ProductUnit tProductUnit = null;
        boolean isAddon = false;
        // The action list is searched first; the addon list is tried only when nothing matched,
        // and a hit there marks the product as an addon for pricing.
        for (int i = 0; i < ParametersContainer.getSaleItemUnit().actionProductUnitArrayList.size(); i++) {
            ProductUnit tCandidateUnit = ParametersContainer.getSaleItemUnit().actionProductUnitArrayList.get(i);
            if (tCandidateUnit.productId.equals(mAccessProductId)) {
                tProductUnit = tCandidateUnit;
                break;
            }
        }
        if (tProductUnit == null) {
            for (int i = 0; i < ParametersContainer.getSaleItemUnit().addonProductUnitArrayList.size(); i++) {
                ProductUnit tCandidateUnit = ParametersContainer.getSaleItemUnit().addonProductUnitArrayList.get(i);
                if (tCandidateUnit.productId.equals(mAccessProductId)) {
                    tProductUnit = tCandidateUnit;
                    isAddon = true;
                    break;
                }
            }
        }

        // With no matching product nothing is changed and the screen stays open.
        if (tProductUnit == null) {
            return;
        }

        //選定好出發日期
        tProductUnit.bookingSettingDateDataUnitArrayList.clear();
        // Only the chosen slot is kept on the product.
        tProductUnit.bookingSettingDateDataUnitArrayList.add(tBookingSettingDateDataUnit);
        //選定出發日期了, 更新將資料轉到temp的bookingPurchaseSpecUnitList的地方
        if (tProductUnit.bookingPurchaseSpecUnitList == null) {
            tProductUnit.bookingPurchaseSpecUnitList = new ArrayList<>();
        }
        tProductUnit.bookingPurchaseSpecUnitList.clear();
        SaleItemUnit tSaleItemUnit = ParametersContainer.getSaleItemUnit();
        for (int i = 0; i < tBookingSettingDateDataUnit.specUnitArrayList.size(); i++) {
            // Each spec's shown price is a base plus its markupPrice: GROUP uses the product's
            // salePrice, SINGLE the sale item's salePrice, any other type markup alone, and an
            // addon always uses addonPrice instead. Example: SINGLE, sale item salePrice 1000,
            // markup 200 gives 1200; as an addon with addonPrice 300 it gives 500. The spec
            // objects are changed in place and added by reference, so the slot's own list shows
            // the new prices too.
            SpecUnit tSpecUnit = tBookingSettingDateDataUnit.specUnitArrayList.get(i);
            //主商品的 + 要另外區分, 這邊的資料來源在tSaleItemUnit.salePrice
            if (tSaleItemUnit.packageTourType.equals("GROUP")) {
                //群組行程這邊是主要的產品
                tSpecUnit.specShowPrice = tProductUnit.salePrice + tSpecUnit.markupPrice;
            } else if (tSaleItemUnit.packageTourType.equals("SINGLE")) {
                tSpecUnit.specShowPrice = tSaleItemUnit.salePrice + tSpecUnit.markupPrice;
            } else {
                tSpecUnit.specShowPrice = tSpecUnit.markupPrice;
            }

            if (isAddon)
                tSpecUnit.specShowPrice = tProductUnit.addonPrice + tSpecUnit.markupPrice;
            tProductUnit.bookingPurchaseSpecUnitList.add(tSpecUnit);
        }

        //非DRTS特性, 將選到的出發日期往我們要復位的地方儲存(DRTS特性會很長, 在最後一道手續才進行儲存)
        if (!tProductUnit.isDRTSFeature) {
            // Non-DRTS products get the chosen specs copied into purchaseSpecUnitList right away.
            tProductUnit.purchaseSpecUnitList.clear();
            tProductUnit.purchaseSpecUnitList.addAll(tProductUnit.bookingPurchaseSpecUnitList);
        }

        //設定預設的List數值
        if (tProductUnit.previousPurchaseSpecUnitList.size() == 0) {
            // The previous list is filled only while it is empty, so it keeps the first selection.
            // DRTS products copy purchaseSpecUnitList, which this method leaves unchanged for
            // them, while other products copy the slot's specs.
            if (tProductUnit.isDRTSFeature) {
                tProductUnit.previousPurchaseSpecUnitList.addAll(tProductUnit.purchaseSpecUnitList);
            } else {
                tProductUnit.previousPurchaseSpecUnitList.addAll(tBookingSettingDateDataUnit.specUnitArrayList);
            }

        }

        // Passing the product id, unlike the close and back paths that pass "", tells the view a
        // slot was chosen.
        showInterface.exitActivity(mAccessProductId);
    }

    @Override
    public void selectDaySureOnClick() {
        if (didSelectedDateString.length() == 0) {
            return;
        }
    }

    @Override
    public void completeBookingSettingOnClick() {

    }

    @Override
    public void closeCalendarOnClick() {
        showInterface.exitActivity("");
    }

    @Override
    public void backButtonOnClick() {
        showInterface.exitActivity("");
    }

    @Override
    public void previousMonthOnClick() {
        calendarMonthNextOrPreviousHandle(false);
    }

    @Override
    public void nextMonthOnClick() {
        calendarMonthNextOrPreviousHandle(true);
    }

    private void calendarMonthNextOrPreviousHandle(Boolean toNext) {
        int year = CalendarUnit.getYear(currentAccessYearMonthDate);
        int month = CalendarUnit.getMonth(currentAccessYearMonthDate);
        // The month wraps at the year boundary: December of year Y goes forward to January of Y+1,
        // and January goes back to December of Y-1.
        if (toNext) {
            if (month == 12) {
                year += 1;
                month = 1;
            } else {
                month += 1;
            }
        } else {
            if (month == 1) {
                year -= 1;
                month = 12;
            } else {
                month -= 1;
            }
        }

        // Builds a zero-padded yyyyMMdd string for day one of the target month; always using day
        // one means moving from a 31-day month never overflows into the month after.
        String dateString = String.format("%04d", year) + String.format("%02d", month) + "01";
        currentAccessYearMonthDate = CalendarUnit.getSpecificDateFromString(dateString, "yyyyMMdd");

        // The grid is redrawn before the query, so days are painted on the new month when the
        // reply arrives.
        showInterface.updateMonthYearDays(currentAccessYearMonthDate);

        //向伺服器發送查詢行事曆
        queryBookingSetting();
    }

    //----------------------------
    //UTILITY INTERFACE
    //----------------------------

    public void setMinPurchaseCount(int count) {
        mMinPurchaseCount = count;
    }

    public void setAccessProductInfo(Date initDate, String saleItemId, String productId) {
        // Only the fields are set, with no view update or query; attachView does both, so this
        // must run before it, since attachView calls equals on mAccessProductId.
        currentAccessYearMonthDate = initDate;
        mAccessSaleItemId = saleItemId;
        mAccessProductId = productId;
    }

    @Override
    public void attachView(BaseViewInterface v) {
        super.attachView(v);
        showInterface = (CalendarShowInterface) v;
        showInterface.updateMonthYearDays(currentAccessYearMonthDate);
        //updateProductContent
        ProductUnit tProductUnit = null;
        // Both lists are searched, and the addon search runs even after an action match, so a
        // match in the addon list takes precedence.
        for (int i = 0; i < ParametersContainer.getSaleItemUnit().actionProductUnitArrayList.size(); i++) {
            ProductUnit tCandidateUnit = ParametersContainer.getSaleItemUnit().actionProductUnitArrayList.get(i);
            if (mAccessProductId.equals(tCandidateUnit.productId)) {
                tProductUnit = tCandidateUnit;
                break;
            }
        }

        for (int i = 0; i < ParametersContainer.getSaleItemUnit().addonProductUnitArrayList.size(); i++) {
            ProductUnit tCandidateUnit = ParametersContainer.getSaleItemUnit().addonProductUnitArrayList.get(i);
            if (mAccessProductId.equals(tCandidateUnit.productId)) {
                tProductUnit = tCandidateUnit;
                break;
            }
        }

        if (tProductUnit != null) {
            showInterface.updateProductContent(tProductUnit);
        }

        // Each attach sends a fresh summary query for the stored month.
        queryBookingSetting();
    }

    //----------------------------
    //UTILITY PRIVATE
    //----------------------------

    void queryBookingSetting() {
        HashMap params = new HashMap();
        //向伺服器發送查詢行事曆
        params.put("saleTourId", mAccessSaleItemId);
        params.put("productComponentId", mAccessProductId);
        // Only a start date is sent: the first day of the shown month, computed by CalendarUnit
        // from currentAccessYearMonthDate.
        params.put("queryStartDate", CalendarUnit.getFirstDayOfMonthByDate(currentAccessYearMonthDate));
        query("queryBookingSettingSummary", params);
    }

    void queryBookingSettingList(String date) {
        ProductUnit tProductUnit = null;
        // Same lookup order as bookingItemDidClick: action products first, then addon products.
        for (int i = 0; i < ParametersContainer.getSaleItemUnit().actionProductUnitArrayList.size(); i++) {
            ProductUnit tCandidateUnit = ParametersContainer.getSaleItemUnit().actionProductUnitArrayList.get(i);
            if (tCandidateUnit.productId.equals(mAccessProductId)) {
                tProductUnit = tCandidateUnit;
                break;
            }
        }
        if (tProductUnit == null) {
            for (int i = 0; i < ParametersContainer.getSaleItemUnit().addonProductUnitArrayList.size(); i++) {
                ProductUnit tCandidateUnit = ParametersContainer.getSaleItemUnit().addonProductUnitArrayList.get(i);
                if (tCandidateUnit.productId.equals(mAccessProductId)) {
                    tProductUnit = tCandidateUnit;
                    break;
                }
            }
        }

        //這邊需要儲存特定的SaveSpecKey
        String specKey = "";
        // Requires mAccessProductId to match a product in one of the two lists, since the result
        // is dereferenced here without a check.
        if (tProductUnit.isDRTSFeature) {
            //選項優先, 混合模式
            if (tProductUnit.isMultiOptionBookingPurchase) {
                // Uses the first purchase spec's mappingSpecItemId, so purchaseSpecUnitList must
                // not be empty. A key containing '|' is cut to its first two parts and saved, for
                // example "a|b|c" becomes "a|b" and "a|b" stays the same. "a|" splits into a
                // single part, so it is kept and saved unchanged. A key without '|' is replaced by
                // the last saved key.
                specKey = tProductUnit.purchaseSpecUnitList.get(0).mappingSpecItemId;
                if (specKey.contains("|")) {
                    String[] specKeys = specKey.split("\\|");
                    if (specKeys.length > 1) {
                        specKey = specKeys[0] + "|" + specKeys[1];
                    }
                    sSaveSpecKey = specKey;
                } else {
                    specKey = sSaveSpecKey;
                }
            } else {
                //日期優先, 混合模式
                specKey = "";
            }
        } else {
            //一般模式
            specKey = "";
        }

        // Start and end are both the tapped date, so exactly one day's slots are requested.
        HashMap params = new HashMap();

        params.put("productComponentId", mAccessProductId);
        params.put("specKey", specKey);
        params.put("queryStartDate", date);
        params.put("queryEndDate", date);
        query("queryBookingSettingList", params);
    }


}
