/*
 * Decodes an ImageDecoder source into a Bitmap and wraps it as a resource tied to this decoder's
 * bitmap pool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapImageDecoder extends SimpleResourceDecoder<Bitmap> {

    /**
     * One pool per decoder instance, shared by every resource this decoder returns.
     */
    private final BitmapPool bitmapPool = new ku();

    @Override
    protected Resource3<Bitmap> decode(ImageDecoder.Source source, int width, int height, ImageDecoder.OnHeaderDecodedListener listener) throws IOException {
        // The width and height arguments do not change decoding; only the listener can shape the
        // result.
        final Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            final String infoMessage = "Decoded [" +
                    bitmap.getWidth() + "x" + bitmap.getHeight() + "] for [" +
                    width + "x" + height + "]";
            Log.v("BitmapImageDecoder", infoMessage);
        }
        return new BitmapResource(bitmap, bitmapPool);
    }
}
