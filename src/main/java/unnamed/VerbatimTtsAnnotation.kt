/*
 * TTS annotation that carries text to be spoken exactly as written.
 */
package unnamed

data class VerbatimTtsAnnotation(
    /**
     * The text exactly as it should be pronounced.
     */
    val verbatim: String
) : BaseTtsAnnotation()
