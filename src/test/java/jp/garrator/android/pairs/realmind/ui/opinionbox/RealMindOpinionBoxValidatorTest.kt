// The opinion box's rule for sending an opinion: after trimming it must not be blank, and it may be
// at most 60 characters long, counted in code points (an emoji counts once).
package jp.garrator.android.pairs.realmind.ui.opinionbox

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RealMindOpinionBoxValidatorTest {

    @Test
    fun anOpinionIsSentOnlyWhenNotBlankAndWithinSixtyCharacters() {
        assertFalse(RealMindOpinionBoxValidator.create("   ").isValid)

        val sixty = RealMindOpinionBoxValidator.create("  " + "a".repeat(59) + "\uD83D\uDE00  ")
        assertTrue(sixty.isValid)
        assertEquals(0, sixty.remainingCount)
        assertEquals("a".repeat(59) + "\uD83D\uDE00", sixty.trimmedInputted)

        val sixtyOne = RealMindOpinionBoxValidator.create("a".repeat(61))
        assertFalse(sixtyOne.isValid)
        assertEquals(-1, sixtyOne.remainingCount)
    }
}
