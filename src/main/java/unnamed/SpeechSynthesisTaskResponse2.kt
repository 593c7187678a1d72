/*
 * An immutable value holding an optional synthesis task. It can only be created through its nested
 * Builder, whose field is read once when build runs.
 */
package unnamed

class SpeechSynthesisTaskResponse2 private constructor(builder: Builder) {
    val synthesisTask: SynthesisTask? = builder.synthesisTask

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as SpeechSynthesisTaskResponse2

        if (synthesisTask != other.synthesisTask) return false

        return true
    }

    /**
     * A null synthesisTask hashes to 0, which matches equals treating two null tasks as equal.
     */
    override fun hashCode(): Int = synthesisTask.hashCode()

    override fun toString() = buildString {
        append("StartSpeechSynthesisTaskResponse(")
        append("synthesisTask=$synthesisTask")
        append(")")
    }

    class Builder {
        var synthesisTask: SynthesisTask? = null

        fun build(): SpeechSynthesisTaskResponse2 = SpeechSynthesisTaskResponse2(this)

        /**
         * Returns the same instance, so later edits never reach objects that were already built.
         */
        fun asBuilder() = this
    }

    companion object {
    }
}
