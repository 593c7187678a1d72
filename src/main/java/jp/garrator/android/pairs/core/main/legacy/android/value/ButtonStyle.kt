/*
 * The style of a button item in an adviser message: primary, or secondary (also the fallback for
 * an unknown style key), each with its text colour and background resources.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import jp.garrator.android.pairs.R

enum class ButtonStyle(private val textColor: Int, private val background: Int) {
    Primary(R.color.adviser_button_primary_text, R.drawable.adviser_button_primary),
    Secondary(R.color.adviser_button_secondary_text, R.drawable.adviser_button_secondary),
    ;

    fun colorRes(): Int = textColor

    fun drawableRes(): Int = background
}
