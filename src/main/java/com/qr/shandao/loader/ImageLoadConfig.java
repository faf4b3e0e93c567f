/*
 * Carries the settings for one image request. The Builder fills seven of them (error and
 * placeholder images, crop type, the bitmap and GIF flags, disk cache and priority), and the
 * private constructor copies those. Rounded corners, their size and circle crop are set afterwards
 * on the built config, and every other field keeps Java's default. parseBuilder turns a config
 * back into a Builder, so a shared default can be copied and changed without touching it.
 */
package com.qr.shandao.loader;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * How ImageLoader loads one image: as a bitmap or a GIF, crop, transformation, placeholder and
 * error images, and where the result goes. Made with its Builder.
 */
public class ImageLoadConfig {

    /**
     * One constant; a config whose builder never set it holds null here.
     */
    public enum DiskCacheType {
        SOURCE
    }

    public enum LoadPriorityType {
        HIGH
    }

    /** A fixed decode size. */
    public static class OverrideSize {

        private final int width;
        private final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Integer, not int, so null stands for no image given, kept apart from any resource id.
     */
    private Integer errorResId;
    private Integer placeHolderResId;
    /**
     * A plain int, so an unset crop type reads as 0.
     */
    private int cropType;
    private boolean asBitmap;
    private boolean asGif;
    private boolean crossFade;
    private DiskCacheType diskCacheStrategy;
    private LoadPriorityType prioriy;
    private boolean roundedCorners;
    private int roundedCornerSize;
    private boolean cropCircle;
    private boolean grayscale;
    private boolean rotate;
    private int rotateDegree;
    private String tag;
    private ViewPropertyAnimation.Animator animator;
    private Integer animResId;
    private float thumbnailRadio;
    private String thumbnailUrl;
    private OverrideSize size;
    private SimpleTarget simpleTarget;
    private ViewTarget viewTarget;
    private NotificationTarget notificationTarget;
    private AppWidgetTarget appWidgetTarget;

    /**
     * Reads only the seven builder fields; the other fields start at false, 0 or null, and only
     * roundedCorners, roundedCornerSize and cropCircle have setters.
     */
    private ImageLoadConfig(Builder builder) {
        errorResId = builder.errorResId;
        placeHolderResId = builder.placeHolderResId;
        cropType = builder.cropType;
        asBitmap = builder.asBitmap;
        asGif = builder.asGif;
        diskCacheStrategy = builder.diskCacheStrategy;
        prioriy = builder.prioriy;
    }

    /** A Builder holding this config's settings, to change some of them. */
    public static Builder parseBuilder(ImageLoadConfig config) {
        // Copies the same seven fields; values put on the config through setRoundedCorners,
        // setRoundedCornerSize or setCropCircle are not carried over, so a config built from this
        // builder starts with them at false and 0.
        Builder builder = new Builder();
        builder.errorResId = config.errorResId;
        builder.placeHolderResId = config.placeHolderResId;
        builder.cropType = config.cropType;
        builder.asBitmap = config.asBitmap;
        builder.asGif = config.asGif;
        builder.diskCacheStrategy = config.diskCacheStrategy;
        builder.prioriy = config.prioriy;
        return builder;
    }

    /**
     * These setters change the built config in place, so a config shared between requests changes
     * for all of them.
     */
    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
    }

    public void setRoundedCornerSize(int roundedCornerSize) {
        this.roundedCornerSize = roundedCornerSize;
    }

    public void setCropCircle(boolean cropCircle) {
        this.cropCircle = cropCircle;
    }

    /**
     * Null when the builder never set an error image.
     */
    public Integer getErrorResId() {
        return errorResId;
    }

    public Integer getPlaceHolderResId() {
        return placeHolderResId;
    }

    /** 0 crops to the centre; any other value fits the image in. */
    public int getCropType() {
        return cropType;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public int getRoundedCornerSize() {
        return roundedCornerSize;
    }

    public boolean isCropCircle() {
        return cropCircle;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isRotate() {
        return rotate;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public String getTag() {
        return tag;
    }

    public ViewPropertyAnimation.Animator getAnimator() {
        return animator;
    }

    public Integer getAnimResId() {
        return animResId;
    }

    public float getThumbnailRadio() {
        return thumbnailRadio;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public OverrideSize getSize() {
        return size;
    }

    public SimpleTarget getSimpleTarget() {
        return simpleTarget;
    }

    public ViewTarget getViewTarget() {
        return viewTarget;
    }

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public AppWidgetTarget getAppWidgetTarget() {
        return appWidgetTarget;
    }

    /**
     * A new Builder starts with null image ids, crop type 0, both format flags false, and a null
     * cache strategy and priority; each setter returns the builder for chaining.
     */
    public static class Builder {

        private Integer errorResId;
        private Integer placeHolderResId;
        private int cropType;
        private boolean asBitmap;
        private boolean asGif;
        private DiskCacheType diskCacheStrategy;
        private LoadPriorityType prioriy;

        public Builder setErrorResId(Integer errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setPlaceHolderResId(Integer placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setCropType(int cropType) {
            this.cropType = cropType;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCacheType diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder setPrioriy(LoadPriorityType prioriy) {
            this.prioriy = prioriy;
            return this;
        }

        public ImageLoadConfig build() {
            // Each call makes a new config from the builder's current values, so one builder can
            // yield several configs, and later builder changes leave those already built alone.
            return new ImageLoadConfig(this);
        }
    }
}
