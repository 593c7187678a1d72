/*
 * Reports whether a string has any letter or any char with code 128 or above; an empty string
 * gives false.
 */
package unnamed

fun hasLetters(value: String): Boolean {
    return containsLetterOrNonAscii(value)
}

private fun containsLetterOrNonAscii(value: String): Boolean {
    return value.any { character ->
        character.code >= 128 || character.isLetter()
    }
}
