/*
 * The introduction's length rule (TextLengthResult.fromText): the region's minimum is checked
 * before the ceiling of 1000, and whitespace around the text does not count.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Builds environments that differ only by region and feeds fromText runs of "a" at the edges of
 * each limit. ErrorTooFew carries the region's minimum, while Normal and ErrorTooMany carry the
 * counted length.
 */
@RunWith(RobolectricTestRunner::class)
class TextLengthResultTest {
    private fun environment(region: Region) = Environment2(
        region, "test", FacebookConfig("", ""), "", "", "",
        Endpoint("http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/"),
        "", "", "", "",
    )

    @Test
    fun theRegionsMinimumComesFirstThenTheCeiling() {
        val japan = environment(Region.Japan)
        // There are 23 characters in all, but only the 19 letters count once the spaces around
        // them are dropped. This is below Japan's 20, so the result carries the minimum, 20.
        assertEquals(TextLengthResult.ErrorTooFew(20), TextLengthResult.fromText(japan, "  " + "a".repeat(19) + "  "))
        assertEquals(TextLengthResult.Normal(20), TextLengthResult.fromText(japan, "a".repeat(20)))
        // 1000 letters is still Normal, so the ceiling is exclusive above 1000 and 1001 is the
        // first error.
        assertEquals(TextLengthResult.Normal(1000), TextLengthResult.fromText(japan, "a".repeat(1000)))
        assertEquals(TextLengthResult.ErrorTooMany(1001), TextLengthResult.fromText(japan, "a".repeat(1001)))
        // Korea's minimum is 50, so 49 letters fail there, though they would pass in Japan.
        assertEquals(TextLengthResult.ErrorTooFew(50), TextLengthResult.fromText(environment(Region.Korea), "a".repeat(49)))
    }
}
