/*
 * Feeds the view model's events into an ActionCollector bound to this fragment, suspending while
 * the flow is collected.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting

internal suspend inline fun GroupTalkSearchSettingFragment.collectActions(): Nothing = with(GroupTalkSearchSettingFragment.viewModelOf(this)) {
    events.collect(ActionCollector(fragment = this@collectActions))
}
