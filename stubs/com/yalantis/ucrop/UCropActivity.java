package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (stubs/): it crops the InputUri image to the centre area of
 * the requested aspect ratio, scales it down to MaxSizeX by MaxSizeY, writes it as JPEG to
 * OutputUri and returns RESULT_OK with the OutputUri extra; on failure it returns
 * RESULT_CANCELED.
 */
public class UCropActivity extends Activity {
    static final String PREFIX = "com.yalantis.ucrop.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(PREFIX + "InputUri");
        Uri output = in.getParcelableExtra(PREFIX + "OutputUri");
        try (InputStream stream = getContentResolver().openInputStream(input)) {
            Bitmap source = BitmapFactory.decodeStream(stream);
            float ratioX = in.getFloatExtra(PREFIX + "AspectRatioX", 0f);
            float ratioY = in.getFloatExtra(PREFIX + "AspectRatioY", 0f);
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0f && ratioY > 0f) {
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            int maxX = in.getIntExtra(PREFIX + "MaxSizeX", 0);
            int maxY = in.getIntExtra(PREFIX + "MaxSizeY", 0);
            float scale = 1f;
            if (maxX > 0 && maxY > 0) {
                scale = Math.min(1f, Math.min((float) maxX / width, (float) maxY / height));
            }
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                result.compress(Bitmap.CompressFormat.JPEG, in.getIntExtra(PREFIX + "CompressionQuality", 90), out);
            }
            setResult(RESULT_OK, new Intent().putExtra(PREFIX + "OutputUri", output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED, new Intent().putExtra(PREFIX + "Error", e));
        }
        finish();
    }
}
