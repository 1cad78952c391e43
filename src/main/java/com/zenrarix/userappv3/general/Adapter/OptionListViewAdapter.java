/*
 * Binds option entries to RecyclerView rows sized to 90% of the device width, each with an
 * optional title, subtitle, remote icon and right-hand icon. Views missing from the chosen layout
 * are skipped rather than causing a failure. Taps go to an optional listener with the row
 * position. Just before each callback, the tapped view's tag is set to the string given with the
 * listener, so one listener can serve several adapters. The list is the caller's own reference, so
 * clearData empties the caller's list too.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.OptionItemUnit;
import com.zenrarix.userappv3.general.Utility.DeviceInformationUtility;

import java.util.ArrayList;

public class OptionListViewAdapter extends RecyclerView.Adapter<OptionListViewAdapter.ViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private final Context mContext;
    private ArrayList<OptionItemUnit> mArrayList;
    private int mLayoutResource;
    private OnItemClickListener mOnItemClickListener;
    /**
     * String handed back to the listener through the tapped view's tag.
     */
    private String mTag;

    public OptionListViewAdapter(Context context, int resource, ArrayList<OptionItemUnit> unitArrayList) {
        super();
        this.mContext = context;
        this.mArrayList = unitArrayList;
        this.mLayoutResource = resource;

    }

    public void clearData() {
        this.mArrayList.clear();
    }

    public void attachOnItemClickListener(OnItemClickListener onItemClickListener, String tag) {
        mOnItemClickListener = onItemClickListener;
        mTag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(this.mContext);
        // A resource of zero or less falls back to view_option_item.
        View itemView = mInflater.inflate(mLayoutResource > 0 ? mLayoutResource : R.layout.view_option_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);

        // Overrides the inflated width, so a device 1080 px wide gives rows of 972 px.
        itemView.getLayoutParams().width = (int)(DeviceInformationUtility.getDeviceWidth(mContext) * .90);

        holder.mainTitleTextView = itemView.findViewById(R.id.mainTitle);
        holder.subTitleTextView = itemView.findViewById(R.id.subTitle);
        holder.iconImageView = itemView.findViewById(R.id.icon);
        holder.rightIconImageView = itemView.findViewById(R.id.arrowIcon);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an attached listener, a tap does nothing.
                if (mOnItemClickListener == null) {
                    return;
                }
                v.setTag(mTag);
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        OptionItemUnit optionItemUnit = mArrayList.get(position);

        // Each view is checked for null because a caller-supplied layout may lack some of these
        // ids.
        if(holder.mainTitleTextView != null) {
            holder.mainTitleTextView.setText(optionItemUnit.mMainTitle);
        }

        if (holder.subTitleTextView != null) {
            holder.subTitleTextView.setText(optionItemUnit.mSubTitle);
        }

        // A non-empty relative icon path is appended to a fixed asset host to form the full URL.
        if(holder.iconImageView != null && optionItemUnit.mIconUrl != null && !optionItemUnit.mIconUrl.equals("")) {
            String url = "https://assets.example" + optionItemUnit.mIconUrl;
            ImageLoader.getInstance().displayImage(mContext, holder.iconImageView, url);
        }

        // The right icon is a drawable resource id, and only positive ids are loaded.
        if(holder.rightIconImageView != null && optionItemUnit.mRightIconResourceId > 0) {
            ImageLoader.getInstance().displayImage(mContext, holder.rightIconImageView, optionItemUnit.mRightIconResourceId);
        }

    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView mainTitleTextView;
        public TextView subTitleTextView;
        public ImageView iconImageView;
        public ImageView rightIconImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
