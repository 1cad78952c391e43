/*
 * Shows one shopping-cart payment and lets the user check it out. onCreate sets up the checkout
 * button, disabled at first, and reads either the payment unit or a provisional total and a
 * payment id from the intent. It then creates the presenter and attaches itself. attachView either
 * sends the unit straight back through updateShoppingCarPayment or queries the cart list first.
 * updateShoppingCarPayment rebuilds the package rows and price lines and is the only place
 * checkout gets enabled. A checkout tap goes through the presenter and comes back to
 * jumpToFillPurchaseContentStep, which passes the held payment on to the purchase step.
 */
package com.zenrarix.userappv3.general.ShoppingCar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPackage.PaymentPackageProductListActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.c_FillPurchase.FillPurchaseContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.PackageTourOrderUnitView;
import com.zenrarix.userappv3.general.Unit.PackageTourOrderUnit;
import com.zenrarix.userappv3.general.Unit.ShoppingCarPaymentUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

/**
 * One cart payment: agent, packages, prices, and checkout in the purchase step. Opened from a cart
 * row with "data", or after add-to-cart with "paymentId" and "totalPrice".
 */
public class ShoppingCartDetailActivity extends BaseActivity implements ShoppingCartDetailShowInterface {

    /**
     * Kept as a field because updateShoppingCarPayment enables it when the payment arrives, which
     * can be long after onCreate has returned.
     */
    private TextView mCheckoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart_detail);
        showActionBar(LanguageService.shareInstance().getShoppingCart());

        ((TextView) findViewById(R.id.total_price_title_text_view)).setText(LanguageService.shareInstance().getTotalPrice() + "：");
        mCheckoutView = (TextView) findViewById(R.id.checkout_text_view);
        mCheckoutView.setText(LanguageService.shareInstance().getCheckout());
        // Stays disabled until updateShoppingCarPayment has checked every package, so a tap cannot
        // reach the presenter before a payment is shown.
        mCheckoutView.setEnabled(false);
        mCheckoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShoppingCartDetailPresenter) mPresenter).checkoutOnClick();
            }
        });

        ShoppingCarPaymentUnit shoppingCarPaymentUnit = (ShoppingCarPaymentUnit) getIntent().getSerializableExtra("data");
        // Precondition: without "data" the extras must carry "totalPrice" and "paymentId".
        // intValue() drops any fraction, so 1999.5 is formatted as 1999.
        if (shoppingCarPaymentUnit == null) {
            // A double from the purchase steps, an int from the group purchase; shown until the
            // payment is loaded.
            Number totalPrice = (Number) getIntent().getExtras().get("totalPrice");
            ((TextView) findViewById(R.id.total_price_text_view)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(totalPrice.intValue()));
        }
        // The views above must exist first, because attachView may call updateShoppingCarPayment
        // at once when a unit was passed in.
        mPresenter = new ShoppingCartDetailPresenter(getApplicationContext(), shoppingCarPaymentUnit, getIntent().getStringExtra("paymentId"));
        mPresenter.attachView(this);
    }

    @Override
    public void updateShoppingCarPayment(ShoppingCarPaymentUnit unit) {
        // The image URL's "1024.jpg" part is replaced with "518x293.jpg"; a URL without that text
        // is loaded unchanged.
        ImageLoader.getInstance().displayImage(mContext, (ImageView) findViewById(R.id.agent_image_view), unit.agent.imageSource.replace("1024.jpg", "518x293.jpg"));
        ((TextView) findViewById(R.id.agent_name_text_view)).setText(unit.agentName);
        ((TextView) findViewById(R.id.payment_name_text_view)).setText(unit.paymentName);
        ((TextView) findViewById(R.id.delivery_text_view)).setText(unit.deliverySettingItemUnit == null ? "" : unit.deliverySettingItemUnit.mName);

        // Checkout stays off while any package cannot be bought; that package shows its message.
        boolean purchasable = true;
        LinearLayout packageLinearLayout = (LinearLayout) findViewById(R.id.package_list_linear_layout);
        // Cleared first so that a repeated update replaces the rows instead of adding to them.
        packageLinearLayout.removeAllViews();
        for (int i = 0; i < unit.packageTourOrderUnitArrayList.size(); i++) {
            PackageTourOrderUnitView packageView = new PackageTourOrderUnitView(mContext, null);
            packageView.setContent(unit.packageTourOrderUnitArrayList.get(i));
            packageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The clicked view's tag is the unit that setContent stored, so the listener
                    // needs no captured loop index.
                    bundle.putSerializable("data", (PackageTourOrderUnit) view.getTag());
                    bundle.putBoolean("isFromShoppingCar", true);
                    nextPage(bundle, PaymentPackageProductListActivity.class);
                }
            });
            packageLinearLayout.addView(packageView);
            // A single false keeps purchasable false for the rest of the loop; an empty package
            // list leaves it true.
            purchasable = purchasable && unit.packageTourOrderUnitArrayList.get(i).purchasable;
        }

        ((TextView) findViewById(R.id.subtotal_text_view)).setText(LanguageService.shareInstance().getSubtotal() + "：NT $" + PriceFormatUtility.getPriceThousandAddDot(unit.subtotal));
        ((TextView) findViewById(R.id.shipping_price_text_view)).setText(LanguageService.shareInstance().getShippingPrice() + "：NT $" + PriceFormatUtility.getPriceThousandAddDot(unit.shippingPrice));
        ((TextView) findViewById(R.id.discount_text_view)).setText(LanguageService.shareInstance().getPaymentDiscount() + "：NT $" + PriceFormatUtility.getPriceThousandAddDot(unit.discount));
        ((TextView) findViewById(R.id.total_price_text_view)).setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(unit.totalPrice));
        mCheckoutView.setEnabled(purchasable);
    }

    @Override
    public void jumpToFillPurchaseContentStep(ShoppingCarPaymentUnit shoppingCarPaymentUnit) {
        // The whole payment goes to the next page as "data", so it must stay Serializable, just
        // like the unit read in onCreate.
        Intent intent = new Intent(this, FillPurchaseContentStepActivity.class);
        intent.putExtra("condition", "ShoppingCarPurchase");
        intent.putExtra("data", shoppingCarPaymentUnit);
        nextPage(intent);
    }
}
