/*
 * Builds the navigation arguments for the two destinations reachable from the DateOrSkip screen,
 * Matching and LeaveOrContinue. Callers use the companion factory functions, which return a
 * BundleArgs that pairs an action id from ActionIds with a toBundle method. toBundle packs the
 * constructor values under fixed string keys, so the receiving side must read those same keys.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.shotdate.ui.matching.ShotDateMatchingUiData
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.ActionIds
import unnamed.BundleArgs

class DateOrSkipAction {
    /**
     * Private, so the only way to obtain it is createMatching, typed as BundleArgs.
     */
    private data class ActionFromDateOrSkipToMatching(
        val matchingUiData: ShotDateMatchingUiData,
    ) : BundleArgs {
        override val code: Int = ActionIds.action_from_DateOrSkip_to_Matching
        override fun toBundle(): Bundle {
            val bundle = Bundle()
            // The check is on the declared class, not the instance, so every call takes the same
            // branch. Parcelable is tried first and wins when the type implements both.
            if (Parcelable::class.java.isAssignableFrom(ShotDateMatchingUiData::class.java)) {
                bundle.putParcelable("matching_ui_data", matchingUiData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ShotDateMatchingUiData::class.java)) {
                bundle.putSerializable("matching_ui_data", matchingUiData as Serializable)
            } else {
                // Reached only when the type implements neither interface. It fails when toBundle
                // runs, not when the action is created.
                throw UnsupportedOperationException(
                    ShotDateMatchingUiData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            return bundle
        }
    }

    private data class ActionFromDateOrSkipToLeaveOrContinue(
        val boxId: ShotDateBoxId,
        val skipped: Boolean,
    ) : BundleArgs {
        override val code: Int = ActionIds.action_from_DateOrSkip_to_ShotDateLeaveOrContinue
        override fun toBundle(): Bundle {
            val bundle = Bundle()
            // The flag is always written, so "skipped" is present even when it is false.
            bundle.putBoolean("skipped", skipped)
            if (Parcelable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                bundle.putParcelable("box_id", boxId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ShotDateBoxId::class.java)) {
                bundle.putSerializable("box_id", boxId as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ShotDateBoxId::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            return bundle
        }
    }

    companion object ActionFactory {
        fun createMatching(
            matchingUiData: ShotDateMatchingUiData,
        ): BundleArgs = ActionFromDateOrSkipToMatching(
            matchingUiData = matchingUiData,
        )

        /**
         * When callers omit skipped, "skipped" is stored as false.
         */
        fun createLeaveOrContinue(
            boxId: ShotDateBoxId,
            skipped: Boolean = false,
        ): BundleArgs = ActionFromDateOrSkipToLeaveOrContinue(
            boxId = boxId,
            skipped = skipped,
        )
    }
}
