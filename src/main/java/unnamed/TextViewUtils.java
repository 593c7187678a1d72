/*
 * Updates a TextView only when the new text really differs from what it shows.
 */
package unnamed;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewUtils {
  private static boolean textDiffers(CharSequence text1, CharSequence text2) {
    if ((text1 == null) != (text2 == null)) {
      return true;
    }
    if (text1 == null) {
      return false;
    }
    int length = text1.length();
    if (length != text2.length()) {
      return true;
    }
    for (int i = 0; i < length; i++) {
      if (text1.charAt(i) != text2.charAt(i)) {
        return true;
      }
    }
    return false;
  }

  public static void setTextIfChanged(TextView textView, CharSequence text) {
    CharSequence oldText = textView.getText();
    if (text != oldText) {
      // Null never replaces empty text. Spanned input is compared with equals, and other input is
      // compared character by character, so a plain "ab" over a styled "ab" leaves the styling in
      // place.
      if ((text != null || oldText.length() != 0) &&
        (!(text instanceof Spanned) || !text.equals(oldText)) &&
        ((text instanceof Spanned) || textDiffers(text, oldText))) {
        textView.setText(text);
      }
    }
  }
}
