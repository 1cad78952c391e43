/*
 * Fills rows of a search-option list from QueryUnit items. getView reuses or inflates a row,
 * caches its text and check-icon views in a ViewHolder tag, sets the display name, then styles the
 * row according to mActionType. For area and category lists, level-0 items become bold,
 * theme-coloured headers with a smaller indent than deeper levels. The check icon appears on the
 * row whose key matches mTarget; the key is queryId, or queryId joined with queryParameter for
 * sort lists. Display density is read once in the constructor and used to turn dp paddings into
 * pixels.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.QueryUnit;

import java.util.List;

/**
 * The class is generic over T, but getView casts each item to QueryUnit, so the list must hold
 * QueryUnit objects or binding throws ClassCastException.
 */
public class QueryItemAdapter<T> extends ArrayAdapter<T> {
    Context mContext;
    int mCellResource;
    List<T> mDataArrayList;

    OnItemClickListener mListener;
    float scale;
    String mActionType;
    String mTarget;
    public interface OnItemClickListener {
    }


    public QueryItemAdapter(Context c, int resource, String actionType, List<T> dataArrayList, String target, OnItemClickListener listener) {
        super(c, resource, dataArrayList);

        mContext = c;
        mCellResource = resource;
        mActionType = actionType;
        mDataArrayList = dataArrayList;
        mListener = listener;
        mTarget = target;

        // Pixels per dp, used in getView to convert paddings.
        scale = mContext.getResources().getDisplayMetrics().density;
    }

    // create a view for each list item
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        final ViewHolder viewHolder;
        // Inflation and child lookup happen only for a fresh row; a recycled row reuses the holder
        // from its tag, so any styling set for one item stays unless it is rewritten.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(mCellResource, null);

            viewHolder = new ViewHolder();

            viewHolder.itemTextView = (TextView) view.findViewById(R.id.topic_text_view);
            viewHolder.selectedItemIcon = (ImageView) view.findViewById(R.id.selected_icon);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        final QueryUnit queryUnit = (QueryUnit) mDataArrayList.get(position);

        viewHolder.itemTextView.setText(queryUnit.displayName);

        //判斷selectedImage出現的時機
        if (mActionType.equals("kSearchAction_Area") || mActionType.equals("kSearchAction_Category")) {

            // Both level branches set colour, typeface and padding so a recycled header row does
            // not carry bold text or theme colour into a child row. Padding uses px = (int)(dp *
            // scale + 0.5f), which rounds to nearest: at density 1.75, 10dp gives 18px, 20dp gives
            // 35px, and 0dp top stays 0.
            if(queryUnit.level == 0) {
                viewHolder.itemTextView.setTextSize(14);
                viewHolder.itemTextView.setTypeface(null, Typeface.BOLD);
                viewHolder.itemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.theme_main_color));
                int leftPx = (int) (10 * scale + 0.5f);
                int topPx = (int) (0 * scale + 0.5f);
                viewHolder.itemTextView.setPadding(leftPx, topPx, 0, 0);
            } else {
                viewHolder.itemTextView.setTextColor(Color.BLACK);
                viewHolder.itemTextView.setTypeface(null, Typeface.NORMAL);
                int leftPx = (int) (20 * scale + 0.5f);
                int topPx = (int) (0 * scale + 0.5f);
                viewHolder.itemTextView.setPadding(leftPx, topPx, 0, 0);
            }

            // A null mTarget means no row is checked; when it is set, queryId must be non-null
            // because equals is called on it.
            if (mTarget != null && queryUnit.queryId.equals(mTarget)) {
                viewHolder.selectedItemIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedItemIcon.setVisibility(View.GONE);
            }

        } else if (mActionType.equals("kSearchAction_Sort")) {
            // Sort keys are queryId and queryParameter joined with no separator; for example,
            // queryId "price" and parameter "asc" match a target of "priceasc".
            if (mTarget!=null && (mTarget.equals(queryUnit.queryId+ queryUnit.queryParameter))) {
                viewHolder.selectedItemIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedItemIcon.setVisibility(View.GONE);
            }
        } else if (mActionType.equals("kSearchAction_Store_Category")) {
            if (mTarget!=null && (mTarget.equals(queryUnit.queryId))) {
                viewHolder.selectedItemIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedItemIcon.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Returns the same list element that getView binds; indexes outside the list throw.
     */
    @Override
    public T getItem(int i)
    {
        return mDataArrayList.get(i);
    }

    @Override
    public int getCount() {
        // The held list must be non-null, since its size is read directly.
        return mDataArrayList.size();
    }


    private class ViewHolder{
        TextView itemTextView;
        ImageView selectedItemIcon;
    }
}
