/*
 * Decodes a ByteBuffer into a Bitmap resource by wrapping it as an ImageDecoder.Source and
 * delegating to one BitmapImageDecoder kept per instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
  private final BitmapImageDecoder decoder = new BitmapImageDecoder();

  @Override
  public boolean handles(@NonNull ByteBuffer source, @NonNull Options2 options) throws IOException {
    // Every buffer is accepted.
    return true;
  }

  @Override
  public Resource3<Bitmap> decode(
      @NonNull ByteBuffer source, int width, int height, @NonNull Options2 options)
      throws IOException {
    ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
    // The width, height and options are passed through unchanged to BitmapImageDecoder.
    return decoder.decode(imageSource, width, height, options);
  }
}
