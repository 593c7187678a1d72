/*
 * An adviser message's text item keeps its text, and its style key picks the text style: the
 * hidden flag wins over any key, and a key this version does not know gives Unknown.
 */
package jp.garrator.android.pairs.adviser.data.remote

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.TextStyle

@RunWith(RobolectricTestRunner::class)
class TextResponseTest {

    @Test
    fun styleKeyAndHiddenFlagPickTheStyle() {
        val title = TextResponse(text = "Hello", style = "title").toContent(hidden = false)
        assertEquals("Hello", title.label)
        assertEquals(TextStyle.Known.Title, title.style)
        assertEquals(TextStyle.Hidden, TextResponse("Hello", "title").toContent(hidden = true).style)
        assertEquals(TextStyle.Unknown, TextResponse("Hello", "heading").toContent(hidden = false).style)
    }
}
