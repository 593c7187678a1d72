/*
 * Turns the visitors brought in by a boost into screen state and one-off notifications for an
 * Android view. The store-backed base class holds a BoostState; init starts the first load, and
 * once that load's job completes the view model subscribes to boost durations and forwards each
 * one as a notification. uiState combines that state with the current user, fetches partner
 * contents for the listed visitors, and maps the result to a UiState whose fields already hold
 * View visibility constants. Click handlers either post an Action for the view or launch an
 * action-creator result on viewModelScope. The Rx subscription lives in disposables until
 * onCleared.
 */
package jp.garrator.android.pairs.boost.ui

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.boost.data.repository.BoostDurationStore
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Visitors.PartnerVisitors
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import unnamed.AnalyticsService
import unnamed.AppAction
import unnamed.AppEffect
import unnamed.AppState
import unnamed.AppStore
import unnamed.ApproachRouteType
import unnamed.BoostActionCreator
import unnamed.BoostDuration
import unnamed.BoostStatus
import unnamed.MeRepository
import unnamed.UiNotification
import unnamed.Logger5

/**
 * The base class receives the initial BoostState, the app-wide store and a lambda that hands any
 * error it reports to h44.a.d.
 */
class BoostVisitorViewModel(
    application: Application,
    appStore: AppStore<AppState, AppAction, AppEffect>,
    meRepository: MeRepository,
    private val createActor: BoostVisitorActionCreator,
    private val boostDurationStore: BoostDurationStore,
    private val boostRepository: BoostRepository,
    private val analyticsService: AnalyticsService,
    private val boostActionCreator: BoostActionCreator
) : AndroidLocalStore<BoostState, AppState, BoostVisitorViewModel.Action>(
    application,
    BoostState.getContents(),
    appStore,
    { e -> Logger5.d(e) }
) {

    // Holds the duration subscriptions made by observeBoostDurations and is disposed in onCleared.
    // Each completed loadInitialState job adds one subscription here.
    private val disposables = CompositeDisposable()

    init {
        // Starts the first load. loadInitialState also attaches the duration subscription when
        // that load's job completes.
        this@BoostVisitorViewModel.loadInitialState()
        // Runs the boost timer only for states whose status is currently boosting
        stateFlow
            .filterIsInstance<BoostState.ContentState>()
            .mapNotNull {
                // States with either non-boosting usage map to null and are dropped. Initial
                // states were already removed by filterIsInstance, so only boosting content states
                // reach the timer.
                if (it.boostStatus.boostUsage != BoostUsage.BOOSTING) {
                    null
                } else {
                    it.boostStatus
                }
            }
            .onEach {
                // Called once for every boosting ContentState that reaches this point, with that
                // state's status.
                boostActionCreator.startBoostTimer(it)
            }
            .launchIn(viewModelScope)
    }

    // flatMapLatest cancels the contents fetch for an older (state, me) pair as soon as either
    // source emits again, so a slow response for stale state cannot produce a newer frame.
    // distinctUntilChanged compares UiState data-class equality to skip identical frames, and the
    // LiveData runs in viewModelScope's context.
    val uiState: LiveData<UiState> = combineTuple(
        stateFlow,
        meRepository.observeMe()
    ).flatMapLatest { (state, me) ->
        val contents = state.contents.map { CoreUserType.ID(it.id) }
        // The fetch flow may emit several lists. Each list yields a new triple with the same state
        // and user.
        val contentsFlow = boostRepository.fetchPartnerContents(contents)
        contentsFlow.map { contentList ->
            Triple(state, me, contentList)
        }
    }.map { (state, me, contentList) ->
        toUiState(state, me, contentList)
    }
        .distinctUntilChanged()
        .asLiveData(viewModelScope.coroutineContext)

    // Maps each BoostState variant onto one UiState variant. Visitors are joined to fetched
    // partners by matching offset to partner id, and a visitor with no matching partner is
    // dropped. Output order follows state.contents, not the fetch result. Example: contents with
    // offsets A, B, C and partners fetched for C and A give two items, A then C.
    private fun toUiState(
        state: BoostState,
        me: Me,
        contentList: List<PartnerContent>
    ): UiState {
        return when (state) {
            is BoostState.Initial -> UiState.Initial(me)
            is BoostState.ContentState -> {
                val boostUsage = state.boostStatus.boostUsage
                // Converted once up front so the lookup below compares against DetailPartner ids.
                val partnerList = contentList.map { it.partner.toDetailPartner() }
                // find scans partnerList for every visitor, so the join costs visitors times
                // partners. If partner ids repeat, the first match wins.
                val boostVisitorItems = state.contents.mapNotNull { boostVisitor ->
                    partnerList.find { it.id == boostVisitor.id }?.let {
                        PartnerVisitors(
                            it,
                            boostVisitor.createdAt
                        )
                    }
                }
                // This when is the returned value, so it must cover every ContentState subclass. A
                // new subclass needs a branch here and a matching UiState.
                when (state) {
                    is BoostState.ContentState.Ideal -> {
                        UiState.Loaded.Ideal(
                            boostVisitorItems,
                            me,
                            boostUsage,
                            state.totalCount,
                            state.boostStatus
                        )
                    }
                    is BoostState.ContentState.Loading -> {
                        // The empty flag comes from the joined items, not from state.contents.
                        // Example: contents holding A while no partner has been fetched yet give
                        // zero items, so the flag is true.
                        UiState.Loaded.Loading(
                            state.isRefresh,
                            boostVisitorItems.isEmpty(),
                            me,
                            boostUsage,
                            state.totalCount,
                            state.boostStatus
                        )
                    }
                    is BoostState.ContentState.Empty -> {
                        // Empty and Error discard the joined items. Only usage, count and status
                        // reach the UI.
                        UiState.Loaded.Empty(
                            me,
                            boostUsage,
                            state.totalCount,
                            state.boostStatus
                        )
                    }
                    is BoostState.ContentState.Error -> {
                        UiState.Loaded.Error(
                            me,
                            boostUsage,
                            state.totalCount,
                            state.boostStatus
                        )
                    }
                }
            }
        }
    }

    // Delivered to the view as a notification rather than stored in BoostState.
    private fun updateBoostDuration(boostDuration: BoostDuration) {
        postNotify(Action.UpdateBoostDuration(boostDuration))
    }

    // The duration stream is switched to the main thread before postNotify runs.
    private fun observeBoostDurations() {
        boostDurationStore
            .observeDurations()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = this::updateBoostDuration
            )
            .addTo(disposables)
    }

    // Starts observing durations once the initial load completes, whether it failed or not
    private fun retryLoad(e: Throwable?) {
        observeBoostDurations()
    }

    fun onLikeClick(partner: DetailPartner) {
        // Navigation is left to the action creator. Like every launchAction call here, the job is
        // tied to viewModelScope and is cancelled when the view model is cleared.
        launchAction(viewModelScope, createActor.showPartnerDetail(partner))
    }

    // These post-only handlers do nothing beyond emitting an Action. The view observing
    // notifications decides what each one means.
    fun onLookInReviewClick() {
        postNotify(Action.LookInReviewClick)
    }

    fun onSmallCircleMessageClick(partnerId: String) {
        postNotify(Action.SmallCircleMessageClick(partnerId))
    }

    fun onAddButtonClick() {
        postNotify(Action.AddButtonClick)
    }

    fun onSmallCircleLikeClick(approachRouteType: ApproachRouteType, partner: DetailPartner) {
        postNotify(Action.SmallCircleLikeClick(approachRouteType, partner))
    }

    fun onSmallCircleLookClick(approachRouteType: ApproachRouteType, partner: DetailPartner) {
        postNotify(Action.SmallCircleLookClick(approachRouteType, partner))
    }

    fun onBoostRequested() {
        launchAction(viewModelScope, createActor.paging())
    }

    fun onSmallCircleThanksLikeClick(approachRouteType: ApproachRouteType, partner: DetailPartner) {
        postNotify(Action.SmallCircleThanksLikeClick(approachRouteType, partner))
    }

    fun onBoostUsageRequested() {
        launchAction(viewModelScope, createActor.refresh())
    }

    fun trackInitialConversion() {
        analyticsService.track(Event.Conversion.OpenedBoostCompletionLocalPush)
    }

    // The UseBoost event is tracked before the useBoost action launches, so it is recorded
    // whatever that action's outcome.
    fun onThanksLikeClick() {
        analyticsService.track(Event.Conversion.UseBoost)
        launchAction(viewModelScope, createActor.useBoost())
    }

    // Disposes the Rx duration subscriptions before the base cleanup. Coroutine work on
    // viewModelScope is cancelled by the lifecycle library.
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    // Launches the same initialize action as loadInitialState but registers no completion handler,
    // so it adds no duration subscription.
    fun requestBoostStatus() {
        launchAction(viewModelScope, createActor.initialize())
    }

    fun requestBoostUsage() {
        launchAction(viewModelScope, createActor.fetchStatus())
    }

    // The handler runs on success with null and on failure or cancellation with the cause. Every
    // outcome therefore reaches retryLoad.
    fun loadInitialState() {
        dispatch(viewModelScope, createActor.initialize()).invokeOnCompletion {
            retryLoad(it)
        }
    }

    // Every variant precomputes message text and View visibility constants so a layout can bind
    // them directly. Loading derives most of its values from two flags; the other variants are
    // mostly fixed.
    sealed class UiState {
        abstract val me: Me
        abstract val message: String
        abstract val messageVisibility: Int
        abstract val boostingVisibility: Int
        abstract val hasExperienceVisibility: Int
        abstract val noExperienceVisibility: Int
        abstract val progressVisibility: Int
        abstract val contentVisibility: Int
        abstract val isLoading: Boolean

        /**
         * Shown before any content state exists: only the progress view is visible.
         */
        data class Initial(
            override val me: Me
        ) : UiState() {

            override val message: String
                get() = ""

            override val messageVisibility: Int
                get() = View.GONE

            override val boostingVisibility: Int
                get() = View.GONE

            override val hasExperienceVisibility: Int
                get() = View.GONE

            override val noExperienceVisibility: Int
                get() = View.GONE

            override val progressVisibility: Int
                get() = View.VISIBLE

            override val contentVisibility: Int
                get() = View.GONE

            /**
             * Stays false even though progress is visible. In Loading, isLoading is true only for
             * a refresh.
             */
            override val isLoading: Boolean
                get() = false
        }

        sealed class Loaded : UiState() {
            abstract val boostUsage: BoostUsage
            abstract val boostStatus: BoostStatus

            /**
             * isRefresh swaps the full progress view for the isLoading indicator, and
             * isContentsEmpty chooses between the content list and the usage placeholders.
             * Example: a refresh with items while BOOSTING gives progress GONE, isLoading true,
             * content VISIBLE, boosting GONE and the status description as the message.
             */
            data class Loading(
                private val isRefresh: Boolean,
                private val isContentsEmpty: Boolean,
                override val me: Me,
                override val boostUsage: BoostUsage,
                private val totalCount: Int,
                override val boostStatus: BoostStatus,
            ) : Loaded() {

                /**
                 * With no items there is no message. A null description also becomes empty text,
                 * which hides the message view.
                 */
                override val message: String
                    get() = if (isContentsEmpty) {
                        ""
                    } else {
                        boostStatus.description ?: ""
                    }

                override val messageVisibility: Int
                    get() = if (message.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                /**
                 * At most one of the three placeholder views is visible, chosen by boostUsage, and
                 * only while no items were joined.
                 */
                override val boostingVisibility: Int
                    get() = if (boostUsage == BoostUsage.BOOSTING && isContentsEmpty) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                override val hasExperienceVisibility: Int
                    get() = if (
                        boostUsage == BoostUsage.NOT_BOOSTING_HAS_EXPERIENCE && isContentsEmpty
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                override val noExperienceVisibility: Int
                    get() = if (
                        boostUsage == BoostUsage.NOT_BOOSTING_NO_EXPERIENCE && isContentsEmpty
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                /**
                 * A first load shows the full progress view. A refresh hides it and reports
                 * isLoading instead.
                 */
                override val progressVisibility: Int
                    get() = if (isRefresh) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                override val contentVisibility: Int
                    get() = if (isContentsEmpty) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                override val isLoading: Boolean
                    get() = isRefresh
            }

            /**
             * Carries the joined items. All placeholders and the progress view are hidden, and the
             * message shows only when the status has a description.
             */
            data class Ideal(
                val contents: List<PartnerVisitors>,
                override val me: Me,
                override val boostUsage: BoostUsage,
                val totalCount: Int,
                override val boostStatus: BoostStatus,
            ) : Loaded() {

                override val message: String
                    get() = boostStatus.description ?: ""

                override val messageVisibility: Int
                    get() = if (message.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                override val boostingVisibility: Int
                    get() = View.GONE

                override val hasExperienceVisibility: Int
                    get() = View.GONE

                override val noExperienceVisibility: Int
                    get() = View.GONE

                override val progressVisibility: Int
                    get() = View.GONE

                override val contentVisibility: Int
                    get() = View.VISIBLE

                override val isLoading: Boolean
                    get() = false
            }

            /**
             * Holds no items, so the placeholder matching boostUsage shows without the empty check
             * that Loading needs. Example: NOT_BOOSTING_HAS_EXPERIENCE shows only the
             * has-experience view, and the message stays hidden.
             */
            data class Empty(
                override val me: Me,
                override val boostUsage: BoostUsage,
                private val totalCount: Int,
                override val boostStatus: BoostStatus,
            ) : Loaded() {
                override val message: String
                    get() = ""
                override val messageVisibility: Int
                    get() = View.GONE
                override val boostingVisibility: Int
                    get() = if (boostUsage == BoostUsage.BOOSTING) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                override val hasExperienceVisibility: Int
                    get() = if (boostUsage == BoostUsage.NOT_BOOSTING_HAS_EXPERIENCE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                override val noExperienceVisibility: Int
                    get() = if (boostUsage == BoostUsage.NOT_BOOSTING_NO_EXPERIENCE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                override val progressVisibility: Int
                    get() = View.GONE
                override val contentVisibility: Int
                    get() = View.GONE
                override val isLoading: Boolean
                    get() = false
            }

            /**
             * Keeps the content area visible and hides the message, progress and all placeholders.
             */
            data class Error(
                override val me: Me,
                override val boostUsage: BoostUsage,
                private val totalCount: Int,
                override val boostStatus: BoostStatus,
            ) : Loaded() {
                override val message: String
                    get() = ""
                override val messageVisibility: Int
                    get() = View.GONE
                override val boostingVisibility: Int
                    get() = View.GONE
                override val hasExperienceVisibility: Int
                    get() = View.GONE
                override val noExperienceVisibility: Int
                    get() = View.GONE
                override val progressVisibility: Int
                    get() = View.GONE
                override val contentVisibility: Int
                    get() = View.VISIBLE
                override val isLoading: Boolean
                    get() = false
            }
        }
    }

    // Notifications posted to the view through postNotify. Among the shown methods, only
    // UpdateBoostDuration and the click variants are posted.
    sealed class Action : UiNotification {
        data class UpdateBoostDuration(val boostDuration: BoostDuration) : Action()
        data class ShowLackOfProfileErrorDialog(val pairsError: PairsError) : Action()
        data class ShowProfileImageInReviewErrorDialog(val pairsError: PairsError) : Action()
        data class ShowProfileImageMissingErrorDialog(val pairsError: PairsError) : Action()
        data class ShowPrivateModeActiveErrorDialog(val pairsError: PairsError) : Action()
        data class ShowResidenceNotInJapanErrorDialog(val pairsError: PairsError) : Action()
        data class ShowDecideBoostUseDialog(val hasBoostUseExperience: Boolean) : Action()
        data object LookInReviewClick : Action()
        data object AddButtonClick : Action()
        data class SmallCircleLikeClick(
            val approachRouteType: ApproachRouteType,
            val partner: DetailPartner
        ) : Action()
        data class SmallCircleLookClick(
            val approachRouteType: ApproachRouteType,
            val partner: DetailPartner
        ) : Action()
        data class SmallCircleMessageClick(val partnerId: String) : Action()
        data class SmallCircleThanksLikeClick(
            val approachRouteType: ApproachRouteType,
            val partner: DetailPartner
        ) : Action()
    }
}
