/*
 * Builds the checkout form of a purchase flow as a stack of sections inside one vertical
 * container, under the direction of a FillPurchaseContentStepPresenter. The presenter calls the
 * add, update and remove methods here; each section is inflated, appended in call order and often
 * tagged so later calls can find it again with getContainerView. Typed values stay in the EditText
 * fields and are copied into the shared PurchaseManager.paymentDataUnit only at set moments: the
 * next-step click, the same-as-contact check and date or invoice choices. onCreate must run first,
 * because it picks cart or single-item mode from the intent, sets the price and creates the
 * presenter.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages.c_FillPurchase;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.CardLinkPage.CardLinkListActivity;
import com.zenrarix.userappv3.general.FrequentUsed.List.FrequentUsedActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseWebViewActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.PromoListDialog.PromoSimpleAdapter;
import com.zenrarix.userappv3.general.Unit.AccountUnit;
import com.zenrarix.userappv3.general.Unit.CardUnit;
import com.zenrarix.userappv3.general.Unit.PaymentDataUnit;
import com.zenrarix.userappv3.general.Unit.PaymentSettingUnit;
import com.zenrarix.userappv3.general.Unit.PromoUnit;
import com.zenrarix.userappv3.general.Unit.ShoppingCarPaymentUnit;
import com.zenrarix.userappv3.general.Utility.CreditFormatUtility;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;
import com.dorverel.eticket.query.utils.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts as the view half of FillPurchaseContentStepShowInterface: every user action is handed to
 * mPresenter after a cast to FillPurchaseContentStepPresenter, so each listener assumes mPresenter
 * holds an instance of that class by the time it fires.
 */
public class FillPurchaseContentStepActivity extends BaseActivity implements FillPurchaseContentStepShowInterface
{
    /**
     * Step codes for purchaseStepsTitleInit; a higher code highlights one more step indicator, so
     * 0 lights the first step, 1 the first two and 2 all three. This screen always passes the last
     * one.
     */
    public final static int PURCHASE_FILL_ORDER_STEP = 0;
    public final static int PURCHASE_FILL_CONTACT_STEP = 1;
    public final static int PURCHASE_FILL_PURCHASE_STEP = 2;

    //view tag
    private final String PROMOCODE = "Promo";
    /**
     * Has no initializer, so it starts at 0, which differs from the private request codes 1 and 2
     * below; onActivityResult depends on these three codes being distinct because it tests this
     * one first and the address code second.
     */
    public static int CardLinkListActivityRequestCode;
    //日期
    private TextView mDepartureDateTextView, mPickupDateTextView;

    //支付方式
    private RadioButton mUnionPayCardRadioButton, mCreditCardRadioButton, mLinkCardRadioButton, mApplePayRadioButton;

    /**
     * Request code for the frequently-used tourist page; nothing in this activity starts a request
     * with it or handles a result for it.
     */
    private static final int Request_FrequencyUsedTourist = 1;
    private static final int Request_FrequencyUsedAddress = 2;


    /**
     * Price that every fee and limit check uses as its base. onCreate sets it from the intent or
     * the cart unit, and a click on a payment-type row replaces it with that row's price plus
     * handling fee, so the card-link dialog, the contract confirmation and the next-step click all
     * see the fee-inclusive amount.
     */
    int mPurchasePrice;

    /**
     * Tag of the delivery section; addDeliveryTitleView sets it and the delivery edit-text rows
     * are nested inside that section by looking it up again.
     */
    final String kDelivery_Tag = "Delivery_Tag";

    //accessTag
    private String mAddressAccessTag;

    //dialogView
    LinearLayout mCardLinkView, mPurchaseNoteView;

    /**
     * Single vertical container that receives every section; because each add method appends, the
     * on-screen order is exactly the order in which the presenter calls them.
     */
    LinearLayout mContentLinearLayout;

    //ecommerce
    ShoppingCarPaymentUnit mShoppingCarPaymentUnit;
    /**
     * True only in the cart path of onCreate; the next-step click uses it to decide whether the
     * invoice type comes from the cart unit or from the sale item held in ParametersContainer.
     */
    boolean mIsShoppingCarPurchase;

    /**
     * Maps a string key to the EditText that updateEditFocusMessage should mark. A later put under
     * the same key replaces the earlier field, which is how the VAT-three receipt section takes
     * over the invoiceTitle, invoiceNumber and invoiceRemark keys from the need-invoice section.
     */
    HashMap<String, EditText> mEditTextHashMap = new HashMap<>();
    /**
     * Holds the last EditText that gained focus; only the focus listener below writes it.
     */
    EditText mCurrentFocusEditText;
    /**
     * Shared focus listener attached to most registered fields. It reverses what
     * updateEditFocusMessage does: a warning shown as a coloured hint is cleared and the text
     * colour goes back to the normal content colour. Losing focus does nothing, so a cleared hint
     * is not restored.
     */
    View.OnFocusChangeListener mEditTextFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only the gain of focus is handled; the cast is valid because this listener is
            // attached to EditText views alone.
            if (hasFocus) {
                EditText editText = (EditText) v;
                editText.setHint("");
                editText.setHintTextColor(Color.parseColor("#a0a0a0"));
                editText.setTextColor(getResources().getColor(R.color.content_title));
                mCurrentFocusEditText = editText;
            }
        }
    };

    //orderContact
    private TextView mOrderContactTitleView, mContactUsernameTitleView, mContactEmailTitleView, mContactPhoneTitleView;
    /**
     * Contact fields; they stay null until addContactContentView runs, which is why the next-step
     * and same-as-contact handlers check each one for null before reading it.
     */
    private EditText mContactUsernameEditText, mContactEmailEditText, mContactPhoneEditText;

    //發票
    private LinearLayout mInvoiceTitleContainer, mInvoiceNumberContainer, mInvoiceAddressContainer, mInvoiceRemarkContainer;
    /**
     * Labels of the invoice section. addReceiptContentView and addReceiptContentVatThreeView
     * reassign some of these same fields to views in their own layouts, so whichever section was
     * added last owns them.
     */
    private TextView mInvoiceTitleText, mInvoiceTitleTopic, mInvoiceNumberTitle, mInvoiceAddressTopic, mInvoiceRemarkTopic;
    /**
     * Check images for the no and yes invoice choices; needInvoiceOrNotUIHandle swaps a red and a
     * grey drawable between them.
     */
    private ImageView mNoNeedInvoiceImageView, mNeedInvoiceImageView;
    /**
     * Invoice fields from the need-invoice section. mInvoiceRemarkEditText is later reassigned by
     * addReceiptContentVatThreeView to the remark field of that section.
     */
    private EditText mInvoiceTitleEditText, mInvoiceNumberEditText, mInvoiceAddressEditText, mInvoiceRemarkEditText;

    //接收人
    private EditText mReceiverUsernameEditText, mReceiverLastNameEditText, mReceiverFirstNameEditText, mReceiverPhoneEditText, mReceiverAddressEditText;

    //特殊需求
    private TextView mPaymentRemarkTitleView, mRemarkTitleTextView;
    /**
     * Special-request field; its text is copied to the shared remark only at the next-step click.
     */
    private EditText mRemarkEditText;

    //發票相關
    private TextView mInvoiceTypeTitleText, mInvoiceTypeText;
    /**
     * Button that opens the receipt-type choice; it shares receiptButtonOnClick with the account
     * button, which tells them apart by view id.
     */
    private Button mReceiptTypeButton;
    /**
     * Tag of the receipt section; the account, VAT-three, phone, people and donate rows are nested
     * inside it and found again by their own item tags.
     */
    private final String kReceiptTag = "Receipt";
    private TextView mReceiptTypeTitleText, mReceiptTypeText;
    private Button mReceiptAccountButton;
    
    /**
     * VAT-three receipt fields. When they exist and the invoice type is "INVOICE", the next-step
     * click takes the invoice title and number from them, overwriting values read earlier from the
     * plain invoice fields.
     */
    private EditText mReceiptVatThreeTitleEditText, mReceiptVatThreeNumberEditText;
    /**
     * Mobile-device and certificate fields of the receipt section; each is read at the next-step
     * click only when non-null and the invoice type is "INVOICE".
     */
    private EditText mReceiptAccountPhoneEditText, mReceiptAccountPeopleEditText;
    /**
     * Button of the donate row; its click is forwarded to the presenter, which later answers
     * through updateReceiptContentAccountDonateView.
     */
    private Button mReceiptAccountDonateButton;

    /**
     * Handles the two page results this screen asks for: a card chosen from the card list and an
     * address chosen from the frequently-used page. A result that is not RESULT_OK leaves
     * everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CardLinkListActivityRequestCode) {
            if (resultCode == RESULT_OK) {
                // The chosen card arrives as a serializable extra named "data"; it is stored in
                // the presenter first and then shown in the already open card-link dialog, which
                // needs mCardLinkView from showCardLinkView.
                CardUnit cardUnit = (CardUnit) data.getSerializableExtra("data");
                ((FillPurchaseContentStepPresenter) mPresenter).setSelectCardUnit(cardUnit);
                updateCardLinkView(cardUnit);
            }
        } else if (requestCode == Request_FrequencyUsedAddress) {    // 收件人地址
            if (resultCode == RESULT_OK) {
                // mAddressAccessTag was stored by jumpToGeneralAddressPage just before the page
                // opened. The "Contact_Address" branch writes nothing; only "Receiver_Address"
                // puts the returned string into the receiver address field.
                if (mAddressAccessTag.equals("Contact_Address")) {

                } else if (mAddressAccessTag.equals("Receiver_Address")) {
                    // The address comes back as a string extra under the same "data" key used for
                    // the card result.
                    String address = data.getStringExtra("data");
                    mReceiverAddressEditText.setText(address);
                }
            }
        }
    }

    /**
     * Opens the payment web page and passes the URL under the "purchaseURL" extra.
     */
    @Override
    public void jumpToPurchaseWebViewActivity(String purchaseURL) {
        Intent intent = new Intent(this, PurchaseWebViewActivity.class);
        intent.putExtra("purchaseURL", purchaseURL);
        nextPage(intent);
    }

    /**
     * Shows the payment settings as a plain list dialog. The labels are built in list order, so
     * the tapped index "which" is also the index into paymentSettingUnitArrayList that the
     * presenter receives.
     */
    @Override
    public void showPaymentSettingOptions(final ArrayList<PaymentSettingUnit> paymentSettingUnitArrayList) {
        ArrayList<String> items = new ArrayList<>();
        // A setting whose displayName is null would put a null label into the array handed to the
        // dialog.
        for (int checkIndex = 0; checkIndex < paymentSettingUnitArrayList.size(); checkIndex++) {
            items.add(paymentSettingUnitArrayList.get(checkIndex).displayName);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(LanguageService.shareInstance().getFillPurchasePaySettingType());
        builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((FillPurchaseContentStepPresenter) mPresenter).paymentSettingOnClick(which);
                // cancel closes the list once the presenter has been told the choice.
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Changes only the button background between the enabled and disabled drawables; the click
     * listener set in onCreate stays attached in both states.
     */
    @Override
    public void updatePurchaseNextStepState(boolean isEnable) {
        if (isEnable) {
            findViewById(R.id.purchase_next_step_button).setBackground(getDrawable(R.drawable.shape_rect_corner_next_step));
        } else {
            findViewById(R.id.purchase_next_step_button).setBackground(getDrawable(R.drawable.shape_rect_corner_disable));
        }
    }

    /**
     * Adds the contact section with name, email and phone fields, wires each row to focus its
     * field, and registers the fields under the keys contactUser, contactEmail and contactPhone
     * for updateEditFocusMessage.
     */
    @Override
    public void addContactContentView() {
        // Inflating with a null parent drops the layout parameters of the XML root, so each
        // section sets MATCH_PARENT width, WRAP_CONTENT height and weight 1 itself before it is
        // added.
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_contact_content, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);

        // Appended at the end of the container, so this section appears after whatever the
        // presenter added before it.
        mContentLinearLayout.addView(linearLayout);

        mOrderContactTitleView = linearLayout.findViewById(R.id.order_contact_title_view);
        mContactUsernameTitleView = linearLayout.findViewById(R.id.username_title_text_view);
        mContactEmailTitleView = linearLayout.findViewById(R.id.email_title_text_view);
        mContactPhoneTitleView = linearLayout.findViewById(R.id.phone_title_text_view);

        mContactUsernameEditText = linearLayout.findViewById(R.id.username_edit_text);
        mContactEmailEditText = linearLayout.findViewById(R.id.email_edit_text);
        mContactPhoneEditText = linearLayout.findViewById(R.id.phone_edit_text);

        mOrderContactTitleView.setText(LanguageService.shareInstance().getContactInformation());

        mContactUsernameTitleView.setText(LanguageService.shareInstance().getPaymentOrderUser());
        mContactEmailTitleView.setText(LanguageService.shareInstance().getEmail());
        mContactPhoneTitleView.setText(LanguageService.shareInstance().getPhone());

        mContactUsernameEditText.setHint(LanguageService.shareInstance().getPaymentContactUser());
        mContactEmailEditText.setHint(LanguageService.shareInstance().getEmail());
        mContactPhoneEditText.setHint(LanguageService.shareInstance().getPhone());

        LinearLayout usernameLayout = linearLayout.findViewById(R.id.username_container);
        LinearLayout emailLayout = linearLayout.findViewById(R.id.email_container);
        LinearLayout phoneLayout = linearLayout.findViewById(R.id.phone_container);

        // Tapping anywhere in a row focuses its field and asks for the soft keyboard, through
        // setOnClickListenerForLinearLayout.
        setOnClickListenerForLinearLayout(usernameLayout, mContactUsernameEditText);
        setOnClickListenerForLinearLayout(emailLayout, mContactEmailEditText);
        setOnClickListenerForLinearLayout(phoneLayout, mContactPhoneEditText);

        // These keys are what the presenter must pass to updateEditFocusMessage; an unknown key
        // gives a null field there.
        mEditTextHashMap.put("contactUser",mContactUsernameEditText);
        mEditTextHashMap.put("contactEmail",mContactEmailEditText);
        mEditTextHashMap.put("contactPhone",mContactPhoneEditText);

        mContactUsernameEditText.setOnFocusChangeListener(mEditTextFocusListener);
        mContactEmailEditText.setOnFocusChangeListener(mEditTextFocusListener);
        mContactPhoneEditText.setOnFocusChangeListener(mEditTextFocusListener);
    }

    @Override
    public void jumpToGeneralAddressPage(String tag) {
        // The tag is kept in mAddressAccessTag so the result handler knows which field the
        // returned address belongs to.
        mAddressAccessTag = tag;
        Intent intent = new Intent(this, FrequentUsedActivity.class);
        intent.putExtra("isOnlyAddressMode",true);
        nextPageForResult(intent, Request_FrequencyUsedAddress);
    }

    @Override
    public void updateContactContent(AccountUnit accountUnit) {
        // Each field is written only when its guard is non-null, so a missing value leaves
        // whatever the field already shows.
        if (accountUnit.username != null) {
            mContactUsernameEditText.setText(accountUnit.name);
        }
        if (accountUnit.mEmail != null) {
            mContactEmailEditText.setText(accountUnit.mEmail);
        }
        if (accountUnit.phone != null) {
            mContactPhoneEditText.setText(accountUnit.phone);
        }
    }

    /**
     * Marks a field named by its map key with a warning. A field that already has text keeps it
     * and only changes text colour; an empty field shows the message as its hint in that colour.
     * Example: key "contactEmail" with an empty field shows the message as a coloured hint, and
     * the next focus on that field clears it again through the focus listener.
     */
    @Override
    public void updateEditFocusMessage(String containerViewTag,String warningMessage,String hexColor) {
        // The key must have been registered by one of the add methods; otherwise get returns null
        // and the next line fails.
        EditText editText = mEditTextHashMap.get(containerViewTag);
        // Text length decides between colouring typed text and colouring the hint.
        if(editText.getText().length() > 0){
            editText.setTextColor(Color.parseColor(hexColor));
        }else{
            editText.setHint(warningMessage);
            editText.setHintTextColor(Color.parseColor(hexColor));
        }
        Rect rect= new Rect();
        // For the invoice number and title keys the parent row's on-screen rectangle is measured
        // instead of the field's own.
        if(containerViewTag.contains("invoiceNumber") || containerViewTag.contains("invoiceTitle")){
            LinearLayout linearLayout = (LinearLayout)editText.getParent();
            linearLayout.getGlobalVisibleRect(rect);
        }else{
            editText.getGlobalVisibleRect(rect);
        }

        // requestChildFocus travels up the parent chain, so an enclosing scrolling ancestor can
        // bring the field into view.
        editText.getParent().requestChildFocus(editText,editText);
    }

    /**
     * Reports whether a view is on screen: null or not shown gives false, otherwise the view's
     * global visible rectangle is intersected with a screen rectangle from 0,0 to the display
     * size.
     */
    private boolean isVisible(final View view) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }

        // Screen size comes from the default display; intersect then returns true when the two
        // rectangles overlap at all, even by a single pixel.
        Display display = this.getWindowManager().getDefaultDisplay();
        final Point screenSize = new Point();
        display.getSize(screenSize);
        final int screenWidth = screenSize.x;
        final int screenHeight = screenSize.y;
        final Rect rectangle = new Rect();
        view.getGlobalVisibleRect(rectangle);

        Rect screen = new Rect(0, 0, screenWidth, screenHeight);
        // intersect also shrinks rectangle to the overlap, which does not matter here because only
        // the boolean is used.
        return rectangle.intersect(screen);
    }

    /**
     * Adds the special-request section. Its field is focusable by tapping the title row, but it is
     * not put in mEditTextHashMap and gets no focus listener, so updateEditFocusMessage cannot
     * target it.
     */
    @Override
    public void addSpecialRequestContentView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_special_request_content, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);

        mContentLinearLayout.addView(linearLayout);

        mPaymentRemarkTitleView = linearLayout.findViewById(R.id.payment_remark_title_view);
        mRemarkTitleTextView = linearLayout.findViewById(R.id.remark_title_text_view);

        mRemarkEditText = linearLayout.findViewById(R.id.remark_edit_text);

        LinearLayout remarkTitleContainerLayout = linearLayout.findViewById(R.id.remark_title_container);

        // Tapping the title row focuses the remark field and raises the keyboard.
        setOnClickListenerForLinearLayout(remarkTitleContainerLayout, mRemarkEditText);

        mPaymentRemarkTitleView.setText( LanguageService.shareInstance().getPaymentSpecialRequirement());
        mRemarkTitleTextView.setText(LanguageService.shareInstance().getPaymentSpecialRequirement());
    }

    /**
     * Adds the departure date row. Tapping the date asks the presenter, which answers with
     * showDateCalendar using the same tag, so the picked date lands in this row.
     */
    @Override
    public void addDepartureDateContentView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_departure_date_content, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        // Tagged so updateDepartureContentViewDateTopicAndTitle can find the row again.
        linearLayout.setTag("kDepartureDate_Tag");

        mContentLinearLayout.addView(linearLayout);

        TextView topicTextView = linearLayout.findViewById(R.id.topic_text_view);
        TextView departureDateTitleTextView = linearLayout.findViewById(R.id.departure_date_title_text_view);
        mDepartureDateTextView = linearLayout.findViewById(R.id.departure_date_content_text_view);
        topicTextView.setText(LanguageService.shareInstance().getDepartureDate());
        departureDateTitleTextView.setText(LanguageService.shareInstance().getDepartureDate());

        // Only the date text is clickable, not the whole row.
        mDepartureDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillPurchaseContentStepPresenter) mPresenter).showDateOnClick("kDepartureDate_Tag");
            }
        });
    }

    /**
     * Shows the formatted date and stores the same formatted value in the shared payment data.
     * mDepartureDateTextView must already exist, so this call must follow
     * addDepartureDateContentView.
     */
    @Override
    public void updateDepartureDateContentView(String departureDate) {
        mDepartureDateTextView.setText(DateFormatUtility.getDateFormat(departureDate));
        // The formatting call runs a second time rather than reusing the displayed text, so
        // display and stored value come from the same input.
        PurchaseManager.paymentDataUnit.departureDate = DateFormatUtility.getDateFormat(departureDate);
    }

    /**
     * Replaces the topic and row title of the departure section, leaving the chosen date
     * untouched.
     */
    @Override
    public void updateDepartureContentViewDateTopicAndTitle(String topic, String title) {
        LinearLayout containerLayout = (LinearLayout)getContainerView("kDepartureDate_Tag");
        // Returns silently when the departure section has not been added.
        if (containerLayout == null) return;

        TextView topicTextView = containerLayout.findViewById(R.id.topic_text_view);

        topicTextView.setText(topic);

        TextView titleTextView = containerLayout.findViewById(R.id.departure_date_title_text_view);

        titleTextView.setText(title);
    }

    /**
     * Opens a date picker at today's date whose earliest allowed day is minDate; minDate must not
     * be null. The tag decides which row receives the chosen date.
     */
    @Override
    public void showDateCalendar(Date minDate, String tag) {
        Calendar calendar = Calendar.getInstance();

        // The month from Calendar is zero-based, which matches what DatePickerDialog expects.
        DatePickerDialog datePickerDialog = new DatePickerDialog(FillPurchaseContentStepActivity.this, onDateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        LogUtility.vd(tag + " minDate : " + minDate);
        // The tag is stored before the dialog shows, because onDateSetListener reads it when the
        // user confirms.
        mAccessDateTag = tag;
        // setMinDate takes milliseconds, so the Date is turned into its epoch time.
        datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
        datePickerDialog.show();
    }

    /**
     * Adds the estimated-pickup row by reusing the departure layout and its view ids; only the tag
     * and texts differ.
     */
    @Override
    public void addPickupDateContentView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_departure_date_content, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        // The separate tag lets the date listener and showDateOnClick tell pickup apart from
        // departure.
        linearLayout.setTag("kPickupDate_Tag");

        mContentLinearLayout.addView(linearLayout);

        TextView topicTextView = linearLayout.findViewById(R.id.topic_text_view);
        TextView pickupDateTitleTextView = linearLayout.findViewById(R.id.departure_date_title_text_view);
        mPickupDateTextView = linearLayout.findViewById(R.id.departure_date_content_text_view);
        topicTextView.setText(LanguageService.shareInstance().getEstimatedPickup());
        pickupDateTitleTextView.setText(LanguageService.shareInstance().getEstimatedPickup());

        mPickupDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillPurchaseContentStepPresenter) mPresenter).showDateOnClick("kPickupDate_Tag");
            }
        });
    }

    /**
     * Shows and stores the pickup date in the same way as the departure date;
     * addPickupDateContentView must have run first.
     */
    @Override
    public void updatePickupDateContentView(String pickupDate) {
        mPickupDateTextView.setText(DateFormatUtility.getDateFormat(pickupDate));
        PurchaseManager.paymentDataUnit.pickupDate = DateFormatUtility.getDateFormat(pickupDate);
    }

    /**
     * Adds the payment-type radio section. All four option rows start hidden and only CREDIT_CARD
     * and CREDIT_CARD_LINK settings reveal theirs; any other payType leaves every row hidden. All
     * four buttons share payTypeRadioButtonOnClick.
     */
    @Override
    public void addPaymentTypeContentView(ArrayList<PaymentSettingUnit> paymentSettingUnitArrayList) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_payment_type_content, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);

        mContentLinearLayout.addView(linearLayout);

        LinearLayout mUnionPayCardContainerLayout = linearLayout.findViewById(R.id.unionPayCard_container);
        LinearLayout mCreditCardContainerLayout =linearLayout.findViewById(R.id.creditCard_container);
        LinearLayout mLinkCardContainerLayout = linearLayout.findViewById(R.id.linkCard_container);
        LinearLayout mApplePayContainerLayout = linearLayout.findViewById(R.id.applepay_container);

        // These lookups go through the activity, which searches the whole view tree; with one such
        // section on screen they find the buttons inside it.
        mUnionPayCardRadioButton = findViewById(R.id.unionPayCard_radio_button);
        mCreditCardRadioButton = findViewById(R.id.creditCard_radio_button);
        mLinkCardRadioButton = findViewById(R.id.linkCard_radio_button);
        mApplePayRadioButton = findViewById(R.id.applepay_radio_button);

        mUnionPayCardRadioButton.setOnClickListener(payTypeRadioButtonOnClick);
        mCreditCardRadioButton.setOnClickListener(payTypeRadioButtonOnClick);
        mLinkCardRadioButton.setOnClickListener(payTypeRadioButtonOnClick);
        mApplePayRadioButton.setOnClickListener(payTypeRadioButtonOnClick);

        // Hiding every row first means only the settings in the list decide what is visible.
        mUnionPayCardContainerLayout.setVisibility(View.GONE);
        mCreditCardContainerLayout.setVisibility(View.GONE);
        mLinkCardContainerLayout.setVisibility(View.GONE);
        mApplePayContainerLayout.setVisibility(View.GONE);

        // Repeated entries of the same payType are harmless; they just set the same row visible
        // again.
        for (int paymentSettingIndex = 0; paymentSettingIndex < paymentSettingUnitArrayList.size(); paymentSettingIndex++) {
            PaymentSettingUnit paymentSettingUnit = paymentSettingUnitArrayList.get(paymentSettingIndex);
            if (paymentSettingUnit.payType.equals("CREDIT_CARD")) {
                mCreditCardContainerLayout.setVisibility(View.VISIBLE);
            } else if (paymentSettingUnit.payType.equals("CREDIT_CARD_LINK")) {
                mLinkCardContainerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds the need-invoice section with its no and yes choices and four invoice fields, registers
     * those fields under invoiceTitle, invoiceNumber, invoiceAddress and invoiceRemark, and draws
     * the current choice. Views are looked up through the activity rather than the inflated
     * layout.
     */
    @Override
    public void addNeedInvoiceOrNotContentView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_need_invoice_or_not_content, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);

        mContentLinearLayout.addView(linearLayout);

        // The containers found here are the ones needInvoiceOrNotUIHandle shows or hides.
        mInvoiceTitleContainer = findViewById(R.id.invoice_title_container);
        mInvoiceNumberContainer = findViewById(R.id.invoice_number_container);
        mInvoiceAddressContainer = findViewById(R.id.invoice_address_container);
        mInvoiceRemarkContainer = findViewById(R.id.invoice_remark_container);


        mInvoiceTitleText = findViewById(R.id.invoiceAndTransferInfoTitle);

        mNoNeedInvoiceImageView = findViewById(R.id.no_need_invoice_image_view);
        mNeedInvoiceImageView = findViewById(R.id.need_invoice_image_view);

        mInvoiceTitleTopic = findViewById(R.id.invoice_title_text_view);
        mInvoiceNumberTitle = findViewById(R.id.invoice_number_text_view);
        mInvoiceAddressTopic = findViewById(R.id.invoice_address_text_view);
        mInvoiceRemarkTopic = findViewById(R.id.invoice_remark_text_view);


        mInvoiceTitleEditText = findViewById(R.id.invoice_title_edit_text);
        mInvoiceNumberEditText = findViewById(R.id.invoice_number_edit_text);
        mInvoiceAddressEditText = findViewById(R.id.invoice_address_edit_text);
        mInvoiceRemarkEditText = findViewById(R.id.invoice_remark_edit_text);


        LinearLayout mInvoiceTitleContainerLayout = findViewById(R.id.invoice_title_container);
        LinearLayout mInvoiceNumberContainerLayout = findViewById(R.id.invoice_number_container);
        LinearLayout mInvoiceAddressContainerLayout = findViewById(R.id.invoice_address_container);
        LinearLayout mInvoiceRemarkContainerLayout = findViewById(R.id.invoice_remark_container);

        setOnClickListenerForLinearLayout(mInvoiceTitleContainerLayout, mInvoiceTitleEditText);
        setOnClickListenerForLinearLayout(mInvoiceNumberContainerLayout, mInvoiceNumberEditText);
        setOnClickListenerForLinearLayout(mInvoiceAddressContainerLayout, mInvoiceAddressEditText);
        setOnClickListenerForLinearLayout(mInvoiceRemarkContainerLayout, mInvoiceRemarkEditText);

        // Registering these keys lets updateEditFocusMessage mark invoice fields; a VAT-three
        // section added later takes three of the keys over.
        mEditTextHashMap.put("invoiceTitle",mInvoiceTitleEditText);
        mEditTextHashMap.put("invoiceNumber",mInvoiceNumberEditText);
        mEditTextHashMap.put("invoiceAddress",mInvoiceAddressEditText);
        mEditTextHashMap.put("invoiceRemark",mInvoiceRemarkEditText);

        mInvoiceTitleEditText.setOnFocusChangeListener(mEditTextFocusListener);
        mInvoiceNumberEditText.setOnFocusChangeListener(mEditTextFocusListener);
        mInvoiceAddressEditText.setOnFocusChangeListener(mEditTextFocusListener);
        mInvoiceRemarkEditText.setOnFocusChangeListener(mEditTextFocusListener);

        mInvoiceTitleText.setText(LanguageService.shareInstance().getInvoiceTypeTransfer());
        mInvoiceTitleTopic.setText(LanguageService.shareInstance().getInvoiceTitle());
        mInvoiceNumberTitle.setText(LanguageService.shareInstance().getInvoiceVatNumber());
        mInvoiceAddressTopic.setText(LanguageService.shareInstance().getInvoiceAddress());
        mInvoiceRemarkTopic.setText(LanguageService.shareInstance().getInvoiceRemark());

        View noNeedInvoiceContainerView = findViewById(R.id.no_need_invoice_content_container);
        View needInvoiceContainerView = findViewById(R.id.need_invoice_content_container);

        TextView needInvoiceTextView = findViewById(R.id.need_invoice_text_view);
        needInvoiceTextView.setText(LanguageService.shareInstance().getPaymentReceiptYes());
        TextView noNeedInvoiceTextView = findViewById(R.id.no_need_invoice_text_view);
        noNeedInvoiceTextView.setText(LanguageService.shareInstance().getPaymentReceiptNo());


        // Each choice writes needInvoice into the shared payment data first and then redraws, so
        // the drawing always reflects the stored flag.
        noNeedInvoiceContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseManager.paymentDataUnit.needInvoice = false;
                needInvoiceOrNotUIHandle();
            }
        });

        // The yes choice shows the four invoice rows; at the next-step click their text is copied
        // only while this flag is true.
        needInvoiceContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseManager.paymentDataUnit.needInvoice = true;
                needInvoiceOrNotUIHandle();
            }
        });

        // The first draw uses whatever needInvoice already holds in the shared payment data, such
        // as a fresh PaymentDataUnit in cart mode.
        needInvoiceOrNotUIHandle();
    }

    /**
     * Draws the need-invoice choice from PurchaseManager.paymentDataUnit.needInvoice: true puts
     * the red check on yes and shows the four invoice rows, false puts it on no and hides them.
     * Hidden rows keep their typed text.
     */
    private void needInvoiceOrNotUIHandle() {
        if (PurchaseManager.paymentDataUnit.needInvoice) {
            mNoNeedInvoiceImageView.setImageDrawable(getDrawable(R.drawable.fill_purchase_check_grey));
            mNeedInvoiceImageView.setImageDrawable(getDrawable(R.drawable.fill_purchase_check_red));

            mInvoiceTitleContainer.setVisibility(View.VISIBLE);
            mInvoiceNumberContainer.setVisibility(View.VISIBLE);
            mInvoiceAddressContainer.setVisibility(View.VISIBLE);
            mInvoiceRemarkContainer.setVisibility(View.VISIBLE);
        } else {
            mNoNeedInvoiceImageView.setImageDrawable(getDrawable(R.drawable.fill_purchase_check_red));
            mNeedInvoiceImageView.setImageDrawable(getDrawable(R.drawable.fill_purchase_check_grey));

            mInvoiceTitleContainer.setVisibility(View.GONE);
            mInvoiceNumberContainer.setVisibility(View.GONE);
            mInvoiceAddressContainer.setVisibility(View.GONE);
            mInvoiceRemarkContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a row with the supplier name; tapping the name is forwarded to the presenter.
     */
    @Override
    public void addSupplierContainerView(String supplier) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_supplier_container, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);

        mContentLinearLayout.addView(linearLayout);

        TextView supplierNameTextView = linearLayout.findViewById(R.id.supplier_name_text_view);
        supplierNameTextView.setText(supplier);

        // findViewById on a view can return that view itself when the id matches, so this finds
        // the name text view again and attaches the click to it.
        supplierNameTextView.findViewById(R.id.supplier_name_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillPurchaseContentStepPresenter) mPresenter).supplierButtonOnClick();
            }
        });
    }

    /**
     * Adds a note line in red; unlike the purchase note it has no click handler.
     */
    @Override
    public void addInvoiceNoteView(String invoiceNote) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_purchase_note, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);

        mContentLinearLayout.addView(linearLayout);

        TextView contentTextView = linearLayout.findViewById(R.id.content_text_view);
        contentTextView.setText(invoiceNote);
        contentTextView.setTextColor(ContextCompat.getColor(this, R.color.red));
    }

    /**
     * Adds a note line in the theme colour; tapping it is forwarded to the presenter, for example
     * to open the contract through showPurchaseNoteView.
     */
    @Override
    public void addPurchaseNoteView(String purchaseNote) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_purchase_note, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);

        mContentLinearLayout.addView(linearLayout);

        TextView contentTextView = linearLayout.findViewById(R.id.content_text_view);
        contentTextView.setText(purchaseNote);
        contentTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));

        // The whole text view is the tap target.
        contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillPurchaseContentStepPresenter) mPresenter).purchaseNoteOnClick();
            }
        });
    }

    /**
     * Adds the delivery header with a same-as-contact check. The row is tagged with kDelivery_Tag
     * so addDeliveryEditTextView can nest the receiver fields inside it.
     */
    @Override
    public void addDeliveryTitleView(String topicTitle, String theSameAsContactTitle) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_purchase_topic_with_check, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        // Without this tag, addItemToContainer and getItemFromContainerView find no delivery
        // section and the receiver rows are never added.
        linearLayout.setTag(kDelivery_Tag);
        mContentLinearLayout.addView(linearLayout);

        TextView topicTextView = linearLayout.findViewById(R.id.topic_text_view);
        topicTextView.setText(topicTitle);

        TextView checkTitleTextView = linearLayout.findViewById(R.id.check_title_text_view);
        checkTitleTextView.setText(theSameAsContactTitle);

        ImageView checkImageView = linearLayout.findViewById(R.id.check_image_view);

        // Before asking the presenter to copy the contact details, the current contact text is
        // written into the shared payment data so the presenter reads what is on screen right now.
        checkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The contact section may not exist, so each field is null-checked and a missing
                // one leaves its shared value as it was.
                if (mContactUsernameEditText != null) {
                    PurchaseManager.paymentDataUnit.contactUser = mContactUsernameEditText.getText().toString();
                }
                if (mContactEmailEditText != null) {
                    PurchaseManager.paymentDataUnit.contactEmail = mContactEmailEditText.getText().toString();
                }
                if (mContactPhoneEditText != null) {
                    PurchaseManager.paymentDataUnit.contactPhone = mContactPhoneEditText.getText().toString();
                }

                ((FillPurchaseContentStepPresenter) mPresenter).theSameAsContactOnClick();
            }
        });
    }

    /**
     * Updates the header of the delivery section: a null title keeps the current check label, and
     * isChecked picks the selected or unselected icon.
     */
    @Override
    public void updateDeliveryTitleView(String title, boolean isChecked) {
        LinearLayout containerLayout = (LinearLayout) getContainerView(kDelivery_Tag);
        if (containerLayout == null) return;

        // Null means keep the existing text.
        if (title != null) {
            TextView checkTitleTextView = containerLayout.findViewById(R.id.check_title_text_view);
            checkTitleTextView.setText(title);
        }

        // Only the icon changes here; the shared data is not touched.
        if (isChecked) {
            ((ImageView) containerLayout.findViewById(R.id.check_image_view)).setImageResource(R.drawable.global_selected);
        } else {
            ((ImageView) containerLayout.findViewById(R.id.check_image_view)).setImageResource(R.drawable.global_unselected);
        }
    }

    /**
     * Adds one receiver row inside the delivery section. The tag chooses which receiver field the
     * row becomes: kDelivery_Username, kDelivery_Last_Name, kDelivery_First_Name, kDelivery_Phone
     * or kDelivery_Address, each registered in the map under the same tag. A row with any other
     * tag is shown but not kept in a field.
     */
    @Override
    public void addDeliveryEditTextView(String inputTitle, String inputHint, String tag) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_purchase_edit_text, null);
        // When the delivery section is missing, nothing is added and the receiver field stays
        // null, so the next-step click skips it.
        if (addItemToContainer(linearLayout, kDelivery_Tag, tag) == false) return;

        TextView inputTitleTextView = linearLayout.findViewById(R.id.title_text_view);
        inputTitleTextView.setText(inputTitle);

        EditText inputEditText = linearLayout.findViewById(R.id.input_edit_text);
        inputEditText.setHint(inputHint);

        LinearLayout containerLinearLayout = linearLayout.findViewById(R.id.container);
        ImageView addressIcon = linearLayout.findViewById(R.id.address_action_image_view);
        // The address icon is hidden for every tag.
        addressIcon.setVisibility(View.GONE);

        // Each branch stores the field, wires the row tap, registers the map key and attaches the
        // shared focus listener.
        if (tag.equals("kDelivery_Username")) {
            mReceiverUsernameEditText = linearLayout.findViewById(R.id.input_edit_text);
            setOnClickListenerForLinearLayout(containerLinearLayout, mReceiverUsernameEditText);
            mEditTextHashMap.put("kDelivery_Username",mReceiverUsernameEditText);
            mReceiverUsernameEditText.setOnFocusChangeListener(mEditTextFocusListener);
        } else if (tag.equals("kDelivery_Last_Name")) {
            mReceiverLastNameEditText = linearLayout.findViewById(R.id.input_edit_text);
            setOnClickListenerForLinearLayout(containerLinearLayout, mReceiverLastNameEditText);
            mEditTextHashMap.put("kDelivery_Last_Name",mReceiverLastNameEditText);
            mReceiverLastNameEditText.setOnFocusChangeListener(mEditTextFocusListener);
        } else if (tag.equals("kDelivery_First_Name")) {
            mReceiverFirstNameEditText = linearLayout.findViewById(R.id.input_edit_text);
            setOnClickListenerForLinearLayout(containerLinearLayout, mReceiverFirstNameEditText);
            mEditTextHashMap.put("kDelivery_First_Name",mReceiverFirstNameEditText);
            mReceiverFirstNameEditText.setOnFocusChangeListener(mEditTextFocusListener);
        } else if (tag.equals("kDelivery_Phone")) {
            mReceiverPhoneEditText = linearLayout.findViewById(R.id.input_edit_text);
            setOnClickListenerForLinearLayout(containerLinearLayout, mReceiverPhoneEditText);
            mEditTextHashMap.put("kDelivery_Phone",mReceiverPhoneEditText);
            mReceiverPhoneEditText.setOnFocusChangeListener(mEditTextFocusListener);
        } else if (tag.equals("kDelivery_Address")) {
            mReceiverAddressEditText = linearLayout.findViewById(R.id.input_edit_text);
            setOnClickListenerForLinearLayout(containerLinearLayout, mReceiverAddressEditText);

            // The address row keeps the icon hidden while still getting a listener on it that asks
            // the presenter to open the address page for "Receiver_Address".
            addressIcon.setVisibility(View.GONE);

            // On a result this path ends in onActivityResult, which writes the returned address
            // into mReceiverAddressEditText.
            addressIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FillPurchaseContentStepPresenter) mPresenter).addressAccessOnClick("Receiver_Address");
                }
            });
            mEditTextHashMap.put("kDelivery_Address",mReceiverAddressEditText);
            mReceiverAddressEditText.setOnFocusChangeListener(mEditTextFocusListener);
        }
    }

    /**
     * Sets the text of a receiver row and whether it can take focus, for example to lock fields
     * filled from the contact details.
     */
    @Override
    public void updateDeliveryEditTextView(String text, boolean isFocusable, String tag) {
        LinearLayout itemLinearLayout = getItemFromContainerView(kDelivery_Tag, tag);
        if (itemLinearLayout == null) return;
        EditText editText = itemLinearLayout.findViewById(R.id.input_edit_text);

        editText.setText(text);
        // setFocusable(false) stops typing but keeps the text, so the next-step click still copies
        // it into the shared data.
        editText.setFocusable(isFocusable);

        // A locked row also gets its address icon hidden.
        if (isFocusable == false) {
            ImageView addressIcon = itemLinearLayout.findViewById(R.id.address_action_image_view);
            addressIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Removes one receiver row from the delivery section; both lookups fail quietly when the
     * section or row is absent.
     */
    @Override
    public void removeDeliveryEditTextView(String tag) {
        LinearLayout containerLayout = (LinearLayout) getContainerView(kDelivery_Tag);
        if (containerLayout == null) return;

        // The field member for this row still points at the removed view, so its text is still
        // read at the next-step click.
        LinearLayout itemLinearLayout = getItemFromContainerView(kDelivery_Tag, tag);
        if (itemLinearLayout == null) return;

        containerLayout.removeView(itemLinearLayout);
    }

    /**
     * Adds a plain heading section whose tag is its own text.
     */
    @Override
    public void addTopicView(String topic) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_global_topic, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        // Because the tag is the heading text, getContainerView(topic) can find it; two headings
        // with the same text resolve to the first one.
        linearLayout.setTag(topic);
        mContentLinearLayout.addView(linearLayout);

        TextView topicTextView = linearLayout.findViewById(R.id.topic_text_view);
        topicTextView.setText(topic);
    }

    /**
     * Adds one payment option row with icon, name, optional description and handling fee, greys it
     * out when the fee-inclusive total falls outside the setting's limits, and on tap sends the
     * setting id, the total and the fee to the presenter. The row is tagged with the setting id so
     * updatePaymentTypeItemView can mark it checked.
     */
    @Override
    public void addPaymentTypeItemView(int iconId, PaymentSettingUnit paymentSettingUnit) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_purchase_payment_type_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        // The tag is compared as a string in getContainerView, so the presenter must pass the id
        // in the same string form.
        linearLayout.setTag(paymentSettingUnit.paymentSettingId);
        mContentLinearLayout.addView(linearLayout);

        ImageView iconImageView = linearLayout.findViewById(R.id.icon_image_view);
        iconImageView.setImageResource(iconId);

        TextView titleTextView = linearLayout.findViewById(R.id.title_text_view);
        titleTextView.setText(paymentSettingUnit.displayName);

        TextView descriptionTextView = linearLayout.findViewById(R.id.description_text_view);

        String description = paymentSettingUnit.description;
        String handlingFeeString = "";
        int handlingPrice = 0;

        // A percentage fee applies when extraRate is non-zero; a non-zero extraFee further down
        // replaces it entirely.
        if (paymentSettingUnit.extraRate != 0) {
            // Only the displayed rate is rounded to a whole percent: an extraRate of 2.5 shows as
            // 3%.
            int rate = (int) Math.round(paymentSettingUnit.extraRate);
            // Fee is the rounded share of mPurchasePrice: 1000 at a rate of 2.5 gives round(25.0)
            // = 25.
            handlingPrice = (int) Math.round(mPurchasePrice * (paymentSettingUnit.extraRate / 100));

            // Since handlingPrice is an int, this only turns a rounded fee of 0 into 1: 10 at a
            // rate of 2 gives round(0.2) = 0, which becomes 1. A negative rate giving a negative
            // fee is left as it is.
            if ((handlingPrice >= 0 && handlingPrice < 1)) {
                handlingPrice = 1;
            }

            handlingFeeString = LanguageService.shareInstance().getExtraRate() + ":" + String.valueOf(rate) + "%" + "; "
                    + LanguageService.shareInstance().getExtraFee() + ":" + String.valueOf(handlingPrice);
        }
        // A fixed fee overrides both the amount and the text of any percentage fee computed above.
        if (paymentSettingUnit.extraFee != 0) {
            handlingPrice = paymentSettingUnit.extraFee;
            handlingFeeString = LanguageService.shareInstance().getExtraFee() + ":" + String.valueOf(handlingPrice);
        }

        TextView handlingFeeTextView = linearLayout.findViewById(R.id.handling_fee_text_view);
        // The fee line appears, wrapped in parentheses, only when one of the two fee rules
        // produced text.
        if (handlingFeeString.length() > 0) {
            handlingFeeString = "(" + handlingFeeString + ")";
            handlingFeeTextView.setText(handlingFeeString);
            handlingFeeTextView.setVisibility(View.VISIBLE);
        }

        //判斷是否可點
        ImageView checkImageView = linearLayout.findViewById(R.id.check_image_view);
        checkImageView.setImageResource(R.drawable.purchase_payment_type_uncheck);

        // Both values are captured as final so the click listener uses the amounts computed now,
        // even if mPurchasePrice changes later.
        final int totalPrice = mPurchasePrice + handlingPrice;
        final int handlingFeeParams = handlingPrice;
        // -1 means no limit on that side; with both at -1 the row stays enabled.
        if (paymentSettingUnit.minimum != -1 || paymentSettingUnit.maximum != -1) {

            // The lower bound is inclusive: minimum 100 with a total of 100 disables the row, and
            // the fee line is replaced by the lower-limit message in red.
            if (paymentSettingUnit.minimum != -1 && totalPrice <= paymentSettingUnit.minimum) {
                linearLayout.findViewById(R.id.payment_type_container).setEnabled(false);
                titleTextView.setTextColor(getResources().getColor(R.color.content_light_text));
                handlingFeeTextView.setTextColor(getResources().getColor(R.color.red));
                handlingFeeTextView.setVisibility(View.VISIBLE);
                handlingFeeTextView.setText("(" + LanguageService.shareInstance().getBelowLowerLimit() + ":" + paymentSettingUnit.minimum + ")");
            }

            // The upper bound is inclusive as well; when both limits match, this message is
            // written last and is the one shown.
            if (paymentSettingUnit.maximum != -1 && totalPrice >= paymentSettingUnit.maximum) {
                linearLayout.findViewById(R.id.payment_type_container).setEnabled(false);
                titleTextView.setTextColor(getResources().getColor(R.color.content_light_text));
                handlingFeeTextView.setTextColor(getResources().getColor(R.color.red));
                handlingFeeTextView.setVisibility(View.VISIBLE);
                handlingFeeTextView.setText("(" + LanguageService.shareInstance().getExceedingUpperLimit() + paymentSettingUnit.maximum + ")");
            }
        }

        // description must be non-null, since length() is called on it.
        if (description.length() == 0) {
            descriptionTextView.setVisibility(View.GONE);
        } else {
            descriptionTextView.setText(description);
        }

        // The tappable container carries the setting id too, and v.getTag() reads it back in the
        // listener.
        linearLayout.findViewById(R.id.payment_type_container).setTag(paymentSettingUnit.paymentSettingId);
        linearLayout.findViewById(R.id.payment_type_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPurchasePrice becomes the captured total, so later reads include this fee; a
                // second tap on the same row sets the same captured total again instead of adding
                // the fee twice. Rows built after such a tap would compute their fees from this
                // raised base.
                mPurchasePrice = totalPrice;
                ((FillPurchaseContentStepPresenter) mPresenter).paymentTypeOnClick(v.getTag().toString(), totalPrice, handlingFeeParams);
            }
        });
    }

    /**
     * Switches the check image of the payment row tagged with the given setting id; the presenter
     * calls this for each row to keep only one marked.
     */
    @Override
    public void updatePaymentTypeItemView(boolean isSelected, String tag) {
        LinearLayout containerLinearLayout = (LinearLayout) getContainerView(tag);
        if (containerLinearLayout == null) return;

        ImageView checkImageView = containerLinearLayout.findViewById(R.id.check_image_view);
        checkImageView.setImageResource((isSelected) ? R.drawable.purchase_payment_type_checked : R.drawable.purchase_payment_type_uncheck);
    }

    /**
     * Refreshes the open card-link dialog with a newly chosen card and enables its pay button.
     * mCardLinkView must come from an earlier showCardLinkView call.
     */
    void updateCardLinkView(CardUnit cardUnit) {
        ImageView typeImageView = mCardLinkView.findViewById(R.id.card_type_image_view);
        TextView cardNameTextView = mCardLinkView.findViewById(R.id.card_name_text_view);
        TextView cardNumberTextView = mCardLinkView.findViewById(R.id.card_number_text_view);
        TextView purchaseTextView = mCardLinkView.findViewById(R.id.purchase_text_view);

        cardNameTextView.setText(cardUnit.cardName);
        // Only characters from index 8 onward are shown: a 16-digit number shows its last 8
        // digits. A number shorter than 8 characters would throw StringIndexOutOfBoundsException.
        cardNumberTextView.setText(cardUnit.cardNumber.substring(8));
        typeImageView.setImageResource(CreditFormatUtility.getTypeImageResource(cardUnit.cardNumber));
        typeImageView.setVisibility(View.VISIBLE);
        purchaseTextView.setEnabled(true);
        purchaseTextView.setBackgroundColor(ContextCompat.getColor(FillPurchaseContentStepActivity.this, R.color.theme_main_color));

    }

    /**
     * Opens a new card-link dialog each call and keeps its view in mCardLinkView so a card picked
     * on the card list page can be filled in later. Without a card the pay button is disabled and
     * grey. The shown price is mPurchasePrice, which includes the fee of the last tapped payment
     * row.
     */
    @Override
    public void showCardLinkView(CardUnit cardUnit) {
        // mCardLinkView is replaced each time, so onActivityResult always updates the newest
        // dialog.
        mCardLinkView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_card_link_purchase, null);
        showCustomAlertDialog(mCardLinkView, false);

        mCardLinkView.findViewById(R.id.cancel_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillPurchaseContentStepPresenter) mPresenter).cardLinkCancelOnClick();
            }
        });

        ImageView typeImageView = mCardLinkView.findViewById(R.id.card_type_image_view);
        TextView cardNameTextView = mCardLinkView.findViewById(R.id.card_name_text_view);
        TextView cardNumberTextView = mCardLinkView.findViewById(R.id.card_number_text_view);
        TextView showPriceTextView = mCardLinkView.findViewById(R.id.price_text_view);
        TextView purchaseTextView = mCardLinkView.findViewById(R.id.purchase_text_view);
        // With a card, its name, trailing digits and type icon are shown and paying is allowed;
        // otherwise the fields are blank and the pay button is disabled.
        if (cardUnit != null) {
            cardNameTextView.setText(cardUnit.cardName);
            cardNumberTextView.setText(cardUnit.cardNumber.substring(8));
            typeImageView.setImageResource(CreditFormatUtility.getTypeImageResource(cardUnit.cardNumber));
            typeImageView.setVisibility(View.VISIBLE);
            purchaseTextView.setEnabled(true);
            purchaseTextView.setBackgroundColor(ContextCompat.getColor(FillPurchaseContentStepActivity.this, R.color.theme_main_color));
        } else {
            cardNameTextView.setText("");
            cardNumberTextView.setText("");
            typeImageView.setVisibility(View.GONE);
            purchaseTextView.setEnabled(false);
            purchaseTextView.setBackgroundColor(ContextCompat.getColor(FillPurchaseContentStepActivity.this, R.color.lightGrey));
        }

        // The price is prefixed with "NT $" and formatted with thousands separators by
        // PriceFormatUtility.
        showPriceTextView.setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(mPurchasePrice));

        // Tapping the card area asks the presenter, which can respond with jumpToCardLinkListPage
        // to pick another card.
        mCardLinkView.findViewById(R.id.card_information_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillPurchaseContentStepPresenter) mPresenter).cardLinkSelectOnClick();
            }
        });

        mCardLinkView.findViewById(R.id.purchase_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillPurchaseContentStepPresenter) mPresenter).cardLinkPurchaseOnClick();
            }
        });
    }

    /**
     * Closes the custom dialog opened by showCardLinkView.
     */
    @Override
    public void hideCardLinkView() {
        hideCustomAlertDialog();
    }

    /**
     * Opens the card list for a result under CardLinkListActivityRequestCode; the answer arrives
     * in onActivityResult.
     */
    @Override
    public void jumpToCardLinkListPage() {
        Intent intent = new Intent(this, CardLinkListActivity.class);
        nextPageForResult(intent, CardLinkListActivityRequestCode, false);
    }

    /**
     * Finds a top-level section by tag with a linear scan of the container's direct children; the
     * first match wins and null means no such section. Nested item rows are not searched here.
     */
    private View getContainerView(String containerTag) {
        for (int index = 0; index < mContentLinearLayout.getChildCount(); index++) {
            View view = mContentLinearLayout.getChildAt(index);
            // Untagged children are skipped, and tags are compared as strings, so a numeric id tag
            // matches its string form.
            if (view.getTag() != null && containerTag.equals(view.getTag().toString())) {
                return view;
            }
        }

        return null;
    }

    /**
     * Nests an item row inside a tagged section and gives the row its own tag for later lookup and
     * removal. Returns false, adding nothing, when the section is absent; callers then return
     * early and leave their fields unassigned.
     */
    private boolean addItemToContainer(LinearLayout itemView, String tag, String itemTag) {
        LinearLayout containerLayout = (LinearLayout) getContainerView(tag);
        if (containerLayout == null) return false;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);
        // The item tag is what getItemFromContainerView and the remove methods match against.
        itemView.setTag(itemTag);
        containerLayout.addView(itemView);

        return true;
    }

    /**
     * Two-level lookup: first the section by tag, then the first direct child of that section
     * whose tag equals itemTag; null when either is missing.
     */
    private LinearLayout getItemFromContainerView(String tag, String itemTag) {
        LinearLayout containerLayout = (LinearLayout) getContainerView(tag);
        if (containerLayout == null) return null;

        for (int index = 0; index < containerLayout.getChildCount(); index++) {
            View view = containerLayout.getChildAt(index);
            if (view.getTag() != null && itemTag.equals(view.getTag().toString())) {
                // The matched child is cast to LinearLayout, which holds for the rows added
                // through addItemToContainer.
                return ((LinearLayout) view);
            }
        }

        return null;
    }

    /**
     * Shows a list of options and passes the chosen index back together with the product code, so
     * the presenter knows which list the answer belongs to.
     */
    @Override
    public void showOptionDialog(final int product, String title, final String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FillPurchaseContentStepActivity.this);
        builder.setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                ((FillPurchaseContentStepPresenter) mPresenter).dialogOptionsDidSelected(product, index);
            }
        });
        builder.show();
    }

    /**
     * Sets up the screen in a fixed order: layout, section container, step header, labels, price
     * and presenter from the intent, then the next-step handler. mContentLinearLayout is found
     * before any presenter exists because every add method appends to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_content_step);

        // Every add method appends to this container, so it must be found before anything else
        // runs.
        mContentLinearLayout = findViewById(R.id.purchase_content_container_view);

        // This screen highlights all three steps of the header.
        purchaseStepsTitleInit(PURCHASE_FILL_PURCHASE_STEP);
        showActionBar(LanguageService.shareInstance().getCheckout());

        ((TextView) findViewById(R.id.price_title_text_view)).setText(LanguageService.shareInstance().getSubtotal());
        ((TextView) findViewById(R.id.purchase_next_step_button)).setText(LanguageService.shareInstance().getCheckout());

        // A non-empty "condition" extra selects the path. Only "ShoppingCarPurchase" creates a
        // presenter here; any other non-empty value just shows a price of 0.
        if (getIntent().getStringExtra("condition") != null && getIntent().getStringExtra("condition").length() > 0) {
            int totalPrice;
            if (getIntent().getStringExtra("condition").equals("ShoppingCarPurchase")) {
                mIsShoppingCarPurchase = true;
                // The cart path starts from a new PaymentDataUnit and empty delivery type and
                // location, whereas the single-item path keeps whatever the shared payment data
                // already holds.
                PurchaseManager.paymentDataUnit = new PaymentDataUnit();
                ParametersContainer.setDeliveryType("");
                ParametersContainer.setDeliveryLocationId("");

                // The cart unit arrives as the serializable "data" extra; its totalPrice becomes
                // both the shown price and the fee base.
                mShoppingCarPaymentUnit = (ShoppingCarPaymentUnit) getIntent().getSerializableExtra("data");
                totalPrice = mShoppingCarPaymentUnit.totalPrice;
                mPurchasePrice = totalPrice;
                mPresenter = new FillPurchaseContentStepPresenter(getApplicationContext(), mShoppingCarPaymentUnit, totalPrice);
                mPresenter.attachView(this);
            } else {
                // This path sets the price to 0 and creates no presenter here.
                totalPrice = 0;
                mPurchasePrice = 0;
            }
            TextView priceTextView = findViewById(R.id.purchase_price_text_view);
            priceTextView.setText(PriceFormatUtility.getPriceThousandAddDot(totalPrice));
        } else {
            // Without a "condition" extra the price comes from "purchasePrice", defaulting to 0
            // when missing.
            mIsShoppingCarPurchase = false;
            // The same value feeds the label, mPurchasePrice and the presenter.
            int intent_price = getIntent().getIntExtra("purchasePrice", 0);
            TextView priceTextView = findViewById(R.id.purchase_price_text_view);
            priceTextView.setText(PriceFormatUtility.getPriceThousandAddDot(intent_price));
            mPurchasePrice = intent_price;
            mPresenter = new FillPurchaseContentStepPresenter(getApplicationContext(), intent_price);
            mPresenter.attachView(this);
        }


        // Copies every form field that exists into PurchaseManager.paymentDataUnit and then hands
        // mPurchasePrice to the presenter's purchaseOnClick. Later writes overwrite earlier ones:
        // the invoice title and number are read from the plain invoice fields, again when
        // needInvoice is true, and finally from the VAT-three fields when the invoice type is
        // "INVOICE".
        findViewById(R.id.purchase_next_step_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each section may be absent, so each field is null-checked and a missing one
                // leaves its shared value unchanged.
                if(mContactUsernameEditText != null){
                    PurchaseManager.paymentDataUnit.contactUser = mContactUsernameEditText.getText().toString();
                }
                if(mContactEmailEditText != null){
                    PurchaseManager.paymentDataUnit.contactEmail = mContactEmailEditText.getText().toString();
                }
                if(mContactPhoneEditText != null){
                    PurchaseManager.paymentDataUnit.contactPhone = mContactPhoneEditText.getText().toString();
                }
                if(mRemarkEditText != null){
                    PurchaseManager.paymentDataUnit.remark = mRemarkEditText.getText().toString();
                }

                // First read of the invoice title and number, done whenever the need-invoice
                // fields exist, whatever the choice.
                if(mInvoiceTitleEditText != null){
                    PurchaseManager.paymentDataUnit.invoiceTitle = mInvoiceTitleEditText.getText().toString();
                }
                if(mInvoiceNumberEditText != null){
                    PurchaseManager.paymentDataUnit.invoiceVatNumber = mInvoiceNumberEditText.getText().toString();
                }
                // When needInvoice is true the four invoice fields are read without null checks,
                // so the need-invoice section must have been added.
                if (PurchaseManager.paymentDataUnit.needInvoice) {
                    PurchaseManager.paymentDataUnit.invoiceTitle = mInvoiceTitleEditText.getText().toString();
                    PurchaseManager.paymentDataUnit.invoiceVatNumber = mInvoiceNumberEditText.getText().toString();
                    PurchaseManager.paymentDataUnit.invoiceAddress = mInvoiceAddressEditText.getText().toString();
                    PurchaseManager.paymentDataUnit.invoiceRemark = mInvoiceRemarkEditText.getText().toString();
                }

                // The invoice type comes from the cart unit in cart mode and from the sale item in
                // ParametersContainer otherwise; it must not be null for the equals below.
                String invoiceType = "";
                if (mIsShoppingCarPurchase) {
                    invoiceType = mShoppingCarPaymentUnit.invoiceType;
                }else{
                    invoiceType = ParametersContainer.getSaleItemUnit().invoiceType;
                }

                // Only the "INVOICE" type reads the receipt fields.
                if (invoiceType.equals("INVOICE")) {

                    if(mReceiptVatThreeTitleEditText != null){
                        PurchaseManager.paymentDataUnit.invoiceTitle = mReceiptVatThreeTitleEditText.getText().toString();
                        PurchaseManager.paymentDataUnit.invoiceVatNumber = mReceiptVatThreeNumberEditText.getText().toString();
                        // mInvoiceRemarkEditText here is the remark field of the VAT-three
                        // section, because addReceiptContentVatThreeView reassigned it.
                        PurchaseManager.paymentDataUnit.invoiceRemark = mInvoiceRemarkEditText.getText().toString();
                    }
                    if(mReceiptAccountPeopleEditText != null){
                        PurchaseManager.paymentDataUnit.invoicePeopleCode = mReceiptAccountPeopleEditText.getText().toString();
                    }
                    if(mReceiptAccountPhoneEditText != null){
                        PurchaseManager.paymentDataUnit.invoicePhoneCode = mReceiptAccountPhoneEditText.getText().toString();
                    }
                }

                // Receiver fields exist only for the rows added with the five known delivery tags.
                if(mReceiverUsernameEditText != null){
                    PurchaseManager.paymentDataUnit.receiveUser = mReceiverUsernameEditText.getText().toString();
                }
                if(mReceiverLastNameEditText != null){
                    PurchaseManager.paymentDataUnit.receiveLastName = mReceiverLastNameEditText.getText().toString();
                }
                if(mReceiverFirstNameEditText != null){
                    PurchaseManager.paymentDataUnit.receiveFirstName = mReceiverFirstNameEditText.getText().toString();
                }
                if(mReceiverPhoneEditText != null){
                    PurchaseManager.paymentDataUnit.receivePhone = mReceiverPhoneEditText.getText().toString();
                }
                if(mReceiverAddressEditText != null){
                    PurchaseManager.paymentDataUnit.receiveAddress = mReceiverAddressEditText.getText().toString();
                }
                ((FillPurchaseContentStepPresenter) mPresenter).purchaseOnClick(mPurchasePrice);
            }
        });
        // The add-to-cart button of the shared layout is hidden on this screen.
        findViewById(R.id.purchase_add_shopping_car_button).setVisibility(View.GONE);
    }

    /**
     * Sets the labels and icons of the three step indicators, then tints the reached steps with
     * the theme colour and the rest with the light text colour. A code outside 0 to 2 leaves every
     * indicator untinted.
     */
    private void purchaseStepsTitleInit(int theSelectedTitleCode) {
        TextView fillOrderTitleTextView = findViewById(R.id.purchase_steps_fill_order_text_view);
        TextView fillContactTitleTextView = findViewById(R.id.purchase_steps_fill_contact_text_view);
        TextView goPurchaseTitleTextView = findViewById(R.id.purchase_steps_go_purchase_text_view);
        ImageView fillOrderImageView = findViewById(R.id.purchase_steps_fill_order_imageView);
        ImageView fillContactImageView = findViewById(R.id.purchase_steps_fill_contact_imageView);
        ImageView goPurchaseImageView = findViewById(R.id.purchase_steps_go_purchase_imageView);

        fillOrderTitleTextView.setText(LanguageService.shareInstance().getFillOrder());
        fillContactTitleTextView.setText(LanguageService.shareInstance().getTouristInfo());
        goPurchaseTitleTextView.setText(LanguageService.shareInstance().getGoToPay());
        fillOrderImageView.setImageResource(R.drawable.purchase_fill_order);
        fillContactImageView.setImageResource(R.drawable.purchase_fill_contact);
        goPurchaseImageView.setImageResource(R.drawable.purchase_fill_go_purchase);

        // Each case lists all six views, so the tint of every indicator is set explicitly for that
        // step.
        switch (theSelectedTitleCode) {
            case PURCHASE_FILL_ORDER_STEP:
                fillOrderTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillOrderImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));
                fillContactTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.content_light_text));
                fillContactImageView.setColorFilter(ContextCompat.getColor(this, R.color.content_light_text));
                goPurchaseTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.content_light_text));
                goPurchaseImageView.setColorFilter(ContextCompat.getColor(this, R.color.content_light_text));
                break;
            case PURCHASE_FILL_CONTACT_STEP:
                fillOrderTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillOrderImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));
                fillContactTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillContactImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));
                goPurchaseTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.content_light_text));
                goPurchaseImageView.setColorFilter(ContextCompat.getColor(this, R.color.content_light_text));
                break;
            case PURCHASE_FILL_PURCHASE_STEP:
                fillOrderTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillOrderImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));
                fillContactTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillContactImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));
                goPurchaseTitleTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                goPurchaseImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));
                break;
            default:
                break;
        }
    }


    /**
     * Adds the receipt section with its type choice. It is tagged with kReceiptTag so the account,
     * VAT-three, phone, people and donate rows can be nested inside it and removed again by their
     * item tags.
     */
    @Override
    public void addReceiptContentView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_fill_content_receipt, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setTag(kReceiptTag);

        mContentLinearLayout.addView(linearLayout);

        // This reassigns mInvoiceTitleText to the heading inside the receipt layout.
        mInvoiceTitleText = linearLayout.findViewById(R.id.invoiceAndTransferInfoTitle);

        mInvoiceTypeTitleText = linearLayout.findViewById(R.id.receipt_type_title_view);
        mInvoiceTypeText = linearLayout.findViewById(R.id.receipt_type_text_view);
        mReceiptTypeButton = linearLayout.findViewById(R.id.receipt_type_button);

        mInvoiceTitleText.setText(LanguageService.shareInstance().getInvoiceType());
        mInvoiceTypeTitleText.setText(LanguageService.shareInstance().getInvoiceType());
        mInvoiceTypeText.setText(LanguageService.shareInstance().getInvoiceType2Copies());

        // The shared receiptButtonOnClick dispatches on the view id, so this button reaches
        // receiptTypeOptionOnClick.
        mReceiptTypeButton.setOnClickListener(receiptButtonOnClick);
    }

    /**
     * Shows the chosen receipt type in the receipt section; it returns silently when the section
     * is absent.
     */
    @Override
    public void updateReceiptContentView(String option) {
        LinearLayout containerLayout = (LinearLayout) getContainerView(kReceiptTag);
        if (containerLayout == null) return;

        // The type text is looked up inside the section's inner container_linear_layout.
        LinearLayout containerLinearLayout = (LinearLayout) containerLayout.findViewById(R.id.container_linear_layout);

        TextView textView = (TextView) containerLinearLayout.findViewById(R.id.receipt_type_text_view);
        textView.setText(option);
    }

    /**
     * Adds the receipt carrier row under item tag "account", with its option button sharing
     * receiptButtonOnClick.
     */
    @Override
    public void addReceiptContentAccountView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_fill_content_receipt_account, null);
        // Fails quietly, leaving the row's fields unset, when the receipt section does not exist.
        if(addItemToContainer(linearLayout,kReceiptTag,"account") == false) return;

        mReceiptTypeTitleText = linearLayout.findViewById(R.id.receipt_accountt_title_view);
        mReceiptTypeText = linearLayout.findViewById(R.id.receipt_account_text_view);
        mReceiptAccountButton = linearLayout.findViewById(R.id.receipt_account_button);

        mReceiptTypeTitleText.setText(LanguageService.shareInstance().getInvoiceDevice());
        mReceiptTypeText.setText(LanguageService.shareInstance().getInvoiceDeviceTypeSystem());

        mReceiptAccountButton.setOnClickListener(receiptButtonOnClick);
    }

    /**
     * Removes the "account" row from the receipt section if both are present.
     */
    @Override
    public void removeReceiptContentAccountView() {
        LinearLayout containerLayout = (LinearLayout) getContainerView(kReceiptTag);
        if(containerLayout == null) return;

        LinearLayout itemLayout = getItemFromContainerView(kReceiptTag,"account");
        if(itemLayout == null) return;

        containerLayout.removeView(itemLayout);
    }

    /**
     * Writes the chosen carrier option into the "account" row; nothing happens when the row is
     * absent.
     */
    @Override
    public void updateReceiptContentAccountView(String option) {
        LinearLayout itemLayout = getItemFromContainerView(kReceiptTag,"account");
        if(itemLayout == null) return;

        TextView textView = (TextView) itemLayout.findViewById(R.id.receipt_account_text_view);
        textView.setText(option);
    }

    /**
     * Adds the VAT-three row under item tag "vatThree" with number, title and remark fields. It
     * takes over the invoiceTitle, invoiceNumber and invoiceRemark map keys and the
     * mInvoiceRemarkEditText field, so warnings and the next-step click go to these fields from
     * now on.
     */
    @Override
    public void addReceiptContentVatThreeView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_fill_content_receipt_type_vatthree, null);
        if(addItemToContainer(linearLayout,kReceiptTag,"vatThree") == false) return;

        // The row labels are found through the activity, which searches the whole view tree.
        mInvoiceNumberTitle = findViewById(R.id.receipt_type_vatthree_number_title);
        mInvoiceTitleTopic = findViewById(R.id.receipt_type_vatthree_title_topic);
        mInvoiceRemarkTopic = findViewById(R.id.receipt_type_vatthree_remark_topic);

        mReceiptVatThreeNumberEditText = linearLayout.findViewById(R.id.receipt_type_vatthree_number_textfield);
        mReceiptVatThreeTitleEditText = linearLayout.findViewById(R.id.receipt_type_vatthree_title_textfield);
        // Reassigning this shared field means the need-invoice branch of the next-step handler
        // also reads this remark.
        mInvoiceRemarkEditText = linearLayout.findViewById(R.id.receipt_type_vatthree_remark_textfield);

        mInvoiceNumberTitle.setText(LanguageService.shareInstance().getInvoiceVatNumber());
        mInvoiceTitleTopic.setText(LanguageService.shareInstance().getInvoiceTitle());
        mInvoiceRemarkTopic.setText(LanguageService.shareInstance().getInvoiceRemark());

        mReceiptVatThreeNumberEditText.setHint(LanguageService.shareInstance().getInvoiceVatNumber());
        mReceiptVatThreeTitleEditText.setHint(LanguageService.shareInstance().getInvoiceTitle());
        mInvoiceRemarkEditText.setHint(LanguageService.shareInstance().getInvoiceRemark());

        // These puts replace any entries made by addNeedInvoiceOrNotContentView under the same
        // keys.
        mEditTextHashMap.put("invoiceTitle",mReceiptVatThreeTitleEditText);
        mEditTextHashMap.put("invoiceNumber",mReceiptVatThreeNumberEditText);
        mEditTextHashMap.put("invoiceRemark",mInvoiceRemarkEditText);

        LinearLayout receiptTypeNumberLinearLayout = linearLayout.findViewById(R.id.receipt_type_vatthree_number_container);
        LinearLayout receiptTypeTitleLinearLayout = linearLayout.findViewById(R.id.receipt_type_vatthree_topic_container);
        LinearLayout receiptTypeRemarkLinearLayout = linearLayout.findViewById(R.id.receipt_type_vatthree_remark_container);

        setOnClickListenerForLinearLayout(receiptTypeNumberLinearLayout, mReceiptVatThreeNumberEditText);
        setOnClickListenerForLinearLayout(receiptTypeTitleLinearLayout, mReceiptVatThreeTitleEditText);
        setOnClickListenerForLinearLayout(receiptTypeRemarkLinearLayout, mInvoiceRemarkEditText);


        mReceiptVatThreeNumberEditText.setOnFocusChangeListener(mEditTextFocusListener);
        mReceiptVatThreeTitleEditText.setOnFocusChangeListener(mEditTextFocusListener);
        mInvoiceRemarkEditText.setOnFocusChangeListener(mEditTextFocusListener);
    }

    /**
     * Removes the "vatThree" row from the receipt section if both are present.
     */
    @Override
    public void removeReceiptContentVatThreeView() {
        LinearLayout containerLayout = (LinearLayout) getContainerView(kReceiptTag);
        if(containerLayout == null) return;

        LinearLayout itemLayout = getItemFromContainerView(kReceiptTag,"vatThree");
        if(itemLayout == null) return;

        containerLayout.removeView(itemLayout);
    }

    /**
     * Adds the mobile-carrier row under item tag "phone"; its field is registered as
     * receiptAccountPhone and read at the next-step click for the "INVOICE" type.
     */
    @Override
    public void addReceiptContentAccountPhoneView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_fill_content_receipt_account_phone, null);
        if(addItemToContainer(linearLayout,kReceiptTag,"phone") == false) return;

        TextView accountPhoneEditTitle = linearLayout.findViewById(R.id.receipt_account_phone_edit_title);
        mReceiptAccountPhoneEditText = linearLayout.findViewById(R.id.receipt_account_phone_edit_text);
        TextView alertMessageTextView = linearLayout.findViewById(R.id.nummber_alert_message);

        accountPhoneEditTitle.setText(LanguageService.shareInstance().getInvoiceDeviceTypeMobile());
        alertMessageTextView.setText(LanguageService.shareInstance().getMobileNotice());
        mReceiptAccountPhoneEditText.setHint(LanguageService.shareInstance().getInvoiceDeviceTypeMobile());

        setOnClickListenerForLinearLayout(((LinearLayout)linearLayout.findViewById(R.id.receipt_account_phone_container)),mReceiptAccountPhoneEditText);
        // The presenter uses this key with updateEditFocusMessage to mark the field.
        mEditTextHashMap.put("receiptAccountPhone",mReceiptAccountPhoneEditText);
        mReceiptAccountPhoneEditText.setOnFocusChangeListener(mEditTextFocusListener);
    }

    /**
     * Removes the "phone" row from the receipt section if both are present.
     */
    @Override
    public void removeReceiptContentAccountPhoneView() {
        LinearLayout containerLayout = (LinearLayout) getContainerView(kReceiptTag);
        if(containerLayout == null) return;

        LinearLayout itemLayout = getItemFromContainerView(kReceiptTag,"phone");
        if(itemLayout == null) return;

        containerLayout.removeView(itemLayout);
    }

    /**
     * Adds the certificate row under item tag "people"; its field is registered as
     * receiptAccountPeople and read into invoicePeopleCode at the next-step click.
     */
    @Override
    public void addReceiptContentAccountPeopleView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_fill_content_receipt_account_people, null);
        if(addItemToContainer(linearLayout,kReceiptTag,"people") == false) return;

        TextView accountPeopleEditTitle = linearLayout.findViewById(R.id.receipt_account_people_title);
        mReceiptAccountPeopleEditText = linearLayout.findViewById(R.id.receipt_account_people_edit_text);
        TextView alertMessageTextView = linearLayout.findViewById(R.id.nummber_alert_message);

        accountPeopleEditTitle.setText(LanguageService.shareInstance().getInvoiceDeviceTypeCertificate());
        alertMessageTextView.setText(LanguageService.shareInstance().getFillPurchaseCertificateNeedSixTeen());
        mReceiptAccountPeopleEditText.setHint(LanguageService.shareInstance().getInvoiceDeviceTypeCertNumber());

        setOnClickListenerForLinearLayout((LinearLayout)linearLayout.findViewById(R.id.receipt_account_people_container),mReceiptAccountPeopleEditText);

        mEditTextHashMap.put("receiptAccountPeople",mReceiptAccountPeopleEditText);
        mReceiptAccountPeopleEditText.setOnFocusChangeListener(mEditTextFocusListener);
    }

    /**
     * Removes the "people" row from the receipt section if both are present.
     */
    @Override
    public void removeReceiptContentAccountPeopleView() {
        LinearLayout containerLayout = (LinearLayout) getContainerView(kReceiptTag);
        if(containerLayout == null) return;

        LinearLayout itemLayout = getItemFromContainerView(kReceiptTag,"people");
        if(itemLayout == null) return;

        containerLayout.removeView(itemLayout);
    }

    /**
     * Adds the donate row under item tag "donate", whose button asks the presenter for the choice
     * that later comes back through updateReceiptContentAccountDonateView.
     */
    @Override
    public void addReceiptContentAccountDonateView() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_fill_content_receipt_donate, null);
        if(addItemToContainer(linearLayout,kReceiptTag,"donate") == false) return;

        TextView accountDonateEditTitle = linearLayout.findViewById(R.id.receipt_account_donate_title);
        TextView accountDonateEditTextView = linearLayout.findViewById(R.id.receipt_account_donate_text_view);

        accountDonateEditTitle.setText(LanguageService.shareInstance().getInvoiceDeviceTypeDonate());
        accountDonateEditTextView.setText(LanguageService.shareInstance().getSelect());

        mReceiptAccountDonateButton = linearLayout.findViewById(R.id.receipt_donate_button);

        // The presenter decides what to show; this view only reports the tap.
        mReceiptAccountDonateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FillPurchaseContentStepPresenter)mPresenter).receiptAccountDonateOnClick();
            }
        });
    }

    /**
     * Removes the "donate" row from the receipt section if both are present.
     */
    @Override
    public void removeReceiptContentAccountDonateView() {
        LinearLayout containerLayout = (LinearLayout) getContainerView(kReceiptTag);
        if(containerLayout == null) return;

        LinearLayout itemLayout = getItemFromContainerView(kReceiptTag,"donate");
        if(itemLayout == null) return;

        containerLayout.removeView(itemLayout);
    }

    /**
     * Shows the chosen donate option in full and extracts its code part, which is both shown in
     * the row and passed to the presenter with setLoveCode.
     */
    @Override
    public void updateReceiptContentAccountDonateView(String option) {
        LinearLayout itemLayout = getItemFromContainerView(kReceiptTag,"donate");
        if(itemLayout == null) return;

        TextView optionTextView = itemLayout.findViewById(R.id.receipt_account_donate_text_view);
        optionTextView.setText(option);

        // The code is the text before the first underscore: "123_name" gives "123", and an option
        // without an underscore is used whole.
        String loveCode = option.split("_")[0];
        TextView loveCodeTextView = itemLayout.findViewById(R.id.receipt_account_donate_content_text_view);
        loveCodeTextView.setText(loveCode);

        ((FillPurchaseContentStepPresenter)mPresenter).setLoveCode(loveCode);

    }

    /**
     * Adds the promo section: the selected promo title, a discount line and an entry field with an
     * acquire button. It is tagged PROMOCODE so updatePromoContentView can find it.
     */
    @Override
    public void addPromoContentView(String promocodeTitle,String forceDiscountNumber) {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_fill_content_promo, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        // The layout parameters built above are not applied to this section.
        linearLayout.setTag(PROMOCODE);

        mContentLinearLayout.addView(linearLayout);

        ((TextView)linearLayout.findViewById(R.id.acquire_promo_code)).setText(LanguageService.shareInstance().getButtonAcquire());
        ((EditText)linearLayout.findViewById(R.id.acquire_promo_code_text)).setHint(LanguageService.shareInstance().getPromoCodeAcquirePlaceholder());

        TextView promoInfoTitle = linearLayout.findViewById(R.id.promoInfoTitle);
        promoInfoTitle.setText(LanguageService.shareInstance().getPaymentSelectPromoCode());

        TextView promocodeTitleTextView = linearLayout.findViewById(R.id.promo_type_title_view);
        promocodeTitleTextView.setText(LanguageService.shareInstance().getDefaultMenuPromoCode());

        TextView promoTypeTextView = linearLayout.findViewById(R.id.promo_type_text_view);
        promoTypeTextView.setText(promocodeTitle);

        // With no discount number the line reads "NT $0"; otherwise the given number follows the
        // "NT $" prefix.
        if(TextUtils.hasNoData(forceDiscountNumber)){
            TextView promoValueTextView = linearLayout.findViewById(R.id.promo_value_text_view);
            promoValueTextView.setText(LanguageService.shareInstance().getPaymentDiscount() + "NT $0");
        }else{
            TextView promoValueTextView = linearLayout.findViewById(R.id.promo_value_text_view);
            promoValueTextView.setText(LanguageService.shareInstance().getPaymentDiscount() + "NT $"+ forceDiscountNumber);
        }

        Button promoTypeButton = linearLayout.findViewById(R.id.promo_type_button);
        promoTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillPurchaseContentStepPresenter)mPresenter).promoOptionOnClick();
            }
        });
        // The acquire tap reads the entry field at click time, not when the section was built.
        linearLayout.findViewById(R.id.acquire_promo_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim removes surrounding spaces, so a field holding only spaces counts as empty.
                String promoCode = ((EditText)linearLayout.findViewById(R.id.acquire_promo_code_text)).getText().toString().trim();
                // An empty code does nothing. Any other code is sent with
                // mShoppingCarPaymentUnit.paymentId, which is set only in cart mode.
                if (promoCode.equals("")){//判斷是否為空
                    //空不進行動作
                }else{
                    ((FillPurchaseContentStepPresenter)mPresenter).promoCodeAcquireOnClick(promoCode,mShoppingCarPaymentUnit.paymentId);
                }
            }
        });

    }

    /**
     * Updates the promo title and, when a discount number is given, replaces the discount line
     * with that raw number, without the prefix used in addPromoContentView. With no number the old
     * line stays.
     */
    @Override
    public void updatePromoContentView(String promoCodeTitle,String forceDiscountNumber) {
        LinearLayout containerLayout = (LinearLayout) getContainerView(PROMOCODE);
        if(containerLayout == null) return;

        LinearLayout containerLinearLayout = (LinearLayout) containerLayout.findViewById(R.id.container_linear_layout);

        TextView promoType = (TextView) containerLinearLayout.findViewById(R.id.promo_type_text_view);
        promoType.setText(promoCodeTitle);

        // The empty branch keeps the current discount text.
        if(TextUtils.hasNoData(forceDiscountNumber)){

        }else{
            TextView promoValue = containerLayout.findViewById(R.id.promo_value_text_view);
            promoValue.setText(forceDiscountNumber);
        }
    }

    /**
     * The open promo dialog and its adapter are kept so a later call can refresh the list instead
     * of opening a second dialog.
     */
    AlertDialog mPromoListDialog;
    PromoSimpleAdapter mPromoSimpleAdapter;

    /**
     * Opens a non-cancelable promo list dialog, or refreshes the one already showing. Reaching the
     * last row is reported to the presenter; cancelling and picking a row are reported too and
     * then close the dialog.
     */
    @Override
    public void showPromoListView(ArrayList<PromoUnit> promoUnitArrayList) {
        // A later page of the same list only refreshes the dialog that is already open.
        if (mPromoListDialog != null && mPromoListDialog.isShowing()) {
            // The refresh ignores the argument and only redraws the adapter, so new items appear
            // only if they were added to the list object passed in the first call.
            mPromoSimpleAdapter.notifyDataSetChanged();
            return;
        }
        View dialogTitleView = getLayoutInflater().inflate(R.layout.view_dialog_title_listview, null);
        ((TextView) dialogTitleView.findViewById(R.id.dialog_title)).setText(LanguageService.shareInstance().getDefaultMenuPromoCode());
        ((TextView) dialogTitleView.findViewById(R.id.dialog_cancel)).setText(LanguageService.shareInstance().getCancel());

        ListView promoListView = dialogTitleView.findViewById(R.id.promo_list_view);
        // The adapter callback fires when the last row is reached, which lets the presenter supply
        // more items for the refresh path above.
        PromoSimpleAdapter promoSimpleAdapter =
                new PromoSimpleAdapter(FillPurchaseContentStepActivity.this,
                        R.layout.view_promo_item_text,
                        promoUnitArrayList,
                        new PromoSimpleAdapter.PromoSimpleAdapterCallBack() {
                            @Override
                            public void reachLastItem() {
                                ((FillPurchaseContentStepPresenter) mPresenter).reachPromoLastListEvent();
                            }
                        });
        promoListView.setAdapter(promoSimpleAdapter);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FillPurchaseContentStepActivity.this);
        // Non-cancelable means back presses and outside taps do not close it; only the cancel text
        // or a row tap does.
        dialogBuilder.setView(dialogTitleView).setCancelable(false);
        final AlertDialog alert = dialogBuilder.create();
        // Both references are stored before show so the next call can detect the open dialog.
        mPromoListDialog = alert;
        mPromoSimpleAdapter = promoSimpleAdapter;

        ((TextView) dialogTitleView.findViewById(R.id.dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FillPurchaseContentStepPresenter) mPresenter).promoListDialogDismissEvent();
                alert.dismiss();
            }
        });

        // The tapped position is sent to the presenter before the dialog closes.
        promoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ((FillPurchaseContentStepPresenter) mPresenter).promoListOnItemClick(position);
                alert.dismiss();
            }

        });
        alert.show();
    }

    /**
     * Only the price label changes; mPurchasePrice keeps its value.
     */
    @Override
    public void updateTotalPrice(int totalPrice) {
        TextView priceTextView = findViewById(R.id.purchase_price_text_view);
        priceTextView.setText(PriceFormatUtility.getPriceThousandAddDot(totalPrice));
    }

    /**
     * Shows the purchase contract in a transparent dialog, rendered as HTML. The close icon only
     * dismisses it, while Agree also calls the presenter with mPurchasePrice.
     */
    @Override
    public void showPurchaseNoteView() {
        String purchaseNote = LanguageService.shareInstance().getStandardContractContent();
        // When the localized contract text is empty, the bundled purchase_note string resource is
        // used instead.
        if(purchaseNote.equals("")){//判斷是否為空
            purchaseNote = mContext.getResources().getString(R.string.purchase_note);
        }

        mPurchaseNoteView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_note, null);
        // The dialog handle is kept final so both click listeners can dismiss it.
        final Dialog alertDialog = showTransparentAlertDialog(mPurchaseNoteView, false, true);

        TextView titleTextView = mPurchaseNoteView.findViewById(R.id.purchase_note_title_view);
        titleTextView.setText(LanguageService.shareInstance().getPaymentContractTitle());
        TextView readTermsTextView = mPurchaseNoteView.findViewById(R.id.contract_read_terms);
        readTermsTextView.setText(LanguageService.shareInstance().getReadTerms());

        ImageView closeImageView = mPurchaseNoteView.findViewById(R.id.close_image_view);
        TextView contentTextView = mPurchaseNoteView.findViewById(R.id.content_view);
        TextView confirmTextView = mPurchaseNoteView.findViewById(R.id.confirm_view);

        // Html.fromHtml turns the markup into styled text, so tags in the contract are not shown
        // literally.
        contentTextView.setText(Html.fromHtml(purchaseNote));
        confirmTextView.setText(LanguageService.shareInstance().getAgree());
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The presenter is told before the dialog is dismissed.
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillPurchaseContentStepPresenter) mPresenter).purchaseNoteConfirmOnClick(mPurchasePrice);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shared click handler for the receipt type and account buttons; the view id decides which
     * presenter method runs, and any other id is ignored.
     */
    private View.OnClickListener receiptButtonOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.receipt_type_button){
                ((FillPurchaseContentStepPresenter)mPresenter).receiptTypeOptionOnClick();
            }else if(view.getId() == R.id.receipt_account_button){
                ((FillPurchaseContentStepPresenter)mPresenter).receiptAccountOptionOnClick();
            }
        }
    };

    /**
     * Makes a whole row act as a tap target for its field, so tapping the label also focuses the
     * field and raises the keyboard.
     */
    private void setOnClickListenerForLinearLayout(LinearLayout linearLayout, final EditText editText) {
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextFocusAction(editText);
            }
        });
    }

    /**
     * Focuses the field and asks for the soft keyboard.
     */
    private void editTextFocusAction(EditText editText) {
        // requestFocus also fires the shared focus listener, which clears any warning hint on the
        // field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly made by the user, which the input
        // method may treat more loosely than a forced show.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Positive dialog answers go to BaseActivity first; only tag code 0 is also sent to the
     * presenter.
     */
    @Override
    protected void doDialogPositiveAction(int tagCode) {
        super.doDialogPositiveAction(tagCode);
        // Other tag codes get only the base handling.
        if (tagCode == 0) {
            ((FillPurchaseContentStepPresenter) mPresenter).alertDialogConfirmOnClick();
        }
    }

    /**
     * Set by showDateCalendar; it stays "" until a calendar has been opened, and then the listener
     * matches no row.
     */
    String mAccessDateTag = "";
    /**
     * Writes the picked date into the row named by mAccessDateTag and into the shared payment
     * data.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Month from the picker is zero-based, hence the +1; the result is a four-digit year,
            // two-digit month and two-digit day joined by slashes, written directly rather than
            // through DateFormatUtility.
            String dateString = String.format("%04d/%02d/%02d", year, month + 1, dayOfMonth);
            LogUtility.vd(mAccessDateTag + " : " + dateString);
            // The two tags are checked separately; a tag matching neither leaves both rows
            // unchanged.
            if (mAccessDateTag.equals("kDepartureDate_Tag")) {
                mDepartureDateTextView.setText(dateString);
                PurchaseManager.paymentDataUnit.departureDate = dateString;
            }
            if (mAccessDateTag.equals("kPickupDate_Tag")) {
                mPickupDateTextView.setText(dateString);
                PurchaseManager.paymentDataUnit.pickupDate = dateString;
            }
        }
    };

    /**
     * Behaves like a radio group across four buttons in separate rows: all are unchecked, then the
     * tapped one is checked and its pay type stored in PurchaseManager.paymentPayType. The
     * credit-card and link-card buttons store their setting names, while the other two store "".
     * addPaymentTypeContentView must have run so the four buttons are set.
     */
    View.OnClickListener payTypeRadioButtonOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unchecking all four first keeps exactly one checked, since the buttons do not share
            // a RadioGroup.
            mUnionPayCardRadioButton.setChecked(false);
            mCreditCardRadioButton.setChecked(false);
            mLinkCardRadioButton.setChecked(false);
            mApplePayRadioButton.setChecked(false);

            switch (view.getId()) {
                case R.id.unionPayCard_radio_button:
                    mUnionPayCardRadioButton.setChecked(true);
                    // This button and the last one store an empty pay type.
                    PurchaseManager.paymentPayType = "";
                    break;
                case R.id.creditCard_radio_button:
                    mCreditCardRadioButton.setChecked(true);
                    PurchaseManager.paymentPayType = "CREDIT_CARD";
                    break;
                case R.id.linkCard_radio_button:
                    mLinkCardRadioButton.setChecked(true);
                    PurchaseManager.paymentPayType = "CREDIT_CARD_LINK";
                    break;
                case R.id.applepay_radio_button:
                    mApplePayRadioButton.setChecked(true);
                    PurchaseManager.paymentPayType = "";
                    break;
            }

        }
    };


}
