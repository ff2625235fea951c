package com.solveria.fskbaselibrary.Utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

public class BitmapUtil {

    /**
     * Loads the picture at a URL (or local path) as a Bitmap into the target.
     */
    @SuppressWarnings("unchecked")
    public static void showImgForNetPath(Context context, String path, SimpleTarget target) {
        Glide.with(context).asBitmap().load(path).into(target);
    }
}
