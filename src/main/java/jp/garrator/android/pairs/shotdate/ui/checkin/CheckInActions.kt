/*
 * Builds the navigation actions the check-in screen can emit, each a BundleArgs that carries an
 * action code and a Bundle of arguments. Callers go through the companion factory methods. Actions
 * without arguments are wrapped in CarouselSpecImpl with only a code. Actions with arguments use
 * private data classes whose toBundle writes each field under a fixed string key, so the receiving
 * side must read the same keys.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.ActionIds
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl

class CheckInActions {
    companion object {
        /**
         * Takes no arguments, so only an ActionIds code is passed to CarouselSpecImpl and no
         * Bundle fields are defined here.
         */
        fun checkInCompleted(): NavDirections = CarouselSpecImpl(
            ActionIds.k
        )

        fun errorMessage(shouldExitShotDate: Boolean, message: String): BundleArgs =
            ActionFromCheckInToErrorMessage(shouldExitShotDate, message)

        fun dismissed(): NavDirections = CarouselSpecImpl(
            ActionIds.m
        )

        fun ticketConsumption(freeCheckIn: Boolean, ticketCount: Int): BundleArgs =
            ActionFromCheckInToTicketConsumption(freeCheckIn, ticketCount)

        fun retryLater(): NavDirections = CarouselSpecImpl(
            ActionIds.o
        )

        fun tooMuchWaiting(message: String): BundleArgs = ActionFromCheckInToTooMuchWaiting(message)

        fun voiceChat(boxId: ShotDateBoxId): BundleArgs = ActionFromCheckInToVoiceChat(boxId)
    }

    private data class ActionFromCheckInToErrorMessage(
        val shouldExitShotDate: Boolean,
        val message: String
    ) : BundleArgs {
        override val code: Int = ActionIds.l

        /**
         * Uses the same "message" key as ActionFromCheckInToTooMuchWaiting, so both actions expose
         * their text under one name.
         */
        override fun toBundle(): Bundle {
            return Bundle().apply {
                putBoolean("should_exit_shot_date", shouldExitShotDate)
                putString("message", message)
            }
        }
    }

    private data class ActionFromCheckInToTicketConsumption(
        val freeCheckIn: Boolean,
        val ticketCount: Int,
    ) : BundleArgs {
        override val code: Int = ActionIds.n

        /**
         * ticketCount is stored as given, including zero or negative values, and nothing here
         * checks it against freeCheckIn.
         */
        override fun toBundle(): Bundle {
            return Bundle().apply {
                putBoolean("free_check_in", freeCheckIn)
                putInt("ticket_count", ticketCount)
            }
        }
    }

    private data class ActionFromCheckInToTooMuchWaiting(
        val message: String,
    ) : BundleArgs {
        override val code: Int = ActionIds.p

        override fun toBundle(): Bundle {
            return Bundle().apply {
                putString("message", message)
            }
        }
    }

    private data class ActionFromCheckInToVoiceChat(
        val boxId: ShotDateBoxId
    ) : BundleArgs {
        override val code: Int = ActionIds.q

        override fun toBundle(): Bundle {
            return Bundle().apply {
                // The box id is stored as Parcelable if possible, otherwise as Serializable
                if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                    // The check is made on the declared class, not on the boxId instance, so every
                    // call takes the same branch for every box id.
                    putParcelable("box_id", boxId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                    putSerializable("box_id", boxId as Serializable)
                } else {
                    // Thrown only when toBundle runs, not when voiceChat creates the action, so an
                    // unsupported type fails at navigation time.
                    throw UnsupportedOperationException(
                        ShotDateBoxId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
        }
    }
}
