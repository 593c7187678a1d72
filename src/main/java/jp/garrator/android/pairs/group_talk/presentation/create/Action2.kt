/*
 * Reducers for the local ConditionChoice state, dispatched by the ActionCreator middlewares. Each
 * one maps the old state to a new one.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoomEntranceRestrictionSettingContainer
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.AppState
import unnamed.ScopedStateStore

sealed class Action2 : ScopedStateStore<ConditionChoice, AppState, ConditionChoice, unnamed.Action2> {
  data class ToInitialized(
    val settings: GroupTalkRoomEntranceRestrictionSettingContainer
  ) : Action2() {
    /**
     * Applies to any current state, including NoChoice.
     */
    override fun transform(state: ConditionChoice): ConditionChoice {
      return state.of(settings.conditionForSameGender, settings.conditionForOtherGender)
    }
  }

  data class UpdateValue(
    val condition: SearchCondition,
    val gender: GroupTalkRoomEntranceRestrictionSettingGender
  ) : Action2() {
    /**
     * Only an Ideal selected state is updated. Any other state is returned unchanged, so an update
     * sent before initialization has no effect.
     */
    override fun transform(state: ConditionChoice): ConditionChoice =
        (state as? ConditionChoice.SelectedChoice.Ideal)?.withConditionForGender(condition, gender) ?: state
  }

  object Dismiss : Action2() {
    /**
     * Like UpdateValue, this leaves any state other than Ideal as it is.
     */
    override fun transform(state: ConditionChoice): ConditionChoice =
        (state as? ConditionChoice.SelectedChoice.Ideal)?.withDefaultConditions() ?: state
  }
}
