/*
 * Defines the navigation actions a leave-or-continue screen can fire, each a BundleArgs pairing an
 * action id code with a Bundle of arguments. Callers go through the companion factory only,
 * because the argument-carrying classes are private. Leave and continue wrap a bare id in
 * CarouselSpecImpl. The other three build their Bundle lazily in toBundle under fixed string keys.
 */
package jp.garrator.android.pairs.shotdate.ui.leaveorcontinue

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.ui.matching.ShotDateMatchingUiData
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.ActionIds
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl

class LeaveOrContinueActions {
    companion object Factory {
        fun leaveAction(): NavDirections = CarouselSpecImpl(ActionIds.actionLeave)

        fun toMatching(matchingUiData: ShotDateMatchingUiData): BundleArgs =
            ActionFromLeaveOrContinueToMatching(matchingUiData)

        /**
         * The parameters are renamed on the way in: isFreeCheckIn is stored as "free_check_in" and
         * count as "ticket_count".
         */
        fun toTicketConsumption(isFreeCheckIn: Boolean, count: Int): BundleArgs =
            ActionFromLeaveOrContinueToTicketConsumption(isFreeCheckIn, count)

        fun continueAction(): NavDirections = CarouselSpecImpl(ActionIds.actionContinue)

        fun toVoiceChat(boxId: ShotDateBoxId): BundleArgs = ActionFromLeaveOrContinueToVoiceChat(boxId)
    }

    private data class ActionFromLeaveOrContinueToMatching(
        val matchingUiData: ShotDateMatchingUiData,
    ) : BundleArgs {
        /**
         * A getter rather than a stored field, so every instance reports the same constant id.
         */
        override val code: Int
            get() = ActionIds.actionFromLeaveOrContinueToMatching

        override fun toBundle(): Bundle = Bundle().apply {
            // Stored as Parcelable when possible, otherwise as Serializable.
            if (Parcelable::class.java.isAssignableFrom(ShotDateMatchingUiData::class.java)) {
                putParcelable("matching_ui_data", matchingUiData as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ShotDateMatchingUiData::class.java)) {
                    // The failure surfaces only when toBundle is called, not when the action is
                    // created through the factory.
                    throw UnsupportedOperationException(
                        ShotDateMatchingUiData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                putSerializable("matching_ui_data", matchingUiData as Serializable)
            }
        }
    }

    private data class ActionFromLeaveOrContinueToTicketConsumption(
        val freeCheckIn: Boolean,
        val ticketCount: Int,
    ) : BundleArgs {
        override val code: Int
            get() = ActionIds.actionFromLeaveOrContinueToTicketConsumption

        override fun toBundle(): Bundle = Bundle().apply {
            // Primitives go straight into the Bundle, so no type check is needed here.
            putBoolean("free_check_in", freeCheckIn)
            putInt("ticket_count", ticketCount)
        }
    }

    private data class ActionFromLeaveOrContinueToVoiceChat(
        val boxId: ShotDateBoxId,
    ) : BundleArgs {
        override val code: Int
            get() = ActionIds.actionFromLeaveOrContinueToVoiceChat

        override fun toBundle(): Bundle = Bundle().apply {
            // Stored as Parcelable when possible, otherwise as Serializable.
            if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                putParcelable("box_id", boxId as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                    throw UnsupportedOperationException(
                        ShotDateBoxId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                putSerializable("box_id", boxId as Serializable)
            }
        }
    }
}
