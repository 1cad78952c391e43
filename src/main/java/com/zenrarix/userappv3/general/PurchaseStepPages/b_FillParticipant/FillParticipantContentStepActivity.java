/*
 * Shows the tourist-info purchase step: a vertical list with one container per product, and inside
 * each container one tappable row per spec participant. Each product container is tagged with its
 * productId, and each row is tagged productId_mappingSpecItemId_participantIndex. All lookups scan
 * the child views for these tags, so the tags hold the shared state that ties rows back to
 * PurchaseManager data. When a row is tapped, its tag goes to the presenter, which can open
 * ParticipantContentActivity through showParticipantContentActivity. The result comes back through
 * onActivityResult, which parses the tag, redraws that row's name and then notifies the presenter.
 * The next-step button only works after the presenter enables it through
 * updatePurchaseNextStepState.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages.b_FillParticipant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar.ShoppingCartContentActivity;
import com.zenrarix.userappv3.general.Participant.ParticipantContentActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.c_FillPurchase.FillPurchaseContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.ShoppingCar.ShoppingCartDetailActivity;
import com.zenrarix.userappv3.general.Unit.BookingSettingDateDataUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;

import java.util.HashMap;
import java.util.Map;

public class FillParticipantContentStepActivity extends BaseActivity implements FillParticipantContentStepShowInterface {

    /**
     * Request code given to startActivityForResult and matched again in onActivityResult.
     */
    public static final int ACTIVITY_REQUEST_PARTICIPANT = 0;
    /**
     * Step indices for purchaseStepsTitleInit; this activity passes PURCHASE_FILL_CONTACT_STEP.
     */
    public static final int PURCHASE_FILL_ORDER_STEP = 0;
    public static final int PURCHASE_FILL_CONTACT_STEP = 1;
    public static final int PURCHASE_FILL_PURCHASE_STEP = 2;

    /**
     * Root list holding the title views and the per-product containers; getContainerView scans
     * only its direct children.
     */
    LinearLayout mContentLinearLayout;
    /**
     * Holds the most recently inflated alert view; each showChooseAlertDialog call replaces it.
     */
    LinearLayout mChooseAlertView;
    /**
     * Read from the "purchasePrice" extra in onCreate (default 0) and forwarded unchanged by
     * jumpToNextStep.
     */
    int totalPurchasePrice = 0;
    boolean isLionGroupProductPurchase = false;
    /**
     * Gates the next-step click listener; it starts false, so taps do nothing until the presenter
     * enables the button.
     */
    boolean mIsCanPressNextStep = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled participant page, leaves the row
        // and the presenter untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ACTIVITY_REQUEST_PARTICIPANT:
                // tag format: productId_mappingSpecItemId_participantIndex
                String tag = data.getStringExtra("participantTag");
                // Splits the returned tag, so "P1_S2_0" gives productId "P1", mappingSpecItemId
                // "S2" and index 0; this relies on neither id containing an underscore.
                String[] temp = tag.split("_");
                String productId = temp[0];
                String mappingSpecItemId = temp[1];
                int participantIndex = Integer.parseInt(temp[2]);
                ProductUnit productUnit = PurchaseManager.getTargetProductUnit(productId);
                SpecUnit specUnit = PurchaseManager.getTargetSpecUnit(productId, mappingSpecItemId);
                // The row is redrawn from the updated SpecUnit before the presenter is told the
                // participant page has finished.
                updateFillParticipantSpecAndParticipantView(productUnit, specUnit, participantIndex);
                ((FillParticipantContentStepPresenter) mPresenter).onParticipantPageResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void showParticipantContentActivity(String participantTag) {
        Intent intent = new Intent(this, ParticipantContentActivity.class);
        // The tag travels to the participant page under "participantTag" and is read back under
        // the same key in onActivityResult.
        intent.putExtra("participantTag", participantTag);
        startActivityForResult(intent, ACTIVITY_REQUEST_PARTICIPANT);
        overridePendingTransition(R.transition.slide_from_right, R.transition.slide_to_left);
    }

    @Override
    public void jumpToNextStep() {
        Intent intent = new Intent(this, FillPurchaseContentStepActivity.class);
        // Passes on the price received at creation; nothing in this activity recalculates it.
        intent.putExtra("purchasePrice", totalPurchasePrice);
        nextPage(intent);
    }

    @Override
    public void jumpToShoppingCarDetail(String paymentId, double totalPrice) {
        Intent intent = new Intent(this, ShoppingCartDetailActivity.class);
        intent.putExtra("paymentId", paymentId);
        intent.putExtra("totalPrice", totalPrice);
        nextPage(intent);
    }

    @Override
    public void jumpToShoppingCarList() {
        nextPage(new Intent(this, ShoppingCartContentActivity.class));
    }

    @Override
    public void updatePurchaseNextStepState(boolean isEnable) {
        // Stores the flag read by the next-step click listener; the background swap that follows
        // only changes the look.
        mIsCanPressNextStep = isEnable;
        if (isEnable) {
            findViewById(R.id.purchase_next_step_button).setBackground(getDrawable(R.drawable.shape_rect_corner_next_step));
        }
        else {
            findViewById(R.id.purchase_next_step_button).setBackground(getDrawable(R.drawable.shape_rect_corner_disable));
        }
    }

    @Override
    public void updatePurchaseAddShoppingCarStepState(boolean isEnable) {
        // Changes only the look; the add-to-cart click listener set in onCreate calls the
        // presenter whatever this state is.
        if (isEnable) {
            findViewById(R.id.purchase_add_shopping_car_button).setBackground(getDrawable(R.drawable.shape_rect_corner_add_shopping_car));
        }
        else {
            findViewById(R.id.purchase_add_shopping_car_button).setBackground(getDrawable(R.drawable.shape_rect_corner_disable));
        }
    }

    @Override
    public void addFillParticipantSpecAndParticipantView(ProductUnit productUnit, SpecUnit specUnit, int participantIndex) {
        // Inflated without a parent; addItemToParticipantContentContainer sets its layout params
        // and tag and attaches it.
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_participant_spec_and_participant, null);
        // Passes "specId_index", which the helper prefixes with productId to form the full row
        // tag; if the product container is missing, the row is dropped and nothing further is set.
        if (!addItemToParticipantContentContainer(linearLayout, productUnit.productId, specUnit.mappingSpecItemId + "_" + participantIndex)){
            return;
        }
        // Same three-part format that onActivityResult splits apart again.
        String participantTag = productUnit.productId + "_" + specUnit.mappingSpecItemId + "_" + participantIndex;
        linearLayout.findViewById(R.id.add_participant_content_text_view).setTag(participantTag);
        ((TextView)linearLayout.findViewById(R.id.spec_title_text_view)).setText(LanguageService.shareInstance().getSpec(""));
        ((TextView)linearLayout.findViewById(R.id.spec_content_text_view)).setText(specUnit.specName);
        ((TextView)linearLayout.findViewById(R.id.tourist_title_text_view)).setText(LanguageService.shareInstance().getTouristInfo());
        ((TextView)linearLayout.findViewById(R.id.add_participant_content_text_view)).setText(LanguageService.shareInstance().getClickToFillData());
        // The tag is put on the clickable container so the listener can hand it to the presenter
        // without any outside state.
        linearLayout.findViewById(R.id.participant_edit_container_view).setTag(participantTag);
        linearLayout.findViewById(R.id.participant_edit_container_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FillParticipantContentStepPresenter) mPresenter).fillParticipantOnClick(view.getTag().toString());
            }
        });
    }

    @Override
    public void updateFillParticipantSpecAndParticipantView(ProductUnit productUnit, SpecUnit specUnit, int participantIndex) {
        // The second argument is the combined spec id and index, matching the tag suffix built in
        // addFillParticipantSpecAndParticipantView.
        LinearLayout linearLayout = getItemFromParticipantContentContainer(productUnit.productId, specUnit.mappingSpecItemId + "_" + participantIndex);
        if (linearLayout == null) {
            return;
        }

        HashMap<String, HashMap<String, Object>> specParticipantMap = specUnit.participantMap;
        String textString = "";
        // Participant entries are keyed by the index as a string, so index 2 looks up "2".
        HashMap<String, Object> participantMap = specParticipantMap.get(String.valueOf(participantIndex));
        // Chooses a display name in this order: passport last plus first, passport first, passport
        // last, last plus first, first, last, userName, email, then any other field.
        if(participantMap.get("passportLastName") != null && participantMap.get("passportLastName").toString().length() > 0 && participantMap.get("passportFirstName") != null && participantMap.get("passportFirstName").toString().length() > 0){
            textString = participantMap.get("passportLastName").toString() + " " + participantMap.get("passportFirstName").toString();
        }
        else if(participantMap.get("passportFirstName") != null && participantMap.get("passportFirstName").toString().length() > 0){
            textString = participantMap.get("passportFirstName").toString();
        }
        else if(participantMap.get("passportLastName") != null && participantMap.get("passportLastName").toString().length() > 0){
            textString = participantMap.get("passportLastName").toString();
        }
        else if(participantMap.get("lastName") != null && participantMap.get("lastName").toString().length() > 0 && participantMap.get("firstName") != null && participantMap.get("firstName").toString().length() > 0){
            textString = participantMap.get("lastName").toString() + " " + participantMap.get("firstName").toString();
        }
        else if(participantMap.get("firstName") != null && participantMap.get("firstName").toString().length() > 0){
            textString = participantMap.get("firstName").toString();
        }
        else if(participantMap.get("lastName") != null && participantMap.get("lastName").toString().length() > 0){
            textString = participantMap.get("lastName").toString();
        }
        else if(participantMap.get("userName") != null && participantMap.get("userName").toString().length() > 0){
            textString = participantMap.get("userName").toString();
        }
        else if(participantMap.get("email") != null && participantMap.get("email").toString().length() > 0){
            textString = participantMap.get("email").toString();
        }
        else{
            // Fallback: looks at every entry except cardType and gender and keeps the last
            // non-empty value it reaches; HashMap order is unspecified, so which value wins is not
            // fixed, and if none qualifies the text becomes empty.
            for (Map.Entry<String,?> entry : participantMap.entrySet()) {
                String key = (entry.getKey()).toString();
                if(!key.equals("cardType") && !key.equals("gender") && entry.getValue() != null && entry.getValue().toString().length() > 0){
                    textString = entry.getValue().toString();
                }
            }
        }

        ((TextView)linearLayout.findViewById(R.id.add_participant_content_text_view)).setText(textString);
    }

    @Override
    public void addFillParticipantContentContainerView(ProductUnit productUnit, int index) {
        // One container per product; its productId tag is what getContainerView later matches.
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_participant_content_container, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setTag(productUnit.productId);

        mContentLinearLayout.addView(linearLayout);
        ((TextView)linearLayout.findViewById(R.id.product_show_index_text_view)).setText((index+1) + "");
        ((TextView)linearLayout.findViewById(R.id.container_title_text_view)).setText(LanguageService.shareInstance().getProductName());
        ((TextView)linearLayout.findViewById(R.id.container_name_text_view)).setText(productUnit.productName);
        if (productUnit.needBooking) {
            linearLayout.findViewById(R.id.booking_information_linear_layout).setVisibility(View.VISIBLE);
            // Only the first booking entry of the product is shown.
            BookingSettingDateDataUnit bookingSettingDateDataUnit = productUnit.bookingSettingDateDataUnitArrayList.get(0);
            ((TextView)linearLayout.findViewById(R.id.booking_date_title_text_view)).setText(LanguageService.shareInstance().getBookingDate());
            ((TextView)linearLayout.findViewById(R.id.booking_date_content_text_view)).setText(DateFormatUtility.getDateFormat(bookingSettingDateDataUnit.bookingDate));
            ((TextView)linearLayout.findViewById(R.id.booking_store_title_text_view)).setText(LanguageService.shareInstance().getBookingStore());
            // Prefers the branch name when it is non-empty and falls back to the store name.
            if (bookingSettingDateDataUnit.storeBranchName != null && bookingSettingDateDataUnit.storeBranchName.length() > 0) {
                ((TextView)linearLayout.findViewById(R.id.booking_store_content_text_view)).setText(bookingSettingDateDataUnit.storeBranchName);
            }
            else {
                ((TextView)linearLayout.findViewById(R.id.booking_store_content_text_view)).setText(bookingSettingDateDataUnit.storeName);
            }
            ((TextView)linearLayout.findViewById(R.id.booking_time_title_text_view)).setText(LanguageService.shareInstance().getBookingTime());
            ((TextView)linearLayout.findViewById(R.id.booking_time_content_text_view)).setText(bookingSettingDateDataUnit.bookingSessionDisplayName);
        }
        else {
            // GONE rather than INVISIBLE, so products without a booking take no space for it.
            linearLayout.findViewById(R.id.booking_information_linear_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when no product container with that productId exists yet, so containers must
     * be added before their rows.
     */
    private boolean addItemToParticipantContentContainer(LinearLayout linearLayout, String productId, String mappingSpecItemIdAndParticipantIndex) {
        LinearLayout tempLinearLayout = (LinearLayout) getContainerView(productId);
        if (tempLinearLayout == null) {
            return false;
        }
        LinearLayout containerLinearLayout = tempLinearLayout.findViewById(R.id.container_linear_layout);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        // The full row tag is productId_mappingSpecItemId_participantIndex, which
        // getItemFromParticipantContentContainer matches exactly.
        linearLayout.setTag(productId + "_" + mappingSpecItemIdAndParticipantIndex);

        containerLinearLayout.addView(linearLayout);

        return true;
    }

    /**
     * Despite its name, the second parameter carries "specId_index"; the search stays inside the
     * product's inner container and returns the first child whose tag matches.
     */
    private LinearLayout getItemFromParticipantContentContainer(String productId, String mappingSpecItemId) {
        LinearLayout tempLinearLayout = (LinearLayout) getContainerView(productId);
        if (tempLinearLayout == null) {
            return null;
        }
        LinearLayout containerLinearLayout = tempLinearLayout.findViewById(R.id.container_linear_layout);

        String tempTag = productId + "_" + mappingSpecItemId;
        for (int i=0; i<containerLinearLayout.getChildCount(); i++) {
            View view = containerLinearLayout.getChildAt(i);
            // Untagged children are skipped rather than compared.
            if (view.getTag() == null) {
                continue;
            }

            String viewTag = view.getTag().toString();
            if (tempTag.equals(viewTag)) {
                return (LinearLayout) view;
            }
        }
        return null;
    }

    /**
     * Linear scan of the top-level children; title views carry no tag and are skipped, and the
     * first container with a matching productId is returned.
     */
    private View getContainerView(String productId) {
        for (int i=0; i<mContentLinearLayout.getChildCount(); i++) {
            View view = mContentLinearLayout.getChildAt(i);
            if (view.getTag() == null) {
                continue;
            }
            String viewTag = view.getTag().toString();
            if (productId.equals(viewTag)) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void addContentTitleView(String title, int iconId, int colorId) {
        // Title views are left untagged, so the tag lookups never mistake them for product
        // containers.
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_participant_content_title, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        mContentLinearLayout.addView(linearLayout);
        // colorId is loaded as a drawable resource, not as a color value.
        linearLayout.findViewById(R.id.content_container_relative_layout).setBackground(getDrawable(colorId));
        ((TextView)linearLayout.findViewById(R.id.title_text_view)).setText(title);
        ((ImageView)linearLayout.findViewById(R.id.icon_image_view)).setImageResource(iconId);
    }

    @Override
    public void showChooseAlertDialog(String topic, String content, String actionLeft, String actionRight) {
        // A fresh view is inflated on each call.
        mChooseAlertView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_choose_alert, null);

        showCustomAlertDialog(mChooseAlertView, false);
        mChooseAlertView.findViewById(R.id.cancel_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and calls nothing on the presenter.
                hideCustomAlertDialog();
            }
        });

        mChooseAlertView.findViewById(R.id.navigation_container_view).setBackgroundColor(ContextCompat.getColor(this, R.color.theme_main_color));
        ((TextView)mChooseAlertView.findViewById(R.id.title_text_view)).setText(topic);
        ((TextView)mChooseAlertView.findViewById(R.id.content_text_view)).setText(content);
        ((TextView)mChooseAlertView.findViewById(R.id.action_left_text_view)).setText(actionLeft);
        ((TextView)mChooseAlertView.findViewById(R.id.action_left_text_view)).setTextColor(ContextCompat.getColor(this, R.color.orange));
        // Left action closes the dialog and then adds to the cart; the right action closes it and
        // then starts purchase.
        mChooseAlertView.findViewById(R.id.action_left_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCustomAlertDialog();
                ((FillParticipantContentStepPresenter) mPresenter).addToShoppingCarOnClick();
            }
        });
        ((TextView)mChooseAlertView.findViewById(R.id.action_right_text_view)).setText(actionRight);
        ((TextView)mChooseAlertView.findViewById(R.id.action_right_text_view)).setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
        mChooseAlertView.findViewById(R.id.action_right_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCustomAlertDialog();
                ((FillParticipantContentStepPresenter) mPresenter).purchaseOnClick();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_fill_content_step);

        mContentLinearLayout = findViewById(R.id.purchase_content_container_view);
        // Marks the order and contact steps as reached and leaves the pay step dimmed.
        purchaseStepsTitleInit(PURCHASE_FILL_CONTACT_STEP);

        showActionBar(LanguageService.shareInstance().getTouristInfo());
        TextView addShoppingCarTextView = findViewById(R.id.purchase_add_shopping_car_button);
        TextView nextStepTextView = findViewById(R.id.purchase_next_step_button);
        TextView priceTitleTextView = findViewById(R.id.price_title_text_view);

        // Appends a full-width colon after the subtotal label.
        priceTitleTextView.setText(LanguageService.shareInstance().getSubtotal() + "：");
        addShoppingCarTextView.setText(LanguageService.shareInstance().getAddToCart());
        nextStepTextView.setText(LanguageService.shareInstance().getNextStep());

        totalPurchasePrice = getIntent().getIntExtra("purchasePrice", 0);
        TextView priceTextView = findViewById(R.id.purchase_price_text_view);
        priceTextView.setText(PriceFormatUtility.getPriceThousandAddDot(totalPurchasePrice));

        // The price and group flag are handed to the presenter before attachView is called.
        mPresenter = new FillParticipantContentStepPresenter(getApplicationContext());
        ((FillParticipantContentStepPresenter) mPresenter).setTotalPurchasePrice(totalPurchasePrice);
        isLionGroupProductPurchase = getIntent().getBooleanExtra("isLionGroupProductPurchase", false);
        ((FillParticipantContentStepPresenter) mPresenter).isLionGroupProductPurchase = isLionGroupProductPurchase;
        mPresenter.attachView(this);

        addShoppingCarTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FillParticipantContentStepPresenter) mPresenter).addToShoppingCarOnClick();
            }
        });

        nextStepTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the presenter has not enabled the next step.
                if (!mIsCanPressNextStep) {
                    return;
                }
                ((FillParticipantContentStepPresenter) mPresenter).nextStepOnClick();
            }
        });
    }

    /**
     * Resets all three labels and icons, then tints every step up to and including the given one
     * with the theme color and the rest with light text; for example, step 1 tints order and
     * contact. A value outside 0 to 2 leaves every icon without a color filter.
     */
    private void purchaseStepsTitleInit(int step){
        TextView purchaseStepsFillOrderTextView = findViewById(R.id.purchase_steps_fill_order_text_view);
        TextView purchaseStepsFillContactTextView = findViewById(R.id.purchase_steps_fill_contact_text_view);
        TextView purchaseStepsGoPurchaseTextView = findViewById(R.id.purchase_steps_go_purchase_text_view);

        ImageView purchaseStepsFillOrderImageView = findViewById(R.id.purchase_steps_fill_order_imageView);
        ImageView purchaseStepsFillContactImageView = findViewById(R.id.purchase_steps_fill_contact_imageView);
        ImageView purchaseStepsGoPurchaseImageView = findViewById(R.id.purchase_steps_go_purchase_imageView);

        purchaseStepsFillOrderTextView.setText(LanguageService.shareInstance().getFillOrder());
        purchaseStepsFillContactTextView.setText(LanguageService.shareInstance().getTouristInfo());
        purchaseStepsGoPurchaseTextView.setText(LanguageService.shareInstance().getGoToPay());

        purchaseStepsFillOrderImageView.setImageResource(R.drawable.purchase_fill_order);
        purchaseStepsFillContactImageView.setImageResource(R.drawable.purchase_fill_contact);
        purchaseStepsGoPurchaseImageView.setImageResource(R.drawable.purchase_fill_go_purchase);

        switch (step){
            case PURCHASE_FILL_ORDER_STEP:
                purchaseStepsFillOrderTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                purchaseStepsFillOrderImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                purchaseStepsFillContactTextView.setTextColor(ContextCompat.getColor(this, R.color.content_light_text));
                purchaseStepsFillContactImageView.setColorFilter(ContextCompat.getColor(this, R.color.content_light_text));

                purchaseStepsGoPurchaseTextView.setTextColor(ContextCompat.getColor(this, R.color.content_light_text));
                purchaseStepsGoPurchaseImageView.setColorFilter(ContextCompat.getColor(this, R.color.content_light_text));
                break;
            case PURCHASE_FILL_CONTACT_STEP:
                purchaseStepsFillOrderTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                purchaseStepsFillOrderImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                purchaseStepsFillContactTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                purchaseStepsFillContactImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                purchaseStepsGoPurchaseTextView.setTextColor(ContextCompat.getColor(this, R.color.content_light_text));
                purchaseStepsGoPurchaseImageView.setColorFilter(ContextCompat.getColor(this, R.color.content_light_text));
                break;
            case PURCHASE_FILL_PURCHASE_STEP:
                purchaseStepsFillOrderTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                purchaseStepsFillOrderImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                purchaseStepsFillContactTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                purchaseStepsFillContactImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                purchaseStepsGoPurchaseTextView.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                purchaseStepsGoPurchaseImageView.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));
                break;
        }
    }
}
