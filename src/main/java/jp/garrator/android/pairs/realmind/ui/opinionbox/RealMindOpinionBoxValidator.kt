/*
 * Validates opinion text: it is valid when non-blank after trimming and its counted length is
 * within the limit.
 */
package jp.garrator.android.pairs.realmind.ui.opinionbox

import unnamed.CharacterCounter

data class RealMindOpinionBoxValidator(
    val rawInputted: String
) {
    val trimmedInputted: String = rawInputted.trim()

    /**
     * Counted with CharacterCounter and used by both rules, so remainingCount is 60 minus this
     * count; for example, 45 leaves 15 and 70 gives -10.
     */
    private val length = CharacterCounter.countCharacters(trimmedInputted)

    // An opinion may be at most 60 characters long
    val remainingCount: Int
        get() = 60 - length

    val isValid: Boolean
        get() = trimmedInputted.isNotBlank() && length <= 60

    companion object {
        fun create(rawInputted: String): RealMindOpinionBoxValidator {
            return RealMindOpinionBoxValidator(rawInputted)
        }
    }
}
