/*
 * Wraps the activity's finish as a plain () -> Unit, so code holding only a function can
 * finish this activity.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

/**
 * Reference to [LegacyChatActivity]'s `finishActivity`.
 */
internal class FinishActivityFunction(private val activity: LegacyChatActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
