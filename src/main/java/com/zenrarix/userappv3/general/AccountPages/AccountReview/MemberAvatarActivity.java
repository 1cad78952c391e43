/*
 * Loads an image passed in the "imageData" extra into a crop view, then on Done crops it to a 250
 * by 250 output, saves it as JPEG through a new MediaStore entry and returns that entry's URI to
 * the caller. The presenter only relays the Cancel and Done taps back as goBack and cropImage.
 * Loading waits for the storage write permission; image work runs on a new thread and results are
 * handled on the main thread.
 */
package com.zenrarix.userappv3.general.AccountPages.AccountReview;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.isseiaoki.simplecropview.CropImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberAvatarActivity extends BaseActivity implements MemberAvatarShowInterface {

    public static final int CROP_IMAGE = 2;
    CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Only ever null here, so load receives no initial frame rect.
     */
    RectF mFrameRect = null;
    /**
     * Set by loadImage and reused by cropImage, which crops this same source.
     */
    Uri mSourceUri = null;
    CropImageView mCropView;
    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_avatar);

        // init the library
        mCropView = (CropImageView) findViewById(R.id.cropImageView);
        mCropView.setOutputWidth(250);
        mCropView.setOutputHeight(250);
        mCropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
        mFrameRect = null;

        Uri imageUri = getIntent().getParcelableExtra("imageData");
        mDisposable.add(loadImage(imageUri));

        // The presenter is attached after loading starts; the click listeners below route through
        // it.
        mPresenter = new MemberAvatarPresenter(getApplicationContext());
        mPresenter.attachView(this);

        findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MemberAvatarPresenter) mPresenter).cancelOnClick();
            }
        });

        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MemberAvatarPresenter) mPresenter).cropOnClick();
            }
        });
    }

    /**
     * If the permission is denied the filter drops the value, the completable never runs and
     * nothing is loaded; the completion and error handlers take no action.
     */
    private Disposable loadImage(final Uri sourceUri) {
        mSourceUri = sourceUri;
        return new RxPermissions(this) //
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE) //
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean granted) throws Exception {
                        return granted;
                    }
                })
                .flatMapCompletable(new Function<Boolean, CompletableSource>() {
                    @Override public CompletableSource apply(Boolean granted) throws
                            Exception {
                        return mCropView.load(sourceUri) //
                                .useThumbnail(true) //
                                .initialFrameRect(mFrameRect) //
                                .executeAsCompletable();
                    }
                }) //
                .subscribeOn(Schedulers.newThread()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new Action() {
                            @Override public void run() throws Exception {
                                // nothing to do
                            }
                        }, new Consumer<Throwable>() {
                            @Override public void accept(Throwable e) throws Exception {
                            }
                        });
    }

    @Override
    public void goBack(){
        finish();
    }

    @Override
    public void cropImage() {
        // Crops the current source, saves the bitmap to a freshly inserted MediaStore URI, then
        // hands that URI back under "imageData" and closes the screen.
        mCropView.crop(mSourceUri).executeAsSingle().flatMap(new Function<Bitmap, SingleSource<Uri>>() {
                    @Override
                    public SingleSource<Uri> apply(Bitmap bitmap) throws Exception {
                        return mCropView.save(bitmap) //
                                .compressFormat(mCompressFormat) //
                                .executeAsSingle(createSaveUri());
                    }
                }) //
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) throws Exception {
                    }
                }) //
                .doFinally(new Action() {
                    @Override public void run() throws Exception {
                    }
                }) //
                .subscribeOn(Schedulers.newThread()) //
                .observeOn(AndroidSchedulers.mainThread()) //
                .subscribe(new Consumer<Uri>() {
                    @Override public void accept(Uri uri) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("imageData", uri);
                        // CROP_IMAGE is passed as the result code, so the caller has to compare it
                        // as a result code.
                        setResult(CROP_IMAGE, intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable e) throws Exception {
                    }
                });
    }

    public Uri createSaveUri() {
        return createNewUri(getApplicationContext(), mCompressFormat);
    }

    /**
     * Builds a timestamped name, for example title in yyyyMMdd_HHmmss form gives scv<title>.jpeg
     * for JPEG, and inserts a matching row into external images; the size column is set only if a
     * file already exists at that path.
     */
    public static Uri createNewUri(Context context, Bitmap.CompressFormat format) {
        long currentTimeMillis = System.currentTimeMillis();
        Date today = new Date(currentTimeMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String title = dateFormat.format(today);
        // May be empty, making path "/scv..."; the path is used only for the existence check.
        String dirPath = getDirPath();
        String fileName = "scv" + title + "." + getMimeType(format);
        String path = dirPath + "/" + fileName;
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getMimeType(format));
        // The MediaStore date columns take seconds, so for example 1,700,000 ms becomes 1,700.
        long seconds = currentTimeMillis / 1000;
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, seconds);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, seconds);
        if (file.exists()) values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        LogUtility.vd("SaveUri = " + uri);
        return uri;
    }

    /**
     * Returns Pictures/Crop under external storage, creating it when missing, or an empty string
     * when external storage or that folder is not writable.
     */
    public static String getDirPath() {
        String dirPath = "";
        File imageDir = null;
        File extStorageDir = Environment.getExternalStorageDirectory();
        if (extStorageDir.canWrite()) {
            imageDir = new File(extStorageDir.getPath() + "/Pictures/Crop");
        }
        if (imageDir != null) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (imageDir.canWrite()) {
                dirPath = imageDir.getPath();
            }
        }
        return dirPath;
    }

    /**
     * Only JPEG maps to "jpeg"; PNG and any other format fall through to "png".
     */
    public static String getMimeType(Bitmap.CompressFormat format) {
        switch (format) {
            case JPEG:
                return "jpeg";
            case PNG:
            default:
                return "png";
        }
    }
}
