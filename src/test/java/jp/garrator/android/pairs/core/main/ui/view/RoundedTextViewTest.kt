/*
 * A rounded label takes its background colour from its layout attribute (values/attrs.xml's RoundedLayout set,
 * read through RoundedLayoutAttrs), and shows none without it.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.graphics.drawable.GradientDrawable
import jp.garrator.android.pairs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RoundedTextViewTest {

    private fun backgroundOf(attrs: android.util.AttributeSet): Int? =
        (RoundedTextView(RuntimeEnvironment.getApplication(), attrs).background as GradientDrawable)
            .color?.defaultColor

    @Test
    fun backgroundColorComesFromTheLayoutAttribute() {
        val set = Robolectric.buildAttributeSet().addAttribute(R.attr.backgroundColor, "#FF336699").build()
        assertEquals(0xFF336699.toInt(), backgroundOf(set))
        assertEquals(0, backgroundOf(Robolectric.buildAttributeSet().build()))
    }
}
