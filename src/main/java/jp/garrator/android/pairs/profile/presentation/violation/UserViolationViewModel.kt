/*
 * Drives a partner-specific violation flow as a local store: the partner id read from saved state
 * seeds the Initial state, and construction at once launches the initialize action for that id.
 * Public methods post one-shot SideEffect actions, dispatch a text update, or launch actions built
 * by UserViolationActionCreator on the view-model coroutine scope, and these actions move the
 * store through its ViolationState cases. uiState combines the current user, the violation master
 * data and the store's state flow. It maps each state case onto a ViewState with a matching
 * Transition and exposes the result as LiveData, dropping consecutive equal values.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.profile.data.repository.UserViolationRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import unnamed.Action2
import unnamed.AppAction
import unnamed.AppState
import unnamed.Logger
import unnamed.MeRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.UserViolationCategoryMaster
import unnamed.ViewModelFactory
import unnamed.ViolationMaster
import unnamed.QuestionItem
import unnamed.getViewModelCoroutineScope

/**
 * Extends AndroidLocalStore with ViolationState as its own state, the app-wide ReducerStore as the
 * backing store and SideEffect as its one-shot action type; errors reaching onError are only
 * logged with Logger.d.
 */
class UserViolationViewModel(
    savedStateHandle: SavedStateHandle,
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    meRepository: MeRepository,
    userViolationRepository: UserViolationRepository,
    private val actionCreator: UserViolationActionCreator,
) : AndroidLocalStore<ViolationState, AppState, UserViolationViewModel.SideEffect>(
    application = application,
    initialState = UserViolationBottomSheetDialogArgs.fromSavedStateHandle(savedStateHandle).partnerId.let {
        /**
         * The args are parsed from savedStateHandle here and again for userId, so the initial
         * state and userId always hold the same partner id.
         */
        ViolationState.Initial(it)
    },
    globalStore = appStore,
    errorHandler = { e -> Logger.d(e) }
) {

    // Kept as a field because loadUserViolation can run again after construction and needs the id
    // each time.
    private val userId: CoreUserType.ID =
        UserViolationBottomSheetDialogArgs.fromSavedStateHandle(savedStateHandle).partnerId

    // Property initializers and init blocks run in declaration order, so this block sees userId
    // already set; placed above userId it would launch with an uninitialized id.
    init {
        loadUserViolation()
    }

    // combine emits only after all three flows have emitted once, so even ViewState.Initial waits
    // for the current user and the master data. Every emission rebuilds the whole ViewState, and
    // distinctUntilChanged compares by data class equality: if the master flow re-emits an equal
    // value while the state is unchanged, no new LiveData value follows.
    val uiState: LiveData<ViewState> =
        combine(
            meRepository.observeMe(),
            userViolationRepository.observeMaster().filterNotNull(),
            stateFlow,
        ) { me, master, state ->
            when (state) {
                is ViolationState.Initial -> {
                    // No partner or master is used yet; this case reports isLoading true with a
                    // forward Initial transition.
                    ViewState.Initial
                }
                is ViolationState.PartnerState.Category -> {
                    ViewState.ContentState.Category(
                        partner = state.partner,
                        transition = ViewState.Transition.fromTransitionState(state.transitionState),
                        master = master,
                    )
                }
                is ViolationState.PartnerState.Answering -> {
                    // first throws NoSuchElementException when no category in the master has the
                    // state's categoryId, and that exception ends the combined flow.
                    val category =
                        master.categories.first { category -> category.categoryId == state.categoryId }
                    when (state) {
                        is ViolationState.PartnerState.Answering.AnswerWithText -> {
                            // Only the first question of the state is shown, and the text typed so
                            // far is taken back from the state into the view.
                            ViewState.ContentState.Question.AnswerWithText(
                                partner = state.partner,
                                transition = ViewState.Transition.fromTransitionState(state.transitionState),
                                master = master,
                                category = category,
                                question = state.questions.first(),
                                answerText = state.answerText,
                            )
                        }
                        is ViolationState.PartnerState.Answering.AnswerWithId -> {
                            // Only a selected item carries an id to restore; a text answer has none
                            val prevAnswerId = when (val answer = state.answers.firstOrNull()) {
                                is ViolationState.Answer.QuestionAnswer -> answer.answer.id
                                is ViolationState.Answer.QuestionText, null -> null
                            }
                            // questions.first() throws on an empty list, as in the text branch, so
                            // an Answering state must carry at least one question.
                            ViewState.ContentState.Question.AnswerWithId(
                                partner = state.partner,
                                transition = ViewState.Transition.fromTransitionState(state.transitionState),
                                master = master,
                                category = category,
                                question = state.questions.first(),
                                prevAnswerId = prevAnswerId,
                            )
                        }
                    }
                }
                is ViolationState.PartnerState.Loading -> {
                    // Partner and master stay in the loading case, so content can be drawn while
                    // isLoading is true.
                    ViewState.ContentState.Loading(
                        partner = state.partner,
                        transition = ViewState.Transition.fromTransitionState(state.transitionState),
                        master = master,
                    )
                }
                is ViolationState.PartnerState.Complete -> {
                    // This is the only case that uses me, which Complete needs to compare genders.
                    ViewState.ContentState.Complete(
                        partner = state.partner,
                        transition = ViewState.Transition.fromTransitionState(state.transitionState),
                        master = master,
                        me = me,
                    )
                }
            }
        }
            .distinctUntilChanged()
            .asLiveData(
                context = getViewModelCoroutineScope().coroutineContext
            )

    // Only the factory type is declared here; it is parameterized on this ViewModel.
    interface Factory : ViewModelFactory<UserViolationViewModel>

    // Sent with postEffect instead of dispatch or launchAction. Close carries a completion flag,
    // and the other cases are data objects with no fields.
    sealed class SideEffect : Action2 {
        data class Close(val hasCompleted: Boolean) : SideEffect()
        data object OpenBlock : SideEffect()
        data object OpenHide : SideEffect()
        data object OpenSafetyCenterContacts : SideEffect()
        data object ShowHideToast : SideEffect()
        data object ShowBlockToast : SideEffect()
    }

    // isLoading and transition are declared on the base type, so the view can read them without
    // matching the subtype.
    sealed class ViewState {

        abstract val isLoading: Boolean
        abstract val transition: Transition

        data object Initial : ViewState() {
            override val isLoading = true
            override val transition: Transition = Transition.Initial(isBackward = false)
        }

        sealed class ContentState : ViewState() {

            data class Loading(
                val partner: Partner,
                override val transition: Transition,
                val master: ViolationMaster
            ): ContentState() {
                override val isLoading = true
            }

            data class Category(
                val partner: Partner,
                override val transition: Transition,
                val master: ViolationMaster,
            ) : ContentState() {
                override val isLoading = false
            }

            sealed class Question : ContentState() {

                /**
                 * Holds the text answer for the question currently shown, together with the
                 * partner, master and category used to draw it.
                 */
                data class AnswerWithText(
                    val partner: Partner,
                    override val transition: Transition,
                    val master: ViolationMaster,
                    val category: UserViolationCategoryMaster,
                    val question: unnamed.Question,
                    val answerText: String,
                ) : Question() {
                    override val isLoading = false
                }

                data class AnswerWithId(
                    val partner: Partner,
                    override val transition: Transition,
                    val master: ViolationMaster,
                    val category: UserViolationCategoryMaster,
                    val question: unnamed.Question,
                    val prevAnswerId: QuestionItem.Id?,
                ) : Question() {
                    override val isLoading = false
                }
            }

            data class Complete(
                val partner: Partner,
                override val transition: Transition,
                val master: ViolationMaster,
                val me: Me,
            ) : ContentState() {
                override val isLoading = false
                /**
                 * Declared in the body, so it is left out of the data class equals; it is computed
                 * once, and if me.gender equals partner.gender it is false.
                 */
                val genderDifferent = me.gender != partner.gender
            }
        }

        /**
         * Mirrors ViolationState.TransitionState one to one, copying isBackward and, for question
         * transitions, the questionId.
         */
        sealed class Transition {
            abstract val isBackward: Boolean

            data class Initial(
                override val isBackward: Boolean,
            ) : Transition()

            data class Question(
                override val isBackward: Boolean,
                val questionId: unnamed.Question.QuestionId,
            ) : Transition()

            /**
             * The default isBackward of false is never relied on in fromTransitionState, which
             * always passes the value explicitly.
             */
            data class Complete(
                override val isBackward: Boolean = false,
            ) : Transition()

            companion object {
                /**
                 * The when has no else branch, so adding a TransitionState subtype stops
                 * compilation until it is mapped here.
                 */
                fun fromTransitionState(transitionState: ViolationState.TransitionState): Transition {
                    return when (transitionState) {
                        is ViolationState.TransitionState.InitialTransition -> {
                            Initial(
                                isBackward = transitionState.isBackward
                            )
                        }
                        is ViolationState.TransitionState.QuestionTransition -> {
                            Question(
                                isBackward = transitionState.isBackward,
                                questionId = transitionState.questionId
                            )
                        }
                        is ViolationState.TransitionState.CompleteTransition -> {
                            Complete(
                                isBackward = transitionState.isBackward
                            )
                        }
                    }
                }
            }
        }
    }

    // Posts the OpenHide side effect without changing ViolationState.
    fun openHide() {
        val action = SideEffect.OpenHide
        postEffect(action)
    }

    // Dispatches a ViolationTransition.UpdateText carrying the full current text; unlike the
    // launch-based methods, no coroutine scope is passed.
    fun onAnswerTextChanged(text: String) {
        val action = ViolationTransition.UpdateText(text)
        dispatch(action)
    }

    // Launches the action returned by actionCreator.block() on the view-model scope.
    fun loadCategories() {
        launchAction(
            scope = getViewModelCoroutineScope(),
            action = actionCreator.block()
        )
    }

    // Launches the action returned by actionCreator.hide().
    fun loadQuestions() {
        launchAction(
            scope = getViewModelCoroutineScope(),
            action = actionCreator.hide()
        )
    }

    // init calls this once; a later call launches initialize again for the same userId.
    fun loadUserViolation() {
        launchAction(
            scope = getViewModelCoroutineScope(),
            action = actionCreator.initialize(id = userId)
        )
    }

    // The chosen item goes to toNextQuestionWithId, and the WithId branch of uiState later restores
    // its id as prevAnswerId.
    fun selectQuestion(questionItem: QuestionItem) {
        launchAction(
            scope = getViewModelCoroutineScope(),
            action = actionCreator.toNextQuestionWithId(questionItem)
        )
    }

    // Launches the action returned by actionCreator.toNextQuestionWithText() on the view-model
    // scope.
    fun goBack() {
        launchAction(
            scope = getViewModelCoroutineScope(),
            action = actionCreator.toNextQuestionWithText()
        )
    }

    // Launches the action returned by actionCreator.stateCheckAction().
    fun submitAnswer() {
        launchAction(
            scope = getViewModelCoroutineScope(),
            action = actionCreator.stateCheckAction()
        )
    }

    // Posts the OpenBlock side effect.
    fun openBlock() {
        val action = SideEffect.OpenBlock
        postEffect(action)
    }

    // Launches the action returned by actionCreator.showDetailAction().
    fun blockUser() {
        launchAction(
            scope = getViewModelCoroutineScope(),
            action = actionCreator.showDetailAction()
        )
    }

    // The violationId goes straight to actionCreator.toQuestion, with no check here against the
    // master categories.
    fun selectCategory(violationId: UserViolationCategoryMaster.CategoryId) {
        launchAction(
            scope = getViewModelCoroutineScope(),
            action = actionCreator.toQuestion(violationId)
        )
    }

    // Posts the OpenSafetyCenterContacts side effect.
    fun openSafetyCenterContacts() {
        val action = SideEffect.OpenSafetyCenterContacts
        postEffect(action)
    }
}
