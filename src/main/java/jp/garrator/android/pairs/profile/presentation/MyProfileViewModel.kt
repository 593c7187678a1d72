/*
 * Keeps the partner store in step with the signed-in user's own profile: each time the current
 * user is reloaded or emitted, the partner entry with that user's ID is unlinked. It also sends
 * the my-page screen event through the in-app message repository when the screen is shown. Most
 * constructor arguments go straight to the PartnerProfileActionViewModel base, and only three
 * repositories are kept here. Work runs in coroutines launched in the scope from
 * getViewModelCoroutineScope, so each public method returns at once.
 */
package jp.garrator.android.pairs.profile.presentation

import android.app.Application
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.profile.value.PartnersSelector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.MeRepository
import unnamed.PartnerActionCreatorContract
import unnamed.PartnerCoachingActionCreator
import unnamed.PartnerDataSource
import unnamed.UserRepository
import unnamed.getViewModelCoroutineScope

class MyProfileViewModel(
    application: Application,
    sessionStore: StoreObservables,
    userRepository: UserRepository,
    partnerActionCreator: PartnerActionCreatorContract,
    partnerCoachingActionCreator: PartnerCoachingActionCreator,
    partnersSelector: PartnersSelector,
    private val meRepository: MeRepository,
    private val partnerRepository: PartnerDataSource,
    private val inAppMessageRepository: InAppMessageRepository,
) : PartnerProfileActionViewModel(
    application,
    sessionStore,
    partnersSelector,
    userRepository,
    partnerRepository,
    partnerActionCreator,
    partnerCoachingActionCreator,
) {
    private fun sendMyProfileScreenEvent() {
        getViewModelCoroutineScope(this).launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.OTHER_MY_PAGE_SCREEN)
        }
    }

    /**
     * A one-off reload. If reloadMe fails, nothing is unlinked. On success, only the reloaded
     * user's ID is unlinked.
     */
    fun fetch() {
        getViewModelCoroutineScope(this).launch {
            meRepository.reloadMe().onSuccess { me ->
                partnerRepository.unlinkPartner(CoreUserType.ID(me.id))
            }
        }
    }

    /**
     * Every emission from observeMe triggers an unlink. Each call starts another collector, so
     * calling it twice unlinks once per collector for each emission.
     */
    fun observe() {
        meRepository.observeMe()
            .distinctUntilChanged()
            .onEach { me ->
                partnerRepository.unlinkPartner(CoreUserType.ID(me.id))
            }
            .launchIn(getViewModelCoroutineScope(this))
    }

    fun onScreenShown() {
        sendMyProfileScreenEvent()
    }

    /**
     * This only delegates to observe, so the same repeated-call behaviour applies.
     */
    fun startObserving() {
        observe()
    }
}
