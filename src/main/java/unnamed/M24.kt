/*
 * androidx core's TextViewCompat.setCompoundDrawableTintList under the name that the files call it
 * by: h(textView, tint) tints the text view's compound drawables.
 */
package unnamed

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat

object M24 {
    fun h(textView: TextView, tint: ColorStateList?) = TextViewCompat.setCompoundDrawableTintList(textView, tint)
}
