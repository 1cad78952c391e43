// Stand-in for CropImageView of SimpleCropView (com.isseiaoki.simplecropview), which no registry here serves:
// shows an image under a square crop frame drawn as a circle, crops the frame out of
// the source image at the output size and saves the result, through RxJava 2 Completable/Single calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop frame never follows touch: it stays where load placed it, whereas in SimpleCropView the
 * user drags and resizes it.
 */
public class CropImageView extends ImageView {

    /** CIRCLE_SQUARE: a square frame shown as a circle; the output is the square. */
    public enum CropMode { CIRCLE_SQUARE }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mOutputWidth;
    private int mOutputHeight;
    private RectF mFrame;       // crop frame, in pixels of the displayed bitmap
    private float mSourceScale; // source image pixels per displayed pixel

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOutputWidth(int outputWidth) {
        mOutputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        mOutputHeight = outputHeight;
    }

    public void setCropMode(CropMode mode) {
        // CIRCLE_SQUARE is the only mode: onDraw always shows the square frame as a circle.
        invalidate();
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(sourceUri);
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(sourceUri);
    }

    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    public class LoadRequest {
        private final Uri mUri;
        private boolean mUseThumbnail;
        private RectF mInitialFrameRect;

        LoadRequest(Uri uri) {
            mUri = uri;
        }

        /** true: show a copy scaled down to the view's size instead of the full-size image. */
        public LoadRequest useThumbnail(boolean useThumbnail) {
            mUseThumbnail = useThumbnail;
            return this;
        }

        /** The first frame, in source image pixels; null: the largest centred square. */
        public LoadRequest initialFrameRect(RectF initialFrameRect) {
            mInitialFrameRect = initialFrameRect;
            return this;
        }

        /** Decodes on the subscribing thread, shows the image on the main thread, then completes. */
        public Completable executeAsCompletable() {
            return Completable.create(emitter -> {
                int[] size = readSize(mUri);
                int sample = mUseThumbnail ? sampleSize(Math.max(size[0], size[1]), viewSide()) : 1;
                final Bitmap bitmap = decode(mUri, sample);
                final float scale = size[0] / (float) bitmap.getWidth();
                final RectF frame;
                if (mInitialFrameRect != null) {
                    frame = new RectF(mInitialFrameRect.left / scale, mInitialFrameRect.top / scale,
                            mInitialFrameRect.right / scale, mInitialFrameRect.bottom / scale);
                } else {
                    float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    float left = (bitmap.getWidth() - side) / 2;
                    float top = (bitmap.getHeight() - side) / 2;
                    frame = new RectF(left, top, left + side, top + side);
                }
                // Same density as the screen, so the drawable's size is the bitmap's pixel size.
                bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
                mHandler.post(() -> {
                    setImageBitmap(bitmap);
                    mSourceScale = scale;
                    mFrame = frame;
                    invalidate();
                    emitter.onComplete();
                });
            });
        }
    }

    public class CropRequest {
        private final Uri mUri;

        CropRequest(Uri uri) {
            mUri = uri;
        }

        /** Cuts the frame out of the source image and scales it to the output size. */
        public Single<Bitmap> executeAsSingle() {
            final RectF frame = mFrame == null ? null : new RectF(mFrame.left * mSourceScale,
                    mFrame.top * mSourceScale, mFrame.right * mSourceScale, mFrame.bottom * mSourceScale);
            final int outputWidth = mOutputWidth;
            final int outputHeight = mOutputHeight;
            return Single.fromCallable(() -> {
                if (frame == null) throw new IllegalStateException("No image loaded");
                int[] size = readSize(mUri);
                Bitmap source = decode(mUri, sampleSize((int) Math.min(frame.width(), frame.height()),
                        Math.max(outputWidth, outputHeight)));
                float scale = source.getWidth() / (float) size[0];
                Rect rect = new Rect(Math.round(frame.left * scale), Math.round(frame.top * scale),
                        Math.round(frame.right * scale), Math.round(frame.bottom * scale));
                if (!rect.intersect(0, 0, source.getWidth(), source.getHeight())) {
                    throw new IllegalStateException("Frame outside the image");
                }
                Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                // Both output values are always used here, and Bitmap.createScaledBitmap rejects a
                // zero width or height, so both setters need positive values first; SimpleCropView
                // returns the cropped bitmap unscaled when no output size is set.
                return Bitmap.createScaledBitmap(cropped, outputWidth, outputHeight, true);
            });
        }
    }

    public class SaveRequest {
        private final Bitmap mBitmap;
        private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.PNG;

        SaveRequest(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat compressFormat) {
            mCompressFormat = compressFormat;
            return this;
        }

        /** Writes the bitmap to saveUri and emits saveUri. */
        public Single<Uri> executeAsSingle(final Uri saveUri) {
            return Single.fromCallable(() -> {
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                    if (out == null || !mBitmap.compress(mCompressFormat, 100, out)) {
                        throw new IOException("Cannot save to " + saveUri);
                    }
                }
                return saveUri;
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrame == null) return;
        RectF frame = new RectF();
        getDisplayMatrix().mapRect(frame, mFrame);
        // Dim everything outside the circle, then outline it.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addOval(frame, Path.Direction.CW);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
        canvas.drawOval(frame, mPaint);
    }

    private Matrix getDisplayMatrix() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    private int viewSide() {
        int side = Math.max(getWidth(), getHeight());
        if (side > 0) return side;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /** Largest power of two that keeps `have` pixels at `want` or more. */
    private static int sampleSize(int have, int want) {
        int sample = 1;
        while (have / (sample * 2) >= want) sample *= 2;
        return sample;
    }

    private int[] readSize(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0) throw new IOException("Cannot decode " + uri);
        return new int[]{options.outWidth, options.outHeight};
    }

    private Bitmap decode(Uri uri, int sampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IOException("Cannot decode " + uri);
        return bitmap;
    }
}
