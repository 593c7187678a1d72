/*
 * Glide image header parser that reads the EXIF orientation tag with ExifInterface and reports
 * every image type as unknown, so it contributes only orientation.
 */
package unnamed;

import android.media.ExifInterface;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import unnamed.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifOrientationParser implements ImageHeaderParser {
  @Override
  public int getOrientation(@NonNull InputStream is, @NonNull ArrayPool pool) throws IOException {
    ExifInterface exifInterface = new ExifInterface(is);
    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    // Zero is ExifInterface's undefined orientation and is mapped to -1. A missing tag already
    // yields ORIENTATION_NORMAL through the default argument.
    if (orientation == 0) {
      return -1;
    } else {
      return orientation;
    }
  }

  @NonNull
  @Override
  public ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException {
    return ImageType.UNKNOWN;
  }

  @NonNull
  @Override
  public ImageType getType(@NonNull InputStream is) throws IOException {
    return ImageType.UNKNOWN;
  }
}
