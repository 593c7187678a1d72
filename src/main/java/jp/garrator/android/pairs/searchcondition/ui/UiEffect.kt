/*
 * One-shot signals the search condition screen sends to its UI, separate from the persistent UI
 * state. Object variants carry no data. The preset variants carry what the UI needs: the condition
 * to save, or the saved preset to rename or delete. The dismiss variants differ only in which
 * toast follows.
 */
package jp.garrator.android.pairs.searchcondition.ui

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition

/**
 * 検索条件画面で UI に通知する効果
 */
sealed class UiEffect {
    data object RequestLocationPermission : UiEffect()

    data object ShowLocationPermissionDescription : UiEffect()

    data object DispatchLocationRequest : UiEffect()

    data class ShowPresetItemCreate(val searchCondition: SearchCondition) : UiEffect()

    /**
     * Saved carries the preset's id and name, as built from SearchEntry.Saved in updatePresets.
     */
    data class ShowPresetItemUpdateName(val saved: SuggestedCondition.ConditionSource.Saved) : UiEffect()

    data class ShowPresetItemDelete(val saved: SuggestedCondition.ConditionSource.Saved) : UiEffect()

    data object OpenApplyPresetConfirmDialog : UiEffect()

    data object Dismiss : UiEffect()

    data object DismissWithChangedToLastTimePresetToast : UiEffect()

    /**
     * name is the only payload and is passed to the UI unchanged.
     */
    data class DismissWithChangedToSavedPresetToast(
        val name: String,
    ) : UiEffect()

    data object ShowPremiumOptionLp : UiEffect()

    data object ShowFemaleRegularPlanLp : UiEffect()

    data object ShowCommitMembershipLp : UiEffect()

    data object ShowIdentityVerification : UiEffect()
}
