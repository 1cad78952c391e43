/*
 * Shows a row with a title, an optional message and an arrow image, inflated from its own layout.
 * The XML constructor inflates through init first. It then sends the styled attributes through the
 * same setters used later, so values from attributes and from code follow one rule: null leaves
 * the text untouched. The arrow falls back to a right arrow when the attribute is missing, but to
 * a down arrow when setContent receives a non-positive id.
 */
package com.zenrarix.userappv3.general.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;

public class TextArrowView extends LinearLayout {

    TextView mTitle;
    TextView mMsg;
    ImageView mArrowIcon;

    ImageLoader imageLoader = ImageLoader.getInstance();

    public TextArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconTextArrowView, 0, 0);

        // Title
        setTitle(styledAttributes.getString(12));

        // Description
        setMsg(styledAttributes.getString(6));

        // Arrow icon, right arrow by default
        int resId = styledAttributes.getResourceId(11, R.drawable.global_arrow_right_grey);
        imageLoader.displayImage(context, mArrowIcon, resId);

    }

    private void init() {
        inflate(getContext(), R.layout.view_text_arrow, this);
        mTitle = (TextView) findViewById(R.id.title);
        mMsg = (TextView) findViewById(R.id.message);
        mArrowIcon = (ImageView) findViewById(R.id.arrowIcon);
    }

    public String getTitle() {
        // Reads the text back from the view, so it reflects whatever setTitle or the attribute
        // last put there.
        return mTitle.getText().toString();
    }

    public void setTitle(String title) {

        if (title == null) {
            return;
        }
        mTitle.setText(title);

    }

    public void setMsg(String msg) {
        if (msg == null) {
            return;
        }
        mMsg.setText(msg);
        // The message view becomes visible only once a non-null message arrives, and later null
        // calls keep it visible.
        mMsg.setVisibility(VISIBLE);
    }

    public void setContent(String title) {
        // Passing 0 as resId selects the down arrow; for example, setContent("X") shows title X
        // and a down arrow.
        setContent(title, null, 0);
    }

    /**
     * Title and message follow the null rules of their setters. The arrow is reloaded on every
     * call, so each call replaces the icon set earlier.
     */
    public void setContent(String title, String msg, int resId) {
        // Title
        setTitle(title);

        // Description
        setMsg(msg);

        // Icon
        imageLoader.displayImage(getContext(), mArrowIcon, resId <= 0 ? R.drawable.global_arrow_down_grey : resId);
    }
}
