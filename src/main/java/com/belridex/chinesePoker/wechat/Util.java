/*
 * A static helper that turns a bitmap into bytes.
 */
package com.belridex.chinesePoker.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * The bitmap as PNG bytes, for a share's thumbnail, or null for no bitmap. With needRecycle the
     * bitmap is recycled.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. The compress call must come before
        // recycle, because a recycled bitmap can no longer be read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // The bytes are taken from the stream only after compression and any recycling have
        // finished.
        return output.toByteArray();
    }
}
