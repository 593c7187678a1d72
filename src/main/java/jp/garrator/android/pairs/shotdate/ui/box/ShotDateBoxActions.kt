/*
 * Builds argument objects for actions that leave the box screen. Each factory wraps its inputs in
 * a private BundleArgs class; that class's code comes from ActionIds, and its toBundle writes the
 * values under fixed string keys. Callers only ever see the BundleArgs interface, so the concrete
 * types stay hidden. Actions with no arguments are CarouselSpecImpl instances built from an
 * ActionIds entry alone. The data classes hold their values until toBundle is called, and each
 * call builds a new Bundle.
 */
package jp.garrator.android.pairs.shotdate.ui.box

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.ActionIds
import unnamed.BundleArgs
import unnamed.CarouselSpecImpl

/**
 * The class has no members of its own; the named companion ActionFactory holds every factory, so
 * callers reach them through the class name.
 */
internal class ShotDateBoxActions {

    companion object ActionFactory {

        /**
         * skipped defaults to false, so leaveOrContinue(id) stores skipped=false in the bundle.
         */
        fun leaveOrContinue(boxId: ShotDateBoxId, skipped: Boolean = false): BundleArgs =
            ActionFromBoxToLeaveOrContinue(boxId, skipped)

        /**
         * Values pass through unchanged, and nothing here checks the minimum age against the
         * maximum, so 30 and 20 would both be stored as given.
         */
        fun checkIn(
            boxId: ShotDateBoxId,
            selectedMinAge: Int,
            selectedMaxAge: Int,
            themeName: String,
            themeBackground: Uri
        ): BundleArgs =
            ActionFromBoxToCheckIn(
                boxId = boxId,
                selectedMinAge = selectedMinAge,
                selectedMaxAge = selectedMaxAge,
                themeName = themeName,
                themeBackground = themeBackground
            )

        /**
         * errorMessage and waitingOther take the same two values and write the same keys; the
         * ActionIds code is what tells them apart.
         */
        fun errorMessage(shouldExitShotDate: Boolean, message: String): BundleArgs =
            ActionFromBoxToErrorMessage(shouldExitShotDate, message)

        fun waitingOther(shouldExitShotDate: Boolean, message: String): BundleArgs =
            ActionFromBoxToWaitingOther(shouldExitShotDate, message)

        /**
         * These actions carry no arguments; each result differs only in the ActionIds entry handed
         * to CarouselSpecImpl.
         */
        fun simpleActionD(): NavDirections {
            return CarouselSpecImpl(ActionIds.simpleActionD)
        }

        fun simpleActionE(): NavDirections {
            return CarouselSpecImpl(ActionIds.simpleActionE)
        }

        fun simpleActionF(): NavDirections {
            return CarouselSpecImpl(ActionIds.simpleActionF)
        }

        fun simpleActionG(): NavDirections {
            return CarouselSpecImpl(ActionIds.simpleActionG)
        }

        fun simpleActionH(): NavDirections {
            return CarouselSpecImpl(ActionIds.simpleActionH)
        }

        fun simpleActionI(): NavDirections {
            return CarouselSpecImpl(ActionIds.simpleActionI)
        }
    }


    /**
     * The fields are private and read only by toBundle; as a data class, two instances with equal
     * arguments compare equal.
     */
    private data class ActionFromBoxToCheckIn(
        private val boxId: ShotDateBoxId,
        private val selectedMinAge: Int,
        private val selectedMaxAge: Int,
        private val themeName: String,
        private val themeBackground: Uri
    ) : BundleArgs {
        override val code = ActionIds.actionFromBoxToCheckIn

        override fun toBundle(): Bundle = Bundle().apply {
            // Object arguments go in as Parcelable when possible, else as Serializable.
            if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                putParcelable("box_id", boxId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                putSerializable("box_id", boxId as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ShotDateBoxId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            putInt("selected_min_age", selectedMinAge)
            putInt("selected_max_age", selectedMaxAge)
            putString("theme_name", themeName)
            // Android's Uri implements Parcelable, so this branch is taken and the Serializable
            // and throwing branches are never reached for it.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                putParcelable("theme_background", themeBackground as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                putSerializable("theme_background", themeBackground as Serializable)
            } else {
                throw UnsupportedOperationException(
                    Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    private data class ActionFromBoxToErrorMessage(
        private val shouldExitShotDate: Boolean,
        private val message: String
    ) : BundleArgs {
        override val code = ActionIds.actionFromBoxToErrorMessage
        override fun toBundle(): Bundle = Bundle().apply {
            putBoolean("should_exit_shot_date", shouldExitShotDate)
            putString("message", message)
        }
    }

    private data class ActionFromBoxToLeaveOrContinue(
        private val boxId: ShotDateBoxId,
        private val skipped: Boolean
    ) : BundleArgs {
        override val code = ActionIds.actionFromBoxToLeaveOrContinue
        override fun toBundle(): Bundle = Bundle().apply {
            // skipped goes in before box_id, but if box_id's class matched neither interface the
            // exception would discard the half-filled bundle.
            putBoolean("skipped", skipped)
            if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                putParcelable("box_id", boxId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                putSerializable("box_id", boxId as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ShotDateBoxId::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    /**
     * The keys are identical to those of ActionFromBoxToErrorMessage; only the code differs.
     */
    private data class ActionFromBoxToWaitingOther(
        private val shouldExitShotDate: Boolean,
        private val message: String
    ) : BundleArgs {
        override val code = ActionIds.actionFromBoxToWaitingOther
        override fun toBundle(): Bundle = Bundle().apply {
            putBoolean("should_exit_shot_date", shouldExitShotDate)
            putString("message", message)
        }
    }
}
