/*
 * Robolectric tests of the cart tab and the cart screens. Each test logs in, and most first add
 * one payment to the cart through the server before opening any UI. They cover deleting that
 * payment until the empty view shows, and the empty cart's button returning home either by moving
 * the pager or by setting a flag and starting MainActivity. They also cover the detail screen's
 * package list and checkout intent, and the detail screen opened from a payment id with an int
 * total and with a double total.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PaymentOrderPages.OrdersTestBase;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPackage.PaymentPackageProductListActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.c_FillPurchase.FillPurchaseContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.ShoppingCar.ShoppingCartDetailActivity;
import com.zenrarix.userappv3.general.Unit.ShoppingCarPaymentUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab (payments, delete, empty cart) and one cart payment on to checkout. */
public class CartJobsTest extends OrdersTestBase {

    /**
     * Waits for an adapter and an exact row count, so a list that goes past the expected count
     * times out instead of passing.
     */
    private static ListView cartList(ShoppingCartContentFragment tab, int count) {
        ListView list = tab.getView().findViewById(R.id.cart_list_view);
        waitFor(() -> list.getAdapter() != null && list.getCount() == count);
        return list;
    }

    @Test
    public void cartPaymentIsDeletedAndTheEmptyCartLeadsHome() throws Exception {
        loginAsAmy();
        addToCart();
        ShoppingCartContentFragment tab = (ShoppingCartContentFragment) openTab(R.id.action_shipping_cart_list);
        ListView list = cartList(tab, 1);
        assertEquals("清境農場門票", ((TextView) row(list, 0).findViewById(R.id.product_name)).getText().toString());

        // Delete asks for confirmation first. After the positive button, the test checks both the
        // empty view and that the server's cart reply lists no agents.
        row(list, 0).findViewById(R.id.delete_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals(0, post("userShoppingCartList", sessionRequest()).getJSONObject("result").getJSONArray("agentList").length());

        // On the tab, the empty button moves the existing pager to page 0, the home page.
        list.getEmptyView().findViewById(R.id.empty_button).performClick();
        assertEquals(0, ((ViewPager) tab.getActivity().findViewById(R.id.main_fragment_view_pager)).getCurrentItem());
    }

    @Test
    public void emptyCartOnItsOwnScreenLeadsHomeThroughTheMainScreen() throws Exception {
        loginAsAmy();
        // On the stand-alone cart screen, the empty button sets
        // ParametersContainer.mShowMainActivityGoToAppIndex and starts MainActivity instead of
        // moving a pager.
        ShoppingCartContentActivity cart = open(ShoppingCartContentActivity.class, new Intent());
        View empty = cart.findViewById(R.id.empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.empty_button).performClick();
        assertTrue(ParametersContainer.mShowMainActivityGoToAppIndex);
        assertEquals(MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartPaymentShowsItsPackageAndGoesOnToCheckout() throws Exception {
        loginAsAmy();
        String paymentId = addToCart();
        ShoppingCartContentFragment tab = (ShoppingCartContentFragment) openTab(R.id.action_shipping_cart_list);
        // Tapping the single row starts ShoppingCartDetailActivity for that payment.
        row(cartList(tab, 1), 0).performClick();
        ShoppingCartDetailActivity detail = openNext(tab.getActivity(), ShoppingCartDetailActivity.class);
        assertEquals("清境農場門票", ((TextView) detail.findViewById(R.id.payment_name_text_view)).getText().toString());

        ((LinearLayout) detail.findViewById(R.id.package_list_linear_layout)).getChildAt(0).performClick();
        PaymentPackageProductListActivity products = openNext(detail, PaymentPackageProductListActivity.class);
        // A cart payment's ticket rows keep their QR image GONE.
        View ticket = ((LinearLayout) products.findViewById(R.id.content_linear_layout)).getChildAt(0);
        assertEquals(View.GONE, ticket.findViewById(R.id.qrcode_image_view).getVisibility());

        // Checkout passes the whole ShoppingCarPaymentUnit as the serializable data extra, with
        // the condition ShoppingCarPurchase. The test matches it by paymentId.
        detail.findViewById(R.id.checkout_text_view).performClick();
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(FillPurchaseContentStepActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("ShoppingCarPurchase", checkout.getStringExtra("condition"));
        assertEquals(paymentId, ((ShoppingCarPaymentUnit) checkout.getSerializableExtra("data")).paymentId);
    }

    @Test
    public void paymentJustAddedToTheCartIsLoadedFromTheCart() throws Exception {
        loginAsAmy();
        String paymentId = addToCart();
        // The purchase steps pass the total as a double, the group purchase as an int.
        Intent added = new Intent().putExtra("paymentId", paymentId).putExtra("totalPrice", 1300);
        // Checkout becoming enabled is the sign that the payment was found in the fetched cart.
        ShoppingCartDetailActivity detail = open(ShoppingCartDetailActivity.class, added);
        TextView checkout = detail.findViewById(R.id.checkout_text_view);
        waitFor(checkout::isEnabled);
        assertEquals("清境農場門票", ((TextView) detail.findViewById(R.id.payment_name_text_view)).getText().toString());

        // An id that is not in the cart, passed here with a double total, ends in the empty-cart
        // toast and leaves checkout disabled.
        Intent gone = new Intent().putExtra("paymentId", "PAY9999").putExtra("totalPrice", 300.0);
        ShoppingCartDetailActivity missing = open(ShoppingCartDetailActivity.class, gone);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LanguageService.shareInstance().getPaymentShoppingCartEmpty(), ShadowToast.getTextOfLatestToast());
        assertFalse(missing.findViewById(R.id.checkout_text_view).isEnabled());
    }
}
