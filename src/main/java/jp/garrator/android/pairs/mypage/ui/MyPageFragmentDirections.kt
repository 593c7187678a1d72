/*
 * Builds the navigation actions the my-page fragment can take, each typed as l92. For the
 * private-profile-image explanation, a() returns the action id from NavigationActionIds and b()
 * returns a Bundle holding its one boolean argument. Dismiss and close take no arguments and are
 * built through A3 from their ids alone.
 */
package jp.garrator.android.pairs.mypage.ui

import android.os.Bundle
import unnamed.A3
import unnamed.NavigationActionIds
import unnamed.l92

class MyPageFragmentDirections {
    private class ActionMyPageFragmentToPrivateProfileImageExplanationBottomSheetDialog(
        private val isBenefitGranted: Boolean
    ) : l92 {
        private val code: Int = NavigationActionIds.actionPrivateProfileImageExplanation

        override fun a(): Int {
            return code
        }

        override fun b(): Bundle {
            val result = Bundle()
            // The key is the literal argument name, so any reader of this Bundle must use
            // "isBenefitGranted" exactly.
            result.putBoolean("isBenefitGranted", this.isBenefitGranted)
            return result
        }

        /**
         * The action id is fixed for this class, so equality and hashCode rest only on
         * isBenefitGranted, and two instances with the same flag compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionMyPageFragmentToPrivateProfileImageExplanationBottomSheetDialog) {
                return false
            }
            return this.isBenefitGranted == other.isBenefitGranted
        }

        override fun hashCode(): Int {
            return isBenefitGranted.hashCode()
        }

        override fun toString(): String =
            "ActionMyPageFragmentToPrivateProfileImageExplanationBottomSheetDialog(isBenefitGranted=$isBenefitGranted)"
    }

    companion object {
        fun actionDismiss(): l92 = A3(NavigationActionIds.actionDismiss)

        fun actionPrivateProfileImageExplanation(isBenefitGranted: Boolean): l92 =
            ActionMyPageFragmentToPrivateProfileImageExplanationBottomSheetDialog(
                isBenefitGranted
            )

        fun actionClose(): l92 = A3(NavigationActionIds.actionClose)
    }
}
