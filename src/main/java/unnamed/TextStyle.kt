/*
 * The style of a text item in an adviser message: hidden, one of the known styles (title, body,
 * description), or unknown. A known style is custom: the text takes its typeface, colour (a colour
 * resource) and size (sp); hidden and unknown text keeps the view's own look.
 */
package unnamed

import android.graphics.Typeface
import jp.garrator.android.pairs.R

sealed class TextStyle {
    open val isCustom: Boolean
        get() = false
    open val typeface: Typeface
        get() = Typeface.DEFAULT
    open val color: Int
        get() = R.color.adviser_text_body
    open val size: Float
        get() = 14f

    object Hidden : TextStyle()

    sealed class Known(
        override val typeface: Typeface,
        override val color: Int,
        override val size: Float,
    ) : TextStyle() {
        override val isCustom: Boolean
            get() = true

        object Title : Known(Typeface.DEFAULT_BOLD, R.color.adviser_text_title, 16f)

        object Body : Known(Typeface.DEFAULT, R.color.adviser_text_body, 14f)

        object Description : Known(Typeface.DEFAULT, R.color.adviser_text_description, 12f)
    }

    object Unknown : TextStyle()
}
