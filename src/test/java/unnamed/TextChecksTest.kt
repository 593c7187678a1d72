// hasLetters: a letter of any script, or any char at code 128 or above (full-width digits included), counts; plain
// ASCII digits, spaces and punctuation do not.
package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TextChecksTest {

    @Test
    fun lettersAndCharsAbove127Count() {
        assertTrue(hasLetters("090-1234 abc"))
        assertTrue(hasLetters("あ"))
        assertTrue(hasLetters("１２３"))
    }

    @Test
    fun asciiDigitsPunctuationAndEmptyDoNot() {
        assertFalse(hasLetters(""))
        assertFalse(hasLetters("090-1234 (5)"))
    }
}
