/*
 * Builds the navigation argument for moving from the description screen to the document selection
 * bottom sheet, packing only the isSelfie flag.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import android.os.Bundle
import unnamed.ActionIds
import unnamed.BundleArgs

class DescriptionFragmentDirections private constructor() {

    companion object {
        fun toSelectDocuments(
          isSelfie: Boolean = false,
        ): BundleArgs = ToSelectDocumentsBottomSheetAction(
          isSelfie = isSelfie,
        )
    }

    private class ToSelectDocumentsBottomSheetAction(
        private val isSelfie: Boolean = false,
    ) : BundleArgs {
        override val code: Int = ActionIds.toSelectDocumentsBottomSheet

        override fun toBundle(): Bundle = Bundle().apply {
            // isSelfie defaults to false in both the factory and the constructor. An omitted
            // argument therefore still writes an explicit false under the isSelfie key.
            putBoolean("isSelfie", isSelfie)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToSelectDocumentsBottomSheetAction) return false

            if (isSelfie != other.isSelfie) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash uses only isSelfie, matching equals, so actions with the same flag hash
            // alike.
            return isSelfie.hashCode()
        }

        override fun toString(): String {
            return "ActionAgeVerificationDescriptionFragmentToSelectDocumentsBottomSheetDialog(" +
              "isSelfie=$isSelfie" +
            ")"
        }
    }
}
