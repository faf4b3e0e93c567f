/*
 * Wraps Glide in static helpers that turn a view, a model and an optional ImageLoadConfig into one
 * request. The view helpers all go through load, or loads, which differs only in its default. Each
 * builds a GIF, bitmap or cross-fade request from the config, then adds crop, transformation,
 * cache signature, animation, thumbnail, placeholders, size and listener before handing it to a
 * target. defConfig is shared mutable state: the corner and circle helpers flip its flags around a
 * call, and loadErrorDefalutPic replaces it. Other methods fetch bitmaps without a view, pause or
 * resume requests and inspect or clear the caches set up by SimpleGlideModule.
 */
package com.qr.shandao.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.qr.shandao.utils.ActivityUtil;
import com.qr.shandao.utils.AppUtils;

import java.io.File;

public class ImageLoader {

    /**
     * Used by load when no config is passed: the same resource as placeholder and error image,
     * center crop, bitmap decoding, source disk caching and high priority. It is a non-final
     * static that other helpers change.
     */
    public static ImageLoadConfig defConfig = new ImageLoadConfig.Builder()
            .setErrorResId(com.qr.shandao.R.mipmap.photo_before)
            .setPlaceHolderResId(com.qr.shandao.R.mipmap.photo_before)
            .setCropType(0)
            .setAsBitmap(true)
            .setDiskCacheStrategy(ImageLoadConfig.DiskCacheType.SOURCE)
            .setPrioriy(ImageLoadConfig.LoadPriorityType.HIGH).build();

    /**
     * Used by loads when no config is passed: the same settings as defConfig but with no
     * placeholder or error resource set.
     */
    public static ImageLoadConfig defConfigs = new ImageLoadConfig.Builder()
            .setCropType(0)
            .setAsBitmap(true)
            .setDiskCacheStrategy(ImageLoadConfig.DiskCacheType.SOURCE)
            .setPrioriy(ImageLoadConfig.LoadPriorityType.HIGH).build();

    public static void loadStringRes(ImageView v, String resId, ImageLoadConfig c, LoaderListener l) {
        load(v.getContext(), v, resId, c, l);
    }

    public static void loadFile(ImageView v, File file, ImageLoadConfig c, LoaderListener l) {
        load(v.getContext(), v, file, c, l);
    }

    public static void loadResId(ImageView v, Integer resId, ImageLoadConfig c, LoaderListener l) {
        load(v.getContext(), v, resId, c, l);
    }

    public static void loadUri(ImageView v, String uri, ImageLoadConfig c, LoaderListener l) {
        load(v.getContext(), v, uri, c, l);
    }

    /**
     * Goes through loads, so the defConfigs defaults apply instead of defConfig.
     */
    public static void loadPics(ImageView v, Object model) {
        loads(v.getContext(), v, model, null, null);
    }

    public static void loadPic(ImageView v, Object model) {
        load(v.getContext(), v, model, null, null);
    }

    /**
     * Replaces the shared defConfig rather than building a local config, so every later call that
     * passes no config also uses errId as its placeholder and error image.
     */
    public static void loadErrorDefalutPic(ImageView v, Object model, Integer errId) {
        defConfig = new ImageLoadConfig.Builder()
                .setErrorResId(errId)
                .setPlaceHolderResId(errId)
                .setCropType(0)
                .setAsBitmap(true)
                .setDiskCacheStrategy(ImageLoadConfig.DiskCacheType.SOURCE)
                .setPrioriy(ImageLoadConfig.LoadPriorityType.HIGH).build();
        load(v.getContext(), v, model, defConfig, null);
    }

    /**
     * Resetting right after the call is enough because load reads every config value synchronously
     * while it builds the request.
     */
    public static void loadPicCorner(ImageView v, Object model, int size) {
        defConfig.setRoundedCorners(true);
        defConfig.setRoundedCornerSize(size);
        load(v.getContext(), v, model, null, null);
        defConfig.setRoundedCorners(false);
        defConfig.setRoundedCornerSize(0);
    }

    /**
     * The circle flag on defConfig stays on only while load builds this one request.
     */
    public static void loadPicCircle(ImageView v, Object model) {
        defConfig.setCropCircle(true);
        load(v.getContext(), v, model, null, null);
        defConfig.setCropCircle(false);
    }

    public static void loadGif(ImageView v, String gifUrl, ImageLoadConfig c, LoaderListener l) {
        // Sets the GIF flag on a builder derived from c, so load takes its GIF branch.
        load(v.getContext(), v, gifUrl, ImageLoadConfig.parseBuilder(c).setAsGif(true).build(), l);
    }

    /**
     * No view is passed, so the image reaches something only through a target set in the config;
     * without one, setTargetView ends at into(null).
     */
    public static void loadTarget(Context context, Object model, ImageLoadConfig c, LoaderListener l) {
        load(context, null, model, c, l);
    }

    @SuppressWarnings("all")
    private static void load(final Context context,ImageView imageView, Object model, ImageLoadConfig c,
                          LoaderListener l) {
        // A null config means the current defConfig, including any flags the corner or circle
        // helpers have set at that moment.
        if (c == null) {
            c = defConfig;
        }
        if (model == null) {
            model = "";
        }
        if (model instanceof String) {
            if (AppUtils.isNumeric(model.toString())) {
                model = "" + model;
            }
        }
        // Any exception while building or starting the request is caught and reported to the
        // listener as an error.
        try {
            GenericRequestBuilder requestBuilder = null;
            // The branches are tried in the order GIF, bitmap, cross-fade. If none of the three
            // flags is set, requestBuilder stays null, the next call throws, and the catch reports
            // onError.
            if (c.isAsGif()) {
                GifTypeRequest gifTypeRequest = Glide.with(context).load(model).asGif();
                requestBuilder = gifTypeRequest;
                if (c.getCropType() == 0) {
                    gifTypeRequest.centerCrop();
                } else {
                    gifTypeRequest.fitCenter();
                }
            } else if(c.isAsBitmap()){
                BitmapTypeRequest bitmapTypeRequest = Glide.with(context).load(model).asBitmap();
                requestBuilder = bitmapTypeRequest;
                if (c.getCropType() == 0) {
                    bitmapTypeRequest.centerCrop();
                } else {
                    bitmapTypeRequest.fitCenter();
                }
                // At most one transformation is added, chosen by the first true flag in the order
                // rounded corners, circle, grayscale, rotate.
                if (c.isRoundedCorners()) {
                    bitmapTypeRequest.transform(new BitmapTransformation[]{new RoundBitmapTransformation(context, c.getRoundedCornerSize())});
                } else if (c.isCropCircle()) {
                    bitmapTypeRequest.transform(new CircleBitmapTransformation(context));
                } else if (c.isGrayscale()) {
                    bitmapTypeRequest.transform(new GrayscaleTransformation(context));
                } else if (c.isRotate()) {
                    bitmapTypeRequest.transform(new BitmapTransformation[]{new RotateTransformation(context, c.getRotateDegree())});
                }
            } else if(c.isCrossFade()) {
                DrawableRequestBuilder drawableRequestBuilder = Glide.with(context).load(model).crossFade();
                requestBuilder = drawableRequestBuilder;
                if (c.getCropType() == 0) {
                    drawableRequestBuilder.centerCrop();
                } else {
                    drawableRequestBuilder.fitCenter();
                }
            }
            // dontAnimate comes before the animate calls, so a configured animator or animation
            // resource replaces it. Without either, the image appears unanimated, which also
            // cancels the crossFade chosen above.
            requestBuilder.dontAnimate();
            // Cache
            if (c.getTag() != null) {
                requestBuilder.signature(new StringSignature(c.getTag()));
            } else {
                requestBuilder.signature(new StringSignature(model.toString()));
            }
            if (c.getAnimator() != null) {
                requestBuilder.animate(c.getAnimator());
            } else if (c.getAnimResId() != null) {
                requestBuilder.animate(c.getAnimResId().intValue());
            }
            // Loads a scaled copy of the same model first; for example, 0.1f asks for a thumbnail
            // at a tenth of the target size. 0 or less adds none.
            if (c.getThumbnailRadio() > 0f) {
                requestBuilder.thumbnail(c.getThumbnailRadio());
            }
            if (c.getErrorResId() != null) {
                requestBuilder.error(c.getErrorResId().intValue());
            }
            if (c.getPlaceHolderResId() != null) {
                requestBuilder.placeholder(c.getPlaceHolderResId().intValue());
            }
            // Decodes at the configured width and height instead of the target's measured size.
            if (c.getSize() != null) {
                requestBuilder.override(c.getSize().getWidth(), c.getSize().getHeight());
            }
            if (l != null) {
                setListener(requestBuilder, l);
            }
            // On this path the request goes straight into imageView, so any target set in the
            // config is ignored.
            if (c.getThumbnailUrl() != null) {
                requestBuilder.thumbnail(Glide.with(context).load(c.getThumbnailUrl()).asBitmap()).into(imageView);
            } else {
                setTargetView(requestBuilder, c, imageView);
            }
        } catch (Exception e) {
            if (l != null) {
                l.onError();
            }
        }
    }

    /**
     * Runs the same steps as load in the same order; only a null config differs, falling back to
     * defConfigs, so no placeholder or error image is set by default.
     */
    @SuppressWarnings("all")
    private static void loads(final Context context,ImageView imageView, Object model, ImageLoadConfig c,
                          LoaderListener l) {
        if (c == null) {
            c = defConfigs;
        }
        if (model == null) {
            model = "";
        }
        if (model instanceof String) {
            if (AppUtils.isNumeric(model.toString())) {
                model = "" + model;
            }
        }
        try {
            GenericRequestBuilder requestBuilder = null;
            if (c.isAsGif()) {
                GifTypeRequest gifTypeRequest = Glide.with(context).load(model).asGif();
                requestBuilder = gifTypeRequest;
                if (c.getCropType() == 0) {
                    gifTypeRequest.centerCrop();
                } else {
                    gifTypeRequest.fitCenter();
                }
            } else if(c.isAsBitmap()){
                BitmapTypeRequest bitmapTypeRequest = Glide.with(context).load(model).asBitmap();
                requestBuilder = bitmapTypeRequest;
                if (c.getCropType() == 0) {
                    bitmapTypeRequest.centerCrop();
                } else {
                    bitmapTypeRequest.fitCenter();
                }
                if (c.isRoundedCorners()) {
                    bitmapTypeRequest.transform(new BitmapTransformation[]{new RoundBitmapTransformation(context, c.getRoundedCornerSize())});
                } else if (c.isCropCircle()) {
                    bitmapTypeRequest.transform(new CircleBitmapTransformation(context));
                } else if (c.isGrayscale()) {
                    bitmapTypeRequest.transform(new GrayscaleTransformation(context));
                } else if (c.isRotate()) {
                    bitmapTypeRequest.transform(new BitmapTransformation[]{new RotateTransformation(context, c.getRotateDegree())});
                }
            } else if(c.isCrossFade()) {
                DrawableRequestBuilder drawableRequestBuilder = Glide.with(context).load(model).crossFade();
                requestBuilder = drawableRequestBuilder;
                if (c.getCropType() == 0) {
                    drawableRequestBuilder.centerCrop();
                } else {
                    drawableRequestBuilder.fitCenter();
                }
            }
            requestBuilder.dontAnimate();
            // Cache
            if (c.getTag() != null) {
                requestBuilder.signature(new StringSignature(c.getTag()));
            } else {
                requestBuilder.signature(new StringSignature(model.toString()));
            }
            if (c.getAnimator() != null) {
                requestBuilder.animate(c.getAnimator());
            } else if (c.getAnimResId() != null) {
                requestBuilder.animate(c.getAnimResId().intValue());
            }
            if (c.getThumbnailRadio() > 0f) {
                requestBuilder.thumbnail(c.getThumbnailRadio());
            }
            if (c.getErrorResId() != null) {
                requestBuilder.error(c.getErrorResId().intValue());
            }
            if (c.getPlaceHolderResId() != null) {
                requestBuilder.placeholder(c.getPlaceHolderResId().intValue());
            }
            if (c.getSize() != null) {
                requestBuilder.override(c.getSize().getWidth(), c.getSize().getHeight());
            }
            if (l != null) {
                setListener(requestBuilder, l);
            }
            if (c.getThumbnailUrl() != null) {
                requestBuilder.thumbnail(Glide.with(context).load(c.getThumbnailUrl()).asBitmap()).into(imageView);
            } else {
                setTargetView(requestBuilder, c, imageView);
            }
        } catch (Exception e) {
            if (l != null) {
                l.onError();
            }
        }
    }

    /**
     * Both callbacks return false, so Glide still does its own handling afterwards, such as
     * setting the error drawable or the loaded resource on the target.
     */
    @SuppressWarnings("unchecked")
    private static void setListener(GenericRequestBuilder requestBuilder, final LoaderListener l) {
        requestBuilder.listener(new RequestListener() {
            public boolean onException(Exception e, Object o, Target target, boolean b) {
                // a "divide by zero" failure is not reported as an error
                if (e == null || !"divide by zero".equals(e.getMessage())) {
                    l.onError();
                }
                return false;
            }

            public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b1) {
                l.onSuccess();
                return false;
            }
        });
    }

    /**
     * Picks the first non-null target in the order simple, view, notification, app widget; the
     * ImageView is used only when the config holds none of them.
     */
    @SuppressWarnings("unchecked")
    private static void setTargetView(GenericRequestBuilder requestBuilder, ImageLoadConfig c, ImageView view) {
        if (c.getSimpleTarget() != null) {
            requestBuilder.into(c.getSimpleTarget());
        } else if (c.getViewTarget() != null) {
            requestBuilder.into(c.getViewTarget());
        } else if (c.getNotificationTarget() != null) {
            requestBuilder.into(c.getNotificationTarget());
        } else if (c.getAppWidgetTarget() != null) {
            requestBuilder.into(c.getAppWidgetTarget());
        } else {
            requestBuilder.into(view);
        }
    }

    /**
     * Fetches a bitmap at its original size (the no-argument SimpleTarget asks for that) with disk
     * caching off, for use outside a view. A null model is reported as an error before any request
     * starts; after that, only success reaches the listener, and a failed load does not call
     * onError.
     */
    @SuppressWarnings("all")
    public static void loadBitmap(final Context context, Object emailImage, final BitmapLoadingListener listener) {
        if(emailImage instanceof String){
            if(AppUtils.isNumeric(emailImage.toString())){
                emailImage = ""+emailImage;
            }
        }
        if (emailImage == null) {
            if (listener != null)
                listener.onError();
            return;
        }
        Glide.with(context).load(emailImage)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (listener != null)
                            listener.onSuccess(resource);
                    }
                });
    }

    /**
     * Works like loadBitmap, but with a hand-written Target, so failures reach listener.onError
     * and Glide's default disk caching applies.
     */
    @SuppressWarnings("all")
    public static void loadBitmap2(Context context, Object emailImage, final BitmapLoadingListener listener) {
        if(emailImage instanceof String){
            if(AppUtils.isNumeric(emailImage.toString())){
                emailImage = ""+emailImage;
            }
        }
        if (emailImage == null) {
            if (listener != null)
                listener.onError();
            return;
        }
        Glide.with(context).load(emailImage).asBitmap().
                into(new Target<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (listener != null)
                            listener.onError();
                    }

                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (listener != null)
                            listener.onSuccess(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void getSize(SizeReadyCallback cb) {
                        // The bitmap is loaded at its own size.
                        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }

                    @Override
                    public void setRequest(Request request) {

                    }

                    // Since getRequest returns null and setRequest keeps nothing, Glide finds no
                    // earlier request on this target to clear; each call builds a new target
                    // anyway.
                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });
    }

    /**
     * Blocks the caller until a 500x500 center-cropped bitmap is ready. Glide's future get must
     * not run on the main thread; there, as on any load failure, the exception is caught and null
     * is returned.
     */
    @SuppressWarnings("all")
    public static Bitmap getBitmap(Context context, Object emailImage) {
        if(emailImage instanceof String){
            if(AppUtils.isNumeric(emailImage.toString())){
            }
        }
        try {
            return Glide.with(context).load(emailImage).
                    asBitmap().
                    centerCrop().
                    into(500, 500).
                    get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null model reports onError and starts nothing. Both listener callbacks return false, so
     * Glide still updates the view after notifying the listener.
     */
    @SuppressWarnings("all")
    public static void loadImageWithHighPriority(Object pathOrUrlOrResId, ImageView target, final LoaderListener listener) {
        if (pathOrUrlOrResId == null) {
            if (listener != null)
                listener.onError();
            return;
        }
        Glide.with(target.getContext()).
                load(pathOrUrlOrResId).
                asBitmap().
                priority(Priority.HIGH).
                dontAnimate().
                listener(new RequestListener<Object, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onError();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> arg2, boolean isFirstResource, boolean arg4) {
                        if (listener != null) listener.onSuccess();
                        return false;
                    }
                }).into(target);
    }

    /**
     * Pauses rather than cancels: requests of this context's RequestManager wait until
     * resumeAllTasks resumes them.
     */
    public static void cancelAllTasks(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Glide requires disk-cache clearing off the main thread, hence the new thread; this method
     * returns before clearing has finished.
     */
    public static void clearDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * The disk clear runs in the background, while the memory clear runs at once on the calling
     * thread, which Glide requires to be the main thread.
     */
    public static void cleanAll(Context context) {
        clearDiskCache(context);
        Glide.get(context).clearMemory();
    }

    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Sums the lengths of plain files directly inside the directory from
     * ActivityUtil.initFilepath. Subdirectories are not counted, and a missing or unlistable
     * directory gives 0.
     */
    public static synchronized long getDiskCacheSize(Context context) {
        long size = 0;
        File cacheDir = ActivityUtil.initFilepath();
        if (cacheDir != null && cacheDir.exists()) {
            File[] fileList = cacheDir.listFiles();
            if (fileList != null) {
                for (File f : fileList) {
                    if (f.isFile())
                        size += f.length();
                }
            }
        }
        return size;
    }

    /**
     * Does nothing until SimpleGlideModule.applyOptions has set the cache. Deletes the disk entry
     * stored under a StringSignature of key, then empties the whole memory cache, not only that
     * entry.
     */
    public static void clearTarget(Context context, String key) {
        if (SimpleGlideModule.cache != null && key != null) {
            SimpleGlideModule.cache.delete(new StringSignature(key));
            Glide.get(context).clearMemory();
        }
    }

    public static void clearTarget(View view) {
        Glide.clear(view);
    }

    /**
     * Returns null when the cache is not set up, when key is null or when nothing is stored under
     * that signature.
     */
    public static File getTarget(Context context, String key) {
        if (SimpleGlideModule.cache != null && key != null) {
            return SimpleGlideModule.cache.get(new StringSignature(key));
        }
        return null;
    }

    /**
     * onSuccess carries no bitmap because the image has already gone into the request's target.
     */
    public interface LoaderListener {
        void onSuccess();
        void onError();
    }

    public interface BitmapLoadingListener {
        void onSuccess(Bitmap bitmap);
        void onError();
    }

}
