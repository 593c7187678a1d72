package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/** A transformation method to make the text display in all capital letters. */
public class AllCapsTransformationMethod implements TransformationMethod {

  private Locale mLocale;

  public AllCapsTransformationMethod(Context context) {
    mLocale = context.getResources().getConfiguration().locale;
  }

  @Override
  public CharSequence getTransformation(CharSequence source, View view) {
    return source == null ? null : source.toString().toUpperCase(mLocale);
  }

  @Override
  public void onFocusChanged(
      View view,
      CharSequence sourceText,
      boolean focused,
      int direction,
      Rect previouslyFocusedRect) {
    // Do nothing
  }
}
