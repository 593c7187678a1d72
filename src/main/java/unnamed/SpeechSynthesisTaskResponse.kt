/*
 * Wraps an optional SynthesisTask in an immutable value that can only be made through its nested
 * builder. The builder's build call passes the builder itself to the private constructor, which
 * reads synthesisTask from it once.
 */
package unnamed

import aws.sdk.kotlin.services.polly.model.SynthesisTask

public class SpeechSynthesisTaskResponse private constructor(builder: SpeechSynthesisTaskResponseBuilder) {
    /**
     * Metadata for a speech synthesis task.
     */
    public val synthesisTask: SynthesisTask? = builder.synthesisTask

    /**
     * Uses the label GetSpeechSynthesisTaskResponse, so an empty response prints as
     * GetSpeechSynthesisTaskResponse(synthesisTask=null).
     */
    public override fun toString(): String = buildString {
        append("GetSpeechSynthesisTaskResponse(")
        append("synthesisTask=$synthesisTask)")
    }

    /**
     * A null task hashes to 0, which agrees with equals, since two responses are equal exactly
     * when their tasks are equal.
     */
    public override fun hashCode(): Int = synthesisTask.hashCode()

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as SpeechSynthesisTaskResponse

        if (synthesisTask != other.synthesisTask) return false

        return true
    }

    public companion object DslBuilder

    public class SpeechSynthesisTaskResponseBuilder {
        public var synthesisTask: SynthesisTask? = null

        public fun build(): SpeechSynthesisTaskResponse = SpeechSynthesisTaskResponse(this)

        public fun self(): SpeechSynthesisTaskResponseBuilder = this
    }
}
