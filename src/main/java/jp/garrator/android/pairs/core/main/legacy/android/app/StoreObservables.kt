/*
 * Derives per-screen streams from one app store by narrowing its state stream to the session that
 * belongs to the injected environment. Every observer except session status goes through
 * observeStateChanges. That method drops emissions until sessions exist and the current
 * environment matches, then keeps only logged-in sessions, so each projection stays silent while
 * logged out. Projections are plain maps with no deduplication applied here. One snapshot variant
 * reduces the adviser stream to a single value, and one bridges the logged-in stream to a
 * coroutine Flow.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import unnamed.AdviserViewState
import unnamed.AppAction
import unnamed.AppState
import unnamed.Environment2
import unnamed.RxSingle
import unnamed.PartnerCoachingState
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.RxObservable
import unnamed.SampleProfileViewState
import unnamed.SettingsInfo

class StoreObservables(
    private val environment: Environment2,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>
) {
    /**
     * Unlike observeStateChanges, no type filter is applied, so a status is produced for whichever
     * session the environment resolves to, logged in or not.
     */
    fun observeSessionStatus(): RxObservable<SessionStatus> {
        return appStore.getStateObservable().filter {
            it.hasSessions()
        }.filter {
            it.isCurrentEnvironment(environment)
        }.map {
            it.findSessionByEnvironment(environment)
        }.map {
            SessionStatus.fromState(it)
        }
    }

    // PartnerCoachingState
    fun observePayload(): RxObservable<PartnerCoachingState> {
        return observeStateChanges()
            .map {
                it.settingsState
            }
    }

    // AdviserViewState
    fun observeRecord(): RxObservable<AdviserViewState> {
        return observeStateChanges()
            .map {
                it.presentation.adviserState
            }
    }

    fun observePartners(): RxObservable<List<PartnerContent>> {
        return observeStateChanges()
            .map {
                it.boostVisitorPartners
            }
    }

    fun observePartnerSummaries(): RxObservable<List<PartnerContent>> {
        return observeStateChanges()
            .map {
                it.likeFavoriteContents
            }
    }

    fun observePartnerDetails(): RxObservable<List<PartnerContent>> {
        return observeStateChanges()
            .map {
                it.likeFromMePartners
            }
    }

    fun observeSettings(): RxObservable<SettingsInfo> {
        return observeStateChanges()
            .map {
                it.connectionStatus
            }
    }

    /**
     * 現在の環境で起動しているStoreの、ログイン中の状態の変化を、イベントとして返します。
     */
    fun observeStateChanges(): RxObservable<PartnerState.LoggedInState> {
        // Order matters: the session lookup runs only after both filters pass, so
        // findSessionByEnvironment is never called on a state without sessions or for another
        // environment.
        return appStore.getStateObservable()
            .filter {
                it.hasSessions()
            }
            .filter {
                it.isCurrentEnvironment(environment)
            }
            .map {
                it.findSessionByEnvironment(environment)
            }
            .ofType(PartnerState.LoggedInState::class.java)
    }

    fun publishStateChanges(): Flow<PartnerState.LoggedInState> {
        // Each collection of the Flow subscribes to the store stream, and cancelling the collector
        // disposes that subscription.
        return observeStateChanges().asFlow()
    }

    fun observePartnerIds(): RxObservable<List<PartnerContent>> {
        return observeStateChanges()
            .map {
                it.messagingPartners
            }
    }

    fun observePartnerBanners(): RxObservable<List<PartnerContent>> {
        return observeStateChanges()
            .map {
                it.photoRequestPartners
            }
    }

    fun observeProfile(): RxObservable<SampleProfileViewState> {
        return observeStateChanges()
            .map {
                it.detailedPartners
            }
    }

    // Takes only the first AdviserViewState and maps it to its UiState
    fun observeSnapshotState(): RxSingle<AdviserViewState.UiState> {
        // take(1) ends the upstream subscription after the first value; if the adviser stream
        // completes without emitting, firstOrError fails with NoSuchElementException instead of
        // yielding a UiState.
        return observeRecord()
            .take(1L)
            .firstOrError()
            .map {
                it.uiState
            }
    }

    fun observePartnerNotices(): RxObservable<List<PartnerContent>> {
        return observeStateChanges()
            .map {
                it.skippedRecommendPartners
            }
    }

    fun observePartnerOffers(): RxObservable<List<PartnerContent>> {
        // The offers stream is read from skippedPartners, not from a member named after offers.
        return observeStateChanges()
            .map {
                it.skippedPartners
            }
    }
}
