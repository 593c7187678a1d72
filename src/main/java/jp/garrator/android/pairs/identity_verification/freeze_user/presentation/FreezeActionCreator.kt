/*
 * Builds store actions that load the current user, freeze status and identity review status and
 * dispatch them as freeze actions. initialize fetches the user and then the review status, one
 * after the other, and dispatches Initialized. refresh starts all three fetches at once and
 * dispatches Refreshed. If a needed fetch yields no value, neither action dispatches anything.
 */
package jp.garrator.android.pairs.identity_verification.freeze_user.presentation

import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.ActionContext
import unnamed.AppState
import unnamed.FreezeAction
import unnamed.IdentityVerificationRepository
import unnamed.MeRepository2
import unnamed.Notification2
import unnamed.NotifyListener
import unnamed.ScopeModel
import unnamed.Selector
import unnamed.StateSyncer

class FreezeActionCreator(
    private val meRepository: MeRepository2,
    private val freezeRepository: FreezeRepository,
    private val identityVerificationUseCase: IdentityVerificationRepository,
) {
    fun initialize() =
        object : StateSyncer<ScopeModel, AppState, ScopeModel, Notification2> {
            override suspend fun syncState(
                selector: Selector<out ScopeModel>,
                dispatcher: ActionContext<ScopeModel, AppState>,
                contextHolder: NotifyListener<Notification2>,
            ) {
                // When the user fetch fails or is empty, the action ends here before the review
                // status is requested, so no Initialized is dispatched.
                val me = meRepository.fetchMe().getOrNull() ?: return
                val kk = identityVerificationUseCase.fetchReviewStatus()
                dispatcher.dispatch(FreezeAction.Initialized(me, kk))
            }
        }

    fun refresh() =
        object : StateSyncer<ScopeModel, AppState, ScopeModel, Notification2> {
            override suspend fun syncState(
                selector: Selector<out ScopeModel>,
                dispatcher: ActionContext<ScopeModel, AppState>,
                contextHolder: NotifyListener<Notification2>,
            ) {
                // coroutineScope waits for every async child, so an early return still lets the
                // other fetches finish before execute returns.
                coroutineScope {
                    val freezeStatusAsync =
                        async { freezeRepository.fetchFreezeStatus() }
                    val meAsync = async { meRepository.fetchMe() }
                    val reviewStatusAsync =
                        async { identityVerificationUseCase.fetchReviewStatus() }
                    val status = freezeStatusAsync.await().getOrNull() ?: return@coroutineScope
                    val me = meAsync.await().getOrNull() ?: return@coroutineScope
                    // Unlike the other two results, the review status is passed on without a null
                    // check.
                    val kk = reviewStatusAsync.await()
                    dispatcher.dispatch(FreezeAction.Refreshed(status, me, kk))
                }
            }
        }
}
