package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Makes a typeface from the first font a font provider returned.
 */
public class TypefaceCreator {
    public static final TypefaceCreator impl = new TypefaceCreator();

    // Null when the font file cannot be opened or read.
    public Typeface createTypeface(Context context, FontFetchResult[] fonts, int style) {
        if (fonts.length == 0) {
            return null;
        }
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(fonts[0].path, "r")) {
            if (file == null) {
                return null;
            }
            Typeface typeface = new Typeface.Builder(file.getFileDescriptor()).build();
            return style == Typeface.NORMAL ? typeface : Typeface.create(typeface, style);
        } catch (IOException e) {
            return null;
        }
    }
}
