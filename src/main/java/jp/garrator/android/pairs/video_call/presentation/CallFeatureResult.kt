/*
 * How a 1:1 video or audio call ended, for the partner it was with: the view models set one when the call finishes
 * (or fails to start), and VideoCallResultActivity shows its text. TimeLimitExceeded carries its message and the
 * call's minute limit.
 */
package jp.garrator.android.pairs.video_call.presentation

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import kotlinx.parcelize.Parcelize
import unnamed.R

sealed class CallFeatureResult : Parcelable {
    abstract val recipient: CallFeatureRecipient

    fun getDisplayText(context: Context): String = when (this) {
        is Finished -> context.getString(R.string.call_result_finished)
        is PartnerNotJoined -> context.getString(R.string.call_result_partner_not_joined)
        is AudioCallPartnerNotJoined -> context.getString(R.string.call_result_audio_partner_not_joined)
        is RecipientLeft -> context.getString(R.string.call_result_recipient_left)
        is ConnectionLost -> context.getString(R.string.call_result_connection_lost)
        is Banned -> context.getString(R.string.call_result_banned)
        is SomethingWrong -> context.getString(R.string.call_result_something_wrong)
        is TimeLimitExceeded -> context.getString(title, minutesLimit)
    }

    @Parcelize data class Finished(override val recipient: CallFeatureRecipient) : CallFeatureResult()
    @Parcelize data class PartnerNotJoined(override val recipient: CallFeatureRecipient) : CallFeatureResult()
    @Parcelize data class AudioCallPartnerNotJoined(override val recipient: CallFeatureRecipient) : CallFeatureResult()
    @Parcelize data class RecipientLeft(override val recipient: CallFeatureRecipient) : CallFeatureResult()
    @Parcelize data class ConnectionLost(override val recipient: CallFeatureRecipient) : CallFeatureResult()
    @Parcelize data class Banned(override val recipient: CallFeatureRecipient) : CallFeatureResult()
    @Parcelize data class SomethingWrong(override val recipient: CallFeatureRecipient) : CallFeatureResult()

    @Parcelize
    data class TimeLimitExceeded(
        override val recipient: CallFeatureRecipient,
        @StringRes val title: Int,
        val minutesLimit: Int,
    ) : CallFeatureResult()
}
