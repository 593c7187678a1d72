/*
 * Builds the fragments for the app's popups and bottom sheets: each default helper forwards its
 * arguments to the newInstance factory of one dialog, sheet or reward fragment and returns the
 * result. The helpers sit in a nested object and are marked @JvmStatic, so Java callers can call
 * them as static methods. The router argument is taken by every helper but never read, so the
 * result depends only on the other arguments. Two helpers give the feature sheet's class name and
 * tag.
 */
package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import jp.garrator.android.pairs.core.main.popup.value.Reward
import jp.garrator.android.pairs.core.main.ui.router.PopupRouterType
import jp.garrator.android.pairs.popup.presentation.MessageBottomSheetDialog
import jp.garrator.android.pairs.popup.presentation.RewardFragment
import jp.garrator.android.pairs.popup.presentation.femaleregularplan.PopupFemaleRegularPlanFeaturesDialog
import jp.garrator.android.pairs.popup.presentation.femaleregularplan.PopupFemaleRegularPlanSubscriptionRequestDialog
import jp.garrator.android.pairs.popup.presentation.ladiesoption.PopupLadiesOptionDialog
import jp.garrator.android.pairs.popup.presentation.paid.PopupPaidDialog
import jp.garrator.android.pairs.popup.presentation.premiumoption.PopupPremiumOptionDialog

interface PopupRouter : PopupRouterType {

    /**
     * Default implementations kept as plain functions; none of them hold state, so each call
     * returns a new fragment instance.
     */
    object PopupRouterDefaults {

        @JvmStatic
        fun getFemaleRegularPlanFeaturesDialogName(popupRouter: PopupRouter): String {
            return PopupFemaleRegularPlanFeaturesDialog::class.java.name
        }

        /**
         * Returns exactly the same string as getBottomSheetTag, so the sheet's class name and tag
         * match; changing one without the other makes them differ.
         */
        @JvmStatic
        fun getBottomSheetClassName(popupRouter: PopupRouter): String {
            return FemaleRegularPlanFeaturesBottomSheetDialog::class.java.name
        }

        @JvmStatic
        fun getBottomSheetTag(popupRouter: PopupRouter): String {
            return FemaleRegularPlanFeaturesBottomSheetDialog::class.java.name
        }

        @JvmStatic
        fun createFemaleRegularPlanFeaturesDialog(
            popupRouter: PopupRouter,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): DialogFragment {
            return PopupFemaleRegularPlanFeaturesDialog.newInstance(pageViewLogSourceKey)
        }

        /**
         * The action mode is passed through unchanged; this helper makes no choice based on it.
         */
        @JvmStatic
        fun createFemaleRegularPlanFeaturesSheet(
            popupRouter: PopupRouter,
            actionMode: PopupRouterType.FemaleRegularPlanFeaturesBottomSheetActionMode
        ): BottomSheetDialogFragment {
            return FemaleRegularPlanFeaturesBottomSheetDialog.newInstance(actionMode)
        }

        /**
         * Every BottomSheet value goes to MessageBottomSheetDialog, whatever its content.
         */
        @JvmStatic
        fun createBottomSheetDialog(
            popupRouter: PopupRouter,
            bottomSheet: BottomSheet
        ): DialogFragment {
            return MessageBottomSheetDialog.newInstance(bottomSheet)
        }

        /**
         * The description and log key are forwarded in this order to the factory, and the three
         * dialog helpers below use the same order.
         */
        @JvmStatic
        fun createFemaleRegularPlanSubscriptionRequestDialog(
            popupRouter: PopupRouter,
            description: String,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): DialogFragment {
            return PopupFemaleRegularPlanSubscriptionRequestDialog.newInstance(description, pageViewLogSourceKey)
        }

        @JvmStatic
        fun createLadiesOptionDialog(
            popupRouter: PopupRouter,
            description: String,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): DialogFragment {
            return PopupLadiesOptionDialog.newInstance(description, pageViewLogSourceKey)
        }

        @JvmStatic
        fun createPaidDialog(
            popupRouter: PopupRouter,
            description: String,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): DialogFragment {
            return PopupPaidDialog.newInstance(description, pageViewLogSourceKey)
        }

        @JvmStatic
        fun createPremiumOptionDialog(
            popupRouter: PopupRouter,
            description: String,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): DialogFragment {
            return PopupPremiumOptionDialog.newInstance(description, pageViewLogSourceKey)
        }

        /**
         * The onDeepLinkClicked callback is only handed to RewardFragment; this helper never
         * invokes it itself.
         */
        @JvmStatic
        fun createRewardFragment(
            popupRouter: PopupRouter,
            isVideo: Boolean,
            reward: Reward,
            onDeepLinkClicked: () -> Unit
        ): Fragment {
            return RewardFragment.newInstance(isVideo, reward, onDeepLinkClicked)
        }
    }
}
