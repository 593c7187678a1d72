package unnamed;

import android.graphics.Bitmap;

/** Picasso's Transformation under the app's name: key() is getKey(). */
public interface BitmapTransformation extends com.squareup.picasso.Transformation {

     String getKey();

     Bitmap transform(Bitmap bitmap);

     @Override
     default String key() {
          return getKey();
     }
}
