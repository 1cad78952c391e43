/*
 * Presenter for a single payment order's detail screen. Attaching a view sends a
 * "userPaymentDetail" query for the payment id given at construction. showResult turns that
 * response into a PaymentOrderUnit and pushes it to the view section by section: redeem
 * visibility, pay type, tour orders, delivery, contact, invoice, special requirement, refund and
 * promo code. The click handlers act on the stored unit or ask the view for dialogs. A
 * "userPaymentRefundApply" result shows a toast and leaves the screen. mShowInterface is set only
 * in attachView, and mPaymentOrderUnit only by a detail response, so both must exist before
 * results or clicks arrive.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderDetail;

import android.content.Context;
import android.widget.Toast;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.dorverel.eticket.query.module.ApiResponseObj;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PaymentOrderDetailPresenter extends MainPresenter {
    private String mPaymentId;
    private PaymentOrderDetailShowInterface mShowInterface;

    /**
     * Code compared in doRefundOnClick; only this value (0) sends the refund request.
     */
    final int Action_Refund = 0;
    /**
     * Last parsed detail response; it stays null until the first "userPaymentDetail" result, and
     * purchaseOnClick reads it.
     */
    private PaymentOrderUnit mPaymentOrderUnit;

    public PaymentOrderDetailPresenter(Context context, String paymentId) {
        super(context);
        mPaymentId = paymentId;
    }

    @Override
    public void showResult(String action, ApiResponseObj result) {
        // The base presenter handles the result first; this override then dispatches on the action
        // name used by the query methods below.
        super.showResult(action, result);
        JSONObject response = result.getResult();

        // Every exception thrown while parsing or rendering is caught and printed. For example, a
        // null invoiceType makes equals throw here, so the sections after that point are simply
        // not added.
        try {
            // The map is built for every action but used only by the detail branch.
            Map<String, Object> valueMap = JsonToMapUtility.toMap(response);
            //付款单
            if (action.equals("userPaymentRefundApply")) {
                mShowInterface.showToast(LanguageService.shareInstance().getPaymentRefundApplySuccess(), Toast.LENGTH_SHORT);
                mShowInterface.goBack();
            } else if (action.equals("userPaymentDetail")) {
                mPaymentOrderUnit = new PaymentOrderUnit(valueMap);
                mShowInterface.updateMainContent(mPaymentOrderUnit);
                // The flight info view is updated only when the flight list is non-empty.
                if (mPaymentOrderUnit.lionGroupFlightUnitList != null && mPaymentOrderUnit.lionGroupFlightUnitList.size() > 0) {
                    mShowInterface.updatePaymentOrderDetailFlightInfoView(mPaymentOrderUnit.lionGroupFlightUnitList);
                }

                //核銷
                if (mPaymentOrderUnit.paymentRedeemCode != null && mPaymentOrderUnit.paymentRedeemCode.length() > 0 &&
                        (mPaymentOrderUnit.paymentStatus.equals("SUCCESS") || mPaymentOrderUnit.paymentStatus.equals("WAITING") || mPaymentOrderUnit.paymentStatus.equals("GROUPING"))) {
                    // Redeem is shown when a redeem code exists and the status is SUCCESS, WAITING
                    // or GROUPING, then hidden again if groupId is non-empty. For example, a
                    // WAITING order with a code and an empty groupId ends visible, but the same
                    // order with a groupId ends hidden.
                    mShowInterface.setPaymentRedeemVisible(true);
                    if (mPaymentOrderUnit.groupId != null && mPaymentOrderUnit.groupId.length() > 0) {
                        mShowInterface.setPaymentRedeemVisible(false);
                    }
                } else {
                    mShowInterface.setPaymentRedeemVisible(false);
                }

                //付款方式
                String payType = mPaymentOrderUnit.paymentPayTypeName;
                // The extra fee is appended only when positive. For example, a fee of 30 gives
                // "<pay type name> (<extra fee label>:30)"; a fee of 0 leaves the name unchanged.
                if (mPaymentOrderUnit.extraFee > 0) {
                    payType = payType + " (" + LanguageService.shareInstance().getExtraFee() + ":" + String.valueOf(mPaymentOrderUnit.extraFee) + ")";
                }
                mShowInterface.updatePayType(payType);

                mShowInterface.updatePackageTourOrderList(mPaymentOrderUnit.packageTourOrderUnitArrayList);

                //TopicShipment
                if (checkIfShowDeliveryInformation()) {
                    // Everything in this block depends only on deliverySettingItemUnit being
                    // non-null. The add calls run in the order the rows should appear: header,
                    // name or address, shipping fee, optional pickup date, then receiver rows.
                    mShowInterface.addPaymentOrderDetailTopicView(mPaymentOrderUnit.paymentCategoryDisplay + " - " + mPaymentOrderUnit.shippingStatusName);
                    // SHIPPING and FIELD_SALES show the delivery setting's name; every other type
                    // shows its address.
                    if (mPaymentOrderUnit.deliverySettingItemUnit.deliverySettingType.equals("SHIPPING") || mPaymentOrderUnit.deliverySettingItemUnit.deliverySettingType.equals("FIELD_SALES")) {
                        mShowInterface.addPaymentOrderDetailItemContentView(mPaymentOrderUnit.deliverySettingItemUnit.mName);
                    } else {
                        mShowInterface.addPaymentOrderDetailItemContentView(mPaymentOrderUnit.deliverySettingItemUnit.mAddress);
                    }
                    mShowInterface.addPaymentOrderDetailItemPriceView(mPaymentOrderUnit.deliverySettingItemUnit.shippingFee);
                    if (mPaymentOrderUnit.paymentNeedPickupDate) {
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getPickupDate() + "：" + DateFormatUtility.getDateFormat(mPaymentOrderUnit.paymentPickupDate));
                    }

                    // SHIPPING adds receiver name, phone and address, PICKUP_POINT adds only name
                    // and phone, and other types add no receiver rows. Null values print as empty
                    // text.
                    if (mPaymentOrderUnit.deliverySettingItemUnit.deliverySettingType.equals("SHIPPING")) {
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getName() + "：" + (mPaymentOrderUnit.receiveUser == null ? "" : mPaymentOrderUnit.receiveUser));
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getProfilePhone() + "：" + (mPaymentOrderUnit.receivePhone == null ? "" : mPaymentOrderUnit.receivePhone));
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getContactAddress() + "：" + (mPaymentOrderUnit.receiveAddress == null ? "" : mPaymentOrderUnit.receiveAddress));
                    } else if (mPaymentOrderUnit.deliverySettingItemUnit.deliverySettingType.equals("PICKUP_POINT")) {
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getName() + "：" + (mPaymentOrderUnit.receiveUser == null ? "" : mPaymentOrderUnit.receiveUser));
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getProfilePhone() + "：" + (mPaymentOrderUnit.receivePhone == null ? "" : mPaymentOrderUnit.receivePhone));
                    }
                }

                //TopicUserContent
                mShowInterface.addPaymentOrderDetailTopicView(LanguageService.shareInstance().getPaymentOrderUser());
                // The contact section is always added; each null contact field prints as empty
                // text after its label.
                mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getPaymentContactUser() + "：" + (mPaymentOrderUnit.contactUserUnit.username == null ? "" : mPaymentOrderUnit.contactUserUnit.username));
                mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getEmail() + "：" + (mPaymentOrderUnit.contactUserUnit.mEmail == null ? "" : mPaymentOrderUnit.contactUserUnit.mEmail));
                mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getProfilePhone() + "：" + (mPaymentOrderUnit.contactUserUnit.phone == null ? "" : mPaymentOrderUnit.contactUserUnit.phone));

                //TopicInvoice
                if (mPaymentOrderUnit.invoiceType.equals("TRANSFER")) {
                    if (mPaymentOrderUnit.needInvoice == true) {
                        mShowInterface.addPaymentOrderDetailTopicView(LanguageService.shareInstance().getInvoiceTypeTransfer());
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceTypeTransferTitle() + "：" + (mPaymentOrderUnit.invoiceTitle == null ? "" : mPaymentOrderUnit.invoiceTitle));
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceVatNumber() + "：" + (mPaymentOrderUnit.invoiceVatNumber == null ? "" : mPaymentOrderUnit.invoiceVatNumber));
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceAddress() + "：" + (mPaymentOrderUnit.invoiceAddress == null ? "" : mPaymentOrderUnit.invoiceAddress));
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceRemark() + "：" + (mPaymentOrderUnit.invoiceRemark == null ? "" : mPaymentOrderUnit.invoiceRemark));
                    } else {
                        mShowInterface.addPaymentOrderDetailTopicView(LanguageService.shareInstance().getInvoiceTypeTransfer());
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getPaymentReceiptNo());
                    }
                } else if (mPaymentOrderUnit.invoiceType.equals("NONE")) {
                    mShowInterface.addPaymentOrderDetailInvoiceTypeNoneNote(LanguageService.shareInstance().getFillPurchaseInvoiceTypeNone());
                } else {
                    mShowInterface.addPaymentOrderDetailTopicView(LanguageService.shareInstance().getInvoiceType() + "/" + LanguageService.shareInstance().getInvoiceTypeTransfer());
                    // Only "3COPIES" takes the VAT and title branch; every other value is shown as
                    // the two-copies type, with device details.
                    if (mPaymentOrderUnit.invoiceType.equals("3COPIES")) {
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceType() + "：" + LanguageService.shareInstance().getInvoiceType3Copies());
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceVatNumber() + "：" + (mPaymentOrderUnit.invoiceVatNumber == null ? "" : mPaymentOrderUnit.invoiceVatNumber));
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceTitle() + "：" + (mPaymentOrderUnit.invoiceTitle == null ? "" : mPaymentOrderUnit.invoiceTitle));
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceRemark() + "：" + (mPaymentOrderUnit.invoiceRemark == null ? "" : mPaymentOrderUnit.invoiceRemark));
                    } else {
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceType() + "：" + LanguageService.shareInstance().getInvoiceType2Copies());
                        // SYSTEM appends the order user's username, DONATE shows the donate value,
                        // and CERT shows the device code. Any other device type falls through to
                        // the mobile label with the device code.
                        if (mPaymentOrderUnit.invoiceDeviceType.equals("SYSTEM")) {
                            mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceDevice() + "：" + LanguageService.shareInstance().getInvoiceDeviceTypeSystem() + "(" + mPaymentOrderUnit.orderUserUnit.username + ")" );
                        } else if (mPaymentOrderUnit.invoiceDeviceType.equals("DONATE")) {
                            mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceDevice() + "：" + LanguageService.shareInstance().getInvoiceDeviceTypeDonate());
                            mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceReceiptDonate() + "：" + mPaymentOrderUnit.invoiceDonateValue);
                        } else if (mPaymentOrderUnit.invoiceDeviceType.equals("CERT")) {
                            mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceDevice() + "：" + LanguageService.shareInstance().getInvoiceDeviceTypeCertificate());
                            mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceDeviceTypeCertNumber() + "：" + mPaymentOrderUnit.invoiceDeviceCode);
                        } else {
                            mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceDevice() + "：" +  LanguageService.shareInstance().getInvoiceDeviceTypeMobile());
                            mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceDeviceTypeMobile() + "：" + mPaymentOrderUnit.invoiceDeviceCode);
                        }
                    }
                    // Issue date and invoice number are added only when non-null and non-empty,
                    // after the device rows of this branch.
                    if(mPaymentOrderUnit.invoiceIssueDate!=null && !"".equals(mPaymentOrderUnit.invoiceIssueDate)){
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceIssueDate() + "：" +  mPaymentOrderUnit.invoiceIssueDate);
                    }
                    if(mPaymentOrderUnit.invoiceNumber!=null && !"".equals(mPaymentOrderUnit.invoiceNumber)){
                        mShowInterface.addPaymentOrderDetailItemContentView(LanguageService.shareInstance().getInvoiceNumber() + "：" + mPaymentOrderUnit.invoiceNumber);
                    }

                }

                //TopicSpecialRequirement
                mShowInterface.addPaymentOrderDetailTopicView(LanguageService.shareInstance().getPaymentSpecialRequirement());
                // An empty remark is replaced by the localized "nothing" text; remark itself must
                // be non-null here.
                mShowInterface.addPaymentOrderDetailItemContentView((mPaymentOrderUnit.remark.length() > 0 ? mPaymentOrderUnit.remark : LanguageService.shareInstance().getNothing()));

                //Refund
                if (mPaymentOrderUnit.refundable) {
                    // The refund entry is added only for refundable orders, passing the last
                    // refund-applied date for display.
                    mShowInterface.addPaymentOrderDetailRefundView(mPaymentOrderUnit.lastRefundAppliedDate);
                }

                //PromoCode
                if (mPaymentOrderUnit.promoCodeOrder != null) {
                    // Promo pricing is updated only when a promo code order exists, passing the
                    // total price and discount as held in the unit.
                    String promoCodeName = mPaymentOrderUnit.promoCodeOrder.promoCodeName;
                    mShowInterface.updatePromoCodePrice(mPaymentOrderUnit.totalPrice, mPaymentOrderUnit.promoDiscount, promoCodeName);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decides whether showResult adds the delivery section: true exactly when the unit carries a
     * delivery setting.
     */
    private boolean checkIfShowDeliveryInformation() {
        if (mPaymentOrderUnit.deliverySettingItemUnit == null) {
            return false;
        }
        return true;
    }

    //核銷
    public void redeemOnClick() {
        mShowInterface.showQRCodeDialog();
    }

    //退款
    public void refundOnClick() {
        // This step only shows the refund note; the refund request itself is sent only from
        // doRefundOnClick.
        mShowInterface.showRefundNoteView();
    }

    public void doRefundOnClick(int action) {
        // Any action other than Action_Refund is ignored. The request always uses the
        // constructor's payment id.
        if (action == Action_Refund) {
            queryPaymentRefund(mPaymentId);
        }
    }

    //未付款
    public void purchaseOnClick() {
        // A non-repayable order paid by VIRTUAL_ACCOUNT, CVS or BARCODE opens a dialog for that
        // pay type; everything else opens the payment link in a web view. For example, a repayable
        // CVS order goes to the web view.
        if(!mPaymentOrderUnit.repayable && (mPaymentOrderUnit.paymentPayType.equals("VIRTUAL_ACCOUNT") || mPaymentOrderUnit.paymentPayType.equals("CVS") || mPaymentOrderUnit.paymentPayType.equals("BARCODE"))){
            mShowInterface.showPurchaseDialogView(mPaymentOrderUnit.paymentPayType);
        }else{
            mShowInterface.jumpToPurchaseWebViewActivity(mPaymentOrderUnit.link);
        }
    }

    /**
     * Sends login type, access token and payment id under the "userPaymentDetail" action, which
     * must match the branch name in showResult.
     */
    private void queryPaymentDetail(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());
        params.put("paymentId", orderId);
        query("userPaymentDetail", params);
    }

    /**
     * Same parameters as the detail query, sent under "userPaymentRefundApply", whose result
     * toasts and closes the screen.
     */
    private void queryPaymentRefund(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());
        params.put("paymentId", orderId);
        query("userPaymentRefundApply", params);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        // The view must implement PaymentOrderDetailShowInterface or this cast throws. Because the
        // detail query runs on every attach, re-attaching a view reloads the order.
        mShowInterface = (PaymentOrderDetailShowInterface) view;
        queryPaymentDetail(mPaymentId);
    }
}
