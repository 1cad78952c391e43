/*
 * Adds a String overload of setText that converts HTML with Html.fromHtml before display, while
 * CharSequence calls keep plain TextView behaviour.
 */
package com.zenrarix.userappv3.general.UI;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose String text is HTML: setText(String) shows it rendered.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String html) {
        setText(Html.fromHtml(html));
    }
}
