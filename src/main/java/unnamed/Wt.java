package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

/**
 * Convert {@link Bitmap}s to {@link BitmapDrawable}s.
 */
public class Wt implements ResourceTransformer<Bitmap, BitmapDrawable> {
  private final Resources resources;

  public Wt(@NonNull Resources resources) {
    this.resources = Checks.requireNonNull(resources);
  }

  @Override
  public Resource3<BitmapDrawable> transform(@NonNull Resource3<Bitmap> toTranscode,
      @NonNull Options2 options) {
    return BitmapDrawableResources.obtain(resources, toTranscode);
  }
}
