/*
 * Runs the first purchase step, where the user fills in the order. The activity builds a scrolling
 * form out of inflated views and sends every tap to a FillOrderContentStepPresenter. The presenter
 * then calls back through the show-interface methods to add, update or remove those views. Views
 * are found again only by string tags. Top-level children of mContentLinearLayout carry the sale
 * item key, "productContentContainer_<productId>", a title text or an action tag. Rows inside a
 * product container carry "<type>_<productId>_<itemId>", so a product container must exist before
 * its spec, booking or option rows are added. Calendar picks come back through onActivityResult,
 * and navigation goes to the participant step, payment step, cart detail or cart list.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages.a_FillOrder;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Base.ListCell;
import com.zenrarix.userappv3.general.Base.ListDialog;
import com.zenrarix.userappv3.general.CalendarPage.BookingCalendarActivity;
import com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar.ShoppingCartContentActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PurchaseStepPages.b_FillParticipant.FillParticipantContentStepActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.c_FillPurchase.FillPurchaseContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.ShoppingCar.ShoppingCartDetailActivity;
import com.zenrarix.userappv3.general.Unit.BookingSettingDateDataUnit;
import com.zenrarix.userappv3.general.Unit.DeliverySettingUnit;
import com.zenrarix.userappv3.general.Unit.ProductSpecUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every presenter call casts mPresenter to FillOrderContentStepPresenter, so the presenter created
 * in onCreate must stay of that type or each click throws ClassCastException.
 */
public class FillOrderContentStepActivity extends BaseActivity implements FillOrderContentStepShowInterface {
    //內部參數
    public static final int PURCHASE_FILL_ORDER_STEP = 0;
    /**
     * Step indexes for purchaseStepsTitleInit; the chosen step and every earlier step are drawn in
     * the theme color, and later ones in the light text color. This screen passes
     * PURCHASE_FILL_ORDER_STEP.
     */
    public static final int PURCHASE_FILL_CONTACT_STEP = 1;
    public static final int PURCHASE_FILL_PURCHASE_STEP = 2;


    /**
     * Request code used by showBookingCalendar and matched again in onActivityResult; any other
     * request code is ignored there.
     */
    private final int CALENDAR_RESULT = 0;

    /**
     * Tag of the sale item container; removeAllViews and removeSpecificViews both skip a child
     * with this tag, so the header survives every rebuild.
     */
    private final String kView_saleItemContentContainer = "saleItemContentContainer";
    /**
     * Prefix only: a product container's real tag is this plus "_" plus productId, for example
     * "productContentContainer_P1" for productId "P1". Every lookup rebuilds the tag the same way.
     */
    private final String kView_productContentContainer = "productContentContainer";

    /**
     * Row type prefixes inside a product container; the full tag is "<type>_<productId>_<itemId>",
     * e.g. "productSpecItem_P1_S9", "productBookingItem_P1_booking" or
     * "productOptionItem_P1_option_2".
     */
    private final String kSubView_productBookingItem = "productBookingItem";
    private final String kSubView_productOptionItem = "productOptionItem";
    private final String kSubView_productSpecItem = "productSpecItem";

    /**
     * The estimated-date view is found by this tag, so addEstimatedDateView must run before
     * updateEstimatedDateView.
     */
    private final String kView_estimatedDateContainer = "estimatedDate";

    //畫面UI
    LinearLayout mContentLinearLayout;
    /**
     * Scrolled to the bottom by updateEstimatedDateView once an estimated date appears.
     */
    ScrollView mScrollView;
    /**
     * Set only in addSaleItemContentContainerView; updatePurchaseCount writes to it, so that add
     * must happen first or the write fails on null.
     */
    TextView mGeneralPurchaseCountTextView;
    /**
     * Replaced with a new ListDialog on every showDeliveryTypeDialog call; its left button
     * dismisses the current instance.
     */
    ListDialog mListDialog;

    //預備參數
    SaleItemUnit mSaleItemUnit;

    //Alert
    LinearLayout mChooseAlertView;

    /**
     * Only a RESULT_OK result reaches the presenter; a cancelled calendar leaves the booking state
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        // The calendar returns the product it was opened for in the "productId" extra. The
        // presenter uses that id to decide which booking row to refresh.
        if (requestCode == CALENDAR_RESULT) {
            //預訂項目選完
            String productId = data.getStringExtra("productId");

            ((FillOrderContentStepPresenter) mPresenter).productBookingTimeDidSelected(productId);
        }
    }

    /**
     * The sale item is read from ParametersContainer before the presenter is created and attached.
     * updateProductPurchaseContentContainerView reads mSaleItemUnit.packageTourType, so this field
     * is already set when presenter callbacks arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_content_step);
        mScrollView = findViewById(R.id.content_scroll_view);
        mContentLinearLayout = findViewById(R.id.purchase_content_container_view);

        //設定上方標題
        purchaseStepsTitleInit(PURCHASE_FILL_ORDER_STEP);

        //showActionBar
        showActionBar(LanguageService.shareInstance().getFillOrder());

        ((TextView) (findViewById(R.id.price_title_text_view))).setText(LanguageService.shareInstance().getSubtotal() + "：");

        ((TextView) findViewById(R.id.purchase_next_step_button)).setText(LanguageService.shareInstance().getNextStep());

        //取得套組資料
        mSaleItemUnit = ParametersContainer.getSaleItemUnit();

        //Presenter
        mPresenter = new FillOrderContentStepPresenter(getApplicationContext());
        // Attaching links the presenter to this activity's show-interface methods; the click
        // listeners set below rely on mPresenter being set.
        mPresenter.attachView(this);

        //findViewById
        findViewById(R.id.purchase_next_step_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillOrderContentStepPresenter) mPresenter).nextStepOnClick();
            }
        });

        ((TextView) findViewById(R.id.purchase_add_shopping_car_button)).setText(LanguageService.shareInstance().getAddToCart());

        // The bottom add-to-cart button calls the same presenter method as the left action of the
        // choose alert, so both paths share the same cart logic.
        findViewById(R.id.purchase_add_shopping_car_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillOrderContentStepPresenter) mPresenter).addToShoppingCarOnClick();
            }
        });
    }

    /**
     * Inflates the sale item header, tags it kView_saleItemContentContainer and appends it to the
     * scroll content. Only "GENERAL" shows the copy counter, seeded from
     * PurchaseManager.purchaseCount. The price text is set for every type but then hidden for
     * "GROUP" and "SINGLE".
     */
    @Override
    public void addSaleItemContentContainerView(SaleItemUnit saleItemUnit) {
        LinearLayout saleItemContainerView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_order_sale_item_content, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        saleItemContainerView.setLayoutParams(layoutParams);
        saleItemContainerView.setTag(kView_saleItemContentContainer);

        mContentLinearLayout.addView(saleItemContainerView);

        //主標題
        ((TextView) saleItemContainerView.findViewById(R.id.main_title_text_view)).setText(saleItemUnit.saleItemName);

        //份數＆小標題
        ((TextView) saleItemContainerView.findViewById(R.id.sale_item_quantity_title_view)).setText(LanguageService.shareInstance().getCopies());

        //套組內容編號
        ((TextView) saleItemContainerView.findViewById(R.id.sale_item_number_text_view)).setText(LanguageService.shareInstance().getSaleTourItemNumber() + "：" + saleItemUnit.itemNumber);

        //套組來源
        if (saleItemUnit.supplierUnit != null) {
            ((TextView) saleItemContainerView.findViewById(R.id.from_textView)).setText(LanguageService.shareInstance().getAgent());
            ((TextView) saleItemContainerView.findViewById(R.id.sale_item_supplier_text_view)).setText(saleItemUnit.supplierUnit.agentName);
        }
        ((TextView) saleItemContainerView.findViewById(R.id.from_textView)).setVisibility(View.GONE);
        //金額
        if ("GENERAL".equals(saleItemUnit.packageTourType)) {
            // The counter row is shown only for GENERAL sale items; every other type hides it in
            // the else branch.
            saleItemContainerView.findViewById(R.id.purchase_count_container).setVisibility(View.VISIBLE);
            ((TextView) saleItemContainerView.findViewById(R.id.purchase_count_text_view)).setText("" + PurchaseManager.purchaseCount);

            ((TextView) saleItemContainerView.findViewById(R.id.sale_item_price_text_view)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(saleItemUnit.salePrice));
        } else {
            saleItemContainerView.findViewById(R.id.purchase_count_container).setVisibility(View.GONE);

            ((TextView) saleItemContainerView.findViewById(R.id.sale_item_price_text_view)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(saleItemUnit.salePrice));
        }
        // For GROUP or SINGLE the price line is hidden after being filled, so only GENERAL and any
        // other type keep it visible.
        if(saleItemUnit.packageTourType.equals("GROUP") || saleItemUnit.packageTourType.equals("SINGLE")){
            saleItemContainerView.findViewById(R.id.sale_item_price_text_view).setVisibility(View.GONE);
        }

        //按鈕設定
        findViewById(R.id.purchase_sub_image_view).setOnClickListener(new View.OnClickListener() {
            // Minus sends false to the presenter. The presenter decides the new count and pushes
            // it back through updatePurchaseCount; makeSureOrNotSureOnClick or
            // makeSureOrNotNotSureOnClick then carries the user's confirm or decline.
            @Override
            public void onClick(View v) {
                ((FillOrderContentStepPresenter) mPresenter).generalPurchaseCountActionOnClick(false);
            }
        });

        // Plus sends true. Both buttons are found with the activity's findViewById, so they
        // resolve anywhere in the current layout, not only inside this header.
        findViewById(R.id.purchase_add_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillOrderContentStepPresenter) mPresenter).generalPurchaseCountActionOnClick(true);
            }
        });

        //其他參數
        mGeneralPurchaseCountTextView = saleItemContainerView.findViewById(R.id.purchase_count_text_view);
    }

    /**
     * Confirm answer for a pending change of the GENERAL copy count, sent as true; the presenter
     * keeps the pending value.
     */
    @Override
    public void makeSureOrNotSureOnClick() {
        ((FillOrderContentStepPresenter) mPresenter).makeSureChangeGeneralPurchaseCountOnClick(true);
    }


    /**
     * Decline answer for the same pending change, sent as false, so the presenter can keep the old
     * count.
     */
    @Override
    public void makeSureOrNotNotSureOnClick() {
        ((FillOrderContentStepPresenter) mPresenter).makeSureChangeGeneralPurchaseCountOnClick(false);
    }

    /**
     * Shows the count as plain digits; for example, 3 becomes "3".
     */
    @Override
    public void updatePurchaseCount(int purchaseCount) {
        mGeneralPurchaseCountTextView.setText("" + purchaseCount);
    }

    @Override
    public void updateSaleItemContentContainerView(SaleItemUnit saleItemUnit) {
        LinearLayout saleItemContainerView = (LinearLayout) getContainerView(kView_saleItemContentContainer);
        if (saleItemContainerView == null) {
            return;
        }
    }

    /**
     * Inflates one product block, tags it with the product id and appends it. The displayed number
     * is showIndex + 1: the int addition runs before the string concatenation, so index 0 shows
     * "1" and index 4 shows "5". Add-on products show a "from" price and, when discounted, a
     * struck-out list price. Spec, booking and option rows are added into this block later by tag.
     */
    @Override
    public void addProductPurchaseContentContainerView(ProductUnit productUnit, int showIndex) {
        LinearLayout productContainerView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_order_product_purchase_content_container, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        productContainerView.setLayoutParams(layoutParams);
        productContainerView.setTag(kView_productContentContainer + "_" + productUnit.productId);

        mContentLinearLayout.addView(productContainerView);


        //順序
        ((TextView) productContainerView.findViewById(R.id.product_show_index_text_view)).setText(showIndex + 1 + "");

        //產品標題
        ((TextView) productContainerView.findViewById(R.id.title_text_view)).setText(productUnit.productName);

        //產品圖
        ImageView imageView = productContainerView.findViewById(R.id.photo_image_view);
        // Asks for a smaller image by swapping the file suffix. For example, ".../p_1024.jpg"
        // becomes ".../p_600x400.jpg"; a URL without "1024.jpg" is loaded unchanged.
        String imageUrl = productUnit.imageSource.replace("1024.jpg", "600x400.jpg");
        ImageLoader.getInstance().displayImage(this, imageView, imageUrl);

        //動態產品內容，新增組合產品
        if (productUnit.isAddonProduct) {
            //組合產品
            productContainerView.findViewById(R.id.purchaseCountInfo_text_view).setVisibility(View.GONE);
            // For add-on products the count hint is hidden and the minimum sale price is shown
            // with the localized "and up" suffix.
            productContainerView.findViewById(R.id.price_text_view).setVisibility(View.VISIBLE);

            // Price
            ((TextView) productContainerView.findViewById(R.id.price_text_view)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(productUnit.minSalePrice) + LanguageService.shareInstance().getPriceUp());
            // ListPrice
            if (productUnit.minSalePrice >= productUnit.listPrice) {
                // 價格是正常計算的
                productContainerView.findViewById(R.id.addon_product_container).setVisibility(View.GONE);
            } else {
                // The list price row appears only when minSalePrice < listPrice. For example, min
                // 800 and list 1000 shows "NT $1,000" struck through, while min 1000 and list 1000
                // hides the row.
                productContainerView.findViewById(R.id.addon_product_container).setVisibility(View.VISIBLE);
                // 如果 minSalePrice < listPrice
                ((TextView) productContainerView.findViewById(R.id.list_price_text_view)).setText(LanguageService.shareInstance().getListPrice() + " NT $" + PriceFormatUtility.getPriceThousandAddDot(productUnit.listPrice));
                ((TextView) productContainerView.findViewById(R.id.list_price_text_view)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    /**
     * Rewrites a product's count hint from three counts. GENERAL shows should and selected. SINGLE
     * shows should, can and selected, and drops can when it is 0. GROUP shows can and selected, or
     * only selected when can is 0. Example: GROUP with can 0 and selected 2 gives "<selected
     * label>:2". Returns quietly when no container has this product id.
     */
    @Override
    public void updateProductPurchaseContentContainerView(ProductUnit productUnit, int shouldPurchaseCount, int canPurchaseCount, int selectedPurchaseCount, String errorMsgTextColor) {
        LinearLayout productContainerView = (LinearLayout) getContainerView(kView_productContentContainer + "_" + productUnit.productId);
        if (productContainerView == null) {
            return;
        }

        //人數資訊
        TextView purchaseCountInfoTextView = productContainerView.findViewById(R.id.purchaseCountInfo_text_view);
        // GENERAL never shows the can-purchase count, whatever value is passed.
        if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
            purchaseCountInfoTextView.setText("" + LanguageService.shareInstance().getShouldPurchaseCount() + ":" + shouldPurchaseCount + "," + LanguageService.shareInstance().getSelectedPurchaseCount() + ":" + selectedPurchaseCount);
        } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
            //如果房數上限不等於0，需要顯示:可購買房數
            if (canPurchaseCount != 0) {
                purchaseCountInfoTextView.setText("" + LanguageService.shareInstance().getShouldPurchaseCount() + ":" + shouldPurchaseCount + "," + LanguageService.shareInstance().getCanPurchaseCount() + ":" + canPurchaseCount + "," + LanguageService.shareInstance().getSelectedPurchaseCount() + ":" + selectedPurchaseCount);
            } else {
                purchaseCountInfoTextView.setText("" + LanguageService.shareInstance().getShouldPurchaseCount() + ":" + shouldPurchaseCount + "," + LanguageService.shareInstance().getSelectedPurchaseCount() + ":" + selectedPurchaseCount);
            }
        } else if (mSaleItemUnit.packageTourType.equals("GROUP")) {
            //如果房數上限不等於0，需要顯示:可購買房數
            if (canPurchaseCount != 0) {
                purchaseCountInfoTextView.setText("" + LanguageService.shareInstance().getCanPurchaseCount() + ":" + canPurchaseCount + "," + LanguageService.shareInstance().getSelectedPurchaseCount() + ":" + selectedPurchaseCount);
            } else {
                purchaseCountInfoTextView.setText("" + LanguageService.shareInstance().getSelectedPurchaseCount() + ":" + selectedPurchaseCount);
            }
        }
        // The color is applied for every type, including an unknown one whose text stays as
        // before. errorMsgTextColor must be a form Color.parseColor accepts, such as "#FF0000", or
        // it throws IllegalArgumentException.
        purchaseCountInfoTextView.setTextColor(Color.parseColor(errorMsgTextColor));
    }

    /**
     * Adds one spec row into the product block with tag
     * "productSpecItem_<productId>_<mappingSpecItemId>". When the block is missing the inflated
     * row is dropped and no buttons are wired.
     */
    @Override
    public void addProductPurchaseSpecView(ProductUnit productUnit, SpecUnit specUnit) {
        LinearLayout specItemView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_order_product_purchase_spec, null);
        boolean needAdd = addItemToProductPurchaseContainer(specItemView, kSubView_productSpecItem, productUnit.productId, specUnit.mappingSpecItemId);
        if (!needAdd) {
            return;
        }

        //標題
        ((TextView) specItemView.findViewById(R.id.spec_name_text_view)).setText(specUnit.fullName);

        //金額
        ((TextView) specItemView.findViewById(R.id.markup_price_text_view)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(specUnit.specShowPrice));

        //數量計算
        ImageButton subSpecButton = specItemView.findViewById(R.id.spec_sub_button);
        // The tag "<productId>_<mappingSpecItemId>", e.g. "P1_S9", is what the presenter receives,
        // so it can tell which product's spec to decrement.
        subSpecButton.setTag(productUnit.productId + "_" + specUnit.mappingSpecItemId);
        subSpecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillOrderContentStepPresenter) mPresenter).specPurchaseCountSubOnClick(v.getTag().toString());
            }
        });

        // The plus button carries the same "<productId>_<specId>" tag, so both buttons address the
        // same spec.
        ImageButton addSpecButton = specItemView.findViewById(R.id.spec_add_button);
        addSpecButton.setTag(productUnit.productId + "_" + specUnit.mappingSpecItemId);
        addSpecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillOrderContentStepPresenter) mPresenter).specPurchaseCountAddOnClick(v.getTag().toString());
            }
        });
    }

    /**
     * Removes a spec row from the product's inner container_linear_layout. It does nothing when
     * either the product block or the row is missing.
     */
    @Override
    public void removeProductPurchaseSpecView(ProductUnit productUnit, SpecUnit specUnit) {
        LinearLayout productContainerView = (LinearLayout) getContainerView(kView_productContentContainer + "_" + productUnit.productId);
        if (productContainerView == null) {
            return;
        }

        LinearLayout specItemView = getProductPurchaseItemFromContainer(kSubView_productSpecItem, productUnit.productId, specUnit.mappingSpecItemId);
        if (specItemView == null) {
            return;
        }

        LinearLayout containerLinearLayout = productContainerView.findViewById(R.id.container_linear_layout);
        containerLinearLayout.removeView(specItemView);
    }

    /**
     * Shows the spec's current purchaseCount; the presenter must update that count on SpecUnit
     * before calling this.
     */
    @Override
    public void updateProductPurchaseSpecView(ProductUnit productUnit, SpecUnit specUnit) {
        LinearLayout specItemView = getProductPurchaseItemFromContainer(kSubView_productSpecItem, productUnit.productId, specUnit.mappingSpecItemId);
        if (specItemView == null) {
            return;
        }
        ((TextView) specItemView.findViewById(R.id.spec_purchase_count_text_view)).setText("" + specUnit.purchaseCount);
    }

    /**
     * Adds the booking row with fixed item id "booking", so each product has one addressable
     * booking row. Its date text starts as the generic booking prompt until
     * updateProductPurchaseBookingView fills it.
     */
    @Override
    public void addProductPurchaseBookingView(final ProductUnit productUnit) {
        LinearLayout specItemView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_order_product_purchase_booking, null);
        boolean needAdd = addItemToProductPurchaseContainer(specItemView, kSubView_productBookingItem, productUnit.productId, "booking");
        if (!needAdd) {
            return;
        }

        //標題
        ((TextView) specItemView.findViewById(R.id.booking_date_text_title_view)).setText(LanguageService.shareInstance().getBookingDate());

        //日期
        ((TextView) specItemView.findViewById(R.id.booking_date_text_view)).setText(LanguageService.shareInstance().getBooking());

        // Only the product id goes to the presenter; the calendar result later comes back through
        // onActivityResult with the same id.
        specItemView.findViewById(R.id.show_calendar_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillOrderContentStepPresenter) mPresenter).productBookingCalendarOnClick(productUnit.productId);
            }
        });
    }

    /**
     * Removes the "booking" row of this product. It is a no-op when the product block or the row
     * cannot be found.
     */
    @Override
    public void removeProductPurchaseBookingView(ProductUnit productUnit) {
        LinearLayout productContainerView = (LinearLayout) getContainerView(kView_productContentContainer + "_" + productUnit.productId);
        if (productContainerView == null) {
            return;
        }

        LinearLayout specItemView = getProductPurchaseItemFromContainer(kSubView_productBookingItem, productUnit.productId, "booking");
        if (specItemView == null) {
            return;
        }

        LinearLayout containerLinearLayout = productContainerView.findViewById(R.id.container_linear_layout);
        containerLinearLayout.removeView(specItemView);
    }

    /**
     * Fills the booking row from the first element of bookingSettingDateDataUnitArrayList and
     * reveals the store/time line. That list must hold at least one element, or get(0) throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void updateProductPurchaseBookingView(ProductUnit productUnit) {
        LinearLayout specItemView = getProductPurchaseItemFromContainer(kSubView_productBookingItem, productUnit.productId, "booking");
        if (specItemView == null) {
            return;
        }

        //店家／時間要顯示
        specItemView.findViewById(R.id.booking_store_and_time_linear_layout).setVisibility(View.VISIBLE);

        BookingSettingDateDataUnit bookingSettingDateDataUnit = productUnit.bookingSettingDateDataUnitArrayList.get(0);

        //日期
        ((TextView) specItemView.findViewById(R.id.booking_date_text_view)).setText(DateFormatUtility.getDateFormat(bookingSettingDateDataUnit.bookingDate));

        //店家
        String unitStoreName = bookingSettingDateDataUnit.storeName;
        // A non-empty branch name replaces the store name. For example, store "A" with branch
        // "A-East" shows "A-East", while branch null or "" keeps "A".
        if (bookingSettingDateDataUnit.storeBranchName != null && bookingSettingDateDataUnit.storeBranchName.length() > 0) {
            unitStoreName = bookingSettingDateDataUnit.storeBranchName;
        }
        //店家＆時間
        ((TextView) specItemView.findViewById(R.id.booking_store_and_time_title_view)).setText("" + LanguageService.shareInstance().getBookingStore() + "/" + LanguageService.shareInstance().getBookingTime());
        ((TextView) specItemView.findViewById(R.id.booking_store_and_time_text_view)).setText(unitStoreName + "/" + bookingSettingDateDataUnit.bookingSessionDisplayName);

    }

    /**
     * Adds an option row tagged "productOptionItem_<productId>_option_<childLevel>", or
     * "..._option" when productSpecUnit is null. A click sends that full tag to the presenter, and
     * the content text starts empty until a choice is made.
     */
    @Override
    public void addProductPurchaseOptionView(ProductUnit productUnit, ProductSpecUnit productSpecUnit) {
        final LinearLayout item = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_order_product_purchase_option, null);
        String optionStr = "option";
        if (productSpecUnit != null) {
            optionStr = "option_" + productSpecUnit.childLevel;
        }
        boolean needAdd = addItemToProductPurchaseContainer(item, kSubView_productOptionItem, productUnit.productId, optionStr);
        if (!needAdd) {
            return;
        }

        //標題
        ((TextView) item.findViewById(R.id.title_text_view)).setText(productSpecUnit != null ? productSpecUnit.childTitle : "");

        //內容
        ((TextView) item.findViewById(R.id.content_text_view)).setText("");

        //onclick
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillOrderContentStepPresenter) mPresenter).optionOnClick(item.getTag().toString());
            }
        });
    }

    @Override
    public void removeProductPurchaseOptionView(ProductUnit productUnit, ProductSpecUnit productSpecUnit) {
    }

    /**
     * Finds the option row by "option_" + clickedIndex, so clickedIndex must equal the childLevel
     * used when the row was added. For example, childLevel 2 means row "..._option_2". Then it
     * shows the chosen spec's mName.
     */
    @Override
    public void updateProductPurchaseOptionView(ProductUnit productUnit, ProductSpecUnit productSpecUnit, int clickedIndex) {
        LinearLayout item = getProductPurchaseItemFromContainer(kSubView_productOptionItem, productUnit.productId, "option_" + clickedIndex);
        if (item == null) {
            return;
        }
        ((TextView) item.findViewById(R.id.content_text_view)).setText(productSpecUnit.mName);
    }

    /**
     * Copies the choices into a String array for AlertDialog.setItems. Only the clicked position
     * goes to the presenter, so the presenter must remember which option list it opened.
     */
    @Override
    public void showOptionDialog(final int optionIndex, String optionTitle, final ArrayList<String> optionArray) {
        ArrayList<String> itemArrayList = new ArrayList<>();
        for (int index = 0; index < optionArray.size(); index++) {
            itemArrayList.add(optionArray.get(index));
        }
        final String[] items = itemArrayList.toArray(new String[itemArrayList.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(optionTitle);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int clickedItemIndex) {
                ((FillOrderContentStepPresenter) mPresenter).optionItemOnClickAtIndex(clickedItemIndex);
            }
        });
        builder.show();
    }

    /**
     * Appends a section title with an icon and a red line. The view is tagged with the title text
     * itself, so removeSpecificViews can remove it by that text; two equal titles share one tag,
     * and lookups find the first.
     */
    @Override
    public void addTopicTitleView(String title, int resourceId) {
        LinearLayout titleView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_fill_order_content_title, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        titleView.setLayoutParams(layoutParams);
        titleView.setTag(title);

        mContentLinearLayout.addView(titleView);

        ((TextView) titleView.findViewById(R.id.title_text_view)).setText(title);
        ((ImageView) titleView.findViewById(R.id.icon_image_view)).setImageResource(resourceId);

        ((TextView) titleView.findViewById(R.id.title_text_view)).setTextColor(ContextCompat.getColor(FillOrderContentStepActivity.this, R.color.red));
        ((ImageView) titleView.findViewById(R.id.topic_line_image_view)).setBackgroundColor(ContextCompat.getColor(FillOrderContentStepActivity.this, R.color.red));
    }

    /**
     * Appends a tappable row tagged actionTag. An empty value shows a light-grey placeholder: the
     * delivery-setting prompt for the presenter's kAction_DeliveryType tag, and the pickup label
     * for any other tag. Taps on the inner action_container send actionTag to actionItemOnClick.
     */
    @Override
    public void addActionItemView(String item, String value, final String actionTag) {
        LinearLayout actionItemView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_action_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        actionItemView.setLayoutParams(layoutParams);
        actionItemView.setTag(actionTag);

        mContentLinearLayout.addView(actionItemView);

        //字串
        TextView titleTextView = actionItemView.findViewById(R.id.title_text_view);
        TextView valueTextView = actionItemView.findViewById(R.id.content_text_view);

        titleTextView.setText(item);

        String showValue = "";

        // value must not be null here, because equals is called on it; only an exact empty string
        // gets a placeholder.
        if(value.equals("")){
            if (actionTag.equals(((FillOrderContentStepPresenter) mPresenter).kAction_DeliveryType)) {
                showValue = LanguageService.shareInstance().getPaymentDeliverySetting();
            } else {
                showValue = LanguageService.shareInstance().getDeliveryTypePickup();
            }
        } else {
            showValue = value;
        }


        valueTextView.setTextColor(ContextCompat.getColor(FillOrderContentStepActivity.this, R.color.lightGrey));
        valueTextView.setText(showValue);

        LinearLayout actionContainer = (LinearLayout) actionItemView.findViewById(R.id.action_container);
        actionContainer.setTag(actionTag);
        actionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FillOrderContentStepPresenter) mPresenter).actionItemOnClick(v.getTag().toString());
            }
        });
    }

    /**
     * A null item or null value leaves that part unchanged. A non-null value also switches the
     * text to dark grey, which sets a filled value apart from the light-grey placeholder.
     */
    @Override
    public void updateActionItemView(String item, String value, String actionTag) {
        LinearLayout actionItemView = (LinearLayout) getContainerView(actionTag);
        if (actionItemView == null) {
            return;
        }

        if (item != null) {
            TextView titleTextView = actionItemView.findViewById(R.id.title_text_view);
            titleTextView.setText(item);
        }

        if (value != null) {
            TextView valueTextView = actionItemView.findViewById(R.id.content_text_view);
            valueTextView.setTextColor(ContextCompat.getColor(FillOrderContentStepActivity.this, R.color.darkGrey));
            valueTextView.setText(value);
        }
    }

    /**
     * Adds the estimated-date block hidden; it stays hidden until updateEstimatedDateView gets a
     * non-null date.
     */
    @Override
    public void addEstimatedDateView() {
        LinearLayout estimatedDateView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_purchase_estimated_date, null);
        estimatedDateView.setTag(kView_estimatedDateContainer);
        mContentLinearLayout.addView(estimatedDateView);
        estimatedDateView.findViewById(R.id.estimated_date_container).setVisibility(View.GONE);
    }

    /**
     * A null date hides the block; otherwise it shows the date as a four-digit year, two-digit
     * month and two-digit day joined by "/". The block must already have been added, because the
     * lookup result is used without a null check.
     */
    @Override
    public void updateEstimatedDateView(Date estimatedDate) {

        LinearLayout estimatedDateView = (LinearLayout) getContainerView(kView_estimatedDateContainer);

        if (estimatedDate == null) {
            estimatedDateView.findViewById(R.id.estimated_date_container).setVisibility(View.GONE);
        } else {
            estimatedDateView.findViewById(R.id.estimated_date_container).setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            //預計日期
            String dateString = sdf.format(estimatedDate);
            ((TextView) estimatedDateView.findViewById(R.id.estimated_date)).setText(LanguageService.shareInstance().getEstimatedDate() + "：" + dateString);


            // The scroll is posted so it runs after layout has measured the newly visible date,
            // letting fullScroll reach the real bottom.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Sets only the formatted number, without the "NT $" prefix used elsewhere; the currency is
     * not added here.
     */
    @Override
    public void updatePurchasePrice(int price) {
        ((TextView) findViewById(R.id.purchase_price_text_view)).setText(PriceFormatUtility.getPriceThousandAddDot(price));
    }

    /**
     * Only the title and background change; the click listener stays, so nextStepOnClick still
     * runs when inactive and the presenter must refuse it.
     */
    @Override
    public void updatePurchaseNextStepState(boolean isActive, String title) {
        ((TextView) findViewById(R.id.purchase_next_step_button)).setText(title);

        if (isActive) {
            findViewById(R.id.purchase_next_step_button).setBackground(getDrawable(R.drawable.shape_rect_corner_next_step));
        } else {
            findViewById(R.id.purchase_next_step_button).setBackground(getDrawable(R.drawable.shape_rect_corner_disable));
        }
    }

    /**
     * Only the background changes; the add-to-cart listener from onCreate still fires in both
     * states.
     */
    @Override
    public void updatePurchaseAddShoppingCarStepState(boolean isActive) {
        if (isActive) {
            findViewById(R.id.purchase_add_shopping_car_button).setBackground(getDrawable(R.drawable.shape_rect_corner_add_shopping_car));
        } else {
            findViewById(R.id.purchase_add_shopping_car_button).setBackground(getDrawable(R.drawable.shape_rect_corner_disable));
        }
    }

    //Private Function
    private View getContainerView(String containerTag) {
        // Linear scan over direct children only; returns the first child whose tag string matches,
        // or null. Rows inside product blocks are not direct children and need
        // getProductPurchaseItemFromContainer.
        for (int containerIndex = 0; containerIndex < mContentLinearLayout.getChildCount(); containerIndex++) {
            View childView = mContentLinearLayout.getChildAt(containerIndex);
            if (childView.getTag() != null && containerTag.equals(childView.getTag().toString())) {
                return childView;
            }
        }
        return null;
    }

    //底下的view都要新增一個
    private boolean addItemToProductPurchaseContainer(LinearLayout itemView, String subViewType, String productId, String specItemId) {
        // Returns false when the product block is missing, and callers then skip wiring. There is
        // no duplicate check: adding the same tag twice creates two rows, and lookups return the
        // first.
        LinearLayout productContainerView = (LinearLayout) getContainerView(kView_productContentContainer + "_" + productId);
        if (productContainerView == null) {
            return false;
        }

        LinearLayout containerLinearLayout = productContainerView.findViewById(R.id.container_linear_layout);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        itemView.setLayoutParams(layoutParams);
        // Same tag format as getProductPurchaseItemFromContainer builds; for example, type
        // "productSpecItem", product "P1" and item "S9" give "productSpecItem_P1_S9".
        itemView.setTag(subViewType + "_" + productId + "_" + specItemId);
        containerLinearLayout.addView(itemView);

        return true;
    }

    /**
     * Returns null when the product block is missing or no row in its container_linear_layout has
     * the built tag; otherwise it returns the first match.
     */
    private LinearLayout getProductPurchaseItemFromContainer(String subViewType, String productId, String specItemId) {
        LinearLayout productContainerView = (LinearLayout) getContainerView(kView_productContentContainer + "_" + productId);
        if (productContainerView == null) {
            return null;
        }

        LinearLayout containerLinearLayout = productContainerView.findViewById(R.id.container_linear_layout);
        String viewTag = subViewType + "_" + productId + "_" + specItemId;

        for (int containerIndex = 0; containerIndex < containerLinearLayout.getChildCount(); containerIndex++) {
            View childView = containerLinearLayout.getChildAt(containerIndex);
            if (childView.getTag() != null && viewTag.equals(childView.getTag().toString())) {
                return (LinearLayout) (childView);
            }
        }
        return null;
    }

    /**
     * Inflates a fresh alert view on each call and keeps it in mChooseAlertView. Each action hides
     * the dialog before calling the presenter, so anything the presenter shows next is not covered
     * by this alert.
     */
    @Override
    public void showChooseAlertDialog(String title, String content, String addShoppingCar, String purchase) {
        mChooseAlertView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_choose_alert, null);
        showCustomAlertDialog(mChooseAlertView, false);


        mChooseAlertView.findViewById(R.id.cancel_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCustomAlertDialog();
            }
        });

        // The header bar uses theme_main_color, the same color as the right (purchase) action
        // text.
        mChooseAlertView.findViewById(R.id.navigation_container_view).setBackgroundColor(ContextCompat.getColor((FillOrderContentStepActivity.this), R.color.theme_main_color));

        //標題
        ((TextView) mChooseAlertView.findViewById(R.id.title_text_view)).setText(title);

        //內容
        ((TextView) mChooseAlertView.findViewById(R.id.content_text_view)).setText(content);

        //新增
        ((TextView) mChooseAlertView.findViewById(R.id.action_left_text_view)).setText(addShoppingCar);

        //加入購物車 字色
        ((TextView) mChooseAlertView.findViewById(R.id.action_left_text_view)).setTextColor(ContextCompat.getColor((FillOrderContentStepActivity.this), R.color.orange));
        // The left action leads to add to cart, the same presenter call as the bottom add-to-cart
        // button.
        mChooseAlertView.findViewById(R.id.action_left_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCustomAlertDialog();
                ((FillOrderContentStepPresenter) mPresenter).addToShoppingCarOnClick();
            }
        });

        //購買
        ((TextView) mChooseAlertView.findViewById(R.id.action_right_text_view)).setText(purchase);
        ((TextView) mChooseAlertView.findViewById(R.id.action_right_text_view)).setTextColor(ContextCompat.getColor((FillOrderContentStepActivity.this), R.color.theme_main_color));


        // The right action leads to purchaseOnClick.
        mChooseAlertView.findViewById(R.id.action_right_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCustomAlertDialog();
                ((FillOrderContentStepPresenter) mPresenter).purchaseOnClick();
            }
        });
    }

    /**
     * Goes to the participant form when needParticipant is true, otherwise straight to the payment
     * step. Either way the int total travels as "purchasePrice".
     */
    @Override
    public void jumpToNextStep(int showPrice, boolean needParticipant) {

        Intent intent = null;
        if(needParticipant){
            intent = new Intent(FillOrderContentStepActivity.this, FillParticipantContentStepActivity.class);
        } else {
            intent = new Intent(this, FillPurchaseContentStepActivity.class);
        }
        intent.putExtra("purchasePrice", showPrice); //給下一頁用的總金額
        nextPage(intent);
    }

    /**
     * The cart id travels under the key "paymentId" and the total as a double under "totalPrice".
     */
    @Override
    public void jumpToShoppingCarDetail(String shoppingCartId, double totalPrice) {
        Intent intent = new Intent(this, ShoppingCartDetailActivity.class);
        intent.putExtra("paymentId", shoppingCartId);
        intent.putExtra("totalPrice", totalPrice);
        nextPage(intent);
    }

    @Override
    public void jumpToShoppingCarList() {
        Intent intent = new Intent(this, ShoppingCartContentActivity.class);
        nextPage(intent);
    }

    /**
     * Opens the booking calendar for a result with CALENDAR_RESULT; minBookCount is sent under the
     * key "minPurchaseCount". On RESULT_OK the calendar's "productId" reaches
     * productBookingTimeDidSelected.
     */
    @Override
    public void showBookingCalendar(String saleItemId, String productId, int minBookCount) {
        //跳轉到訂房日曆
        Intent intent = new Intent(this, BookingCalendarActivity.class);
        intent.putExtra("saleItemId", saleItemId);
        intent.putExtra("productId", productId);
        intent.putExtra("minPurchaseCount", minBookCount);
        nextPageForResult(intent, CALENDAR_RESULT);
    }

    /**
     * Builds a new ListDialog each time, with a cancel title on the left and an empty right title.
     * Item clicks pass actionTag and the index to the presenter but do not dismiss the dialog
     * here; only the left button dismisses it.
     */
    @Override
    public void showDeliveryTypeDialog(final String actionTag , ArrayList<ListCell> choose) {
        if (mListDialog != null) {
            mListDialog = null;
        }
        mListDialog = new ListDialog(this, new ListDialog.ListDialogCallBack() {
            @Override
            public void leftButtonOnClick() {
                mListDialog.dismiss();
            }

            @Override
            public void rightButtonOnClick() {
            }

            @Override
            public void listItemOnClick(int index) {
                ((FillOrderContentStepPresenter) mPresenter).listDialogOptionOnClick(actionTag, index);
            }

            @Override
            public void cancelOnClick() {
            }
        });

        mListDialog.show(LanguageService.shareInstance().getDeliveryChooseMethod(), LanguageService.shareInstance().getCancel(), "", choose);

    }

    @Override
    public void showDeliveryChooseDialog(String kindAction, DeliverySettingUnit deliverySettingUnit) {
    }

    /**
     * Spec counts are cleared before the base back handling, so counts picked on this page do not
     * carry over after leaving it.
     */
    @Override
    protected void toolbarBackButtonClicked() {
        ((FillOrderContentStepPresenter) mPresenter).clearAllPurchaseSpecCount();
        super.toolbarBackButtonClicked();
    }

    /**
     * Children are first copied into a list because removing while indexing the live layout would
     * shift later children down and skip some. Every child except the sale item header is removed,
     * and each removed tag is logged.
     */
    @Override
    public void removeAllViews() {
        ArrayList<View> subViewArray = new ArrayList<>();
        for (int indexContainer = 0; indexContainer < mContentLinearLayout.getChildCount(); indexContainer++) {
            View childView = mContentLinearLayout.getChildAt(indexContainer);
            subViewArray.add(childView);
        }
        for (int index = 0; index < subViewArray.size(); index++) {
            View view_i = subViewArray.get(index);
            if ((view_i.getTag() instanceof String) && view_i.getTag().toString().equals(kView_saleItemContentContainer)) {
                // Do nothing .
            } else {
                LogUtility.vd("view name : " + view_i.getTag());
                mContentLinearLayout.removeView(view_i);
            }
        }
    }

    /**
     * Uses the same snapshot as removeAllViews, then removes direct children whose tag string is
     * in allViewTagArray. The sale item header is always kept even if listed, and untagged
     * children are left in place. Product blocks must be listed with their full
     * "productContentContainer_<id>" tag.
     */
    @Override
    public void removeSpecificViews(ArrayList<String> allViewTagArray) {
        ArrayList<View> subViewArray = new ArrayList<>();
        for (int indexContainer = 0; indexContainer < mContentLinearLayout.getChildCount(); indexContainer++) {
            View childView = mContentLinearLayout.getChildAt(indexContainer);
            subViewArray.add(childView);
        }
        for (int index = 0; index < subViewArray.size(); index++) {
            View view_i = subViewArray.get(index);
            // 不能移除(含非自定義或saleItemContainer)
            if ((view_i.getTag() instanceof String) && view_i.getTag().toString().equals(kView_saleItemContentContainer)) continue;
            // 移除
            if (view_i.getTag() != null && allViewTagArray.contains(view_i.getTag().toString())) {
                mContentLinearLayout.removeView(view_i);
            }
        }
    }

    /**
     * Sets the three step labels and icons, then colors them by currentStep. Step 0 lights only
     * the first, step 1 the first two, and step 2 all three. Any other value leaves the colors
     * from the layout.
     */
    private void purchaseStepsTitleInit(int currentStep) {

        TextView fillOrderText = findViewById(R.id.purchase_steps_fill_order_text_view);
        TextView fillContactText = findViewById(R.id.purchase_steps_fill_contact_text_view);
        TextView goPurchaseText = findViewById(R.id.purchase_steps_go_purchase_text_view);
        ImageView fillOrderImage = findViewById(R.id.purchase_steps_fill_order_imageView);
        ImageView fillContactImage = findViewById(R.id.purchase_steps_fill_contact_imageView);
        ImageView goPurchaseImage = findViewById(R.id.purchase_steps_go_purchase_imageView);

        fillOrderText.setText(LanguageService.shareInstance().getFillOrder());
        fillContactText.setText(LanguageService.shareInstance().getTouristInfo());
        goPurchaseText.setText(LanguageService.shareInstance().getGoToPay());

        fillOrderImage.setImageResource(R.drawable.purchase_fill_order);
        fillContactImage.setImageResource(R.drawable.purchase_fill_contact);
        goPurchaseImage.setImageResource(R.drawable.purchase_fill_go_purchase);

        switch (currentStep) {
            case PURCHASE_FILL_ORDER_STEP: {
                fillOrderText.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillOrderImage.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                fillContactText.setTextColor(ContextCompat.getColor(FillOrderContentStepActivity.this, R.color.content_light_text));
                fillContactImage.setColorFilter(ContextCompat.getColor(this,R.color.content_light_text));

                goPurchaseText.setTextColor(ContextCompat.getColor(FillOrderContentStepActivity.this, R.color.content_light_text));
                goPurchaseImage.setColorFilter(ContextCompat.getColor(this,R.color.content_light_text));

                break;
            }
            case PURCHASE_FILL_CONTACT_STEP: {
                fillOrderText.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillOrderImage.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                fillContactText.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillContactImage.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                goPurchaseText.setTextColor(ContextCompat.getColor(FillOrderContentStepActivity.this, R.color.content_light_text));
                goPurchaseImage.setColorFilter(ContextCompat.getColor(this, R.color.content_light_text));
                break;
            }
            case PURCHASE_FILL_PURCHASE_STEP: {
                fillOrderText.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillOrderImage.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                fillContactText.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                fillContactImage.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));

                goPurchaseText.setTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                goPurchaseImage.setColorFilter(ContextCompat.getColor(this, R.color.theme_main_color));
                break;
            }
        }
    }

}
