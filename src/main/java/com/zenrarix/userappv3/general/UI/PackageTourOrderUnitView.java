/*
 * Inflates one package row and fills it from a PackageTourOrderUnit in setContent. The same view
 * can be filled again, because every text is reset and the message's visibility is set in both
 * branches.
 */
package com.zenrarix.userappv3.general.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.PackageTourOrderUnit;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

/**
 * One package of a payment: name, status, its products, quantity and price, and the purchase
 * message when there is one. The unit is kept as the view's tag for the row's click handler.
 */
public class PackageTourOrderUnitView extends LinearLayout {

    TextView mName;
    TextView mStatus;
    TextView mProducts;
    TextView mPrice;
    TextView mMessage;

    public PackageTourOrderUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_package_tour_order_unit, this);
        mName = (TextView) findViewById(R.id.package_name_text_view);
        mStatus = (TextView) findViewById(R.id.package_status_text_view);
        mProducts = (TextView) findViewById(R.id.package_products_text_view);
        mPrice = (TextView) findViewById(R.id.package_price_text_view);
        mMessage = (TextView) findViewById(R.id.package_message_text_view);
    }

    public void setContent(PackageTourOrderUnit unit) {
        setTag(unit);
        mName.setText(unit.packageTourName);
        mStatus.setText(unit.statusName == null ? "" : unit.statusName);

        String products = "";
        if (unit.productOrderList != null) {
            for (ProductOrderUnit product : unit.productOrderList) {
                // Each product becomes one line, "name spec(xN)": a product "Ticket" with spec
                // "Adult" and quantity 2 gives "Ticket Adult(x2)". trim then drops the final
                // newline.
                products += product.productName + " " + product.productSpecName + "(x" + product.quantity + ")\n";
            }
        }
        mProducts.setText(products.trim());
        // Shows the package quantity and total, so quantity 2 and total 3000 appear as "x2  NT $"
        // followed by the formatted 3000.
        mPrice.setText("x" + unit.quantity + "  NT $" + PriceFormatUtility.getPriceThousandAddDot(unit.totalPrice));

        // Only a package that cannot be bought carries a message.
        if (unit.purchaseMessage != null && unit.purchaseMessage.length() > 0) {
            mMessage.setText(unit.purchaseMessage);
            mMessage.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a package without a message takes no space; setting
            // both branches keeps a refilled view correct.
            mMessage.setVisibility(View.GONE);
        }
    }
}
