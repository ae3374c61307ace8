/*
 * Decodes image bytes into a Bitmap in the pixel format chosen by prepare. It then reads the EXIF
 * orientation from the same bytes and, for the three plain rotations, returns a rotated copy.
 * Until prepare runs, decode uses ARGB_8888.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** Decodes images, turned upright by their EXIF orientation. */
public final class BitmapDecoder {
    /** Pixel format of decoded images: 16 bits a pixel on low-RAM devices once prepare has run. */
    public static volatile Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public static void prepare(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null ActivityManager falls back to full 32-bit colour.
        config = activityManager != null && activityManager.isLowRamDevice() ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
    }

    /** Decodes the first length bytes of data. */
    public static Bitmap decode(int length, byte[] data) throws ConfigException, IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // decodeByteArray returns null for data it cannot decode, and that null becomes a
        // ConfigException.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        if (bitmap == null) {
            throw ConfigException.forMalformedContainer(null, "Could not decode image data");
        }
        // The EXIF reader gets a fresh stream over the same length bytes; a missing tag reads as
        // normal orientation.
        int orientation = new ExifInterface(new ByteArrayInputStream(data, 0, length)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Mirrored and other orientations map to 0, so the bitmap is returned as decoded.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotation makes a new bitmap; for 90 or 270 degrees its width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
