/*
 * Runs after the local user has joined. Only in the Joining state does it start the room on the
 * server and reload the current user concurrently. It then stores both results with this member's
 * session ID and requests stream setup. Any other state is ignored. If either call fails, a single
 * failure effect is emitted instead and no state is dispatched.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.Logger
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

internal class OnLocalUserJoinedAdapter(
    private val meSessionId: GroupTalkWaitingMemberSession.SessionID,
    private val creator: GroupTalkWaitingEngineActionCreator
) : ScopedSelectorAdapter() {
    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        actionContext: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>,
    ) {
        val state = selector.select()

        when (state) {
            is GroupTalkState.Joining -> {
                // coroutineScope makes both async tasks children of this call, so execute returns
                // only after both have finished, even when the room result fails first.
                coroutineScope {
                    val meAsync = async { creator.meRepository.reloadMe() }
                    val roomAsync = async {
                        creator.groupTalkUseCase.startWaitingRoom(
                            id = state.roomSession.room.id,
                            sessionId = meSessionId
                        ).also { result ->
                            result.exceptionOrNull()?.let {
                                Logger.log("Waiting.startRoom: error = $it")
                            }
                        }
                    }

                    try {
                        // The room result is awaited first, so a room failure throws before the
                        // user result is read. Either thrown error lands in the catch.
                        val waiting = roomAsync.await().getOrThrow()
                        val me = meAsync.await().getOrThrow()

                        actionContext.dispatch(
                            GroupTalkAction.StateAction.InitializeMeSession(
                                room = waiting,
                                meSessionId = meSessionId,
                                me = me
                            )
                        )
                        notifier.onNotify(
                            GroupTalkEffect.Command.Join(
                                sessionId = meSessionId
                            )
                        )
                    } catch (e: Throwable) {
                        // Starting the room or reloading the user failed
                        notifier.onNotify(GroupTalkEffect.Command.Stop)
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
