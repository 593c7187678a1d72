package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.utils.ExifData;

/** Wraps a {@link CaptureImageInfo} and always reports a rotation of 0 degrees. */
public final class ExifDataAdapter implements ImageTransform {

  private final CaptureImageInfo wrapped;

  public ExifDataAdapter(@NonNull CaptureImageInfo wrapped) {
    this.wrapped = wrapped;
  }

  @Override
  public void populateExifData(@NonNull ExifData.Builder exifBuilder) {
    wrapped.populateExifData(exifBuilder);
  }

  @NonNull
  @Override
  public TagBundle getTagBundle() {
    return wrapped.getTagBundle();
  }

  @Override
  public long getTimestamp() {
    return wrapped.getTimestamp();
  }

  @Override
  public int getRotationDegrees() {
    return 0;
  }

  @NonNull
  public CaptureImageInfo getDelegate() {
    return wrapped;
  }
}
