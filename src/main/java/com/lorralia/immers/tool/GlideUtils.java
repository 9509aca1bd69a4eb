/*
 * Wraps Glide requests so a view loads an image in one call. The overloads differ in the model (a
 * String URL or path, or an int resource), in an optional placeholder, and in the transformation.
 * The placeholder is shown while loading and also on error. The rounded variants all go through
 * round(), while blur and avatar loads use their own transformations. Each request starts from
 * Glide.with on the given context and ends by loading into the given ImageView.
 */
package com.lorralia.immers.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorralia.immers.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Image loading. A String model is a URL or a local file path (a video path shows a frame); an int
 * model is a drawable resource. Radii are in px.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The same placeholder doubles as the error image, so a failed load looks the same as one
     * still loading.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Rounded resource; margin insets the rounded shape. */
    public static void loadRoundCircleImage(Context context, int res, ImageView imageView, float radius,
                                            RoundedCornersTransformation.CornerType cornerType, int margin) {
        // This is the only overload that passes a margin through; every other rounded load uses 0.
        Glide.with(context).load(res).apply(round(radius, margin, cornerType)).into(imageView);
    }

    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, float radius,
                                            RoundedCornersTransformation.CornerType cornerType, int placeholder) {
        Glide.with(context).load(url).apply(round(radius, 0, cornerType))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Rounds all four corners, using the placeholder both while loading and on failure.
     */
    public static void loadRoundCircleImage(Context context, int res, ImageView imageView, float radius, int placeholder) {
        Glide.with(context).load(res).apply(round(radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, float radius, int placeholder) {
        Glide.with(context).load(url).apply(round(radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * With no placeholder, the view shows nothing until the load finishes.
     */
    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, float radius) {
        Glide.with(context).load(url).apply(round(radius, 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }

    public static void loadRoundCircleImage(Context context, int res, ImageView imageView, float radius) {
        Glide.with(context).load(res).apply(round(radius, 0, RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }

    public static void loadBlurImage(Context context, int res, ImageView imageView, int blurRadius, int placeholder) {
        // bitmapTransform applies only the blur, with no crop, and blurRadius is passed straight
        // to BlurTransformation.
        Glide.with(context).load(res).apply(RequestOptions.bitmapTransform(new BlurTransformation(blurRadius)))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadBlurImage(Context context, String url, ImageView imageView, int blurRadius, int placeholder) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(blurRadius)))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** A round avatar, with the default avatar while loading or when there is none. */
    public static void loadUserImage(Context context, String url, ImageView imageView) {
        // circleCrop crops to a circle, and the default mipmap covers both the loading and the
        // failed case.
        Glide.with(context).load(url).circleCrop()
                .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(imageView);
    }

    /**
     * Center-crops first and then rounds the cropped bitmap, so the corners fall on the edges of
     * the cropped image. The radius is truncated to whole px, so 8.9 becomes 8.
     */
    private static RequestOptions round(float radius, int margin, RoundedCornersTransformation.CornerType cornerType) {
        return RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation((int) radius, margin, cornerType)));
    }
}
