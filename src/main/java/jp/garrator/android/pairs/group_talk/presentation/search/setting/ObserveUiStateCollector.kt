/*
 * Feeds the view model's uiState flow into a UiStateCollector bound to this fragment, suspending
 * while the flow is collected.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting

internal suspend inline fun GroupTalkSearchSettingFragment.collectUiState() = with(GroupTalkSearchSettingFragment.viewModelOf(this)) {
    uiState.collect(UiStateCollector(fragment = this@collectUiState))
}
