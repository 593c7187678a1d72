/*
 * Builds GuidelineReducer objects that drive the group talk guideline screen; every effect runs in
 * syncState, which receives a state selector, a dispatcher and a notifier, not at construction.
 * guidelineAcceptance turns a boolean into a state action. acceptGuideline reads the current
 * GuidelineState and, only when it is Accepted, dispatches an action, stores acceptance in the
 * session preference and tells the view model to dismiss.
 */
package jp.garrator.android.pairs.group_talk.presentation.guideline

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GuidelineAction
import unnamed.GuidelineState
import unnamed.NotifyListener
import unnamed.Selector

class GroupTalkRoomGuidelineActionCreator constructor(
    private val preference: SessionVolatilePreferenceType
) {

    fun guidelineAcceptance(accepted: Boolean): GuidelineReducer {
        return GuidelineAcceptanceAction(accepted)
    }

    fun acceptGuideline(): GuidelineReducer {
        return object : GuidelineReducer() {
            override suspend fun syncState(
                state: Selector<out GuidelineState>,
                dispatcher: ActionContext<GuidelineState, AppState>,
                notifier: NotifyListener<GroupTalkRoomGuidelineViewModel.Notification>
            ) {

                // For any state other than Accepted this reducer does nothing, so no preference is
                // written and no Dismiss is sent.
                if (state.select() is GuidelineState.Accepted) {
                    dispatcher.dispatch(GuidelineAction.ErrorAction)
                    preference.set(SessionVolatilePreferenceType.Target.HaveAcceptedGroupTalkGuideline, true)
                    // Dismiss goes out last, after the preference is set, because the activity
                    // finishes as soon as it receives it.
                    notifier.send(GroupTalkRoomGuidelineViewModel.Notification.Dismiss)
                }
            }
        }
    }

    class GuidelineAcceptanceAction(
        private val accepted: Boolean
    ) : GuidelineReducer() {

        override suspend fun syncState(
            state: Selector<out GuidelineState>,
            dispatcher: ActionContext<GuidelineState, AppState>,
            notifier: NotifyListener<GroupTalkRoomGuidelineViewModel.Notification>
        ) {

            // true dispatches LoadingAction and false dispatches ReadyAction; no other state is
            // touched.
            if (accepted) {
                dispatcher.dispatch(GuidelineAction.LoadingAction)
            } else {
                dispatcher.dispatch(GuidelineAction.ReadyAction)
            }
        }
    }
}
