/*
 * On every resume, this view model compares the date of the previous check with today through
 * ActivityStatus.fromDates and requests a login bonus when that reports Inactive. The bonus
 * request, the Me fetch and the mapping to ListItem2 all run in a view-model coroutine. The
 * outcome is pushed to events as either ShowLoginBonusAction or DefaultEmpty. lastLoginDate is the
 * only state carried between resumes.
 */
package jp.garrator.android.pairs.popup.presentation.loginbonus

import java.time.LocalDate
import jp.garrator.android.pairs.core.main.domain.model.Reward
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.LoginBonusDays
import jp.garrator.android.pairs.core.main.legacy.android.value.RewardType
import jp.garrator.android.pairs.popup.usecase.LoginBonusUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ActivityStatus
import unnamed.BaseViewModel
import unnamed.DefaultEmpty
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.ListItem2
import unnamed.ListItemType
import unnamed.MeRepository
import unnamed.ShowLoginBonusAction
import unnamed.SingletonMarker2
import unnamed.getViewModelCoroutineScope

class LoginBonusViewModel(
    private val useCase: LoginBonusUseCase,
    private val meRepository: MeRepository,
) : BaseViewModel(),
    LifecycleCallbacks {

    /**
     * This flow has no replay or buffer, so an event emitted while nothing collects events is
     * dropped rather than queued.
     */
    private val mutableEvents = MutableSharedFlow<SingletonMarker2>()
    val events: SharedFlow<SingletonMarker2> = mutableEvents.asSharedFlow()

    /**
     * Starts at LocalDate.MIN, so the first resume compares today against the earliest possible
     * date.
     */
    private val lastLoginDate = MutableStateFlow(LocalDate.MIN)

    override fun onResume(owner: LifecycleHolder) {
        super.onResume(owner)
        checkDailyLogin()
    }

    private fun checkDailyLogin() {
        val current: LocalDate = LocalDate.now()
        when (ActivityStatus.fromDates(lastLoginDate.value, current)) {
            ActivityStatus.Active -> Unit
            ActivityStatus.Inactive -> requestLoginBonus()
        }
        // Recorded whether or not the bonus request later succeeds, so a failed request is only
        // retried once fromDates reports Inactive again.
        lastLoginDate.update { current }
    }

    /**
     * Emits in a separate coroutine, so the caller never suspends while waiting on collectors.
     */
    private fun emitEvent(event: SingletonMarker2) {
        getViewModelCoroutineScope(this).launch {
            mutableEvents.emit(event)
        }
    }

    private fun mapToState(reward: Reward, me: Me): ListItem2 {
        // Only the first entry of reward.current is used, and an empty list or an Unknown type
        // both become EmptyItem. For example, a Like item with diff 3 becomes a LIKE item with
        // rewardAmount 3, and its days come from me.continuousLoginDates.
        return when (val rewardItem = reward.current.firstOrNull()) {
            null -> ListItem2.EmptyItem
            else -> when (rewardItem.type) {
                Reward.Type.Unknown -> ListItem2.EmptyItem
                Reward.Type.Like -> ListItem2.TypedItem(
                    itemType = ListItemType(
                        rewardType = RewardType.LIKE,
                        loginBonusDays = LoginBonusDays.create(me.continuousLoginDates),
                        rewardAmount = rewardItem.diff,
                    )
                )
            }
        }
    }

    private fun requestLoginBonus() {
        getViewModelCoroutineScope(this).launch {
            val reward = useCase.requestLoginBonus()
            // A failed bonus request ends without any event, so getOrThrow below cannot throw.
            if (reward.isFailure) {
                return@launch
            }
            // The Me fetch supplies continuousLoginDates; if the fetch fails, onSuccess is skipped
            // and no event is emitted.
            meRepository.fetchMe()
                .map { mapToState(reward.getOrThrow(), it) }
                .onSuccess { state ->
                    when (state) {
                        is ListItem2.TypedItem -> emitEvent(ShowLoginBonusAction(itemType = state.itemType))
                        ListItem2.EmptyItem -> emitEvent(DefaultEmpty)
                    }
                }
        }
    }
}
