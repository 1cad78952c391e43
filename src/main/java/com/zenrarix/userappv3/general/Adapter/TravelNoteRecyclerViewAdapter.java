/*
 * Shows travel notes as RecyclerView rows inflated from a layout the caller picks. Each row gets a
 * rounded main photo and a circular avatar through ImageLoader, plus location, author, date, title
 * and view count text. The adapter keeps its own list of notes, which putData, appendNewData and
 * clearData change without notifying the view. Row clicks go to an attached OnItemClickListener,
 * with the stored tag set on the clicked view. Binding the last note in that list signals
 * OnItemShowListener. Unless setShowAllTravelNoteList is called, the row count is capped.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.TravelNoteUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;
import java.util.List;

public class TravelNoteRecyclerViewAdapter extends RecyclerView.Adapter<TravelNoteRecyclerViewAdapter.ViewHolder> {

    private final Context mContext;

    private ArrayList<TravelNoteUnit> mTravelNoteUnitArrayList;

    private String mTag;

    private OnItemClickListener mOnItemClickListener;

    private OnItemShowListener mOnItemShowListener;

    private final int kMaxShowItemCount = 6;

    /**
     * Set to true only by setShowAllTravelNoteList; no method here sets it back to false.
     */
    private boolean mShowAllTravelNoteList = false;

    private boolean mHasMainItemMode = false;

    /**
     * Layout inflated for every row; it must contain every view id looked up in
     * onCreateViewHolder, since a missing id leaves a holder field null and binding then throws.
     */
    int mLayoutResource;

    public TravelNoteRecyclerViewAdapter(Context context, List<TravelNoteUnit> travelNoteUnitArrayList, int layoutResource) {
        this.mContext = context;
        // The items go into a new ArrayList, so later adds or removes on the caller's list don't
        // change what the adapter shows; a null argument throws.
        this.mTravelNoteUnitArrayList = new ArrayList<>();
        this.mTravelNoteUnitArrayList.addAll(travelNoteUnitArrayList);

        this.mLayoutResource = layoutResource;
    }

    // Call myAdapter.notifyDataSetChanged() when data source be changed
    public void putData(ArrayList<TravelNoteUnit> data) {
        mTravelNoteUnitArrayList.clear();
        mTravelNoteUnitArrayList.addAll(data);
    }

    /**
     * Adds to the end without notifying. While the cap applies, anything past the sixth item stays
     * hidden.
     */
    public void appendNewData(ArrayList<TravelNoteUnit> data) {
        mTravelNoteUnitArrayList.addAll(data);
    }

    public void clearData() {
        mTravelNoteUnitArrayList.clear();
    }

    public void setShowAllTravelNoteList() {
        mShowAllTravelNoteList = true;
    }

    /**
     * The tag is set on the clicked view before the callback, so one listener can tell several
     * adapters apart.
     */
    public void attachOnItemClickListener(OnItemClickListener onItemClickListener, String tag) {
        mOnItemClickListener = onItemClickListener;
        mTag = tag;
    }

    public void attachOnItemShowListener(OnItemShowListener onItemShowListener) {
        mOnItemShowListener = onItemShowListener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = inflater.inflate(mLayoutResource, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        {
            // Child views are found once per holder, so each bind reuses these references instead
            // of searching the view tree.
            viewHolder.travelNoteImageView = (ImageView) view.findViewById(R.id.travel_note_picture_image_view);
            viewHolder.travelNoteLocationText = (TextView) view.findViewById(R.id.travel_note_location_text_view);
            viewHolder.avatarImageView = (ImageView) view.findViewById(R.id.avatar_image_view);
            viewHolder.avatarText = (TextView) view.findViewById(R.id.avatar_text_view);
            viewHolder.travelNoteTitle = (TextView) view.findViewById(R.id.travel_note_title_text_view);
            viewHolder.lastUpdated = (TextView) view.findViewById(R.id.dateCreated);
            viewHolder.viewCount = (TextView) view.findViewById(R.id.viewCount);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A new listener is set on every bind so it captures the position of this binding.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is attached are ignored.
                if (mOnItemClickListener == null) {
                    return;
                }

                v.setTag(mTag);
                if (mHasMainItemMode) {
                    mOnItemClickListener.onItemClick(v, position);
                } else {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

        TravelNoteUnit travelNoteUnit = mTravelNoteUnitArrayList.get(position);

        // Picture
        String imageCdnSrc = travelNoteUnit.travelNoteMainPhotoCdnSrc;
        ImageLoader.getInstance().displayRoundImage(mContext, holder.travelNoteImageView, imageCdnSrc);

        // Avatar & Avatar text
        ImageLoader.getInstance().displayCircularImage(mContext, holder.avatarImageView, travelNoteUnit.expertAvatarCdnSrc);

        // Location text
        holder.travelNoteLocationText.setText("");
        holder.travelNoteLocationText.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        holder.travelNoteLocationText.setAlpha(0.5f);
        // The text was cleared first because holders are recycled. areaName is applied, then a
        // non-empty locationName overrides it: area "A" with location "B" shows "B", and area "A"
        // with an empty location shows "A".
        if (travelNoteUnit.areaName != null && !"".equals(travelNoteUnit.areaName))
            holder.travelNoteLocationText.setText(travelNoteUnit.areaName);

        if (travelNoteUnit.locationName != null && !"".equals(travelNoteUnit.locationName))
            holder.travelNoteLocationText.setText(travelNoteUnit.locationName);

        // If neither name was non-empty, the label is hidden so the row shows no empty tinted
        // strip.
        if (holder.travelNoteLocationText.getText() == null || "".equals(holder.travelNoteLocationText.getText()))
            holder.travelNoteLocationText.setVisibility(View.GONE);
        else
            holder.travelNoteLocationText.setVisibility(View.VISIBLE);

        // Expert name
        holder.avatarText.setText(travelNoteUnit.expert);

        // Travel note title
        holder.travelNoteTitle.setText(travelNoteUnit.travelNoteName);

        // Time
        holder.lastUpdated.setText(DateFormatUtility.getDateFormat(travelNoteUnit.lastUpdated));

        // ViewCount
        holder.viewCount.setText(String.valueOf(travelNoteUnit.viewCount) + LanguageService.shareInstance().getArticleViewedCount());

        // Fires each time the last note is bound, so the next page can be loaded.
        if ((position == mTravelNoteUnitArrayList.size() - 1) && (mOnItemShowListener != null)) {
            // This compares against the full list size, not getItemCount. With the cap on and ten
            // notes, only positions 0–5 are bound, so position 9 never is and this does not fire.
            mOnItemShowListener.itemReachLast();
        }
    }

    private String getRequireImageSize() {
        int itemLayout = mLayoutResource;
        return "600x400";
    }

    /**
     * Ten notes give 6 rows before setShowAllTravelNoteList and 10 after; three notes give 3
     * either way.
     */
    @Override
    public int getItemCount() {
        // Without setShowAllTravelNoteList, at most kMaxShowItemCount notes are shown.
        return mShowAllTravelNoteList ? mTravelNoteUnitArrayList.size() : Math.min(mTravelNoteUnitArrayList.size(), kMaxShowItemCount);
    }

    /**
     * Keeps the row root as container, which receives the click listener, and the child views that
     * onCreateViewHolder fills in.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        // If we need the clicked item index, you can use getAdapterPosition() to get correct item index
        public View container;

        // General Component
        public ImageView travelNoteImageView;

        public TextView travelNoteLocationText;

        public ImageView avatarImageView;

        public TextView avatarText;

        public TextView travelNoteTitle;

        public TextView lastUpdated;

        public TextView viewCount;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
        }
    }

    /**
     * Receives the clicked row view, tagged with the string given to attachOnItemClickListener,
     * and the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Called from onBindViewHolder whenever the row for the list's last note is bound, so it can
     * fire again each time that row is rebound.
     */
    public interface OnItemShowListener {
        void itemReachLast();
    }
}
