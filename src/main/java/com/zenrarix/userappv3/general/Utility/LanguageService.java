/*
 * Supplies the app's display text: each public getter names a translation key, resolves it through
 * getMultiLanguage and, when the resolved text is empty, substitutes a hard-coded Chinese literal.
 * getMultiLanguage reads the current request language from the AppApplication object behind the
 * stored Context. It asks that object's mLanguageDBHandler for the key in that language and, if
 * the answer is an empty string, asks again with "_default". A getter's answer therefore comes
 * from the current language first, the default language second and the literal last. The Context
 * lives in a static field shared by every instance, so loadApplicationContext or the Context
 * constructor has to run before any getter, and whichever assigns it last decides it for all
 * instances; shareInstance lazily builds one instance with the no-argument constructor, which
 * never touches that field.
 */
package com.zenrarix.userappv3.general.Utility;

import android.content.Context;

import com.zenrarix.userappv3.general.AppApplication;

/**
 * Nearly every method below repeats one shape: pick a key, call getMultiLanguage, and replace an
 * empty answer with a literal. A new label should copy that shape, because getMultiLanguage on its
 * own can hand back an empty string. A few methods take a status, type or locale code and choose
 * the key from it first; those return an empty string for codes they do not list.
 */
public class LanguageService {

    /**
     * The instance returned by shareInstance; it is public and not final, so outside code can
     * replace or clear it, and a null value here makes the next shareInstance call build a new
     * one.
     */
    public static  LanguageService mLanguageService = null;
    /**
     * Context read by every lookup and shared by all instances because it is static; it stays null
     * until loadApplicationContext or the Context constructor assigns it, and a getter called
     * before then throws a NullPointerException inside getMultiLanguage.
     */
    static Context mContext;

    /**
     * Sets the context for all lookups without creating an instance, which is what makes the
     * context-less object from shareInstance usable; a later call replaces the context for every
     * existing instance as well.
     */
    public static void loadApplicationContext(Context context){
        mContext = context;
    }

    /**
     * Leaves the static context unchanged, so an object built this way works only if some earlier
     * call already stored a context.
     */
    public LanguageService(){}

    /**
     * Although it looks like per-instance setup, this writes the static field, so constructing any
     * instance with a context changes the context seen by all other instances, including the
     * shared one.
     */
    public LanguageService (Context context){
        mContext = context;
    }

    /**
     * After the first call this returns the same object each time. It never receives a context, so
     * getters on it throw a NullPointerException until loadApplicationContext or the Context
     * constructor has stored one.
     */
    public static LanguageService shareInstance(){
        if (mLanguageService == null){
            mLanguageService = new LanguageService();
        }
        return mLanguageService;
    }
    /**
     * Resolves one key in two steps. With request language L it first asks the handler for (code,
     * L) and returns a non-empty answer at once; otherwise it asks for (code, "_default") and
     * returns that answer unchanged, even when empty, leaving the literal fallback to the calling
     * getter. Example: L has no text for a key but "_default" has, so the default text comes back;
     * neither has it, so "" comes back and the getter uses its literal. The handler must not
     * answer null, since length() is called on the first answer here and on the second by the
     * getters.
     */
    private String getMultiLanguage (String code){
        // The application context has to be an AppApplication or this cast throws
        // ClassCastException. The language is read again on every call rather than cached, so
        // changing apiRequestLanguage affects the very next getter call.
        String lang = ((AppApplication) mContext.getApplicationContext()).apiRequestLanguage;
        String sentence = ((AppApplication) mContext.getApplicationContext()).mLanguageDBHandler.getLanguageString(code, lang);
        // An empty string counts as untranslated, so an empty translation stored for the current
        // language also falls through to the default language.
        if (sentence.length() > 0){
            return sentence;
        }
        else
        {
            // No third attempt happens here; the getters' own length checks and literals form the
            // last stage of the fallback chain.
            sentence = ((AppApplication) mContext.getApplicationContext()).mLanguageDBHandler.getLanguageString(code,"_default");
            return sentence;
        }
    }

    /**
     * Worked example of the shared pattern: when the request language has text for this key, that
     * text is returned; when it has none but "_default" has, the default text is returned; when
     * both are empty, the literal below is returned.
     */
    public String getSaleItemStatusMemberLimited (){
        String key = "saleItem.status.MEMBER_LIMITED";
        String result = getMultiLanguage(key);
        // length() is never negative, so this test behaves like isEmpty() and is true only when
        // both lookups inside getMultiLanguage came back empty.
        if (result.length() <= 0){
            result = "會員限定";
        }
        return result;
    }

    /**
     * The key is an empty string, so the outcome rests on whatever the handler answers for that
     * code, with the literal used whenever the answer is empty. The literal carries a {0}
     * placeholder that nothing in this class fills; a caller has to substitute it before showing
     * the text.
     */
    public String getCreateCardlinkConfirm (){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "{0}將會自動綁定信用卡卡號，並且取得一次1元的授權紀錄，以驗證您的卡號資訊，此筆授權紀錄不會請款。";
        }
        return result;
    }

    /**
     * Turns a product order status code into text. AVAILABLE, EXPIRED and USED each select their
     * own key and literal; any other code yields "" without a lookup. Example: "EXPIRED" fails the
     * first test, looks up productOrder.status.EXPIRED, and returns the literal only if both
     * languages are empty for that key.
     */
    public String getProductOrderStatus (String code){
        // Stays empty when no branch matches, so "" tells the caller the status code was not one
        // of the three handled here.
        String result = "";
        // equals is called on code, so a null status throws NullPointerException before any lookup
        // is made.
        if (code.equals("AVAILABLE")){
            result = getMultiLanguage("productOrder.status.AVAILABLE");
            if (result.length() <= 0){
                result = "可使用";
            }
        }else if (code.equals("EXPIRED")){
            result = getMultiLanguage("productOrder.status.EXPIRED");
            if (result.length() <= 0){
                result = "已過期";
            }
        }else if (code.equals("USED")){
            result = getMultiLanguage("productOrder.status.USED");
            if (result.length() <= 0){
                result = "已使用";
            }
        }
        return result;
    }

    /**
     * The key belongs to the productOrder group; like the other single-key getters it needs no
     * argument and cannot return an empty string, since its literal is non-empty.
     */
    public String getAvailableList (){
        String key = "productOrder.availableList";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "產品清單";
        }
        return result;
    }

    public String getRedeem (){
        String key = "productOrder.action.redeem";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "我要兌換";
        }
        return result;
    }

    /**
     * Reads productOrder.validDate while getCouponOrderValidDate reads couponOrder.validDate; both
     * fall back to the same literal, so the two labels differ only when their stored translations
     * differ.
     */
    public String getValidDate (){
        String key = "productOrder.validDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "使用效期";
        }
        return result;
    }

    /**
     * Same literal as getValidDate but a key of its own, so this label can be translated
     * separately from the product order one.
     */
    public String getCouponOrderValidDate (){
        String key = "couponOrder.validDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "使用效期";
        }
        return result;
    }

    /**
     * The key sits in the saleTour group; lookups match the key string exactly, so this exact
     * string has to exist in the language tables for a translation to appear.
     */
    public String getSaleItemDetailContainerProduct (){
        String key = "saleTour.includeProducts";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "內含商品";
        }
        return result;
    }

    public String getSaleTourItemNumber (){
        String key = "saleTour.itemNumber";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "套票編號";
        }
        return result;
    }

    public String getAgent(){
        String key = "agent.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "旅行社";
        }
        return result;
    }

    /**
     * Another saleTour key; when it is missing from both languages the literal below is shown
     * regardless of the request language.
     */
    public String getHasCoupon (){
        String key = "saleTour.includeCoupons";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "內含優惠卷";
        }
        return result;
    }

    /**
     * The two tour feature labels are looked up independently, so one can show a translation while
     * the other still shows its literal.
     */
    public String getTourFeatureReservationMode (){
        String key = "tour.feature.reservationMode";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "須提前預約";
        }
        return result;
    }

    public String getTourFeatureOnlineVoucher (){
        String key = "tour.feature.onlineVoucher";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "即買即用";
        }
        return result;
    }

    /**
     * Quantity messages: this getter and the three after it only return text. None of them
     * compares quantities, and their literals have no placeholder for the numbers involved.
     */
    public String getUnderZero (){
        String key = "default.message.purchase.underZero";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "購買數量不能小於0";
        }
        return result;
    }

    /**
     * Shares the default.message.purchase prefix with the under-zero message but is a separate
     * key, so each message falls back on its own.
     */
    public String getOverInventory (){
        String key = "default.message.purchase.overInventory";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "購買數量不能大於最大庫存數量";
        }
        return result;
    }

    /**
     * Unlike its neighbouring quantity messages, this key lives in the saleItem group rather than
     * under default.message.purchase.
     */
    public String getUnderMinQuantity (){
        String key = "saleItem.message.underMinQuantity";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "購買數量不能低於最小購買數量";
        }
        return result;
    }

    /**
     * Its key sits beside the under-zero and over-inventory keys, but each of the three is
     * resolved separately.
     */
    public String getOverLimitQuantity (){
        String key = "default.message.purchase.overLimitQuantity";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "購買數量不能大於最大購買數量";
        }
        return result;
    }

    /**
     * Reads booking.status.INSUFFICIENT with the same literal that getBookingStatus uses for the
     * INSUFFICIENT status, so both methods always produce identical text.
     */
    public String getInventoryLack (){
        String key = "booking.status.INSUFFICIENT";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "庫存不足";
        }
        return result;
    }

    /**
     * Stored under the product group; when a translation exists for the request language that text
     * wins even if "_default" also has one.
     */
    public String getListPrice (){
        String key = "product.listPrice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "原價";
        }
        return result;
    }

    /**
     * Shares default.label.recommandTicket with getRecommandTicket. When a translation exists both
     * methods return it; only their literals differ when it does not.
     */
    public String getGuessLike(){
        String key = "default.label.recommandTicket";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "猜你喜歡";
        }
        return result;
    }

    /**
     * Reads saleTour.suggestion, the key that getSaleItemDetailItemAttention also reads.
     */
    public String getSaleItemDetailItemSuggestion (){
        String key = "saleTour.suggestion";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "建議事項";
        }
        return result;
    }

    /**
     * The limitation key is separate from the suggestion key, so this label never shares text with
     * the suggestion getters.
     */
    public String getSaleItemDetailItemLimitation (){
        String key = "saleTour.limitation";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "使用限制";
        }
        return result;
    }

    /**
     * Reads saleTour.suggestion, the same key as getSaleItemDetailItemSuggestion. Whenever a
     * translation exists for it, the two methods return the same text; they differ only through
     * their literals.
     */
    public String getSaleItemDetailItemAttention (){
        String key = "saleTour.suggestion";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "注意事項";
        }
        return result;
    }

    /**
     * Each detail section label has its own key under saleTour except the suggestion and attention
     * pair above, which share one.
     */
    public String getSaleItemDetailItemInformation (){
        String key = "saleTour.information";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "使用說明";
        }
        return result;
    }

    public String getSaleItemDetailItemBrief (){
        String key = "saleTour.brief";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "特色推薦";
        }
        return result;
    }

    /**
     * Uses the product group, not saleTour, although it sits among the sale item detail labels.
     */
    public String getSaleItemDetailItemDescription (){
        String key = "product.description";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "產品介紹";
        }
        return result;
    }

    /**
     * product.store is looked up on its own; store.name used by getStoreName is a different key.
     */
    public String getStoreInfo (){
        String key = "product.store";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "店家資訊";
        }
        return result;
    }

    /**
     * The literal is an empty string, so when neither language has content this method returns ""
     * and callers receive no text at all. The if merely replaces an empty string with another
     * empty string.
     */
    public String getStandardContractContent (){

        String key = "channel.standard.contract.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "";
        }
        return result;
    }

    /**
     * Booking labels: this key, booking.bookingSession, product.booking.bookingSession and
     * bookingOrder.store are four distinct keys, each with its own literal.
     */
    public String getBookingStoreBranch(){
        String key = "booking.storeBranch";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "預約分店";
        }
        return result;
    }

    /**
     * booking.bookingSession differs from product.booking.bookingSession read by getBookingTime,
     * so the two session labels are translated separately.
     */
    public String getBookingSession(){
        String key = "booking.bookingSession";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "時段";
        }
        return result;
    }

    public String getBookingStore (){
        String key = "bookingOrder.store";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "預約店家";
        }
        return result;
    }

    /**
     * The key is prefixed with product., unlike getBookingSession's, and the literal is longer.
     */
    public String getBookingTime(){
        String key = "product.booking.bookingSession";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "預約時段";
        }
        return result;
    }

    /**
     * A lone label key under default.label; nothing else in the class reads it.
     */
    public String getTrustNumber(){
        String key = "default.label.trustNumber";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "信託號碼";
        }
        return result;
    }

    /**
     * Chooses the key from the product type: MULTI_STATION_TRANSPORT reads product.fromTo, any
     * other value reads productOrder.spec. Example: "MULTI_STATION_TRANSPORT" fails the negated
     * test, so the else branch looks up product.fromTo.
     */
    public String getSpec (String type){
        String result = "";
        // The literal is the receiver of equals, so a null type does not throw and is treated like
        // any non-transport type.
        if(!"MULTI_STATION_TRANSPORT".equals(type)) {
            result = getMultiLanguage("productOrder.spec");
        }else{
            result = getMultiLanguage("product.fromTo");
        }
        // One literal covers both keys, so an untranslated transport label shows the same fallback
        // as an untranslated spec label.
        if (result.length() <= 0){
            result = "規格";
        }
        return result;
    }

    /**
     * A button key in the default.button group; it does not trigger any action, only returns the
     * label.
     */
    public String getChangeCard(){
        String key = "default.button.changeCard";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "轉移卡片";
        }
        return result;
    }

    /**
     * product.name is its own key; getName reads touristInformation.name instead.
     */
    public String getProductName(){
        String key = "product.name";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "商品名稱";
        }
        return result;
    }

    /**
     * Confirmation text only; the deletion it asks about is not performed or checked here.
     */
    public String getDeletePaymentConfirm (){
        String key = "default.message.deletePaymentConfirm";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "確定要刪除此訂單？";
        }
        return result;
    }

    /**
     * Reads payment.invoiceDeviceType.system, the key getInvoiceDeviceTypeSystem also reads. With
     * a translation both return the same text; without one they fall back to different literals.
     */
    public String getVehicle (){
        String key = "payment.invoiceDeviceType.system";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "載具";
        }
        return result;
    }

    /**
     * The donateUnit key is distinct from the donate key read by getInvoiceDeviceTypeDonate, so
     * the two labels resolve separately.
     */
    public String getInvoiceReceiptDonate (){
        String key = "payment.invoiceDeviceType.donateUnit";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "捐贈單位";
        }
        return result;
    }

    /**
     * Invoice device type labels: mobileNumber, certNumber, cert, donate and system are five
     * separate keys under payment.invoiceDeviceType.
     */
    public String getInvoiceDeviceTypeMobile (){
        String key = "payment.invoiceDeviceType.mobileNumber";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "手機條碼";
        }
        return result;
    }

    /**
     * certNumber and cert are different keys, so the number label and the certificate label
     * resolve independently.
     */
    public String getInvoiceDeviceTypeCertNumber (){
        String key = "payment.invoiceDeviceType.certNumber";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "憑證號碼";
        }
        return result;
    }

    public String getInvoiceDeviceTypeCertificate (){
        String key = "payment.invoiceDeviceType.cert";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "自然人憑證";
        }
        return result;
    }

    public String getInvoiceDeviceTypeDonate (){
        String key = "payment.invoiceDeviceType.donate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "捐贈";
        }
        return result;
    }

    /**
     * Shares its key with getVehicle; only the literal differs, so these two diverge only when the
     * key is untranslated in both languages.
     */
    public String getInvoiceDeviceTypeSystem (){
        String key = "payment.invoiceDeviceType.system";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "APP";
        }
        return result;
    }

    /**
     * Same literal as getVehicle but a different key, payment.invoiceDevice, so the two can show
     * different text once translated.
     */
    public String getInvoiceDevice (){
        String key = "payment.invoiceDevice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "載具";
        }
        return result;
    }

    /**
     * The key is payment.invoiceDate while the method name speaks of an issue date; only the key
     * string matters for the lookup.
     */
    public String getInvoiceIssueDate (){
        String key = "payment.invoiceDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "發票日期";
        }
        return result;
    }

    public String getInvoiceNumber (){
        String key = "payment.invoiceNumber";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "發票號碼";
        }
        return result;
    }

    /**
     * The key is matched exactly as written, including the spelling of its middle segment, so the
     * stored code has to be spelled the same way for a translation to be found.
     */
    public String getInvoiceType2Copies (){
        String key = "payment.invocieType.2COPIES";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "二聯式發票";
        }
        return result;
    }

    /**
     * Uses the same spelling of the invoice type segment as the 2COPIES key above; only the last
     * segment differs.
     */
    public String getInvoiceType3Copies (){
        String key = "payment.invocieType.3COPIES";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "三聯式發票";
        }
        return result;
    }

    /**
     * payment.invoiceTitle is also read by getInvoiceTypeTransferTitle with the same literal.
     */
    public String getInvoiceTitle (){
        String key = "payment.invoiceTitle";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "抬頭";
        }
        return result;
    }

    /**
     * Returns only the label for the VAT number field; the format check for that number is not
     * done here.
     */
    public String getInvoiceVatNumber (){
        String key = "payment.vatNumber";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "統一編號";
        }
        return result;
    }

    /**
     * Identical key and literal to getInvoiceTitle, so the two methods always return the same
     * text.
     */
    public String getInvoiceTypeTransferTitle (){
        String key = "payment.invoiceTitle";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "抬頭";
        }
        return result;
    }

    /**
     * Looks up payment.invoiceRemark; the fallback mentions both the invoice and the transfer
     * receipt.
     */
    public String getInvoiceRemark (){
        String key = "payment.invoiceRemark";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "發票/代轉備註";
        }
        return result;
    }

    /**
     * payment.invoiceAddress is separate from default.label.address used by getAddress and
     * getContactAddress.
     */
    public String getInvoiceAddress (){
        String key = "payment.invoiceAddress";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "代收地址";
        }
        return result;
    }

    /**
     * Only the message for a malformed VAT number; the literal mentions an eight-character format,
     * but no length is checked in this method.
     */
    public String getValidateInvoiceVatNumberError (){
        String key = "default.message.vatNumberError";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "統一編號格式錯誤 (8碼)";
        }
        return result;
    }

    /**
     * Reads payment.receipt, the parent of the yes and no keys used by the next two getters; each
     * key is resolved on its own and nothing is inherited from the parent.
     */
    public String getInvoiceTypeTransfer (){
        String key = "payment.receipt";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "代收轉付資訊";
        }
        return result;
    }

    /**
     * The yes and no receipt options are separate keys, so one option can be translated while the
     * other still shows its literal.
     */
    public String getPaymentReceiptYes (){
        String key = "payment.receipt.yes";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請寄送代收轉付收據";
        }
        return result;
    }

    public String getPaymentReceiptNo (){
        String key = "payment.receipt.no";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "不索取代收轉付收據(本公司依法開立並保留)";
        }
        return result;
    }

    /**
     * Identical key and literal to getEstimatedPickup, so both methods always return the same
     * text.
     */
    public String getPickupDate (){
        String key = "payment.pickupDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "預計取貨日";
        }
        return result;
    }

    /**
     * default.label.estimatedDate is a general label key, unrelated to the payment.pickupDate key
     * used just above.
     */
    public String getEstimatedDate (){
        String key = "default.label.estimatedDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "最早可送達日";
        }
        return result;
    }

    public String getInvoiceType (){
        String key = "payment.invoiceType";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "發票類型";
        }
        return result;
    }

    /**
     * payment.orderUser and payment.contactUser (getPaymentContactUser) are different keys with
     * the same literal, so the two labels match only until one of them is translated.
     */
    public String getPaymentOrderUser (){
        String key = "payment.orderUser";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "訂單聯絡人";
        }
        return result;
    }

    /**
     * Its literal is shorter than the one used for the order and contact user labels, and its key
     * is payment.receiveUser.
     */
    public String getPaymentReceiveUser (){
        String key = "payment.receiveUser";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "聯絡人";
        }
        return result;
    }

    /**
     * Same literal as getPaymentOrderUser but read from payment.contactUser.
     */
    public String getPaymentContactUser (){
        String key = "payment.contactUser";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "訂單聯絡人";
        }
        return result;
    }

    /**
     * Identical key and literal to getAddress, so both always return the same text.
     */
    public String getContactAddress (){
        String key = "default.label.address";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "地址";
        }
        return result;
    }

    /**
     * The key is payment.remark although the label speaks of special requirements; lookup depends
     * only on the key.
     */
    public String getPaymentSpecialRequirement (){
        String key = "payment.remark";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "特別需求";
        }
        return result;
    }

    /**
     * Identical key and literal to getNullData, so either method yields the same placeholder text
     * for a missing value.
     */
    public String getNothing (){
        String key = "global.label.null";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "無";
        }
        return result;
    }

    /**
     * The three refund-apply messages use sibling keys under default.message.payment.refundApply,
     * each resolved on its own.
     */
    public String getPaymentRefundApplyConfirm (){
        String key = "default.message.payment.refundApply.confirm";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "確定要申請退款？";
        }
        return result;
    }

    public String getPaymentRefundApplySuccess (){
        String key = "default.message.payment.refundApply.success";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "申請退款成功！";
        }
        return result;
    }

    /**
     * Extra whitespace before String does not change anything; the method follows the shared
     * pattern.
     */
    public  String getPaymentRefundApplyFail (){
        String key = "default.message.payment.refundApply.fail";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "申請退款失敗！！";
        }
        return result;
    }

    /**
     * Reads payment.recentRefundRequest; the method name's prefix and the key name differ, but
     * only the key is used.
     */
    public String getLstRefundAppliedDate (){
        String key = "payment.recentRefundRequest";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "最近申請退款日期";
        }
        return result;
    }

    /**
     * The key embeds the SHIPPING delivery code; getDeliveryTypeShipping reads a different key,
     * deliverySetting.type.SHIPPING, for the type name itself.
     */
    public String getDeliveryInfo (){
        String key = "payment.deliveryType.SHIPPING.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "宅配聯絡資訊";
        }
        return result;
    }

    /**
     * Embeds PICKUP_POINT in the key, matching the code used by getDeliveryTypePickup under
     * deliverySetting.type.
     */
    public String getPickupInfo (){
        String key = "payment.deliveryType.PICKUP_POINT.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "自取聯絡資訊";
        }
        return result;
    }

    /**
     * Message text only; no email address is examined in this method.
     */
    public String getValidateEmail (){
        String key= "default.error.email.invalid";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "帳號格式不符合Email格式！";
        }
        return result;
    }
    /**
     * The ID number and passport messages use different keys, so each can be translated
     * separately.
     */
    public String getValidateIdNumber (){
        String key= "default.message.idNumberError";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "身分證格式不正確！";
        }
        return result;
    }

    /**
     * The passport message literal speaks of allowed characters, but this method only returns text
     * and validates nothing.
     */
    public String getValidatePassportNumber (){
        String key= "default.message.passportError";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "格式錯誤僅能輸入英數！";
        }
        return result;
    }

    /**
     * Menu labels: this getter and the next four read independent keys from the default.menu and
     * channel groups.
     */
    public String getMyPayment (){
        String key = "default.menu.paymentList";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "我的訂單";
        }
        return result;
    }

    /**
     * channel.aboutus.title and channel.qa.title below come from the channel group, not
     * default.menu.
     */
    public String getAbout (){
        String key = "channel.aboutus.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "關於";
        }
        return result;
    }

    public String getHelp (){
        String key = "channel.qa.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "幫助";
        }
        return result;
    }

    public String getCustomerService (){
        String key = "default.menu.customerService";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "客服";
        }
        return result;
    }

    public String getMessageCenter (){
        String key = "default.menu.messageCenter";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "訊息中心";
        }
        return result;
    }

    public String getSetting (){
        String key = "default.menu.config";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "設定";
        }
        return result;
    }

    /**
     * Card comparison labels: this title and the two card type getters after it read sibling keys
     * under the same comparison prefix.
     */
    public String getTaipeiFunPassCardTypeTitle (){
        String key = "custom.taipeiFunPass.landingPage.comparison.cardType.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "票種";
        }
        return result;
    }

    /**
     * The literal lists day options as plain text; nothing here parses or validates it.
     */
    public String getTaipeiFunPassCardTypeUnlimited (){
        String key = "custom.taipeiFunPass.landingPage.comparison.cardType.unlimited";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "1,2,3日";
        }
        return result;
    }

    /**
     * Another comparison card type key; its literal includes an extra option compared with the one
     * above.
     */
    public String getTaipeiFunPassCardTypeTransportation (){
        String key = "custom.taipeiFunPass.landingPage.comparison.cardType.transportation";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "1,2,3,5日&貓纜1日卷";
        }
        return result;
    }

    public String getTaipeiFunPassChoose (){
        String key = "custom.taipeiFunPass.landingPage.comparison.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "選擇適合你的好玩卡";
        }
        return result;
    }

    public String getTaipeiFunPassWhat (){
        String key = "custom.taipeiFunPass.menu.whatIsTaipeiFunPass";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "什麼是好玩卡";
        }
        return result;
    }

    public String getTaipeiFunPassService (){
        String key = "custom.taipeiFunPass.menu.service";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "內含服務介紹";
        }
        return result;
    }

    /**
     * Shares custom.taipeiFunPass.menu.authorizedStore with getSearchTaipeiFunPassShop; with a
     * translation both return the same text, and only the literals differ otherwise.
     */
    public String getTaipeiFunPassShop (){
        String key = "custom.taipeiFunPass.menu.authorizedStore";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "好玩卡特約店家";
        }
        return result;
    }

    /**
     * Same key as getTaipeiFunPassShop with a longer literal, so the search wording appears only
     * when the key is untranslated in both languages.
     */
    public String getSearchTaipeiFunPassShop (){
        String key = "custom.taipeiFunPass.menu.authorizedStore";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "查詢好玩卡特約店家";
        }
        return result;
    }

    /**
     * menu.pickupPoint is looked up on its own; no purchase-point key is read even though the
     * literal covers both.
     */
    public String getTaipeiFunPassGetCard (){
        String key = "custom.taipeiFunPass.menu.pickupPoint";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "取卡點與購卡點";
        }
        return result;
    }

    /**
     * The key ends in menu.taipeiFunPass while the next getter reads menu.tours, so the card
     * purchase and tour purchase labels resolve separately.
     */
    public String getTaipeiFunPassPurchaseCard (){
        String key = "custom.taipeiFunPass.menu.taipeiFunPass";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "購買好玩卡";
        }
        return result;
    }

    public String getTaipeiFunPassPurchase (){
        String key = "custom.taipeiFunPass.menu.tours";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "購買遊程";
        }
        return result;
    }

    /**
     * smartCard.add belongs to the smartCard group, while getCardAdd reads creditCard.add; the two
     * add labels are unrelated keys.
     */
    public String getCreateCard (){
        String key = "smartCard.add";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "新增好玩卡";
        }
        return result;
    }

    /**
     * Input prompt for a card number; the key mentions the outer number, matching
     * smartCard.outerNumber read by getCardNumber.
     */
    public  String getInputCardNumber (){
        String key = "default.label.inputCardOuterNumber";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請輸入卡號";
        }
        return result;
    }

    public String getCardNumber (){
        String key = "smartCard.outerNumber";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "卡號";
        }
        return result;
    }

    /**
     * Menu key for the user's own cards; getEmptySmartCardPage reads a different key for the empty
     * state.
     */
    public String getMySmartCard (){
        String key = "custom.taipeiFunPass.menu.myFunPass";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "我的好玩卡";
        }
        return result;
    }

    /**
     * Notice text only; the literal describes the expected format of a mobile barcode, but nothing
     * is checked here.
     */
    public String getMobileNotice (){
        String key = "payment.invoiceDeviceType.mobile.notice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "手機條碼為/開頭的英數字，共八碼";
        }
        return result;
    }

    /**
     * Describes the certificate number format in the literal; no length or character check happens
     * in this method.
     */
    public  String getFillPurchaseCertificateNeedSixTeen (){
        String key = "payment.invoiceDeviceType.cert.notice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "自然人憑證為卡片正面右下方共16碼英數字";
        }
        return result;
    }

    /**
     * Paper invoice notice; the receipt notice in the next getter uses a separate key and literal.
     */
    public String getFillPurchasePaperInvoiceMessage (){
        String key = "default.message.invoice.notice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "紙本發票將寄送至訂單聯絡人之郵寄地址，請確認資料是否正確。";
        }
        return result;
    }

    public String getFillPurchaseTurnWhetherSure (){
        String key = "default.message.receipt.notice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "代收轉付收據將寄送至訂單聯絡人之郵寄地址，請確認資料是否正確。";
        }
        return result;
    }

    /**
     * The key payment.invoiceReceipt.none names the case where no invoice or receipt is issued;
     * the literal is returned verbatim with its leading asterisk.
     */
    public String getFillPurchaseInvoiceTypeNone (){
        String key = "payment.invoiceReceipt.none";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "*本票券不額外提供購票證明，請以系統發送之「付款成功通知信」作為購票證明。";
        }
        return result;
    }

    /**
     * payment.receipt.policy is its own key, separate from payment.receipt and its yes and no
     * children.
     */
    public String getFillPurchaseRule (){
        String key = "payment.receipt.policy";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "依財政部規定，旅行業為特殊行業，僅提供「代收轉付」收據，不另外開立統一發票。";
        }
        return result;
    }

    /**
     * Checkbox-style text key under payment; no agreement state is stored here.
     */
    public String getReadTerms (){
        String key = "payment.readTerms";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "我已閱讀結帳須知與交易定型化契約";
        }
        return result;
    }

    /**
     * Reads channel.refund.content with an empty literal, so it can return "".
     * getChannelRefundContent reads the same key but falls back to a non-empty literal.
     */
    public String getRefundContent (){
        String key = "channel.refund.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "";
        }
        return result;
    }

    /**
     * Shares channel.refund.title with getChannelRefundTitle; with a translation both match,
     * otherwise each shows its own literal.
     */
    public String getRefundNoteTitle (){
        String key = "channel.refund.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "退款須知";
        }
        return result;
    }

    /**
     * channel.refund.agree.label is resolved on its own; no agreement is recorded here.
     */
    public String getAgreedRefund (){
        String key = "channel.refund.agree.label";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "同意退款須知";
        }
        return result;
    }

    /**
     * The notice key under default.message.confirmPayment; it returns the text only.
     */
    public  String getFillPurchaseCheckoutNotes (){
        String key = "default.message.confirmPayment.notice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "結帳即代表已確認閱讀定型化契約與購物須知";
        }
        return result;
    }

    public  String getDepartureDate (){
        String key = "payment.departureDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "預計出發日";
        }
        return result;
    }

    /**
     * Identical key and literal to getPickupDate.
     */
    public String getEstimatedPickup (){
        String key = "payment.pickupDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "預計取貨日";
        }
        return result;
    }

    /**
     * The key carries the purchase group prefix used by other purchase labels; the method name's
     * wording does not affect the lookup.
     */
    public String getFillPurchasePaySettingType (){
        String key = "default.label.purchase.selectPaymentMethod";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請選擇付款方式";
        }
        return result;
    }

    public String getSaleTourAddonProducts (){
        String key = "saleTour.addonProducts";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "加購商品";
        }
        return result;
    }

    /**
     * delivery.shippingPrice returns only the label; no price is formatted here.
     */
    public String getShippingPrice (){
        String key = "delivery.shippingPrice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "運費";
        }
        return result;
    }

    public  String getContactInformation (){
        String key = "payment.contactInformation";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "聯絡資訊";
        }
        return result;
    }

    /**
     * A label key only; copying contact data is not done in this method.
     */
    public String getSameAsContactUser (){
        String key = "default.label.sameAsContactUser";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "同訂單聯絡人";
        }
        return result;
    }

    /**
     * deliverySetting.type.SHIPPING and deliverySetting.type.PICKUP_POINT below form the delivery
     * type names, separate from the payment.deliveryType titles.
     */
    public  String getDeliveryTypeShipping (){
        String key = "deliverySetting.type.SHIPPING";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "宅配";
        }
        return result;
    }

    public String getDeliveryTypePickup (){
        String key = "deliverySetting.type.PICKUP_POINT";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "自取";
        }
        return result;
    }

    /**
     * delivery.label.chooseMethod and payment.deliverySetting below are different keys for the
     * delivery choice prompt and its heading.
     */
    public String getDeliveryChooseMethod (){
        String key = "delivery.label.chooseMethod";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請選擇物流方式";
        }
        return result;
    }

    public String getPaymentDeliverySetting (){
        String key = "payment.deliverySetting";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "取貨方式";
        }
        return result;
    }

    /**
     * Success message key; nothing is added to a cart by this method.
     */
    public String getAddToCartSuccess (){
        String key = "default.message.addToCart.success";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "加入購物車成功！";
        }
        return result;
    }

    /**
     * Button label for the same action as the success message above, under default.button.
     */
    public String getAddToCart (){
        String key = "default.button.addToCart";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "加入購物車";
        }
        return result;
    }

    public String getNextStep (){
        String key = "default.button.nextStep";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "下一步";
        }
        return result;
    }

    /**
     * default.subtotal.label is ordered differently from most label keys, with label last; it has
     * to be stored exactly that way to be found.
     */
    public String getSubtotal (){
        String key = "default.subtotal.label";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "小計";
        }
        return result;
    }

    public String getFillOrder (){
        String key = "default.menu.fillOrder";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "填寫訂單";
        }
        return result;
    }

    /**
     * The checkout, pay and purchase buttons use three separate default.button keys.
     */
    public String getCheckout (){
        String key = "default.button.checkout";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "結帳";
        }
        return result;
    }

    public String getGoToPay (){
        String key = "default.button.pay";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "前往付款";
        }
        return result;
    }

    public String getPurchase (){
        String key = "default.button.purchase";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "立即購買";
        }
        return result;
    }

    /**
     * Identical key and literal to getPaymentShoppingCartEmpty, so both always return the same
     * text.
     */
    public String getShoppingCartEmpty (){
        String key = "payment.shoppingCart.empty";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "購物車是空的唷！";
        }
        return result;
    }

    /**
     * Comes from the app.navigation group, like getMemberCenter.
     */
    public String getShoppingCart (){
        String key = "app.navigation.shoppingCart";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "購物車";
        }
        return result;
    }

    /**
     * The key is default.menu.confirmPayment although the method name speaks of the cart; only the
     * key matters.
     */
    public  String getShoppingCartConfirm (){
        String key = "default.menu.confirmPayment";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "確認訂單";
        }
        return result;
    }

    /**
     * Shares default.message.delete.confirm with getDeleteConfirm; with a translation both match,
     * and only their literals differ otherwise.
     */
    public String getDeleteShoppingCartConfirm (){
        String key = "default.message.delete.confirm";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "確定要刪除此購物車商品？";
        }
        return result;
    }

    /**
     * Same key as getDeleteShoppingCartConfirm with a shorter, general literal.
     */
    public String getDeleteConfirm (){
        String key = "default.message.delete.confirm";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "確定要刪除？";
        }
        return result;
    }

    /**
     * The key is productOrder.usedDate; the method name refers to redeeming, but lookup uses only
     * the key.
     */
    public String getRedeemDate (){
        String key = "productOrder.usedDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "兌換日期";
        }
        return result;
    }

    /**
     * Empty key, so the result rests on the handler's answer for that code, and the literal is
     * used whenever that answer is empty.
     */
    public String getSpecificPackagetour (){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "好玩卡首頁下方指定套票";
        }
        return result;
    }

    /**
     * Menu key for frequently used information; getFrequentUsedAddress below reads a sibling menu
     * key.
     */
    public String getGeneralInfo (){
        String key = "default.menu.frequentlyUsedInformation";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "常用資訊";
        }
        return result;
    }

    /**
     * touristInformation.title and productOrder.action.touristInformation
     * (getOrderTouristInformation) share a literal but are different keys.
     */
    public String getTouristInfo (){
        String key = "touristInformation.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "旅客資訊";
        }
        return result;
    }

    public String getClickToFillData (){
        String key = "default.button.fillTouristInformation";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "點選填寫資料";
        }
        return result;
    }

    public String getFrequentUsedAddress (){
        String key = "default.menu.frequentlyUsedAddress";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "常用地址";
        }
        return result;
    }

    /**
     * The key is a button key for choosing a tourist, while the literal is a list label; only the
     * key is used for lookup.
     */
    public String getFrequentUsedTourist (){
        String key = "default.button.chooseTourist";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "常用旅客";
        }
        return result;
    }

    /**
     * Same literal as getTouristInfo, read from a productOrder action key instead.
     */
    public String getOrderTouristInformation (){
        String key = "productOrder.action.touristInformation";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "旅客資訊";
        }
        return result;
    }

    public String getMyFavorite (){
        String key = "default.menu.favoriteList";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "我的收藏";
        }
        return result;
    }

    /**
     * Shares default.menu.couponList with getCoupon; when translated both match, otherwise each
     * uses its own literal.
     */
    public String getExclusiveOffer (){
        String key = "default.menu.couponList";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "專屬優惠";
        }
        return result;
    }

    /**
     * A single label covering two card kinds, resolved from default.menu.myCreditCard.
     */
    public String getCardLinkMyCreditCardAndBankCard (){
        String key = "default.menu.myCreditCard";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "我的信用卡/銀聯卡";
        }
        return result;
    }

    /**
     * Coupon type labels: freeGift, specialPrice, percentageDiscount and fixedDiscount are four
     * separate keys under coupon.type, each with a short literal.
     */
    public String getCouponFreeGift (){
        String key = "coupon.type.freeGift";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "免費";
        }
        return result;
    }

    public String getCouponSpecialPrice (){
        String key = "coupon.type.specialPrice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "特惠";
        }
        return result;
    }

    public String getCouponPercentageDiscount (){
        String key = "coupon.type.percentageDiscount";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "折扣";
        }
        return result;
    }

    public String getCouponFixedDiscount (){
        String key = "coupon.type.fixedDiscount";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "折價";
        }
        return result;
    }

    /**
     * Reads the coupon service title under the custom prefix, not the coupon group used by the
     * type labels above.
     */
    public String getCouponTitle (){
        String key = "custom.taipeiFunPass.service.coupon.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "電子優惠券";
        }
        return result;
    }

    /**
     * Same key as getExclusiveOffer with a different literal.
     */
    public String getCoupon (){
        String key = "default.menu.couponList";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "優惠券";
        }
        return result;
    }

    /**
     * A button key for picking a date; no date is read or returned.
     */
    public String getSelectDay (){
        String key = "default.button.chooseDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "選擇日期";
        }
        return result;
    }

    public String getMyBooking (){
        String key = "default.menu.reservationList";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "我的預約";
        }
        return result;
    }

    /**
     * Turns a booking order status into text. Only AVAILABLE and EXPIRED are handled; any other
     * code returns "" without a lookup, and a null code throws NullPointerException at the first
     * equals. Example: "AVAILABLE" looks up bookingOrder.status.AVAILABLE and returns its literal
     * only if both languages are empty.
     */
    public String getBookingOrderStatus (String code){
        // Left empty for codes the chain below does not list.
        String result = "";
        if (code.equals("AVAILABLE")){
            result = getMultiLanguage("bookingOrder.status.AVAILABLE");
            if (result.length() <= 0){
                result = "已預約";
            }
        }else if (code.equals("EXPIRED")){
            // The EXPIRED literal matches the one getProductOrderStatus uses for its EXPIRED
            // status, though the keys differ.
            result = getMultiLanguage("bookingOrder.status.EXPIRED");
            if (result.length() <= 0){
                result = "已過期";
            }
        }
        return result;
    }

    /**
     * bookingOrder.title is resolved on its own; the other bookingOrder keys are read by
     * neighbouring getters.
     */
    public String getBooking (){
        String key = "bookingOrder.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "預約";
        }
        return result;
    }

    public String getBookingDate (){
        String key = "bookingOrder.bookingDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "預約日期";
        }
        return result;
    }

    public String getBookingOrderDetail (){
        String key = "bookingOrder.detail";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "預約詳細";
        }
        return result;
    }

    /**
     * Redeem type labels: CARD_ONLY and DELIVERY are two keys under product.redeemType.
     */
    public String getRedeemCardOnly (){
        String key = "product.redeemType.CARD_ONLY";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "需使用實體卡片進行兌換";
        }
        return result;
    }

    public String getDeliveryProduct (){
        String key = "product.redeemType.DELIVERY";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "實體寄送商品";
        }
        return result;
    }

    /**
     * Reads productOrder.status.PAID. getProductOrderStatus does not handle PAID and returns ""
     * for it, so this getter is the way to that status text.
     */
    public String getNotAvailable (){
        String key = "productOrder.status.PAID";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "尚未能使用";
        }
        return result;
    }

    /**
     * The key mentions available redeem quantity; the method returns only the label, not a count.
     */
    public String getAvailableCount (){
        String key = "default.label.availableRedeemQuantity";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "可使用次數";
        }
        return result;
    }

    /**
     * Empty key; the literal is returned whenever the handler's answer for that code is empty.
     */
    public String getPinCode (){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "PIN";
        }
        return result;
    }

    /**
     * A button key under default.button; no refund request is made here.
     */
    public String getRefundApply (){
        String key = "default.button.refundApply";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "我要退款";
        }
        return result;
    }

    /**
     * Turns a payment status code into text, with isFullName choosing between long and short
     * wording where both exist. SUCCESS, GROUPING and WAITING share one key; CONFIRM and
     * REFUND_PROCESS have one key each; OVERDUE picks its key from the flag; REFUND uses one key
     * and applies the flag only to its literal. Unknown codes return "", and a null code throws
     * NullPointerException. Example: ("OVERDUE", false) looks up payment.status.short.OVERDUE and
     * falls back to the short literal.
     */
    public String getPaymentStatus (String code, boolean isFullName){
        // Stays empty when the code matches none of the handled statuses.
        String result="";
        // Three codes collapse to the SUCCESS key and literal, so a caller cannot tell them apart
        // from the returned text.
        if (code.equals("SUCCESS") || code.equals("GROUPING") || code.equals("WAITING")){
            result = getMultiLanguage("payment.status.SUCCESS");
            if (result.length() <= 0) {
                result = "交易完成";
            }
        }else if (code.equals("CONFIRM")){
            result = getMultiLanguage("payment.status.CONFIRM");
            if (result.length() <= 0) {
                result = "未付款";
            }
        }else if (code.equals("OVERDUE")){
            // The flag selects the key here, so the long and short overdue texts can each be
            // translated.
            result = getMultiLanguage(isFullName ? "payment.status.OVERDUE" : "payment.status.short.OVERDUE");
            if (result.length() <= 0) {
                // When both lookups are empty, the flag decides which literal to return.
                if(isFullName) {
                    result = "超過期限";
                }else{
                    result = "過期";
                }
            }
        }else if (code.equals("REFUND")){
            // Unlike OVERDUE, a single key serves both forms; a stored translation is returned
            // regardless of isFullName, and the flag only picks between the two literals.
            result = getMultiLanguage("payment.status.REFUND");
            if (result.length() <= 0) {
                if(isFullName) {
                    result = "退款完成";
                }else{
                    result = "退款";
                }
            }
        }else if (code.equals("REFUND_PROCESS")){
            // REFUND_PROCESS has one key and one literal; isFullName has no effect on it.
            result = getMultiLanguage("payment.status.REFUND_PROCESS");
            if (result.length() <= 0) {
                result = "退貨處理中";
            }
        }
        return result;
    }

    /**
     * Payment date labels: refundDate, paidDate, paymentDueDate and confirmDate are separate keys
     * under payment.
     */
    public String getRefundDate (){
        String key = "payment.refundDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "退款日期";
        }
        return result;
    }

    /**
     * The key is payment.paidDate while the method name speaks of a purchase date; only the key
     * matters.
     */
    public String getPurchaseDate (){
        String key = "payment.paidDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "購買日期";
        }
        return result;
    }
    public String getPaymentDueDate (){
        String key = "payment.paymentDueDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "付款期限";
        }
        return result;
    }
    /**
     * payment.confirmDate labels when the order was set up, per the method name; the key string is
     * what the lookup uses.
     */
    public String getPaymentSetupDate (){
        String key = "payment.confirmDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "訂單成立時間";
        }
        return result;
    }

    /**
     * payment.totalPrice and default.label.totalPrice (getTotalPrice) are different keys with
     * different literals.
     */
    public String getPaymentTotalPrice (){
        String key = "payment.totalPrice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "訂單金額";
        }
        return result;
    }
    public String getTotalPrice (){
        String key = "default.label.totalPrice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "總金額";
        }
        return result;
    }

    /**
     * The order number label is stored under productOrder.orderNo even though the method name
     * refers to payment.
     */
    public String getPaymentOrderNo (){
        String key = "productOrder.orderNo";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "訂單編號";
        }
        return result;
    }

    /**
     * From the app.navigation group, like getShoppingCart.
     */
    public String getMemberCenter (){
        String key = "app.navigation.member";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "會員中心";
        }
        return result;
    }

    public String getMemberData (){
        String key = "default.menu.userProfile";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "會員資料";
        }
        return result;
    }

    /**
     * Empty key; the literal is used whenever the handler's answer for that code is empty.
     */
    public String getMemberPhoto (){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "大頭貼照";
        }
        return result;
    }

    public String getRegisterSuccess (){
        String key = "default.message.register.success";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "註冊成功";
        }
        return result;
    }

    /**
     * First and last name labels use two default.label keys, separate from the passport name keys
     * further down.
     */
    public String getFirstName (){
        String key = "default.label.firstName";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "名";
        }
        return result;
    }

    public String getLastName (){
        String key = "default.label.lastName";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "姓";
        }
        return result;
    }

    /**
     * The key is the forgot-password success message; the method returns only this text and sends
     * nothing.
     */
    public String getSendMailResetPassword (){
        String key = "default.message.forgetPassword.success";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "已寄送密碼重置信件至";
        }
        return result;
    }

    public String getLoginMessage (){
        String key = "default.message.login.notice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "或您可以使用電子郵件登入或註冊";
        }
        return result;
    }

    /**
     * Sign-in button labels: this getter and the next two read one default.button key per sign-in
     * provider, and the provider name appears only in the literal.
     */
    public String getLoginTypeFacebook (){
        String key = "default.button.facebookLogin";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "使用Facebook帳號登入";
        }
        return result;
    }

    public String getLoginTypeGoogle (){
        String key = "default.button.googleLogin";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "使用Google帳號登入";
        }
        return result;
    }

    public String getLoginTypeWechat (){
        String key = "default.button.wechatLogin";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "使用Wechat帳號登入";
        }
        return result;
    }

    /**
     * Returns only the words shown next to a view count; no number is inserted here. The sales
     * count below follows the same idea with its own key.
     */
    public String getViewedCount (){
        String key = "saleTour.viewedCount";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "人看過";
        }
        return result;
    }

    public String getSaleTourSaleCount (){
        String key = "saleTour.saleCount";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "人參加過";
        }
        return result;
    }

    /**
     * Account and password labels use separate default.label keys; getConfirmPassword reads a
     * register key instead.
     */
    public  String getAccount (){
        String key = "default.label.account";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "帳號";
        }
        return result;
    }

    public String getPassword (){
        String key = "default.label.password";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "密碼";
        }
        return result;
    }

    /**
     * The key is in the register group, not default.label, so it has to be stored under that exact
     * name.
     */
    public String getConfirmPassword (){
        String key = "register.confirmPassword";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "確認密碼！";
        }
        return result;
    }

    /**
     * A default.error key; the passwords are not compared here.
     */
    public String getPasswordNotMatch (){
        String key = "default.error.password.notMatch";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "確認密碼不一致";
        }
        return result;
    }

    public String getForgetPassword (){
        String key = "default.button.forgetPassword";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "忘記密碼";
        }
        return result;
    }
    public  String getRegister (){
        String key = "default.button.register";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "註冊";
        }
        return result;
    }

    public String getLogin (){
        String key = "default.button.login";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "登入";
        }
        return result;
    }

    /**
     * Text for the exit prompt; no back-press timing is handled in this method.
     */
    public String getClickBackAgain (){
        String key = "default.message.exitApp";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "再次點擊將退出應用程序";
        }
        return result;
    }

    /**
     * Generic dialog buttons: confirm, cancel, add and edit each read their own default.button
     * key.
     */
    public String getConfirm (){
        String key = "default.button.confirm";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "確定";
        }
        return result;
    }

    public String getCancel (){
        String key = "default.button.cancel";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "取消";
        }
        return result;
    }

    public String getCreate (){
        String key = "default.button.add";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "新增";
        }
        return result;
    }

    public String getEdit (){
        String key = "default.button.edit";
        String result = getMultiLanguage(key);
        if (result.length() <= 0 ){
            result = "編輯";
        }
        return result;
    }

    /**
     * The key is default.message.purchase.done although the method name is generic; a translation
     * of that purchase key is what callers receive.
     */
    public String getDone (){
        String key = "default.message.purchase.done";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "完成";
        }
        return result;
    }

    /**
     * default.button.logout returns the label only; no session state is touched.
     */
    public String getLogout (){
        String key = "default.button.logout";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "登出";
        }
        return result;
    }

    public String getMore (){
        String key = "default.label.more";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "更多";
        }
        return result;
    }

    /**
     * The key's first segment is spelled exactly as written here, and the stored code has to match
     * that spelling for a translation to be found.
     */
    public String getAlertDialogTitle (){
        String key = "defailt.label.warning";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "注意";
        }
        return result;
    }

    /**
     * Gender labels read touristInformation.gender.F and .M; getGender reads the parent key.
     */
    public String getFemale (){
        String key = "touristInformation.gender.F";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "女";
        }
        return result;
    }

    public String getMale (){
        String key = "touristInformation.gender.M";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "男";
        }
        return result;
    }

    /**
     * default.label.choose serves as a generic selection prompt.
     */
    public String getSelect (){
        String key = "default.label.choose";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請選擇";
        }
        return result;
    }

    /**
     * store.name is separate from product.store read by getStoreInfo.
     */
    public String getStoreName (){
        String key = "store.name";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "店家名稱";
        }
        return result;
    }

    /**
     * Message text only; completeness of any data is not checked here.
     */
    public String getDataNotCompleted (){
        String key = "default.message.dataIncomplete";
        String result = getMultiLanguage(key);

        if (result.length() <= 0){
            result = "資料填寫不完整！";
        }
        return result;
    }

    /**
     * Reads touristInformation.name; getProductName reads product.name.
     */
    public String getName (){
        String key = "touristInformation.name";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "姓名";
        }
        return result;
    }

    /**
     * default.label.phone here and profile.phone in getProfilePhone are different keys with
     * different literals.
     */
    public String getPhone (){
        String key = "default.label.phone";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "電話";
        }
        return result;
    }

    public String getProfilePhone (){
        String key = "profile.phone";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "聯絡電話";
        }
        return result;
    }

    /**
     * Identical key and literal to getContactAddress.
     */
    public String getAddress (){
        String key = "default.label.address";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "地址";
        }
        return result;
    }

     /**
      * Empty key; its literal is the email prompt used whenever the handler's answer for that code
      * is empty.
      */
     public String getInputEmail(){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length()<=0){
            result = "請輸入電子郵件";
        }
        return result;
     }

    /**
     * touristInformation.email is the only email label key read in this class.
     */
    public String getEmail (){
        String key = "touristInformation.email";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "電子郵件";
        }
        return result;
    }

    public String getAll (){
        String key = "default.label.all";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "全部";
        }
        return result;
    }

    /**
     * Empty key; the short literal is used whenever the handler's answer for that code is empty.
     */
    public String getTotal (){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "共";
        }
        return result;
    }

    /**
     * default.label.keyIn is a generic input prompt, separate from the empty-keyed email prompt
     * above.
     */
    public String getKeyIn (){
        String key = "default.label.keyIn";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "請輸入";
        }
        return result;
    }

    /**
     * Empty key, like getTotal; both rely on their literals when the handler's answer is empty.
     */
    public String getItem (){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "項";
        }
        return result;
    }

    /**
     * Opening hours labels: store.openTime and product.specialBusinessHours are real keys, while
     * the standard hours label in between uses an empty key.
     */
    public String getOpenTime (){
        String key = "store.openTime";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "營業時間";
        }
        return result;
    }

    /**
     * Empty key; the literal is returned whenever the handler's answer for that code is empty.
     */
    public String getStandardOpenTime (){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "一般營業時間";
        }
        return result;
    }

    public String getSpecificOpenTime (){
        String key = "product.specialBusinessHours";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "特殊營業時間";
        }
        return result;
    }

    /**
     * Traveller form labels: nationality, passport names, salutation and the ID fields below each
     * read their own touristInformation or default key.
     */
    public String getNationality (){
        String key = "touristInformation.nationality";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "國籍";
        }
        return result;
    }

    public String getPassportLastName (){
        String key = "touristInformation.passportLastName";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "護照姓";
        }
        return result;
    }

    public String getPassportFirstName (){
        String key = "touristInformation.passportFirstName";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "護照名";
        }
        return result;
    }

    /**
     * The description key falls back to the same literal as getPassportLastName, so the two match
     * until one of them is translated.
     */
    public String getPassportLastNameDescription (){
        String key = "touristInformation.passportLastName.description";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "護照姓";
        }
        return result;
    }

    /**
     * Same relation as above for the first name: a description key with the plain label's literal.
     */
    public  String getPassportFirstNameDescription (){
        String key = "touristInformation.passportFirstName.description";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "護照名";
        }
        return result;
    }

    public String getSalutation (){
        String key = "touristInformation.salutation";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "稱謂";
        }
        return result;
    }

    /**
     * ID type label from default.label.idType; the two type names follow under default.idType.
     */
    public String getParticipanteIdType (){
        String key = "default.label.idType";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "證件類型";
        }
        return result;
    }

    public String getIdentityCard (){
        String key = "default.idType.id";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "身分證";
        }
        return result;
    }

    public String getPassport (){
        String key = "default.idType.passport";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "護照";
        }
        return result;
    }

    /**
     * One label serves both ID kinds, read from touristInformation.idNumber.
     */
    public String getParticipanteIdNumber (){
        String key = "touristInformation.idNumber";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "身分證字號/護照號碼";
        }
        return result;
    }

    public String getGender (){
        String key = "touristInformation.gender";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "性別";
        }
        return result;
    }

    public String getBirthday (){
        String key = "touristInformation.birthday";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "出生年月日";
        }
        return result;
    }

    /**
     * A button key whose literal is a details label; only the key is used for lookup.
     */
    public String getView (){
        String key = "default.button.view";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "詳細內容";
        }
        return result;
    }

    /**
     * Create and update success messages use different key endings, successfully and success, and
     * each must match the stored code exactly.
     */
    public String getCreateSuccess (){
        String key = "default.message.create.successfully";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "新增成功";
        }
        return result;
    }

    public String getUpdateSuccess(){
        String key ="default.message.update.success";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "修改成功";
        }
        return result;
    }

    /**
     * The key is saleTour.salePrice while the method name is generic; it returns only a label, not
     * an amount.
     */
    public String getAmount (){
        String key = "saleTour.salePrice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "金額";
        }
        return result;
    }

    /**
     * saleTour.quantity returns the label for a count; no count is formatted here.
     */
    public  String getCopies (){
        String key = "saleTour.quantity";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "份數";
        }
        return result;
    }

    /**
     * Returns only the short word shown with a starting price; no price is attached here.
     */
    public String getPriceUp (){
        String key = "saleTour.priceUp";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "起";
        }
        return result;
    }

    public  String getHome (){
        String key = "default.label.home";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "首頁";
        }
        return result;
    }


    /**
     * default.button.reload returns the label; nothing is reloaded by this method.
     */
    public String getReload (){
        String key = "default.button.reload";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "重新讀取";
        }
        return result;
    }

    /**
     * productOrder.status is the parent of the status keys read by getProductOrderStatus; looking
     * it up does not resolve any child key.
     */
    public String getStatus (){
        String key = "productOrder.status";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "狀態";
        }
        return result;
    }

    /**
     * search.keyword.placeholder and saleTour.search.keyword.history below belong to different
     * groups.
     */
    public String getKeywordSearch (){
        String key = "search.keyword.placeholder";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "請輸入關鍵字";
        }
        return result;
    }

    public String getHistory (){
        String key = "saleTour.search.keyword.history";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "歷史紀錄";
        }
        return result;
    }

    public String getClean (){
        String key = "default.button.clear";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "清除";
        }
        return result;
    }

    /**
     * Month names use an empty key, so a non-empty handler answer for that code is returned
     * whatever the month or isShort. Only when that answer is empty does isShort choose between
     * the short literal and the full one. The same holds for each month and weekday getter below.
     */
    public String getJanuary (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            // isShort matters only in this fallback branch; a stored translation ignores it.
            if(isShort) {
                result = "一";
            }else{
                result = "一月";
            }
        }
        return result;
    }

    public String getFebruary (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "二";
            }else{
                result = "二月";
            }
        }
        return result;
    }

    public String getMarch (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "三";
            }else{
                result = "三月";
            }
        }
        return result;
    }

    public String getApril (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "四";
            }else{
                result = "四月";
            }
        }
        return result;
    }

    public String getMay (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            if(isShort) {
                result = "五";
            }else {
                result = "五月";
            }
        }
        return result;
    }

    public String getJune (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "六";
            }else{
                result = "六月";
            }
        }
        return result;
    }

    public String getJuly (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            if(isShort) {
                result = "七";
            }else{
                result = "七月";
            }
        }
        return result;
    }

    public String getAugust (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "八";
            }else{
                result = "八月";
            }
        }
        return result;
    }

    public String getSeptember (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "九";
            }else{
                result = "九月";
            }
        }
        return result;
    }

    public String getOctober (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "十";
            }else{
                result = "十月";
            }
        }
        return result;
    }

    /**
     * Same empty-key pattern; the short and full literals differ here by more characters than for
     * single-digit months, so layouts sized for one-character short forms see a longer string.
     */
    public String getNovember (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "十一";
            }else{
                result = "十一月";
            }
        }
        return result;
    }

    public String getDecember (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "十二";
            }else{
                result = "十二月";
            }
        }
        return result;
    }

    /**
     * Weekday names follow the month pattern: empty key, and isShort chooses only between the two
     * literals.
     */
    public String getMonday (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            if(isShort) {
                result = "一";
            }else{
                result = "星期一";
            }
        }
        return result;
    }

    public String getTuesday (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "二";
            }else{
                result = "星期二";
            }
        }
        return result;
    }

    public String getWednesday (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "三";
            }else{
                result = "星期三";
            }
        }
        return result;
    }

    public String getThursday (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "四";
            }else {
                result = "星期四";
            }
        }
        return result;
    }

    public String getFriday (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            if(isShort) {
                result = "五";
            }else {
                result = "星期五";
            }
        }
        return result;
    }

    public String getSaturday (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            if(isShort){
                result = "六";
            }else{
                result = "星期六";
            }
        }
        return result;
    }

    /**
     * Last of the weekday getters; like the others, any non-empty handler answer for the empty key
     * overrides both literals.
     */
    public String getSunday (boolean isShort){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            if(isShort){
                result = "日";
            }else{
                result = "星期日";
            }
        }
        return result;
    }

    /**
     * Homepage feature texts: four title and content pairs, each read from its own featureSave,
     * featureTicket, featureTransportation or featureCoupon key.
     */
    public String getWhatTaipeiPassSaveTallest (){
        String key = "custom.taipeiFunPass.homepage.featureSave.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "最高省下60%";
        }
        return result;
    }

    /**
     * Content key paired with the title above; title and content are resolved independently.
     */
    public String getWhatTaipeiPassWithCombinCard (){
        String key = "custom.taipeiFunPass.homepage.featureSave.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "結合景點與交通的旅遊卡，最高可以幫您省下60%。";
        }
        return result;
    }

    public String getWhatTaipeiPassWithView (){
        String key = "custom.taipeiFunPass.homepage.featureTicket.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "12個精彩景點入場";
        }
        return result;
    }

    /**
     * The literal is a full sentence returned verbatim; nothing is formatted in it.
     */
    public String getWhatTaipeiPassWithWithTaipeiView (){
        String key = "custom.taipeiFunPass.homepage.featureTicket.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "內含台北101觀景台、故宮...等12個必遊景點門票，是探索台北著名景點的最佳解決方案。";
        }
        return result;
    }

    public String getWhatTaipeiPassWithTraffic(){
        String key = "custom.taipeiFunPass.homepage.featureTransportation.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "交通無限搭乘";
        }
        return result;
    }

    public String getWhatTaipeiPassWithWithUnlimitedRide (){
        String key = "custom.taipeiFunPass.homepage.featureTransportation.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "在效期內無限次數搭乘台北捷運、公車與5條台灣好行公車，輕鬆到達各個熱門景點。";
        }
        return result;
    }

    public String getWhatTaipeiPassWihtStoreDiscount (){
        String key = "custom.taipeiFunPass.homepage.featureCoupon.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "上百個店家優惠";
        }
        return result;
    }

    public String getWhatTaipeiPassWithCardDiscount(){
        String key = "custom.taipeiFunPass.homepage.featureCoupon.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "任憑一系列卡可享上百家店家優惠，特定卡片加贈電子優惠券，讓您買得盡興。";
        }
        return result;
    }

    /**
     * The key repeats the comparison segment twice and has to be stored with that exact spelling
     * for a translation to be found.
     */
    public String getCompareTicketClassic (){
        String key = "custom.taipeiFunPass.landingPage.comparison.comparison.ticket.classic.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "僅含101景觀台門票、故宮普通參觀券";
        }
        return result;
    }

    /**
     * Comparison row labels: ticket, taipeiMRT, taiwanBus, cityBus, coupon, authorizedStore and
     * easycard are separate keys under the comparison prefix.
     */
    public String getCompareView (){
        String key = "custom.taipeiFunPass.landingPage.comparison.ticket.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "12個精彩景點入場門票";
        }
        return result;
    }

    public String getCompareMRT(){
        String key = "custom.taipeiFunPass.landingPage.comparison.taipeiMRT.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "台北捷運不限次數搭乘";
        }
        return result;
    }

    public String getCompareTaiwanRide (){
        String key = "custom.taipeiFunPass.landingPage.comparison.taiwanBus.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "台灣好行不限次數搭乘";
        }
        return result;
    }

    public String getCompareBus (){
        String key = "custom.taipeiFunPass.landingPage.comparison.cityBus.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "市公車不限次數搭乘";
        }
        return result;
    }

    public String getCompareElectronicDiscount (){
        String key = "custom.taipeiFunPass.landingPage.comparison.coupon.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "超值電子優惠券";
        }
        return result;
    }

    public String getCompareStoreDiscount (){
        String key = "custom.taipeiFunPass.landingPage.comparison.authorizedStore.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "上百家精選優惠店家";
        }
        return result;
    }

    public String getCompareEasycard (){
        String key = "custom.taipeiFunPass.landingPage.comparison.easycard";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "可儲值悠遊卡";
        }
        return result;
    }

    /**
     * Follows the shared pattern; only the indentation differs from its neighbours.
     */
    public String getFillTouristInfo (){
        String key = "default.label.purchase.touristInformation";
       String result = getMultiLanguage(key);
       if (result.length() <= 0){
           result = "填寫旅客資訊";
       }
       return result;
    }

    /**
     * The literal carries a {0} placeholder for a count that this class never fills, so a caller
     * has to substitute the number before display.
     */
    public String getProductOrderOrderQuantity (){
        String key = "default.message.search.quantity";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "共有 {0} 筆資料";
        }
        return result;
    }

    /**
     * saleItem.effectiveDate returns only the label; no date is read here.
     */
    public String getSaleItemDetailSoldTime (){
        String key = "saleItem.effectiveDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "開賣時間";
        }
        return result;
    }

    public String getPurchaseSuccess (){
        String key = "default.message.purchase.success";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "付款成功！";
        }
        return result;
    }

    /**
     * Unlike its neighbours it has no non-empty literal: the result is whatever getMultiLanguage
     * returns, and an empty string comes back when neither language has text.
     */
    public String getDefaultMessagePurchaseSuccessCartAlert (){
        String key = "default.message.purchase.success.cartAlert";
        String result = getMultiLanguage(key);
        if (result.length()<0){
            result = "";
        }
        return result;
    }

    public String getGoToShoppingCar (){
        String key = "default.button.goToCart";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "前往購物車";
        }
        return result;
    }

    /**
     * Purchase success and failure messages use sibling keys under default.message.purchase.
     */
    public String getPurchaseFail() {
        String key = "default.message.purchase.fail";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "付款失敗！";
        }
        return result;
    }

    /**
     * Returns a locale's display name. zh_TW, en_US, ja_JP, zh_CN and ko_KR each map to a
     * locale.<code> key with its own literal; any other value returns "" without a lookup, and a
     * null type throws NullPointerException at the first equals. Example: "ja_JP" looks up
     * locale.ja_JP and falls back to its literal when both languages are empty.
     */
    public String getLanguage(String type){

        // Starts empty and is overwritten in whichever branch matches; each branch returns from
        // inside, so key is never read after the chain.
        String key = "";
        if (type.equals("zh_TW")) {
            key = "locale.zh_TW";
            String result = getMultiLanguage(key);
            if (result.length() <= 0){
                result = "繁體中文";
            }
            return result;
        }
        else if (type.equals("en_US")) {
            key = "locale.en_US";
            String result = getMultiLanguage(key);
            if (result.length() <= 0){
                result = "English";
            }
            return result;
        }
        else if (type.equals("ja_JP")) {
            key = "locale.ja_JP";
            String result = getMultiLanguage(key);
            if (result.length() <= 0){
                result = "日本語";
            }
            return result;
        }
        else if (type.equals("zh_CN")) {
            key = "locale.zh_CN";
            String result = getMultiLanguage(key);
            if (result.length() <= 0){
                result = "简体中文";
            }
            return result;
        }else if (type.equals("ko_KR")) {
            key = "locale.ko_KR";
            String result = getMultiLanguage(key);
            if (result.length() <= 0){
                result = "한국어";
            }
            return result;
        }
        // Reached only for locale codes not listed above, so callers get "" for those.
        return "";
    }

    /**
     * Scan and input prompts for coupons: coupon.scan.placeholder and coupon.acquire.placeholder
     * are separate keys.
     */
    public String getScanMessage(){
        String key = "coupon.scan.placeholder";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請透過相機掃描QRcode";
        }
        return result;
    }

    public String getInputCouponNumber() {
        String key = "coupon.acquire.placeholder";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請輸入兌換碼";
        }
        return result;
    }

    /**
     * channel.payment.title is read here; the other channel.payment keys near the end of the class
     * are separate lookups.
     */
    public String getPaymentTitle() {
        String key = "channel.payment.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "付款方式";
        }
        return result;
    }

    /**
     * The key's middle segment is spelled exactly as written and must be stored that way for a
     * translation to appear.
     */
    public String getPurchaseStepFillOrderSureChangePurchaseQuantity() {
        String key = "saleTour.chageQuantity.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "確定要更改購買數量？";
        }
        return result;
    }

    /**
     * Same key as getRefundNoteTitle with a different literal.
     */
    public String getChannelRefundTitle() {
        String key = "channel.refund.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "退貨條款";
        }
        return result;
    }

    /**
     * Reads the same key as getRefundContent, but its literal is the title text rather than an
     * empty string, so this method never returns "".
     */
    public String getChannelRefundContent() {
        String key = "channel.refund.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "退貨條款";
        }
        return result;
    }

    /**
     * App update dialog texts: title, content and the two buttons after it read four separate
     * keys.
     */
    public String getAppUpdateTitle() {
        String key = "default.app.update.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "APP更新囉！";
        }
        return result;
    }

    public String getAppUpdateAndroidContent() {
        String key = "default.app.update.android.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "為確保良好的使用體驗，請至Play商店更新您的App！";
        }
        return result;
    }

    public String getUpdateLater() {
        String key = "default.button.updateLater";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "下次更新";
        }
        return result;
    }

    public String getUpdateNow() {
        String key = "default.button.updateNow";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "立即更新";
        }
        return result;
    }

    /**
     * Sort and filter labels: the recommended sort and the two price sort keys share the
     * saleTour.search.sort prefix.
     */
    public String getSortWeight(){
        String key = "saleTour.search.sort.recommended";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "推薦排序";
        }
        return result;
    }

    public String getSortSalePriceDesc (){
        String key = "saleTour.search.sort.price.high2low";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "價格由高到低";
        }
        return result;
    }

    public String getSortSalePriceAsc(){
        String key = "saleTour.search.sort.price.low2high";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "價格由低到高";
        }
        return result;
    }

    /**
     * Geography and category filter titles read saleTour.search keys; the article versions further
     * down read article.search keys.
     */
    public String getSortByGeography() {
        String key = "saleTour.search.geography.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "依地區";
        }
        return result;
    }

    public String getSortByCategory() {
        String key = "saleTour.search.category.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "依產品分類";
        }
        return result;
    }

    public String getSortTitle() {
        String key = "saleTour.search.sort.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "排序";
        }
        return result;
    }

    /**
     * currentLocation and locationList are separate keys under saleTour.search.geography.
     */
    public String getCurrentCity() {
        String key = "saleTour.search.geography.currentLocation";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "當前城市";
        }
        return result;
    }

    public String getCountryList() {
        String key = "saleTour.search.geography.locationList";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "城市清單";
        }
        return result;
    }

    /**
     * coupon.label.unlimitedUsage returns only the word used for an unlimited count.
     */
    public String getNoLimitUseCount() {
        String key = "coupon.label.unlimitedUsage";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "無限次";
        }
        return result;
    }

    /**
     * Quantity labels: availableQuantity, maxQuantity and choosedQuantity are read from three
     * different groups and keys.
     */
    public String getShouldPurchaseCount() {
        String key = "default.availableQuantity.label";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "應選數量";
        }
        return result;
    }

    public String getCanPurchaseCount() {
        String key = "saleItem.maxQuantity";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "最大可購買數量";
        }
        return result;
    }

    /**
     * The key is stored with this exact spelling; lookup does not normalise key names.
     */
    public String getSelectedPurchaseCount() {
        String key = "default.choosedQuantity.label";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "已選數量";
        }
        return result;
    }

    /**
     * payment.contract.title is separate from channel.standard.contract.content read by
     * getStandardContractContent.
     */
    public String getPaymentContractTitle(){
        String key = "payment.contract.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "定型化契約及購物須知";
        }
        return result;
    }

    /**
     * Booking availability texts: the no-availability message and the nearest and last date labels
     * read four separate keys.
     */
    public String getNoBookingAvailableCurrentMonth(){
        String key = "default.message.noBookingAvailableCurrentMonth";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "本月無可預約";
        }
        return result;
    }

    public String getBookingNearestAvailableDate(){
        String key = "booking.nearestAvailableDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "最近可預約";
        }
        return result;
    }

    public String getBookingLastAvailableDate(){
        String key = "booking.lastAvailableDate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "最後可預約";
        }
        return result;
    }

    public String getBookingNoAvailableSession(){
        String key = "product.booking.noAvailableSession";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "無可預約時段";
        }
        return result;
    }

    public String getAgree(){
        String key = "default.label.agree";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "我同意";
        }
        return result;
    }

    /**
     * Empty-state texts: noOrder, noData, the cart and favourite list messages and the noResult
     * pair each read their own key.
     */
    public String getNoOrderSubtitle(){
        String key = "channel.page.noOrder.subtitle";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "找不到商品";
        }
        return result;
    }
    /**
     * default.label.noData shares its literal with getSearchNoResultTitle, though the keys differ.
     */
    public String getDataEmpty(){
        String key = "default.label.noData";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "找不到資料";
        }
        return result;
    }
    /**
     * Identical key and literal to getShoppingCartEmpty.
     */
    public String getPaymentShoppingCartEmpty(){
        String key = "payment.shoppingCart.empty";
        String result = getMultiLanguage(key);
        if (result.length()<=0){
            result = "購物車是空的唷！";
        }
        return result;
    }
    public String getDefaultFavoriteListEmpty(){
        String key = "default.favoriteList.empty";
        String result = getMultiLanguage(key);
        if (result.length() <=0){
            result = "目前沒有收藏，眾多商品等著你去收藏！";
        }
        return  result;
    }

    /**
     * Same literal as getDataEmpty, read from channel.page.noResult.title instead.
     */
    public String getSearchNoResultTitle(){
        String key = "channel.page.noResult.title";
        String result = getMultiLanguage(key);
        if (result.length()<=0){
            result = "找不到資料";
        }
        return result;
    }

    public String getSearchNoResultSubTitle(){
        String key= "channel.page.noResult.subtitle";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "抱歉，根據您的搜尋找不到任何資料。";
        }
        return result;
    }

    /**
     * channel.page.notLogin.subtitle pairs with the title read by getChannelPageNotLoginTitle.
     */
    public String getNotLoginSubtitle(){
        String key = "channel.page.notLogin.subtitle";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "登入系統，就可以享受即買即用的便利";
        }
        return result;
    }

    /**
     * Empty state for the card list, from the smartCard group.
     */
    public String getEmptySmartCardPage(){
        String key ="smartCard.label.empty";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "您尚未擁有好玩卡，趕快新增吧！";
        }
        return result;
    }

    public String getRecommendPurchase(){
        String key = "default.button.recommendPurchase";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "熱門活動";
        }
        return result;
    }

    /**
     * The notice shown with a coupon to redeem; no redemption is performed here.
     */
    public String getShowRedeem(){
        String key ="coupon.redeem.notice";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請出示此畫面兌換";
        }
        return result;
    }

    /**
     * creditCard.add is separate from smartCard.add read by getCreateCard.
     */
    public String getCardAdd(){
        String key = "creditCard.add";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "新增卡片";
        }
        return result;
    }

    /**
     * Delete success and failure messages use sibling keys, success and failed.
     */
    public String getDeleteSuccess(){
        String key = "default.message.delete.success";
        String result=getMultiLanguage(key);
        if (result.length() <= 0){
            result = "刪除成功";
        }
        return result;
    }

    public String getDeleteFailed(){
        String key="default.message.delete.failed";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "刪除失敗";
        }
        return result;
    }

    /**
     * Manual payment messages: the title key includes a payment type code, while the content key
     * below is shared under default.message.purchase.manual.
     */
    public String getCitizenTravelPurchaseTitle(){
        String key = "default.message.purchase.manual.CITIZEN_TRAVEL_CARD_MANUAL";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "國旅卡交易處理中";
        }
        return result;
    }

    public String getCitizenTravelPurchaseContent() {
        String key = "default.message.purchase.manual.content";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "感謝您的購買，本次交易將由服務人員為您處理繳款事宜。";
        }
        return result;
    }

    /**
     * payment.message.proceedCheckout returns only the question text; no checkout is started here.
     */
    public String getPaymentProceedCheckout(){
        String key = "payment.message.proceedCheckout";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "是否要立即結帳?";
        }
        return result;
    }

    /**
     * Promo code texts: this menu label and the availability, scope, selection, discount and list
     * getters below each read their own key.
     */
    public String getDefaultMenuPromoCode(){
        String key = "default.menu.promoCode";
        String result = getMultiLanguage(key);
        if (result.length() <=0){
            result = "折價券";
        }
        return result;
    }

    public String getPromoCodeAvailableTime(){
        String key = "promoCode.availableTime";
        String result = getMultiLanguage(key);
        if (result.length() <=0){
            result = "可用時間";
        }
        return result;
    }

    /**
     * Scope labels all, web and app are three sibling keys under promoCode.scope.
     */
    public String getPromoCodeScopeAll(){
        String key = "promoCode.scope.all";
        String result =getMultiLanguage(key);
        if (result.length() <=0){
            result = "全站商品適用";
        }
        return result;
    }

    public String getPromoCodeScopeWeb(){
        String key="promoCode.scope.web";
        String result = getMultiLanguage(key);
        if(result.length() <=0){
            result = "限WEB使用";
        }
        return result;
    }

    public String getPromoCodeScopeApp(){
        String key="promoCode.scope.app";
        String result = getMultiLanguage(key);
        if(result.length() <=0){
            result = "限APP使用";
        }
        return result;
    }

    public String getPaymentSelectPromoCode(){
        String key="payment.selectPromoCode";
        String result =getMultiLanguage(key);
        if(result.length() <=0){
            result= "選擇折價券";
        }
        return result;
    }

    /**
     * payment.discount returns only the label; no discount amount is computed.
     */
    public String getPaymentDiscount(){
        String key= "payment.discount";
        String result=getMultiLanguage(key);
        if (result.length()<=0){
            result = "折扣金額";
        }
        return result;
    }

    /**
     * promoCode.list.none and promoCode.list.noAvailable are different keys for the opt-out choice
     * and the empty list.
     */
    public String getPromoCodeListNone(){
        String key= "promoCode.list.none";
        String result = getMultiLanguage(key);
        if(result.length() <=0){
            result = "不使用折價券";
        }
        return  result;
    }
    /**
     * payment.subtotalPrice differs from default.subtotal.label read by getSubtotal.
     */
    public String getPaymentSubtotalPrice(){
        String key = "payment.subtotalPrice";
        String result = getMultiLanguage(key);
        if(result.length() <=0){
            result = "訂單小計";
        }
        return  result;
    }
    /**
     * Scan and acquire prompts for promo codes mirror the coupon prompts above but read promoCode
     * keys.
     */
    public String getPromoCodeScanPlaceholder(){
        String key = "promoCode.scan.placeholder";
        String result = getMultiLanguage(key);
        if (result.length() <=0){
            result = "請掃描QRCODE取得折價券";
        }
        return result;
    }
    public String getPromoCodeAcquirePlaceholder(){
        String key = "promoCode.acquire.placeholder";
        String result = getMultiLanguage(key);
        if (result.length() <=0){
            result = "請輸入折價券領取代碼";
        }
        return result;
    }
    public String getButtonAcquire(){
        String key = "default.button.acquire";
        String result = getMultiLanguage(key);
        if (result.length() <=0){
            result = "領取";
        }
        return result;
    }
    public String getPromoCodeListNoAvailable(){
        String key = "promoCode.list.noAvailable";
        String result = getMultiLanguage(key);
        if (result.length() <=0){
            result = "目前無可使用折價券";
        }
        return result;
    }

    /**
     * Pairs with getNotLoginSubtitle under channel.page.notLogin.
     */
    public String getChannelPageNotLoginTitle(){
        String key = "channel.page.notLogin.title";
        String result = getMultiLanguage(key);
        if (result.length() <=0){
            result = "尚未登入";
        }
        return result;
    }

    /**
     * Article texts: the menu title here and the article sort and view count labels below.
     */
    public String getTravelNoteTitle(){
        String key = "default.menu.travelNote";
        String result = getMultiLanguage(key);
        if (result.length()<=0){
            result = "達人文章";
        }
        return result;
    }

    /**
     * Same literal as getSortByGeography but read from article.search, so article and product
     * filters can be translated differently.
     */
    public String getSortByArticleGeography() {
        String key = "article.search.geography.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "依地區";
        }
        return result;
    }

    /**
     * article.search.category.title has a shorter literal than the saleTour category title.
     */
    public String getSortByArticleCategory() {
        String key = "article.search.category.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "依分類";
        }
        return result;
    }

    public String getSortTitleByArticle() {
        String key = "article.search.sort.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "文章排序";
        }
        return result;
    }

    /**
     * The popular sort label for articles; the key ends in popular while the method name speaks of
     * view count order.
     */
    public String getSortViewCountDesc() {
        String key = "article.search.sort.popular";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "熱門文章";
        }
        return result;
    }
    /**
     * Shares its key with getGuessLike; with a translation both return it, otherwise each shows
     * its own literal.
     */
    public String getRecommandTicket(){
        String key = "default.label.recommandTicket";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "推薦套票";
        }
        return result;
    }

    /**
     * Returns only the words shown next to an article view count; no number is inserted.
     */
    public String getArticleViewedCount() {
        String key = "article.viewedCount";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "人檢視";
        }
        return result;
    }

    public String getTravelNoteRecentPosts(){
        String key = "travelNote.recentPosts";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "最新文章";
        }
        return result;
    }

    /**
     * Verification labels: profile.authenticate and profile.notAuthenticate give the two states,
     * followed by the resend button and message.
     */
    public String getVerified(){
        String key = "profile.authenticate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "已驗證";
        }
        return result;
    }
    public String getUnverified(){
        String key = "profile.notAuthenticate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "未驗證";
        }
        return result;
    }
    public String getButtonRevalidate(){
        String key = "default.button.revalidate";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "重新取得驗證信";
        }
        return result;
    }
    /**
     * Message text only; no verification email is sent by this method.
     */
    public String getValidateResend(){
        String key = "default.message.validate.resend.success";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "驗證信已重新寄發，請檢查！";
        }
        return result;
    }

    /**
     * Pay-on-site success and failure messages use sibling keys under default.message.payOnSite.
     */
    public String getPayOnSiteSuccess(){
        String key = "default.message.payOnSite.success";
        String result = getMultiLanguage(key);
        if (result.length() <=0){
            result = "訂單成立，請至會員中心查詢訂單";
        }
        return result;
    }

    public String getPayOnSiteFail(){
        String key = "default.message.payOnSite.fail";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "系統忙碌，訂單尚未完成作業，請重新下單";
        }
        return result;
    }

    /**
     * Placeholder for the coupon list search bar; no search is run here.
     */
    public String getCouponListSearchBar(){
        String key = "couponList.message.searchBar";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請輸入店家名稱或優惠券名稱搜尋";
        }
        return result;
    }

    /**
     * Lock page text shown while a coupon is being acquired, then the success message below; both
     * are plain lookups.
     */
    public String getCouponAcquireLockPage(){
        String key = "coupon.acquire.message.lockPage";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "努力幫您取序號中...";
        }
        return result;
    }
    public String getCouponAcquireSuccessfully(){
        String key = "coupon.acquire.message.create.successfully";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "恭喜您成功取得優惠券！系統將在1小時內發送此優惠券至您的會員中心，請您耐心等候，謝謝。";
        }
        return result;
    }

    /**
     * productOrder.cashReceipt.paymentMethodNote returns only the note text.
     */
    public String getPaymentMethodNoteCashReceipt(){
        String key = "productOrder.cashReceipt.paymentMethodNote";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請聯繫客服人員手動處理付款事宜!";
        }
        return result;
    }
    /**
     * Pending payment messages: bank transfer, barcode and print code each read a separate
     * default.message.purchase key.
     */
    public String getPurchaseTransferBankAccount(){
        String key = "default.message.purchase.transfer.bankAccount";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "訂單成立，請於付款期限內完成轉帳否則系統將取消訂單!";
        }
        return result;
    }

    public String getPurchaseBarCode(){
        String key = "default.message.purchase.BARCODE";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "訂單成立，請於付款期限內完成條碼繳費費否則系統將取消訂單!";
        }
        return result;
    }

    public String getPurchasePrintCode(){
        String key = "default.message.purchase.printCode";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "訂單成立，請於付款期限內完成超商代碼繳費否則系統將取消訂單!";
        }
        return result;
    }
    /**
     * Payment setting texts: the print-code label and the two CVS messages below each have their
     * own key.
     */
    public String getPaymentLabelPrintCode(){
        String key = "payment.label.printCode";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "列印繳費代碼";
        }
        return result;
    }
    public String getPaymentSettingMessageCVS(){
        String key = "paymentSetting.message.CVS";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "請使用本代碼至超商機台列印出繳費條碼，再拿至櫃台繳費";
        }
        return result;
    }
    /**
     * A variant of the CVS message under its own key; its literal names the only supported
     * terminal.
     */
    public String getPaymentSettingMessageCVSFor711(){
        String key = "paymentSetting.message.CVSFor711";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "本 QRCode 目前只支援 7-11 ibon";
        }
        return result;
    }
    /**
     * Label for the bank code field, from default.label.payment.transfer.bankAccount.
     */
    public String getPaymentTransferBankAccount(){
        String key = "default.label.payment.transfer.bankAccount";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "銀行代碼";
        }
        return result;
    }
    /**
     * The key sits under paymentSetting.payType.BARCODE, and the literal includes a parenthesised
     * instruction returned verbatim.
     */
    public String getPaymentSettingMessageBarcode(){
        String key = "paymentSetting.payType.BARCODE";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "繳費條碼: (請持本條碼至超商櫃台繳費)";
        }
        return result;
    }
    /**
     * Fee labels: totalFee and serviceFee are two channel.payment keys for the fee amount and the
     * fee rate.
     */
    public String getExtraFee(){
        String key = "channel.payment.totalFee";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "手續費金額";
        }
        return result;
    }
    public String getExtraRate(){
        String key = "channel.payment.serviceFee";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "手續費率";
        }
        return result;
    }
    /**
     * Payment limit messages below and above the range use two channel.payment keys; no limit is
     * compared here.
     */
    public String getBelowLowerLimit(){
        String key = "channel.payment.belowLowerLimit";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "未達付款下限";
        }
        return result;
    }
    public String getExceedingUpperLimit(){
        String key = "channel.payment.exceedingUpperLimit";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "超過付款上限";
        }
        return result;
    }
    /**
     * Empty key; the literal is used whenever the handler's answer for that code is empty.
     */
    public String getNotInstalledWeChat(){
        String key = "";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "您未安裝微信。";
        }
        return result;
    }

    /**
     * Identical key and literal to getNothing.
     */
    public String getNullData (){
        String key = "global.label.null";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "無";
        }
        return result;
    }

    /**
     * The literal is returned verbatim, including its angle-bracketed prefix; nothing here strips
     * or parses it.
     */
    public String getAccountServicePhone(){
        String key ="default.menu.customerService.number";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "<Phone>02-00000000";
        }
        return result;
    }

    /**
     * Two independent keys: continue shopping and the details button.
     */
    public String getContinueShopping(){
        String key ="default.button.continueShopping";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "繼續購買";
        }
        return result;
    }

    public String getCustomTaipeiFunPassButtonDetail(){
        String key ="custom.taipeiFunPass.button.detail";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "點我看詳細";
        }
        return result;
    }

    /**
     * Input rule messages: this getter and the five after it all use an empty key, so each relies
     * on its literal whenever the handler's answer for that code is empty.
     */
    public String getOnlyInputChinese(){
        String key ="";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "只能填寫中文";
        }
        return result;
    }

    /**
     * Same empty-key case as the previous getter, with a different literal.
     */
    public String getOnlyInputEnglish(){
        String key ="";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "只能填寫英文";
        }
        return result;
    }

    public String getLionGroupDetailTitle(){
        String key ="";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "詳細資料";
        }
        return result;
    }

    /**
     * Departure and return date labels share the empty key, so a non-empty handler answer for that
     * code would make both return the same text.
     */
    public String getPaymentDepartureDate(){
        String key ="";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "出發日期";
        }
        return result;
    }

    public String getPaymentReturnDate(){
        String key ="";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "回程日期";
        }
        return result;
    }

    public String getGroupId(){
        String key ="";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "團號";
        }
        return result;
    }

    /**
     * The literal is a full sentence with age bands, returned verbatim; nothing is computed from
     * the ages.
     */
    public String getPriceDescription(){
        String key ="";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "回程當日：【嬰兒】 未滿2歲之幼兒；【小孩】 2-12歲之小朋友；【成人】 滿12歲以上之旅客。";
        }
        return result;
    }

    /**
     * Cross-store texts: productInfo.crossStoreList.title,
     * productInfo.crossStore.viewBusinessHours and saleTour.button.viewCrossStore are three
     * separate keys.
     */
    public String getProductInfoCrossStoreTitle(){
        String key = "productInfo.crossStoreList.title";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "可使用店家";
        }
        return result;
    }

    public String getProductInfoCrossStoreViewBusinessHours(){
        String key = "productInfo.crossStore.viewBusinessHours";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "查看營業時間";
        }
        return result;
    }

    public String getSaleTourButtonViewCrossStore(){
        String key = "saleTour.button.viewCrossStore";
        String result = getMultiLanguage(key);
        if (result.length() <= 0) {
            result = "點我看可使用店家";
        }
        return result;
    }

    /**
     * product.brief differs from saleTour.brief read by getSaleItemDetailItemBrief.
     */
    public String getProductBrief(){
        String key = "product.brief";
        String result = getMultiLanguage(key);
        if (result.length() <= 0){
            result = "商品簡介";
        }
        return result;
    }

    /**
     * Turns a booking availability status into text. GROUP_YES, GROUP_NO, WAITING, FULL,
     * INSUFFICIENT and AVAILABLE each read booking.status.<code> with their own literal; any other
     * value returns "" without a lookup, and a null status throws NullPointerException at the
     * first equals. Example: "FULL" passes the fourth test, looks up booking.status.FULL, and uses
     * its literal only if both languages are empty.
     */
    public String getBookingStatus (String status){
        // Stays empty for statuses outside the six handled here.
        String sentence = "";
        if (status.equals("GROUP_YES")){
            sentence = getMultiLanguage("booking.status.GROUP_YES");
            if (sentence.length()<=0){
                sentence = "保證成團";
            }
        }else if (status.equals("GROUP_NO")){
            sentence = getMultiLanguage("booking.status.GROUP_NO");
            if (sentence.length()<=0){
                sentence = "尚未成團";
            }
        }else if (status.equals("WAITING")){
            sentence = getMultiLanguage("booking.status.WAITING");
            if (sentence.length()<=0){
                sentence = "候補";
            }
        }else if (status.equals("FULL")){
            sentence = getMultiLanguage("booking.status.FULL");
            if (sentence.length()<=0){
                sentence = "額滿";
            }
        }else if (status.equals("INSUFFICIENT")){
            // Same key and literal as getInventoryLack, so both give identical text for the
            // INSUFFICIENT status.
            sentence = getMultiLanguage("booking.status.INSUFFICIENT");
            if (sentence.length()<=0){
                sentence = "庫存不足";
            }
        }else if (status.equals("AVAILABLE")){
            sentence = getMultiLanguage("booking.status.AVAILABLE");
            if (sentence.length()<=0){
                sentence = "可預約";
            }
        }
        return sentence;
    }
}
