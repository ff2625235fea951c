/*
 * Static helpers that load an image source into an ImageView through Glide: as it is, cropped to a
 * circle, or with rounded corners. The detail variant loads the source twice. The first load
 * fetches a bitmap only to size the view so its aspect ratio fits the screen width, and the second
 * load displays it.
 */
package com.solveria.fskbaselibrary.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solveria.fskbaselibrary.Utils.FSKMetricsUtil;

/**
 * @Description: Glide => ImageLoader
 */
public class ImageLoaderV4 {

  //通过URL显示圆形头像
  public static void setCircleImg(Context context, String url, ImageView imageView) {
    RequestOptions requestOptions = RequestOptions.circleCropTransform();
    Glide.with(context).load(url).apply(requestOptions).into(imageView);
  }

  public static void setImage(Context context, Object url, ImageView imageView) {
    Glide.with(context).load(url).into(imageView);
  }

  public static void setImage(Context context, String url, ImageView imageView) {
    Glide.with(context).load(url).into(imageView);
  }

  //通过URL显示带有圆角矩形
  public static void setImgRadius(Context context, Object url, ImageView imageView) {
    // The RoundedCorners radius of 20 is in pixels, so the visible rounding changes with screen
    // density.
    RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
    Glide.with(context).load(url).apply(requestOptions).into(imageView);
  }

  public static void setDetailImg(final Context context, final Object url, final ImageView imageView) {

    // A SimpleTarget receives the decoded bitmap instead of showing it, so the layout can be
    // changed before anything is drawn.
    Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int screenWidth = FSKMetricsUtil.getScreenWidth(context);
        // This scales the bitmap's aspect ratio to the screen width. For example, an 800x600
        // bitmap on a 1080-pixel-wide screen gives 1080*600/800 = 810. Multiplying before dividing
        // keeps integer precision.
        lp.height = screenWidth * height / width;
        imageView.setLayoutParams(lp);
        // This calls the Object overload to load the same source into the view, now at its new
        // height.
        setImage(context, url, imageView);
      }
    });
  }
}
