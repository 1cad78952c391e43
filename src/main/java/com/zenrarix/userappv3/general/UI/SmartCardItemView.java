/*
 * Shows a compound row inflated from a layout that holds an icon, a status line, a title and a
 * delete icon. The XML constructor inflates through init before it reads the styled attributes,
 * because those values are written straight into the child views. After that, setContent updates
 * title, status, delete icon and icon together, each through its own setter. A null string leaves
 * the current text in place.
 */
package com.zenrarix.userappv3.general.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;

public class SmartCardItemView extends LinearLayout {

    private Context mContext;

    private ImageView mIcon;
    private TextView mStatus;
    private TextView mTitle;
    public ImageView mIconDelete;

    /**
     * Shared loader from ImageLoader.getInstance, used both for the attribute icon and for the
     * icon passed to setContent.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    public SmartCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconTextArrowView, 0, 0);

        // Title text and colour, read by attribute index
        mTitle.setText(styledAttributes.getString(12));
        // A resource id of 0 means the attribute is absent, so the title keeps the colour from the
        // layout.
        int textColor = styledAttributes.getResourceId(15, 0);
        if (textColor > 0) {
            mTitle.setTextColor(ContextCompat.getColor(context, textColor));
        }

        // Icon
        int resId = styledAttributes.getResourceId(3, 0);
        // Unlike setContent, this passes the resource id to the loader even when it is 0.
        imageLoader.displayImage(context, mIcon, resId);
    }

    private void init() {
        inflate(getContext(), R.layout.view_smart_card_item, this);
        mIcon = (ImageView) findViewById(R.id.icon);
        mStatus = (TextView) findViewById(R.id.status);
        mTitle = (TextView) findViewById(R.id.text);
        mIconDelete = (ImageView) findViewById(R.id.iconDelete);
    }

    public void setTitle(String text) {

        if (text == null) {
            return;
        }
        mTitle.setText(text);

    }

    public void setStatus(String status) {
        if (status == null) {
            return;
        }
        mStatus.setText(status);
        // The status line keeps the layout's visibility until a non-null status arrives; once
        // shown, a later null call does not hide it.
        mStatus.setVisibility(VISIBLE);
    }

    public void setContent(int iconId, String status, String text, boolean isShowDelete) {
        // Title
        setTitle(text);

        // Status
        setStatus(status);

        //delete Icon
        setDeleteIcon(isShowDelete);

        // Icon
        if (iconId > 0) {
            // Only a positive resource id replaces the icon, so passing 0 keeps the current image.
            imageLoader.displayImage(mContext, mIcon, iconId);
        }
    }

    public void setDeleteIcon(boolean isShowDelete) {
        // GONE rather than INVISIBLE, so a hidden delete icon takes no space in the row.
        if (isShowDelete)
            mIconDelete.setVisibility(VISIBLE);
        else
            mIconDelete.setVisibility(GONE);
    }
}
