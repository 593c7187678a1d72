/*
 * Pass-through decoder that accepts any Drawable and wraps the same object with Vb2.d. The
 * requested width, height and options are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Decodes a {@link Drawable} into a resource wrapping that same {@link Drawable}.
 */
public class DrawableDecoder implements kb3<Drawable, Drawable> {

  @Override
  public db3<Drawable> b(@NonNull Drawable source, int width, int height, @NonNull bo2 options) {
    return Vb2.d(source);
  }

  @Override
  public boolean a(@NonNull Drawable source, @NonNull bo2 options) {
    // Accepts every source, whatever the options.
    return true;
  }
}
