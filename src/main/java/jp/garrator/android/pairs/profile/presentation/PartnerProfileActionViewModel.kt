/*
 * Base view model for a partner profile screen that turns user actions into app actions and view
 * state. Rx work comes from action creators and its results are sent through AppDispatcher. Every
 * Rx subscription is kept in one CompositeDisposable, which onCleared disposes. Coroutine work
 * runs in viewModelScope and calls the repositories directly. Results reach the screen either as
 * dispatched actions or through two PublishRelays: one for detail partners in the hide-or-block
 * flow, and one for coaching view visibility.
 */
package jp.garrator.android.pairs.profile.presentation

import android.app.Application
import android.view.View
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.profile.value.PartnersSelector
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.IoScheduler
import unnamed.MainThreadScheduler
import unnamed.PartnerActionCreator
import unnamed.PartnerCoachingActionCreator
import unnamed.PartnerDataSource
import unnamed.RxObservable
import unnamed.UserRepository

abstract class PartnerProfileActionViewModel(
    application: Application,
    private val sessionStore: StoreObservables,
    private val partnersSelector: PartnersSelector,
    private val userRepository: UserRepository,
    private val partnerRepository: PartnerDataSource,
    protected val partnerActionCreator: PartnerActionCreator,
    private val partnerCoachingActionCreator: PartnerCoachingActionCreator
) : AndroidViewModel(application) {

    /**
     * Holds every Rx subscription made here, so onCleared can stop them all at once.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * A PublishRelay stores no value, so a detail partner emitted before the screen subscribes is
     * lost; the relay never errors or completes.
     */
    val detailPartnerRelay: PublishRelay<Partner.DetailPartner> = PublishRelay.create<Partner.DetailPartner>()

    // Emits the visibility (View.GONE / View.VISIBLE) of the coaching view
    val visibilityRelay: PublishRelay<Int> = PublishRelay.create<Int>()

    /**
     * Only a successful result is dispatched; subclasses may override this.
     */
    open fun refreshPartner(partnerId: String) {
        partnerActionCreator.loadPartner(partnerId)
            .subscribeBy(onSuccess = { refreshPartner ->
                AppDispatcher.dispatch(refreshPartner)
            })
            .addTo(compositeDisposable)
    }

    /**
     * Requests the tappy coaching action once, if the coaching view has not been shown yet.
     */
    fun observeSession() {
        sessionStore.observePayload()
            .take(1)
            .singleOrError()
            .observeOn(MainThreadScheduler.mainScheduler)
            .subscribeBy(
                onSuccess = {
                    if (!it.hasShownCoachingTappyView) {
                        // Runs only when the payload says the tappy view has not been shown; the
                        // action is built on the IO scheduler and then dispatched.
                        partnerCoachingActionCreator.createTappyCoachingAction(getApplication())
                            .subscribeOn(IoScheduler.io())
                            .subscribeBy(onSuccess = { action -> AppDispatcher.dispatch(action) })
                            .addTo(compositeDisposable)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    fun observeCoachingState() {
        partnerCoachingActionCreator.createCoachingStateAction(getApplication())
            .subscribeOn(IoScheduler.io())
            .subscribeBy(onSuccess = { AppDispatcher.dispatch(it) })
            .addTo(compositeDisposable)

        // Uses onNext, so every payload emission updates visibility on the main thread: a true
        // hasShownCoachingTappyView gives View.GONE and a false one gives View.VISIBLE.
        sessionStore.observePayload()
            .hide()
            .observeOn(MainThreadScheduler.mainScheduler)
            .subscribeBy(onNext = {
                visibilityRelay.accept(if (it.hasShownCoachingTappyView) View.GONE else View.VISIBLE)
            })
            .addTo(compositeDisposable)
    }

    /**
     * Disposing stops pending Rx work; coroutine jobs are cancelled separately through
     * viewModelScope.
     */
    override fun onCleared() = compositeDisposable.dispose()

    /**
     * Any fetch that does not succeed is returned as null.
     */
    suspend fun getDetailPartner(partnerId: String): Partner.DetailPartner? {
        return partnerRepository.fetchDetailPartner(CoreUserType.ID(partnerId))
            .getOrNull()
    }

    fun onAddFavorite(partnerId: String, onShowToast: () -> Unit) {
        viewModelScope.launch {
            // unlinkPartner, the toast and the LoadPartner dispatch all run, in that order, only
            // when the summary fetch succeeds; the dispatched partner comes from the summary.
            userRepository.fetchPartnerSummary(partnerId).onSuccess { userSummary ->
                partnerRepository.unlinkPartner(CoreUserType.ID(partnerId))
                onShowToast()
                AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartner(userSummary.partner))
            }
        }
    }

    fun fetchPartner(partnerId: String) {
        partnerActionCreator.loadPartner(partnerId)
            .subscribeBy(onSuccess = {
                AppDispatcher.dispatch(it)
            })
            .addTo(compositeDisposable)
    }

    fun onRemoveFavorite(partnerId: String, onShowToast: () -> Unit) {
        viewModelScope.launch {
            // The content load starts only after dismissing finishes; the dispatch below waits
            // for both.
            val removeFavoriteJob = async {
                userRepository.dismissPartner(partnerId)
            }
            removeFavoriteJob.await()
            val getPartnerJob = async {
                partnerRepository.loadPartnerContent(CoreUserType.ID(partnerId))
            }
            getPartnerJob.await().onSuccess {
                AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartner(it!!.partner.toDetailPartner()))
            }
            // The toast shows after both jobs finish, even when the content load did not succeed.
            onShowToast()
        }
    }

    fun onStartHideOrBlockActivity(partnerId: String) {
        viewModelScope.launch {
            // The fetched detail reaches the screen only through detailPartnerRelay; a failed
            // fetch emits nothing.
            partnerRepository.fetchDetailPartner(CoreUserType.ID(partnerId))
                .onSuccess {
                    it?.let(detailPartnerRelay::accept)
                }
        }
    }

    fun observePartnerContents(source: MultiplePartnerProfileSource): RxObservable<List<PartnerContent>> {
        // The returned stream is not added to compositeDisposable, so the caller owns its
        // subscription.
        return partnersSelector.loadPartners(source)
    }
}
