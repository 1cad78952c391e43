/*
 * Binds a list of image URLs to RecyclerView items, each loading a smaller variant of its image.
 * Once setListData receives a non-empty video link, the first item shows a player icon that starts
 * VideoActivity with that link.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.VideoPage.VideoActivity;

import java.util.ArrayList;

public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewAdapter.ViewHolder> {
    Context mContext;
    /**
     * Filled with a copy of the given URLs, so the caller's list can change without affecting the
     * adapter.
     */
    ArrayList<String> mImageResourceList = new ArrayList<>();
    String mVideoLink;
    boolean mPlayVideo = false;

    public ImageRecyclerViewAdapter(Context context, ArrayList<String> imageResources) {
        this.mContext = context;
        this.mImageResourceList.addAll(imageResources);

    }

    public void setListData(ArrayList<String> imageResources, String videoLink) {
        mImageResourceList.clear();
        this.mImageResourceList.addAll(imageResources);
        this.mVideoLink = videoLink;
        // Only a non-null, non-empty link turns the player icon on.
        if (videoLink != null && !"".equals(videoLink)) {
            this.mPlayVideo = true;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.view_sale_item_image, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.imageView = view.findViewById(R.id.item_image_view);
        viewHolder.playerIcon = view.findViewById(R.id.video_player_icon);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String imageSource = mImageResourceList.get(position);
        // Swaps the 1024.jpg suffix for 600x400.jpg to load the smaller image, and other URLs pass
        // through unchanged.
        String imageResource = imageSource.replace("1024.jpg", "600x400.jpg");
        ImageLoader.getInstance().displayImage(this.mContext, holder.imageView, imageResource);

        // Only the first item can carry the icon. The else branch hides it, so a recycled holder
        // that once showed position 0 does not keep the icon.
        if (mPlayVideo && position == 0) {
            // show player icon
            holder.playerIcon.setVisibility(View.VISIBLE);
            holder.playerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo();
                }
            });
        } else {
            holder.playerIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mImageResourceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView imageView;
        public ImageView playerIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;
        }
    }

    private void playVideo() {
        Intent intent = new Intent(mContext, VideoActivity.class);
        // The link travels as the videoLink extra.
        intent.putExtra("videoLink", mVideoLink);
        mContext.startActivity(intent);
    }
}
