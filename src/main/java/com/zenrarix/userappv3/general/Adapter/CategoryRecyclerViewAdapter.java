/*
 * Shows a row of category cells, each with a circular icon and a name, sized as a share of the
 * device width. Taps go to the OnItemClickListener given to the constructor, along with the tapped
 * position.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CategoryUnit;
import com.zenrarix.userappv3.general.Utility.DeviceInformationUtility;

import java.util.ArrayList;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the adapter's own copy of the categories. The constructor copies the caller's items
     * into it, so later changes to the caller's list are not seen here.
     */
    private ArrayList<CategoryUnit> mCategoryUnitArrayList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public CategoryRecyclerViewAdapter(Context context, ArrayList<CategoryUnit> categoryUnitArrayList, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        mCategoryUnitArrayList.clear();
        mCategoryUnitArrayList.addAll(categoryUnitArrayList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View mView = mInflater.inflate(R.layout.view_category_cell, parent, false);
        ViewHolder holder = new ViewHolder(mView);

        holder.mIconImageView = (ImageView) mView.findViewById(R.id.categoryCellImageView);
        holder.mTitleTextView = (TextView) mView.findViewById(R.id.categoryCellTextView);
        // Cell width depends on how many categories there are. With more than four, each cell
        // takes 23% of the device width (248 px on a 1080 px screen, about four and a third cells
        // across); otherwise it takes 25% (270 px, exactly four).
        if (mCategoryUnitArrayList.size() > 4) {
            mView.getLayoutParams().width = (int)(DeviceInformationUtility.getDeviceWidth(mContext) *0.23);
        } else {
            mView.getLayoutParams().width = (int)(DeviceInformationUtility.getDeviceWidth(mContext) *0.25);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        CategoryUnit categoryUnit = mCategoryUnitArrayList.get(position);
        holder.mTitleTextView.setText(categoryUnit.categoryName);
        // Asks for a smaller image by swapping the name suffix, e.g. "cat_1024.jpg" becomes
        // "cat_600x400.jpg". URLs without "1024.jpg" load unchanged.
        String iconUrl = categoryUnit.majorIcon.replace("1024.jpg", "600x400.jpg");
        ImageLoader.getInstance().displayCircularImage(mContext, holder.mIconImageView, iconUrl);

        // Replaced on every bind so a recycled cell reports its current position. The clicked view
        // carries the tag "CategoryOneStep" when the callback runs.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag("CategoryOneStep");
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategoryUnitArrayList.size();
    }


    /**
     * Holds the cell root, which takes taps, and the icon and title views looked up in
     * onCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public View mContainer;
        public ImageView mIconImageView;
        public TextView mTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
