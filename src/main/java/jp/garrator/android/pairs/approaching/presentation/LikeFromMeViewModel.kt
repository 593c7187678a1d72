/*
 * Backs a list screen of partners, held as a local ListState store that sits on the shared
 * AppStore. The local state flow is combined with the observed Me. Each time either changes,
 * partner contents are fetched again for the ids in the state, and the result is turned into a
 * UiState whose fields drive view visibility; it is exposed as LiveData. User input leaves the
 * class in three ways: actions built by actionCreator go to launchAction, local Transitions go to
 * transitionTo, and one-shot Action events go out through postNotify.
 */
package jp.garrator.android.pairs.approaching.presentation

import android.app.Application
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.zhuinden.flowcombinetuplekt.combineTuple

import jp.garrator.android.pairs.approaching.infra.repository.LikeFromMeRepository
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import unnamed.AppAction
import unnamed.AppState
import unnamed.AppStore
import unnamed.Logger4
import unnamed.MeRepository
import unnamed.NavigationTarget
import unnamed.Reducer
import unnamed.viewModelCoroutineScope

/**
 * The store starts from ListState.initial(), and its error handler is the file-level logError
 * function.
 */
class LikeFromMeViewModel(
    application: Application,
    appStore: AppStore<AppState, AppAction, Reducer>,
    meRepository: MeRepository,
    private val actionCreator: LikeFromMeActionCreator,
    private val likeFromMeRepository: LikeFromMeRepository,
    private val userSettingRepository: UserSettingRepository
) : AndroidLocalStore<ListState, AppState, LikeFromMeViewModel.Action2>(
    application,
    ListState.initial(),
    appStore,
    ::logError
) {
    /**
     * One-shot events sent through postNotify for the view to handle; nothing in this class
     * reduces them into ListState.
     */
    sealed class Action2 : unnamed.Action2 {
        data class ThanksLikeClick(val partner: Partner.DetailPartner) : Action2()
        data class LikeClick(val partner: Partner.DetailPartner) : Action2()
        data class LookClick(val partner: Partner.DetailPartner) : Action2()
        data object BannerClick : Action2()
        data object LookInReviewClick : Action2()
        data class ShowInactiveUser(val toastType: NavigationTarget) : Action2()
        data object RefreshPartner : Action2()
    }

    /**
     * Each variant fixes the visibility of the empty, refresh, content and error views, plus the
     * refreshing flag, so the view can bind these fields directly.
     */
    sealed class UiState {
        abstract val emptyVisibility: Int
        abstract val refreshVisibility: Int
        abstract val contentVisibility: Int
        abstract val errorVisibility: Int
        abstract val isRefreshing: Boolean

        data object Initial : UiState() {
            override val emptyVisibility: Int = View.GONE
            override val refreshVisibility: Int = View.VISIBLE
            override val contentVisibility: Int = View.GONE
            override val errorVisibility: Int = View.GONE
            override val isRefreshing: Boolean = false
        }

        sealed class Loaded : UiState() {
            abstract val showInactive: Boolean

            /**
             * Only this variant works out visibility from flags. For example, isRefresh = true and
             * isEmpty = false give empty GONE, refresh GONE, content VISIBLE and isRefreshing
             * true.
             */
            data class Loading(
                val isRefresh: Boolean,
                val isEmpty: Boolean,
                val me: Me,
                override val showInactive: Boolean,
                val contents: List<Partner.DetailPartner>
            ) : Loaded() {
                override val emptyVisibility: Int
                    get() = if (isEmpty) View.VISIBLE else View.GONE
                override val refreshVisibility: Int
                    get() = if (isRefresh) View.GONE else View.VISIBLE
                override val contentVisibility: Int
                    get() = if (isEmpty) View.GONE else View.VISIBLE
                override val errorVisibility: Int = View.GONE
                override val isRefreshing: Boolean = isRefresh
            }

            data class Ideal(
                val me: Me,
                override val showInactive: Boolean,
                val contents: List<Partner.DetailPartner>
            ) : Loaded() {
                override val emptyVisibility: Int = View.GONE
                override val refreshVisibility: Int = View.GONE
                override val contentVisibility: Int = View.VISIBLE
                override val errorVisibility: Int = View.GONE
                override val isRefreshing: Boolean = false
            }

            data class Error(
                val me: Me,
                override val showInactive: Boolean,
                val contents: List<Partner.DetailPartner>
            ) : Loaded() {
                override val emptyVisibility: Int = View.GONE
                override val refreshVisibility: Int = View.GONE
                override val contentVisibility: Int = View.VISIBLE
                override val errorVisibility: Int = View.VISIBLE
                override val isRefreshing: Boolean = false
            }

            data class Empty(
                val me: Me,
                override val showInactive: Boolean,
                val contents: List<Partner.DetailPartner>
            ) : Loaded() {
                override val emptyVisibility: Int = View.VISIBLE
                override val refreshVisibility: Int = View.GONE
                override val contentVisibility: Int = View.GONE
                override val errorVisibility: Int = View.GONE
                override val isRefreshing: Boolean = false
            }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so the initialize action is launched before
     * the uiState property below is built.
     */
    init {
        initialize()
    }

    /**
     * The partner list comes from the fetch result, not from state.contents directly, so its order
     * and membership follow what fetchPartnerContents returns. Because of flatMapLatest, a new
     * state or Me cancels the fetch in progress. This keeps an older result from being emitted
     * after a newer one. distinctUntilChanged compares the data-class UiStates by content, so
     * LiveData observers are not told about equal values again.
     */
    val uiState: LiveData<UiState> = combineTuple(stateFlow, meRepository.observeMe())
        .flatMapLatest { (state, me) ->
            likeFromMeRepository
                .fetchPartnerContents(state.contents.map { CoreUserType.ID(it.contentId) })
                .map { Triple(state, me, it) }
        }
        .map { (state, me, contents) ->
            val partners = contents.map { it.partner.toDetailPartner() }
            // The Initial state ignores both me and the fetched partners. Every ListContent
            // variant carries state.isShowInactive into the matching Loaded variant.
            when (state) {
                is ListState.Initial -> UiState.Initial
                is ListState.ListContent.Ideal -> {
                    UiState.Loaded.Ideal(me, state.isShowInactive, partners)
                }
                is ListState.ListContent.Loading -> {
                    UiState.Loaded.Loading(
                        state.isRefresh,
                        state.isEmpty,
                        me,
                        state.isShowInactive,
                        partners,
                    )
                }
                is ListState.ListContent.Empty -> UiState.Loaded.Empty(me, state.isShowInactive, partners)
                is ListState.ListContent.Error -> UiState.Loaded.Error(me, state.isShowInactive, partners)
            }
        }
        .distinctUntilChanged()
        .asLiveData(viewModelCoroutineScope.coroutineContext)

    /**
     * Public, so it can run again after construction; each call launches a fresh initialize action.
     */
    fun initialize() {
        launchAction(viewModelCoroutineScope, actionCreator.initialize())
    }

    /**
     * Changes the local state directly with a Transition, without going through actionCreator.
     */
    fun toLoading() {
        transitionTo(Transition2.ToLoading)
    }

    fun toIdealFromLoading() {
        transitionTo(Transition2.ToIdealFromLoading)
    }

    fun refresh() {
        launchAction(viewModelCoroutineScope, actionCreator.refresh())
    }

    fun paginate() {
        launchAction(viewModelCoroutineScope, actionCreator.paginate())
    }

    fun createPartnerDetail(
        partner: Partner.DetailPartner
    ) {
        launchAction(
            viewModelCoroutineScope, actionCreator.createPartnerDetailAction(partner)
        )
    }

    /**
     * The transition and the toast notification run only when updateShowInactive succeeds. The
     * transition is applied before the notification is posted, and it gets the value returned by
     * the repository, not the showInactive argument.
     */
    fun updateShowUserActive(showInactive: Boolean, toastType: NavigationTarget) {
        viewModelCoroutineScope.launch {
            userSettingRepository.updateShowInactive(showInactive)
                .onSuccess {
                    transitionTo(
                        Transition2.ToUpdateUserActive(it)
                    )
                    postNotify(Action2.ShowInactiveUser(toastType))
                }
        }
    }

    fun onBannerClick() {
        postNotify(Action2.BannerClick)
    }

    fun onLookInReviewClick() {
        postNotify(Action2.LookInReviewClick)
    }

    fun thanksLikeClick(partner: Partner.DetailPartner) {
        postNotify(Action2.ThanksLikeClick(partner))
    }

    fun onLikeClick(partner: Partner.DetailPartner) {
        postNotify(Action2.LikeClick(partner))
    }

    fun onLookClick(partner: Partner.DetailPartner) {
        postNotify(Action2.LookClick(partner))
    }
}

/**
 * Private and at top level so it can be passed to the superclass constructor, where instance
 * members cannot yet be referenced.
 */
private fun logError(e: Exception) {
    Logger4.d(e)
}
