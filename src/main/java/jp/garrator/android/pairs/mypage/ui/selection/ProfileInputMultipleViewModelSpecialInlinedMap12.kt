/*
 * Maps each upstream triple of ProfileMaster?, Me and ProfileInputState to exactly one
 * ProfileInputAction and emits it downstream, one emission per value and in the same order.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputMultipleViewModel.ProfileInputAction
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ProfileInputState
import kotlinx.coroutines.flow.FlowCollector

class ProfileInputMultipleViewModelSpecialInlinedMap12<T>(
    private val collector: FlowCollector<ProfileInputAction>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked because T is erased, so a value of any other type throws
        // ClassCastException here.
        val triple = value as Triple<ProfileMaster?,Me,ProfileInputState>
        val master = triple.component1()
        val me = triple.component2()
        val state = triple.component3()
        // The when covers every ProfileInputState subtype, so no value is dropped. For example,
        // Ready gives ProfileInputScreenFirst, while Initial gives Dismissed and ignores me and
        // master; a null master is passed on as is.
        val action = when (state) {
            is ProfileInputState.Initial -> {
                ProfileInputAction.Dismissed
            }
            is ProfileInputState.Active.Loading -> {
                ProfileInputAction.ProfileInputScreen.ProfileInputScreenThird(me, master)
            }
            is ProfileInputState.Active.Ideal -> {
                ProfileInputAction.ProfileInputScreen.ProfileInputScreenSecond(me, master)
            }
            is ProfileInputState.Active.Ready -> {
                ProfileInputAction.ProfileInputScreen.ProfileInputScreenFirst(me, master)
            }
        }
        // This suspends until downstream takes the action, so upstream is not read further until
        // then.
        collector.emit(action)
    }
}
