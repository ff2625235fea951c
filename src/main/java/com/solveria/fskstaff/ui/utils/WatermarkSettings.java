package com.solveria.fskstaff.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the service photo's watermark: time, staff, client and address lines at the bottom left
 * over a dark band. getmInstance keeps the context whose screen density sizes the text.
 */
public class WatermarkSettings {

    private static WatermarkSettings mInstance;
    private static float density = 1f;

    private WatermarkSettings(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static synchronized WatermarkSettings getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WatermarkSettings(context);
        }
        return mInstance;
    }

    public static Bitmap createWatermark(Bitmap src, String time, String staffName, String clientName, String address) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        String[] lines = {"时间：" + nonNull(time), "员工：" + nonNull(staffName),
                "客户：" + nonNull(clientName), "地址：" + nonNull(address)};
        // Text height follows the photo's width so a large photo still shows a readable mark.
        float textSize = Math.max(12 * density, out.getWidth() / 28f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        float lineHeight = textSize * 1.3f;
        float top = out.getHeight() - lineHeight * lines.length - textSize / 2;
        Paint band = new Paint();
        band.setColor(Color.argb(96, 0, 0, 0));
        canvas.drawRect(0, top, out.getWidth(), out.getHeight(), band);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], textSize / 2, top + lineHeight * (i + 1), paint);
        }
        return out;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
