/*
 * Declares what a popup router provides: three identifying strings plus factory methods that each
 * build a fragment from the given ids, category or log source key. createRewardDialogFragment is
 * the only one that returns a plain Fragment, and it takes an onDismiss callback to pass along.
 * The other factories return k. showFemaleRegularPlanFeaturesBottomSheet returns b_2 and is
 * steered by an action mode value.
 */
package jp.garrator.android.pairs.core.main.ui.router

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment as k

import com.google.android.material.bottomsheet.BottomSheetDialogFragment as b_2

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import jp.garrator.android.pairs.core.main.popup.value.Reward

import kotlinx.parcelize.Parcelize

interface PopupRouterType {

    val screenName: String
    val tag: String
    val category: String

    fun createFragment(
        pageViewLogSourceKey: PageViewLogSourceKey
    ): k

    fun createRewardDialogFragment(
        pokable: Boolean,
        reward: Reward,
        onDismiss: () -> Unit
    ): Fragment

    fun createBottomSheetFragment(
        bottomSheet: BottomSheet
    ): k

    fun createDetailFragment(
        partnerMemberId: String,
        pageViewLogSourceKey: PageViewLogSourceKey
    ): k

    fun createListFragment(
        category: String,
        pageViewLogSourceKey: PageViewLogSourceKey
    ): k

    fun createPagerFragment(
        memberId: String,
        pageViewLogSourceKey: PageViewLogSourceKey
    ): k

    fun createSearchFragment(
        category: String,
        pageViewLogSourceKey: PageViewLogSourceKey
    ): k

    fun showFemaleRegularPlanFeaturesBottomSheet(
        actionMode: FemaleRegularPlanFeaturesBottomSheetActionMode
    ): b_2

    sealed interface FemaleRegularPlanFeaturesBottomSheetActionMode : Parcelable {

        @Parcelize
        data object SetResultAndDismiss : FemaleRegularPlanFeaturesBottomSheetActionMode

        @Parcelize
        data class OpenFemaleRegularPlanLpAndDismiss(
            val pageViewLogSourceKey: PageViewLogSourceKey
        ) : FemaleRegularPlanFeaturesBottomSheetActionMode

    }
}
