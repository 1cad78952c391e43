/*
 * Inflates a title-and-field layout into a vertical LinearLayout and exposes the field's text,
 * hint and EditText. Intercepting touches turns the whole row into one button whenever it has a
 * click listener.
 */
package com.zenrarix.userappv3.general.UI;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.R;

/**
 * Form row with a title above an input field (the inner EditText has the id message). While a
 * click listener is set on the row, a tap anywhere on it, the field included, goes to that
 * listener.
 */
public class EditableTextView extends LinearLayout {

    TextView mTitle;
    EditText mMsg;

    public EditableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_editable_text, this);
        mTitle = (TextView) findViewById(R.id.title);
        mMsg = (EditText) findViewById(R.id.message);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * A null hint color keeps the field's own hint color.
     */
    public void setHint(String hint, String hintColor) {
        mMsg.setHint(hint);
        if (hintColor != null) {
            // Color.parseColor accepts forms such as "#RRGGBB", and a string it cannot parse
            // throws IllegalArgumentException.
            mMsg.setHintTextColor(Color.parseColor(hintColor));
        }
    }

    /**
     * A null message empties the field.
     */
    public void setMsg(String msg) {
        mMsg.setText(msg == null ? "" : msg);
    }

    public String getContent() {
        return mMsg.getText().toString();
    }

    public EditText getEditText() {
        return mMsg;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the touch to the row's own onTouchEvent, so the field gets no focus
        // or keyboard and the row's listener fires instead. Without a listener, the field behaves
        // normally.
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }
}
