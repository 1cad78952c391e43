/*
 * Shows one payment order: its number, dates, pay type, total, the package-tour orders it covers,
 * and, per pay type and status, a pay button, a refund panel, flight rows and a QR redeem code.
 * onCreate fills the header from the serialized order in the intent, then hands control to a
 * PaymentOrderDetailPresenter, which calls back through the PaymentOrderDetailShowInterface
 * methods to refresh the header, append rows and open dialogs. Clicks on the pay, refund and
 * redeem controls go back to that presenter. The order held in mOrderData is shared by all
 * callbacks and is replaced whenever updateMainContent runs. The "isFromCitizenTravel" extra
 * leaves most header fields for the presenter to fill and sends back navigation to the main
 * activity.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderDetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.FlightInfo.FlightInfoView;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPackage.PaymentPackageProductListActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseWebViewActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.PackageTourOrderUnitView;
import com.zenrarix.userappv3.general.Unit.LionGroupFlightUnit;
import com.zenrarix.userappv3.general.Unit.PackageTourOrderUnit;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;
import com.dorverel.eticket.query.utils.TextUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the view half of a presenter pair; mPresenter is inherited from BaseActivity and is cast
 * to PaymentOrderDetailPresenter wherever a click is forwarded.
 */
public class PaymentOrderDetailActivity extends BaseActivity implements PaymentOrderDetailShowInterface {

    /**
     * Read once from the intent; when true, initView skips most header values, and both back paths
     * return to the main activity instead of only finishing.
     */
    private boolean mIsFromCitizenTravel = false;
    /**
     * The order being shown; first taken from the intent, later replaced by updateMainContent, and
     * read by the dialogs and the tour-order click handler at the time they run.
     */
    private PaymentOrderUnit mOrderData;
    private LinearLayout mContentLinearLayout;
    private LinearLayout mPackageTourOrderLinearLayout;
    private PackageTourOrderUnit mPackageTourOrderUnit;
    private LinearLayout mRefundNoteView;
    /**
     * Content view of the QR dialog, inflated together with mQRCodeDialogView the first time that
     * dialog is built.
     */
    private View mQRCodeView;
    private View mPurchaseDialogView;
    /**
     * Built lazily on the first showQRCodeDialog call and reused afterwards, so its texts and
     * image reflect mOrderData as it was when it was first built.
     */
    private Dialog mQRCodeDialogView;
    /**
     * Confirm button of the most recent refund-note dialog; shared with isAgreeRefundContentEvent,
     * which enables it only while the agreement box is checked.
     */
    private TextView mConfirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order_detail);
        super.showActionBar(LanguageService.shareInstance().getMyPayment());
        Intent intent = getIntent();
        // The "data" extra must be present: initView dereferences mOrderData right away and the
        // presenter is built from its paymentId.
        mOrderData = (PaymentOrderUnit) intent.getSerializableExtra("data");
        mIsFromCitizenTravel = intent.getBooleanExtra("isFromCitizenTravel", false);
        // initView runs before the presenter exists so the layouts the presenter's callbacks write
        // into, such as mContentLinearLayout and mPackageTourOrderLinearLayout, are already
        // assigned when it is attached.
        initView();
        mPresenter = new PaymentOrderDetailPresenter(getApplicationContext(), mOrderData.paymentId);
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills the header from the intent's order and decides whether the pay button shows and what
     * it does. Status checks here use contains, so a status is matched by any substring, while the
     * pay-button branch uses exact equals.
     */
    private void initView() {
        mContentLinearLayout = (LinearLayout) findViewById(R.id.content_linear_layout);
        ((TextView) findViewById(R.id.orderNumberTitle)).setText(LanguageService.shareInstance().getPaymentOrderNo() + "：");
        ((TextView) findViewById(R.id.orderDueDateTitle)).setText(LanguageService.shareInstance().getPaymentDueDate() + "：");
        ((TextView) findViewById(R.id.setupDateTitle)).setText(LanguageService.shareInstance().getPaymentSetupDate() + "：");
        ((TextView) findViewById(R.id.payTypeTitle)).setText(LanguageService.shareInstance().getPaymentTitle() + "：");
        ((TextView) findViewById(R.id.orderPriceTitle)).setText(LanguageService.shareInstance().getPaymentTotalPrice() + "：");
        
        // 訂單編號
        if (!mIsFromCitizenTravel) {
            ((TextView) findViewById(R.id.orderNumber)).setText(mOrderData.paymentNo);
        }

        // 訂單繳付截止日期
        if ((mOrderData.paymentStatus.contains("OVERDUE")) || (mOrderData.paymentStatus.contains("CONFIRM"))) {
            // For the citizen-travel entry only the panel visibility is decided here; the date
            // text is left to updateMainContent.
            if (!mIsFromCitizenTravel) {
                ((TextView) findViewById(R.id.orderDueDate)).setText(DateFormatUtility.getDateAndTimeFormat(mOrderData.paymentDueDate));
            }
            // The due-date panel shows only for statuses containing OVERDUE or CONFIRM; all other
            // statuses hide it.
            findViewById(R.id.dueDatePanel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dueDatePanel).setVisibility(View.GONE);
        }

        // 訂單設定時間
        if (!mIsFromCitizenTravel) {
            ((TextView) findViewById(R.id.setupDate)).setText(DateFormatUtility.getDateAndTimeFormat(mOrderData.paymentConfirmDate));
        }

        // 購買/退款日期
        if ((mOrderData.paymentStatus.contains("SUCCESS")) || (mOrderData.paymentStatus.contains("PAID")) ||
                (mOrderData.paymentStatus.contains("GROUPING")) || (mOrderData.paymentStatus.contains("WAITING"))) {
            ((TextView) findViewById(R.id.setupDateTitle)).setText(LanguageService.shareInstance().getPurchaseDate() + "：");
            // The same row first labelled as setup date is relabelled as purchase date for paid or
            // pending statuses, so the title set earlier in this method is deliberately
            // overwritten.
            if (!mIsFromCitizenTravel) {
                ((TextView) findViewById(R.id.setupDate)).setText(DateFormatUtility.getDateAndTimeFormat(mOrderData.paymentPaidDate));
            }
        } else if (mOrderData.paymentStatus.contains("REFUND")) {
            if (!mIsFromCitizenTravel) {
                // A refund status without a refund date keeps the setup-date title and value
                // already written above.
                if ((mOrderData.refundDate != null) && (mOrderData.refundDate.length() > 0)) {
                    ((TextView) findViewById(R.id.setupDateTitle)).setText(LanguageService.shareInstance().getRefundDate() + "：");
                    ((TextView) findViewById(R.id.setupDate)).setText(DateFormatUtility.getDateAndTimeFormat(mOrderData.refundDate));
                }
            }
        }

        // 付款方式
        if (!mIsFromCitizenTravel) {
            ((TextView) findViewById(R.id.payTypeContent)).setText(mOrderData.paymentPayTypeName);

            // 付款金額
            ((TextView) findViewById(R.id.orderPrice)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(mOrderData.totalPrice));
        }

        // products order list
        mPackageTourOrderLinearLayout = (LinearLayout) findViewById(R.id.packageTourOrderList_linear_layout);

        // 去付款
        TextView mPurchaseView = ((TextView) findViewById(R.id.purchase_text_view));
        // Default label; the CASH branch below replaces it with a cash-receipt note.
        mPurchaseView.setText(LanguageService.shareInstance().getGoToPay());
        // repayable wins over status: the button is always shown, but for CASH it only carries
        // text and gets no click listener, so tapping it does nothing.
        if (mOrderData.repayable) {
            // paymentPayType must be non-null here and in the branch below, since equals is called
            // on it.
            if (mOrderData.paymentPayType.equals("CASH")) {
                mPurchaseView.setText(LanguageService.shareInstance().getPaymentMethodNoteCashReceipt());
            } else {
                setPurchaseViewEvent(mPurchaseView);
            }
            mPurchaseView.setVisibility(View.VISIBLE);
        } else {
            // A non-repayable order shows a working pay button only when its status is exactly
            // CONFIRM and it pays by CVS, BARCODE or VIRTUAL_ACCOUNT; every other combination
            // hides it.
            if (mOrderData.paymentStatus.equals("CONFIRM")) {
                if (mOrderData.paymentPayType.equals("CVS")) {
                    mPurchaseView.setVisibility(View.VISIBLE);
                    setPurchaseViewEvent(mPurchaseView);
                } else if (mOrderData.paymentPayType.equals("BARCODE")) {
                    mPurchaseView.setVisibility(View.VISIBLE);
                    setPurchaseViewEvent(mPurchaseView);
                } else if (mOrderData.paymentPayType.equals("VIRTUAL_ACCOUNT")) {
                    mPurchaseView.setVisibility(View.VISIBLE);
                    setPurchaseViewEvent(mPurchaseView);
                } else {
                    mPurchaseView.setVisibility(View.GONE);
                }
            } else {
                mPurchaseView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes a pay-button tap to the presenter, which decides between opening the payment web page
     * and showing the pay-info dialog.
     */
    private void setPurchaseViewEvent(View purchaseView) {
        purchaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PaymentOrderDetailPresenter) mPresenter).purchaseOnClick();
            }
        });
    }

    /**
     * Rebuilds the tour-order list from scratch on each call; removeAllViews keeps repeated
     * presenter updates from stacking duplicate rows.
     */
    @Override
    public void updatePackageTourOrderList(final ArrayList<PackageTourOrderUnit> orderList) {
        mPackageTourOrderLinearLayout.removeAllViews();
        for (int i = 0; i < orderList.size(); i++) {
            // The row is built with the activity's inherited mContext and a null attribute set.
            PackageTourOrderUnitView orderView = new PackageTourOrderUnitView(mContext, null);
            orderView.setContent(orderList.get(i));
            // The listener reads the unit back from the clicked view's tag, not from orderList;
            // this method never sets a tag, so the cast only works if the tag already holds a
            // PackageTourOrderUnit or null.
            orderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (PackageTourOrderUnit) view.getTag());
                    PackageTourOrderUnit cartUnit = (PackageTourOrderUnit) view.getTag();

                    // 付款狀態: 是否已付款
                    if ((mOrderData.paymentStatus.equals("SUCCESS")) || (mOrderData.paymentStatus.equals("PAID"))) {
                        bundle.putBoolean("hasPay", true);
                    } else {
                        bundle.putBoolean("hasPay", false);
                    }
                    nextPage(bundle, PaymentPackageProductListActivity.class);
                }
            });
            mPackageTourOrderLinearLayout.addView(orderView);
        }
    }

    /**
     * Each add method appends one inflated row to mContentLinearLayout, so the on-screen order is
     * the order in which the presenter calls them.
     */
    @Override
    public void addPaymentOrderDetailTopicView(String title) {
        // Inflating with a null parent drops the root's XML layout params, which is why width,
        // height and weight are set by hand before adding the row.
        LinearLayout topicView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_payment_order_detail_topic_title, null);
        LinearLayout.LayoutParams topicLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topicLayout.weight = 1;
        topicView.setLayoutParams(topicLayout);
        mContentLinearLayout.addView(topicView);
        ((TextView) topicView.findViewById(R.id.title_text_view)).setText(title);
    }

    @Override
    public void addPaymentOrderDetailItemContentView(String content) {
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_payment_order_detail_item_content, null);
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.weight = 1;
        contentView.setLayoutParams(contentLayout);
        mContentLinearLayout.addView(contentView);
        ((TextView) contentView.findViewById(R.id.content_text_view)).setText(content);
    }

    @Override
    public void addPaymentOrderDetailInvoiceTypeNoneNote(String note) {
        LinearLayout invoiceNoneNoteView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_payment_order_detail_invoice_note, null);
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.weight = 1;
        invoiceNoneNoteView.setLayoutParams(contentLayout);
        mContentLinearLayout.addView(invoiceNoneNoteView);
        ((TextView) invoiceNoneNoteView.findViewById(R.id.content_text_view)).setText(note);
    }

    /**
     * The label is fixed to the shipping-price text; price is shown as "NT $" followed by the
     * thousands-formatted integer.
     */
    @Override
    public void addPaymentOrderDetailItemPriceView(int price) {
        LinearLayout priceView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_payment_order_detail_price_item, null);
        LinearLayout.LayoutParams priceLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        priceLayout.weight = 1;
        priceView.setLayoutParams(priceLayout);
        mContentLinearLayout.addView(priceView);
        ((TextView) priceView.findViewById(R.id.content_text_view)).setText(LanguageService.shareInstance().getShippingPrice() + "：");
        ((TextView) priceView.findViewById(R.id.price_text_view)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(price));
    }

    /**
     * lastRefundDate must be non-null; an empty string means no refund has been applied for yet.
     */
    @Override
    public void addPaymentOrderDetailRefundView(String lastRefundDate) {
        LinearLayout refundView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_payment_order_detail_refund, null);
        LinearLayout.LayoutParams refundLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        refundLayout.weight = 1;
        refundView.setLayoutParams(refundLayout);
        mContentLinearLayout.addView(refundView);
        TextView mRefundButton = ((TextView) refundView.findViewById(R.id.refund_text_view));
        // With a previous application date, the date is shown and the refund button is made
        // invisible and disabled; the listener below is still attached but a disabled view
        // receives no clicks.
        if (lastRefundDate.length() > 0) {
            ((TextView) refundView.findViewById(R.id.last_refund_data_text_view)).setText(LanguageService.shareInstance().getLstRefundAppliedDate() + "：" + DateFormatUtility.getDateAndTimeFormat(lastRefundDate));
            mRefundButton.setAlpha(0f);
            mRefundButton.setEnabled(false);
        } else {
            ((TextView) refundView.findViewById(R.id.last_refund_data_text_view)).setText("");
            mRefundButton.setAlpha(1f);
            mRefundButton.setEnabled(true);
        }
        mRefundButton.setText(LanguageService.shareInstance().getRefundApply());
        mRefundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PaymentOrderDetailPresenter) mPresenter).refundOnClick();
            }
        });
    }

    /**
     * Appends one flight row per unit under a fixed title and then reveals the section; rows are
     * added without clearing, so each call adds to what is already there, and an empty list
     * reveals the section with only its title.
     */
    @Override
    public void updatePaymentOrderDetailFlightInfoView(ArrayList<LionGroupFlightUnit> lionGroupFlightUnitList) {
        LinearLayout section = ((LinearLayout) findViewById(R.id.flight_info_view));
        ((TextView) section.findViewById(R.id.topic_text_view)).setText("航班資訊");
        // Only the final index flips isLast, so for three flights the flags run false, false, true
        // and only the third row gets the arrival memo.
        boolean isLast = false;
        for (int i = 0; i < lionGroupFlightUnitList.size(); i++) {
            if (i == (lionGroupFlightUnitList.size() - 1)) isLast = true;
            addFlightUnitView(section, lionGroupFlightUnitList.get(i), isLast);
        }
        section.setVisibility(View.VISIBLE);
    }

    /**
     * Copies one flight unit into a FlightInfoView built in payment-detail mode with the
     * application context; only the last row gets the memo with the arrival date.
     */
    private void addFlightUnitView(LinearLayout flightInfoLinearLayout, LionGroupFlightUnit lionGroupFlightUnit, boolean isLast) {
        FlightInfoView mView = new FlightInfoView(getApplicationContext(), null, FlightInfoView.Type_PaymentDetail);

        mView.setDirectionName(lionGroupFlightUnit.directionName);
        mView.setDepartTime(lionGroupFlightUnit.departTime);
        mView.setDepartureAirport(lionGroupFlightUnit.departureAirport);
        mView.setDepartureAirportId(lionGroupFlightUnit.departureAirportID);
        // Airline and number are joined with one space, so airline "XY" with flight number "123"
        // reads "XY 123".
        mView.setFlightNo(lionGroupFlightUnit.airline + " " + lionGroupFlightUnit.flightNo);
        mView.setArriveTime(lionGroupFlightUnit.arriveTime);
        mView.setArriveAirport(lionGroupFlightUnit.arriveAirport);
        mView.setArriveAirportId(lionGroupFlightUnit.arriveAirportID);
        if (isLast) {
            mView.setMemo("抵達台灣日期 " + lionGroupFlightUnit.arriveDate);
            mView.setMemoVisibility(true);
        } else {
            mView.setMemoVisibility(false);
        }

        flightInfoLinearLayout.addView(mView);
    }

    @Override
    public void setPaymentRedeemVisible(boolean isVisible) {
        // Shows or hides the QR icon, the entry point of the redeem-code dialog.
        findViewById(R.id.qrcode_image_view).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updatePayType(String payType) {
        ((TextView) findViewById(R.id.payTypeTitle)).setText(LanguageService.shareInstance().getPaymentTitle() + "：");
        ((TextView) findViewById(R.id.payTypeContent)).setText(payType);
    }

    /**
     * Opens the payment web page, passing the presenter-built URL under the key "purchaseURL".
     */
    @Override
    public void jumpToPurchaseWebViewActivity(String purchaseURL) {
        Intent intent = new Intent(this, PurchaseWebViewActivity.class);
        intent.putExtra("purchaseURL", purchaseURL);
        nextPage(intent);
    }

    /**
     * Forwards the positive button of the base class's dialogs to the presenter's refund action
     * with the dialog's request code; the refund-note confirm button calls the same presenter
     * method directly with 0.
     */
    @Override
    protected void doDialogPositiveAction(int requestCode) {
        super.doDialogPositiveAction(requestCode);
        ((PaymentOrderDetailPresenter) mPresenter).doRefundOnClick(requestCode);
    }

    /**
     * Replaces mOrderData and rewrites the header fields without checking mIsFromCitizenTravel, so
     * this is where the citizen-travel entry gets the values initView skipped. The dialogs opened
     * after this call read the new order.
     */
    @Override
    public void updateMainContent(PaymentOrderUnit paymentOrderUnit){
        mOrderData = paymentOrderUnit;

        // 訂單編號
        ((TextView) findViewById(R.id.orderNumber)).setText(paymentOrderUnit.paymentNo);

        //團號
        if (mOrderData.groupId != null && mOrderData.groupId.length() > 0) {
            // The group number and travel-date rows are shown together and only when groupId is
            // non-empty; a null or empty groupId hides both.
            findViewById(R.id.groupIdContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.paymentDepartureDateContainer).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.groupIdTitle)).setText(LanguageService.shareInstance().getGroupId() + "：");
            ((TextView) findViewById(R.id.paymentDepartureDateTitle)).setText(LanguageService.shareInstance().getPaymentDepartureDate() + "：");


            ((TextView) findViewById(R.id.groupId)).setText(mOrderData.groupId);
            //出發日期、回程日期 Format: yyyy/MM/dd (dayOfWeek)
            Date departureDate = CalendarUnit.getSpecificDateFromString(mOrderData.paymentDepartureDate, "yyyyMMddHHmmss");
            // Both dates arrive in yyyyMMddHHmmss form and are rendered as yyyy/MM/dd with the
            // weekday in parentheses, joined by "~" into one departure-to-return line.
            String departureDateString = CalendarUnit.getDateStringByFormat(departureDate, "yyyy/MM/dd");
            String departureDayOfWeek = CalendarUnit.getDayOfWeekString(CalendarUnit.getWeekdayIndex(departureDate));

            Date returnDate = CalendarUnit.getSpecificDateFromString(mOrderData.paymentReturnDate, "yyyyMMddHHmmss");
            String returnDateString = CalendarUnit.getDateStringByFormat(returnDate, "yyyy/MM/dd");
            String returnDayOfWeek = CalendarUnit.getDayOfWeekString(CalendarUnit.getWeekdayIndex(returnDate));

            ((TextView) findViewById(R.id.paymentDepartureDate)).setText(departureDateString + "(" + departureDayOfWeek + ")" + "~" + returnDateString + "(" + returnDayOfWeek + ")");

        }else{
            findViewById(R.id.groupIdContainer).setVisibility(View.GONE);
            findViewById(R.id.paymentDepartureDateContainer).setVisibility(View.GONE);
        }


        // 訂單繳付截止日期
        if ((paymentOrderUnit.paymentStatus.contains("OVERDUE")) || (paymentOrderUnit.paymentStatus.contains("CONFIRM"))) {
            ((TextView) findViewById(R.id.orderDueDate)).setText(DateFormatUtility.getDateAndTimeFormat(paymentOrderUnit.paymentDueDate));
            findViewById(R.id.dueDatePanel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.dueDatePanel).setVisibility(View.GONE);
        }

        // 訂單設定時間
        ((TextView) findViewById(R.id.setupDate)).setText(DateFormatUtility.getDateAndTimeFormat(paymentOrderUnit.paymentConfirmDate));

        // 購買/退款日期
        if ((paymentOrderUnit.paymentStatus.contains("SUCCESS")) || (paymentOrderUnit.paymentStatus.contains("PAID")) ||
                (paymentOrderUnit.paymentStatus.contains("GROUPING")) || (paymentOrderUnit.paymentStatus.contains("WAITING"))) {
            ((TextView) findViewById(R.id.setupDateTitle)).setText(LanguageService.shareInstance().getPurchaseDate() + "：");
            ((TextView) findViewById(R.id.setupDate)).setText(DateFormatUtility.getDateAndTimeFormat(paymentOrderUnit.paymentPaidDate));
        } else if (paymentOrderUnit.paymentStatus.contains("REFUND")) {
            // As in initView, a refund status with no refund date leaves the setup-date title and
            // value unchanged.
            if ((paymentOrderUnit.refundDate != null) && (paymentOrderUnit.refundDate.length() > 0)) {
                ((TextView) findViewById(R.id.setupDateTitle)).setText(LanguageService.shareInstance().getRefundDate() + "：");
                ((TextView) findViewById(R.id.setupDate)).setText(DateFormatUtility.getDateAndTimeFormat(paymentOrderUnit.refundDate));
            }
        }

        // 付款方式
        ((TextView) findViewById(R.id.payTypeContent)).setText(paymentOrderUnit.paymentPayTypeName);

        // 付款金額
        ((TextView) findViewById(R.id.orderPrice)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(paymentOrderUnit.totalPrice));
    }

    /**
     * Reveals the subtotal and discount rows. The subtotal is rebuilt as subTotal plus discount,
     * so subTotal 9000 with discount 1000 passes 10000 to the formatter, while the discount row
     * passes 1000.
     */
    @Override
    public void updatePromoCodePrice(int subTotal, int discount, String discountCode) {
        // 小計
        ((LinearLayout) findViewById(R.id.order_title_container)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.orderTotalTitle)).setText(LanguageService.shareInstance().getPaymentSubtotalPrice() + "：");

        // 優惠券
        ((LinearLayout) findViewById(R.id.promo_discount_container)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.promoDiscountTitle)).setText(LanguageService.shareInstance().getPaymentDiscount() + "：");
        ((TextView) findViewById(R.id.orderTotalContent)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(subTotal + discount));
        ((TextView) findViewById(R.id.promoDiscountContent)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(discount));
        ((TextView) findViewById(R.id.promoNameContent)).setText("(" + discountCode + ")");
    }

    @Override
    public void showQRCodeDialog() {
        // Does nothing unless the order has a non-empty redeem code.
        if ((mOrderData.paymentRedeemCode != null) && (mOrderData.paymentRedeemCode.length() > 0)) {
            // Brightness is raised and the keep-screen-on timer started before the dialog opens;
            // the close button undoes both by restoring mScreenBrightness and stopping the timer.
            setScreenBrightness();
            settingScreenBrightness(255);
            keepScreenOnTimerStart();
            // A dialog already on screen is hidden first and then shown again by the show call
            // below.
            if ((mQRCodeDialogView != null) && mQRCodeDialogView.isShowing()) {
                mQRCodeDialogView.hide();
            }
            // The dialog is built only once; later calls reuse it without refreshing its content.
            if (mQRCodeDialogView == null) {
                mQRCodeView = this.getLayoutInflater().inflate(R.layout.view_redeem_code_item, null);
                mQRCodeView.findViewById(R.id.web_container_view).setVisibility(View.GONE);

                TextView mName = (TextView) mQRCodeView.findViewById(R.id.redeem_code_product_order_name);

                // 隱藏以下資訊
                mQRCodeView.findViewById(R.id.effectiveDate).setVisibility(View.INVISIBLE);
                // These rows are hidden with INVISIBLE, not GONE, so they keep their space in the
                // layout; the PIN row is turned visible again a few lines below.
                mQRCodeView.findViewById(R.id.spec_title).setVisibility(View.INVISIBLE);
                mQRCodeView.findViewById(R.id.redeem_code_pin_code).setVisibility(View.INVISIBLE);
                mQRCodeView.findViewById(R.id.effectiveDate_title).setVisibility(View.INVISIBLE);

                ImageView mThumbnailView = (ImageView) mQRCodeView.findViewById(R.id.redeem_code_product_order_thumbnail);
                ImageView mCodeImageView = (ImageView) mQRCodeView.findViewById(R.id.redeem_code_image_code);

                TextView mAvailableUseTimeTextView = (TextView) mQRCodeView.findViewById(R.id.available_use_time);

                // The thumbnail is filled with the theme colour instead of a product image.
                mThumbnailView.setImageResource(R.color.theme_main_color);
                mName.setText(mOrderData.paymentName);
                if (!TextUtils.hasNoData(mOrderData.paymentRedeemCode)) {
                    // The QR image is fetched from the redeem-code domain string resource plus
                    // "/file/qrcode/" and the redeem code.
                    ImageLoader.getInstance().displayImage(mContext, mCodeImageView, mContext.getString(R.string.redeem_code_domain) + "/file/qrcode/" + mOrderData.paymentRedeemCode);
                }
                mQRCodeView.findViewById(R.id.redeem_code_pin_code).setVisibility(View.VISIBLE);
                ((TextView) mQRCodeView.findViewById(R.id.redeem_code_pin_code)).setText("PIN : " + mOrderData.paymentRedeemCode);

                mQRCodeView.findViewById(R.id.close_image_view).setVisibility(View.VISIBLE);
                mQRCodeView.findViewById(R.id.close_image_view).setAlpha(1f);
                mQRCodeView.findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing here and restoring brightness keeps the screen state tied to
                        // the dialog's lifetime; setCancelable(false) below means back presses and
                        // outside taps do not close it, so this button is its way out.
                        mQRCodeDialogView.dismiss();
                        settingScreenBrightness(mScreenBrightness);
                        keepScreenOnTimerStop();
                    }
                });
                mAvailableUseTimeTextView.setText("");

                // A full-screen light theme with no title, on a translucent grey window
                // background, shows the code as a page over the order.
                mQRCodeDialogView = new Dialog(this, android.R.style.Theme_Light);
                mQRCodeDialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mQRCodeDialogView.setContentView(mQRCodeView);
                mQRCodeDialogView.getWindow().setBackgroundDrawableResource(R.color.alpha_gray);
                mQRCodeDialogView.setCancelable(false);
            }
            mQRCodeDialogView.show();
        }
    }

    /**
     * Builds a fresh refund-terms dialog on each call; its confirm button starts disabled and only
     * isAgreeRefundContentEvent enables it.
     */
    @Override
    public void showRefundNoteView() {
        String contentString = LanguageService.shareInstance().getRefundContent();

        mRefundNoteView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_refund_note, null);
        final Dialog alertDialog = showTransparentAlertDialog(mRefundNoteView, false, true);

        TextView mTitleView = ((TextView) mRefundNoteView.findViewById(R.id.refund_note_title_view));
        ImageView mCloseImageView = ((ImageView) mRefundNoteView.findViewById(R.id.close_image_view));
        TextView mContentView = ((TextView) mRefundNoteView.findViewById(R.id.content_view));
        CheckBox mCheckBox = (CheckBox) mRefundNoteView.findViewById(R.id.checkAgreed);
        mConfirmView = ((TextView) mRefundNoteView.findViewById(R.id.confirm_view));

        mTitleView.setText(LanguageService.shareInstance().getRefundNoteTitle());
        // The refund terms text is rendered as HTML.
        mContentView.setText(Html.fromHtml(contentString));
        mCheckBox.setText(LanguageService.shareInstance().getAgreedRefund());
        mConfirmView.setText(LanguageService.shareInstance().getConfirm());

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        mConfirmView.setEnabled(false);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PaymentOrderDetailPresenter) mPresenter).doRefundOnClick(0);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Has the signature of an XML onClick handler; it expects the agreement checkbox or a parent
     * of it, since View.findViewById also matches the view itself, and it needs mConfirmView from
     * showRefundNoteView to be set first.
     */
    public void isAgreeRefundContentEvent(View view) {
        boolean bChecked = ((CheckBox) view.findViewById(R.id.checkAgreed)).isChecked();
        // Checked enables confirm with the theme colour; unchecked disables it and greys it out,
        // so enabled state and colour always change together.
        if (bChecked) {
            mConfirmView.setEnabled(true);
            mConfirmView.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_main_color));
        } else {
            mConfirmView.setEnabled(false);
            mConfirmView.setBackgroundColor(ContextCompat.getColor(this, R.color.content_sub_title));
        }
    }

    /**
     * Builds a fresh dialog with the payment instructions for the given pay type, from
     * mOrderData's due date, pay-type name, bank code and virtualAccount; any pay type other than
     * the three below gets only the common rows.
     */
    @Override
    public void showPurchaseDialogView(String paymentPayType) {
        LanguageService.shareInstance().getRefundContent();

        mPurchaseDialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_dialog, null);

        ((TextView) mPurchaseDialogView.findViewById(R.id.orderDueDateTitle)).setText(LanguageService.shareInstance().getPaymentDueDate() + "：");

        ((TextView) mPurchaseDialogView.findViewById(R.id.payTypeContent)).setText(mOrderData.paymentPayTypeName);
        ((TextView) mPurchaseDialogView.findViewById(R.id.payTypeTitle)).setText(LanguageService.shareInstance().getPaymentTitle() + "：");
        ((TextView) mPurchaseDialogView.findViewById(R.id.orderDueDate)).setText(DateFormatUtility.getDateAndTimeFormat(mOrderData.paymentDueDate));

        // For a virtual account, the bank code goes in the content row and the account number in
        // its own row.
        if (paymentPayType.equals("VIRTUAL_ACCOUNT")) {
            ((TextView) mPurchaseDialogView.findViewById(R.id.title)).setText(LanguageService.shareInstance().getPaymentTransferBankAccount() + "：");
            ((TextView) mPurchaseDialogView.findViewById(R.id.content)).setText(mOrderData.bankCode);

            ((TextView) mPurchaseDialogView.findViewById(R.id.virtual_account_view)).setText(mOrderData.virtualAccount);
            mPurchaseDialogView.findViewById(R.id.virtual_account_view).setVisibility(View.VISIBLE);

        } else if (paymentPayType.equals("CVS")) {
            ((TextView) mPurchaseDialogView.findViewById(R.id.title)).setText(LanguageService.shareInstance().getPaymentLabelPrintCode() + "：");
            ((TextView) mPurchaseDialogView.findViewById(R.id.content)).setText(mOrderData.virtualAccount);
            ((TextView) mPurchaseDialogView.findViewById(R.id.content)).setTextColor(getResources().getColor(R.color.content_star_count_text));

            ((TextView) mPurchaseDialogView.findViewById(R.id.notice1)).setText(LanguageService.shareInstance().getPaymentSettingMessageCVS());
            ((TextView) mPurchaseDialogView.findViewById(R.id.notice2)).setText(LanguageService.shareInstance().getPaymentSettingMessageCVSFor711());

            ImageView mQRCodeImageView = (ImageView) mPurchaseDialogView.findViewById(R.id.qrCode_image_view);
            ImageLoader.getInstance().displayImage(mContext, mQRCodeImageView, mContext.getString(R.string.redeem_code_domain) + "/file/qrcode/" + mOrderData.virtualAccount);

            mPurchaseDialogView.findViewById(R.id.notice1).setVisibility(View.VISIBLE);
            mPurchaseDialogView.findViewById(R.id.notice2).setVisibility(View.VISIBLE);
            mPurchaseDialogView.findViewById(R.id.qrCode_image_view).setVisibility(View.VISIBLE);

        } else if (paymentPayType.equals("BARCODE")) {
            ((TextView) mPurchaseDialogView.findViewById(R.id.notice1)).setText(LanguageService.shareInstance().getPaymentSettingMessageBarcode());

            // For barcode payment virtualAccount must hold at least three comma-separated codes,
            // for example "A,B,C"; each becomes one barcode image, and fewer than three parts
            // throws an ArrayIndexOutOfBoundsException.
            String[] codeList = mOrderData.virtualAccount.split(",");

            ImageView mCode1ImageView = (ImageView) mPurchaseDialogView.findViewById(R.id.code1_image_view);
            ImageLoader.getInstance().displayImage(mContext, mCode1ImageView, mContext.getString(R.string.redeem_code_domain) + "/file/barcode/" + codeList[0]);

            ImageView mCode2ImageView = (ImageView) mPurchaseDialogView.findViewById(R.id.code2_image_view);
            ImageLoader.getInstance().displayImage(mContext, mCode2ImageView, mContext.getString(R.string.redeem_code_domain) + "/file/barcode/" + codeList[1]);

            ImageView mCode3ImageView = (ImageView) mPurchaseDialogView.findViewById(R.id.code3_image_view);
            ImageLoader.getInstance().displayImage(mContext, mCode3ImageView, mContext.getString(R.string.redeem_code_domain) + "/file/barcode/" + codeList[2]);

            // The single title and content rows are hidden because the three barcodes replace
            // them.
            mPurchaseDialogView.findViewById(R.id.title).setVisibility(View.GONE);
            mPurchaseDialogView.findViewById(R.id.content).setVisibility(View.GONE);

            mPurchaseDialogView.findViewById(R.id.notice1).setVisibility(View.VISIBLE);
            mPurchaseDialogView.findViewById(R.id.code1_image_view).setVisibility(View.VISIBLE);
            mPurchaseDialogView.findViewById(R.id.code2_image_view).setVisibility(View.VISIBLE);
            mPurchaseDialogView.findViewById(R.id.code3_image_view).setVisibility(View.VISIBLE);
        }

        ImageView mCloseImageView = ((ImageView) mPurchaseDialogView.findViewById(R.id.close_image_view));
        // The dialog is shown only after its content is filled; the close listener is attached
        // afterwards because it needs the returned dialog.
        final Dialog alertDialog = showTransparentAlertDialog(mPurchaseDialogView, false, true);

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing also restores mScreenBrightness and stops the keep-screen-on timer, in
                // the same way as the QR dialog.
                alertDialog.dismiss();
                settingScreenBrightness(mScreenBrightness);
                keepScreenOnTimerStop();
            }
        });
    }

    /**
     * Presenter-driven exit: the citizen-travel entry returns to the main activity, any other
     * entry just finishes.
     */
    @Override
    public void goBack() {
        if (mIsFromCitizenTravel) {
            goBackToMainActivity();
        } else {
            finish();
        }
    }

    /**
     * Has the signature of an XML onClick handler and forwards the redeem tap to the presenter; no
     * code here registers it.
     */
    public void onUseBtnClicked(View view) {
        ((PaymentOrderDetailPresenter) mPresenter).redeemOnClick();
    }

    /**
     * Same routing as goBack, but the normal path adds a slide-left transition after finish.
     */
    @Override
    protected void toolbarBackButtonClicked() {
        if (mIsFromCitizenTravel) {
            goBackToMainActivity();
        } else {
            PaymentOrderDetailActivity.this.finish();
            PaymentOrderDetailActivity.this.overridePendingTransition(R.transition.slide_from_left, R.transition.slide_to_right);
        }
    }
}
