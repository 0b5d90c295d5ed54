/*
 * Loads images from content URIs at a reduced size and rotates bitmaps, with a helper that turns
 * an EXIF orientation tag into the degrees rotateBitmap takes. Loading decodes twice: once for the
 * bounds only, then with a power-of-two sample size.
 */
package com.ixrorio.hsp.util;

import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.ixrorio.hsp.ui.ResourceUtil;

public final class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    private BitmapUtil() {
    }

    /**
     * uri 의 이미지를 maxWidth x maxHeight 안에 들도록 줄여 읽는다.
     */
    public static Bitmap loadBitmapFromLocalUri(String uri, int maxWidth, int maxHeight) {
        try {
            Uri parsed = Uri.parse(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. That
            // stream is then used up, so a second one is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = ResourceUtil.getContext().getContentResolver().openInputStream(parsed);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // The sample is doubled while halving once more still leaves both sides at or above
            // their limits. Example: 4000x3000 into 1000x1000 moves to 2 (2000x1500 passes), then
            // stops at 4 because 750 is below 1000, so the image decodes at about 2000x1500.
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = ResourceUtil.getContext().getContentResolver().openInputStream(parsed);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "loadBitmapFromLocalUri: " + uri, e);
            return null;
        }
    }

    public static float exifOrientationToDegrees(int exifOrientation) {
        switch (exifOrientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
            return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
            return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
            return 270;
        default:
            // Every other value, including normal, flipped and transposed orientations, maps to 0.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Zero degrees or a null bitmap returns the input unchanged and allocates nothing.
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance. The source is recycled only when a new bitmap
        // was made, so callers must not use the passed bitmap afterwards unless it is the one
        // returned.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
