/*
 * Wraps each view-model request in a StateSyncer middleware whose syncState dispatches the
 * matching Action2 through the ActionContext. Initialize and Dismiss forward fixed actions.
 * UpdateValueHandler first reads the current state through the selector built in BaseMiddleware.
 * It then computes the new value and dispatches it. Because the read and the dispatch are separate
 * steps, the copy lambda works on the value seen at the moment of the read.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoomEntranceRestrictionSettingContainer
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSyncer

class ActionCreator {
  fun createInitialize(settings: GroupTalkRoomEntranceRestrictionSettingContainer): BaseMiddleware {
    return InitializeHandler(settings)
  }

  fun createDismiss(): BaseMiddleware {
    return DismissHandler()
  }

  fun createUpdateValue(
    copy: (SearchCondition) -> SearchCondition,
    gender: GroupTalkRoomEntranceRestrictionSettingGender
  ): BaseMiddleware {
    return UpdateValueHandler(gender, copy)
  }

  private class InitializeHandler(
    private val settings: GroupTalkRoomEntranceRestrictionSettingContainer
  ) : BaseMiddleware() {
    override suspend fun syncState(
      selector: Selector<out ConditionChoice>,
      dispatcher: ActionContext<ConditionChoice, AppState>,
      listener: NotifyListener<unnamed.Action2>
    ) {
      dispatcher.dispatch(Action2.ToInitialized(settings))
    }
  }

  private class DismissHandler() : BaseMiddleware() {
    override suspend fun syncState(
      selector: Selector<out ConditionChoice>,
      dispatcher: ActionContext<ConditionChoice, AppState>,
      listener: NotifyListener<unnamed.Action2>
    ) {
      dispatcher.dispatch(Action2.Dismiss)
    }
  }

  private class UpdateValueHandler(
    private val gender: GroupTalkRoomEntranceRestrictionSettingGender,
    private val copy: (SearchCondition) -> SearchCondition
  ) : BaseMiddleware() {
    override suspend fun syncState(
      selector: Selector<out ConditionChoice>,
      dispatcher: ActionContext<ConditionChoice, AppState>,
      listener: NotifyListener<unnamed.Action2>
    ) {
      // A state that is not a SelectedChoice, such as NoChoice, ends the call without any
      // dispatch.
      val state = selector.select() as? ConditionChoice.SelectedChoice  ?: return
      // The when is exhaustive over SAME and OTHER, so each new gender value needs its own branch
      // here.
      val condition: SearchCondition = when (gender) {
        GroupTalkRoomEntranceRestrictionSettingGender.SAME -> state.conditionForSameGender
        GroupTalkRoomEntranceRestrictionSettingGender.OTHER -> state.conditionForOtherGender
      }
      // The computed condition is dispatched rather than written directly, so the Ideal-only check
      // in UpdateValue still applies.
      dispatcher.dispatch(Action2.UpdateValue(copy(condition), gender))
    }
  }

  abstract class BaseMiddleware : StateSyncer<ConditionChoice, AppState, ConditionChoice, unnamed.Action2> {
    // Only the local selector is used; the global one is ignored.
    override fun select(
      localSelector: Selector<ConditionChoice>,
      globalSelector: Selector<AppState>
    ): Selector<ConditionChoice> {
      // Every select call delegates to localSelector, so the latest local state is returned each
      // time rather than a captured snapshot.
      return object : Selector<ConditionChoice> {
        override fun select(): ConditionChoice {
          return localSelector.select()
        }
      }
    }
  }
}
