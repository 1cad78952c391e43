/*
 * Wraps Glide to load images from URLs, drawable resources, byte arrays or Base64 strings into
 * ImageViews, plus one blocking Bitmap load. Each display method starts an asynchronous Glide
 * request tied to the given Context; the circular and rounded variants use a BitmapImageViewTarget
 * whose setResource wraps the decoded bitmap in a RoundedBitmapDrawable before setting it. Most
 * requests center-crop and cache on disk with DiskCacheStrategy.ALL. One shared instance is handed
 * out by getInstance, and the class keeps no other state.
 */
package com.zenrarix.userappv3.general.Model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zenrarix.userappv3.general.R;

import java.util.concurrent.ExecutionException;

public class ImageLoader {

    public static final String IMAGE_SIZE_HEADER_BANNER = "600x400";
    public static final String IMAGE_SIZE_IMAGE_BANNER = "976x202";
    public static final String IMAGE_SIZE_INFO_BANNER = "400x400";
    public static final String IMAGE_SIZE_SALE_ITEM = "600x400";
    public static final String IMAGE_SIZE_TOPIC_BANNER = "518x293";

    // Static 單例
    private static ImageLoader mImageLoader;

    // 顯示圖片 到 imageView 上
    public void displayImage(Context context, ImageView imgView, String imgUrl)
    {
        // 使用 RequestOptions 去指定 placeholder、error等的狀態
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.zenrarix_default_photo)
                .error(R.drawable.zenrarix_default_photo);

        // The default options set on this Context's request manager supply the placeholder shown
        // while loading and the image shown on failure; the applied options add center-crop and
        // disk caching of both source and transformed data.
        Glide.with(context)
                .applyDefaultRequestOptions(options)
                .load(imgUrl)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imgView);
    }

    // 同步載入 300x300 的 Bitmap
    public Bitmap loadImage(Context context, String imgUrl) throws ExecutionException, InterruptedException
    {
        // submit starts the load at 300 by 300 and returns at once with a future.
        FutureTarget<Bitmap> future = Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .submit(300, 300);

        // get blocks the calling thread until the load ends; a failed load is thrown as
        // ExecutionException, and an interrupt while waiting as InterruptedException.
        return future.get();
    }

    // 顯示 drawable 資源圖片
    public void displayImage(Context context, ImageView imgView, int drawableId)
    {
        // Unlike the URL version, no placeholder or error image is set.
        Glide.with(context)
                .load(drawableId)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imgView);
    }

    // 顯示圓型圖片
    public void  displayCircularImage(final Context context, final ImageView imgView, byte[] imgData) {

        // Loads from raw image bytes; the overridden setResource replaces the plain bitmap with a
        // circular drawable.
        Glide.with(context)
                .asBitmap()
                .load(imgData)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new BitmapImageViewTarget(imgView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Use RoundedBitmapDrawable here.
                        RoundedBitmapDrawable roundBitmap =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // setCircular clips the bitmap to a circle sized to its shorter side.
                        roundBitmap.setCircular(true);
                        imgView.setImageDrawable(roundBitmap);
                    }
                });
    }

    // 顯示圓型圖片
    public void  displayCircularImage(final Context context, final ImageView imgView, String imageUrl) {

        // Same circular display as the byte-array version, but loaded from a URL.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new BitmapImageViewTarget(imgView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Use RoundedBitmapDrawable here.
                        RoundedBitmapDrawable roundBitmap =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundBitmap.setCircular(true);
                        imgView.setImageDrawable(roundBitmap);
                    }
                });
    }

    public void displayCircularBase64Image(final Context context, final ImageView imgView, String base64Str)
    {
        // Base64.decode throws IllegalArgumentException on malformed input, before any Glide
        // request starts.
        byte[] decodedString = Base64.decode(base64Str, Base64.DEFAULT);

        Glide.with(context)
                .asBitmap()
                .load(decodedString)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new BitmapImageViewTarget(imgView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Use RoundedBitmapDrawable here.
                        RoundedBitmapDrawable roundBitmap =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundBitmap.setCircular(true);
                        imgView.setImageDrawable(roundBitmap);
                    }
                });
    }

    // 顯示圓角圖片
    public void  displayRoundImage(final Context context, final ImageView imgView, int drawableId) {

        // This variant sets no disk cache strategy, so Glide's default applies.
        Glide.with(context)
                .asBitmap()
                .load(drawableId)
                .apply(new RequestOptions().centerCrop())
                .into(new BitmapImageViewTarget(imgView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Use RoundedBitmapDrawable here.
                        RoundedBitmapDrawable roundBitmap =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius is in pixels, so the visible rounding does not scale with
                        // screen density.
                        roundBitmap.setCornerRadius(5);
                        imgView.setImageDrawable(roundBitmap);
                    }
                });
    }

    // 顯示圓角圖片 範圍自訂
    public void  displayRoundImage(final Context context, final ImageView imgView, String imgUrl, final float round) {

        // Lets the caller choose the corner radius; round is final so the anonymous target can
        // read it.
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new BitmapImageViewTarget(imgView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Use RoundedBitmapDrawable here.
                        RoundedBitmapDrawable roundBitmap =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        roundBitmap.setCornerRadius(round);
                        imgView.setImageDrawable(roundBitmap);
                    }
                });
    }

    // 顯示圓角圖片
    public void  displayRoundImage(final Context context, final ImageView imgView, String imgUrl) {

        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new BitmapImageViewTarget(imgView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Use RoundedBitmapDrawable here.
                        RoundedBitmapDrawable roundBitmap =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // Same as the custom-radius version with the radius fixed at 16 pixels.
                        roundBitmap.setCornerRadius(16.0f);
                        imgView.setImageDrawable(roundBitmap);
                    }
                });
    }

    public static ImageLoader getInstance()
    {
        // Created lazily on the first call; later calls return the same object.
        if(mImageLoader == null) {
            mImageLoader = new ImageLoader();
        }
        return mImageLoader;
    }
}
