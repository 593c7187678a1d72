package unnamed;

import android.graphics.Bitmap;

public interface BitmapTransformation {

     String getKey();

     Bitmap transform(Bitmap bitmap);
}
