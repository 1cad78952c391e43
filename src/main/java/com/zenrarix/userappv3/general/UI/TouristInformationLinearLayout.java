/*
 * Shows one tourist entry with a role, an underlined name and a price, inflated into this
 * RelativeLayout. Only the AttributeSet constructor inflates the layout and finds the three text
 * views. setContent and hideBottomLine therefore rely on the view having been created through that
 * constructor.
 */
package com.zenrarix.userappv3.general.UI;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

public class TouristInformationLinearLayout extends RelativeLayout {
    public TouristInformationLinearLayout(Context context) {
        super(context);
    }

    public TouristInformationLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_payment_tourist_info, this, true);
        // Renders the inflated content on a software layer instead of a hardware one.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mRoleTextView = (TextView) view.findViewById(R.id.role);
        mPriceTextView = (TextView) view.findViewById(R.id.price);
        mNameTextView = (TextView) view.findViewById(R.id.name);
    }

    public TouristInformationLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    private int mPosition;
    private TextView mRoleTextView, mPriceTextView, mNameTextView;

    public void setContent(int position, String role, int price, String name) {
        mPosition = position;
        mRoleTextView.setText(role);
        mNameTextView.setText(name);
        // The second setText replaces the plain name. The name is wrapped in <u> and parsed as
        // HTML, so any markup characters inside it are interpreted too; for example, "Amy" shows
        // as an underlined Amy.
        mNameTextView.setText(Html.fromHtml("<u>" + name + "</u>"));

        // A price of 0 or below hides the price view. A positive price, such as 12000, is shown
        // after the literal prefix using the thousands formatting from PriceFormatUtility.
        if (price > 0)
            mPriceTextView.setText("NT $" + PriceFormatUtility.getPriceThousandAddDot(price));
        else
            mPriceTextView.setVisibility(View.GONE);
    }

    public void hideBottomLine() {
        // Looks up the separator view on each call instead of keeping a reference to it.
        findViewById(R.id.bottom_line).setVisibility(GONE);
    }
}
