/*
 * Drives the user violation report screen: each public method builds a StateSyncer or
 * ViolationReducerBase whose syncState reads the current ViolationState and answers by dispatching
 * ViolationTransitions, dispatching actions to the global state, or sending SideEffects to the
 * listener. Control runs in order: initialize loads the category master and the partner,
 * toQuestion opens a category's first question, toNextQuestionWithId and toNextQuestionWithText
 * walk the questions, and the last question posts all answers through postAnswers. block and hide
 * run from Complete and refresh the partner afterwards. Every step first checks the state variant
 * and returns without effect when it does not apply. The category master is read back from
 * userViolationRepository, so initialize must have cached it before any question step can move on.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.profile.data.repository.UserViolationRepository
import jp.garrator.android.pairs.profile.usecase.UserViolationUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.ActionContext
import unnamed.AppState
import unnamed.DetailPartnerRepository
import unnamed.NotifyListener
import unnamed.PartnerDataSource
import unnamed.Question
import unnamed.QuestionItem
import unnamed.Selector
import unnamed.StateSyncer
import unnamed.UserViolationCategoryMaster

class UserViolationActionCreator(
    private val userViolationUseCase: UserViolationUseCase,
    private val userHideBlockUseCase: DetailPartnerRepository,
    private val userViolationRepository: UserViolationRepository,
    private val partnerRepository: PartnerDataSource,
) {

    /**
     * Splits the collected answers by kind into two maps keyed by question id before one post. For
     * example, [QuestionAnswer(question 1, item id 5), QuestionText(question 2, "abc")] gives
     * answer map {1=5} and text map {2="abc"}. The Result from the use case is returned unchanged.
     */
    private suspend fun postAnswers(
        partnerId: CoreUserType.ID,
        categoryId: UserViolationCategoryMaster.CategoryId,
        answers: List<ViolationState.Answer>,
    ): Result<Unit> {
        // associate keeps the last pair when a key repeats, so two choice answers for the same
        // question id leave only the later item id in the map.
        val userQuestionAnswerMap = answers.filterIsInstance<ViolationState.Answer.QuestionAnswer>()
            .associate {
                it.question.questionId to it.answer.id
            }
        val userQuestionTextMap = answers.filterIsInstance<ViolationState.Answer.QuestionText>()
            .associate {
                it.question.questionId to it.answerText
            }
        return userViolationUseCase.postUserViolation(
            partnerId,
            categoryId.id,
            userQuestionAnswerMap,
            userQuestionTextMap
        )
    }

    /**
     * 相手をブロックする
     * ブロックの機能を呼び出して、ブロックした相手のプロフィールを再取得、ViewModelにセット
     */
    fun block(): StateSyncer<ViolationState, AppState, ViolationState, UserViolationViewModel.SideEffect> {
        // Only acts in Complete; every other state returns at once, so a call made too early does
        // nothing.
        return object : StateSyncer<ViolationState, AppState, ViolationState, UserViolationViewModel.SideEffect> {

            override fun select(
                localSelector: Selector<ViolationState>,
                globalSelector: Selector<AppState>
            ): Selector<out ViolationState> {
                // Hands back the local selector so that syncState reads ViolationState and not
                // AppState.
                return localSelector
            }

            override suspend fun syncState(
                selector: Selector<out ViolationState>,
                dispatcher: ActionContext<ViolationState, AppState>,
                listener: NotifyListener<UserViolationViewModel.SideEffect>
            ) {
                when (val state = selector.currentState) {
                    is ViolationState.Initial,
                    is ViolationState.PartnerState.Category,
                    is ViolationState.PartnerState.Answering.AnswerWithId,
                    is ViolationState.PartnerState.Answering.AnswerWithText,
                    is ViolationState.PartnerState.Loading -> {
                        return
                    }
                    is ViolationState.PartnerState.Complete -> {
                        // Dismiss is dispatched before the fetch starts, so it always happens,
                        // whatever the fetch returns.
                        dispatcher.dispatch(ViolationTransition.Dismiss)
                        // Reloads the partner's detail and, on success, stores it globally through
                        // PutPartner, then shows the block toast and closes the screen, passing on
                        // hasCompleted. The toast is notified before Close.
                        userHideBlockUseCase.fetchPartnerDetail(id = state.partnerId)
                            .onSuccess {
                                dispatcher.dispatchGlobal(UserViolationAction.PutPartner(it))
                                listener.onNotify(UserViolationViewModel.SideEffect.ShowBlockToast)
                                listener.onNotify(UserViolationViewModel.SideEffect.Close(state.hasCompleted))
                            }
                            .onFailure {
                                // On a failed fetch no side effect is sent; the state moves to
                                // ToConfirmed and the screen stays open.
                                dispatcher.dispatch(ViolationTransition.ToConfirmed)
                            }
                    }
                }
            }
        }
    }

    /**
     * 相手を非表示にする
     * 非表示の機能を呼び出して、非表示にした相手のプロフィールを再取得、ViewModelにセット
     */
    fun hide(): StateSyncer<ViolationState, AppState, ViolationState, UserViolationViewModel.SideEffect> {
        // Same flow as block, with two differences: it reads the partner through
        // fetchPartnerDetailCached rather than fetchPartnerDetail, and it shows the hide toast.
        return object : StateSyncer<ViolationState, AppState, ViolationState, UserViolationViewModel.SideEffect> {

            override fun select(
                localSelector: Selector<ViolationState>,
                globalSelector: Selector<AppState>
            ): Selector<out ViolationState> {
                return localSelector
            }

            override suspend fun syncState(
                selector: Selector<out ViolationState>,
                dispatcher: ActionContext<ViolationState, AppState>,
                listener: NotifyListener<UserViolationViewModel.SideEffect>
            ) {
                when (val state = selector.currentState) {
                    is ViolationState.Initial,
                    is ViolationState.PartnerState.Category,
                    is ViolationState.PartnerState.Answering.AnswerWithId,
                    is ViolationState.PartnerState.Answering.AnswerWithText,
                    is ViolationState.PartnerState.Loading -> {
                        return
                    }
                    is ViolationState.PartnerState.Complete -> {
                        // As in block, Dismiss comes before the fetch, and a failure is answered
                        // only with ToConfirmed.
                        dispatcher.dispatch(ViolationTransition.Dismiss)
                        userHideBlockUseCase.fetchPartnerDetailCached(id = state.partnerId)
                            .onSuccess {
                                dispatcher.dispatchGlobal(UserViolationAction.PutPartner(it))
                                listener.onNotify(UserViolationViewModel.SideEffect.ShowHideToast)
                                listener.onNotify(UserViolationViewModel.SideEffect.Close(state.hasCompleted))
                            }
                            .onFailure {
                                dispatcher.dispatch(ViolationTransition.ToConfirmed)
                            }
                    }
                }
            }
        }
    }

    // UserViolationMasterを取得して、キャッシュさせる
    fun initialize(id: CoreUserType.ID): StateSyncer<ViolationState, AppState, AppState, UserViolationViewModel.SideEffect> {
        // Selects the global state, but syncState never reads the selector; its work depends only on
        // id and the two repositories.
        return object : StateSyncer<ViolationState, AppState, AppState, UserViolationViewModel.SideEffect> {

            override fun select(
                localSelector: Selector<ViolationState>,
                globalSelector: Selector<AppState>
            ): Selector<out AppState> {
                return globalSelector
            }

            override suspend fun syncState(
                selector: Selector<out AppState>,
                dispatcher: ActionContext<ViolationState, AppState>,
                listener: NotifyListener<UserViolationViewModel.SideEffect>
            ) {
                coroutineScope {
                    // Fetches the master only when it is not cached yet. A failed fetch ends the
                    // whole block, so the partner is never loaded and no transition is dispatched.
                    if (!userViolationRepository.isMasterCached()) {
                        // Each async is awaited at once, so the master fetch and the partner fetch
                        // run one after the other and never overlap.
                        val result = async {
                            userViolationRepository.fetchUserViolationMaster()
                        }.await()
                        if (result.isFailure) {
                            return@coroutineScope
                        }
                    }
                    val partnerDetailResult =
                        async { partnerRepository.fetchDetailPartner(id) }.await()
                    // ToInitialized is dispatched only when the partner fetch succeeds. On failure
                    // nothing is dispatched and no side effect is sent.
                    partnerDetailResult.getOrNull()?.also {
                        dispatcher.dispatch(ViolationTransition.ToInitialized(it))
                    }
                }
            }
        }
    }

    // 回答中なら1つ前の質問に戻り、それ以外は画面を閉じる
    fun stateCheckAction(): ViolationReducerBase {
        // Each call returns a fresh StateCheckAction instance.
        return StateCheckAction()
    }

    // 画面を閉じる処理をVMに流す
    fun showDetailAction(): ViolationReducerBase {
        return ShowDetailAction()
    }

    // questionIdによる次の質問に繊維させるActionCreator
    fun toNextQuestionWithId(questionItem: QuestionItem): ViolationReducerBase {
        // Handles a choice answer. It only acts in AnswerWithId, and it turns the chosen
        // QuestionItem into a QuestionAnswer for the question now shown.
        return object : ViolationReducerBase() {
            override suspend fun syncState(
                selector: Selector<out ViolationState>,
                dispatcher: ActionContext<ViolationState, AppState>,
                listener: NotifyListener<UserViolationViewModel.SideEffect>
            ) {
                when (val state = selector.currentState) {
                    is ViolationState.Initial,
                    is ViolationState.PartnerState.Complete,
                    is ViolationState.PartnerState.Category,
                    is ViolationState.PartnerState.Answering.AnswerWithText,
                    is ViolationState.PartnerState.Loading -> {
                        return
                    }
                    is ViolationState.PartnerState.Answering.AnswerWithId -> {
                        // If the master cannot be read, the step returns without dispatching
                        // anything. The category for state.categoryId must be in the master,
                        // because first throws when nothing matches.
                        val result = userViolationRepository.getUserViolationMaster()
                        if (result.exceptionOrNull() != null) {
                            return
                        }
                        val categoryMaster =
                            result.getOrThrow().categories.first {
                                it.categoryId == state.categoryId
                            }
                        // The question now on screen is the last entry of state.questions, so that
                        // list must not be empty here.
                        val question = state.questions.last()
                        val answer = ViolationState.Answer.QuestionAnswer(
                            question = question,
                            answer = questionItem
                        )

                        // A NormalQuestion moves on to another question. A LastQuestion ends the
                        // flow by posting every answer.
                        when (question) {
                            is Question.NormalQuestion -> {
                                // The item's target picks the next question. Id(7) selects the
                                // master question whose questionId is 7, while NextQuestion
                                // follows the current question's nextQuestionId. A match must
                                // exist, because first throws when none does.
                                val nextQuestion =
                                    categoryMaster.questions.first { q ->
                                        when (val target = questionItem.target) {
                                            is QuestionItem.Target.Id -> {
                                                q.questionId == target.id
                                            }
                                            QuestionItem.Target.NextQuestion -> {
                                                q.questionId == question.nextQuestionId
                                            }
                                        }
                                    }
                                dispatcher.dispatch(
                                    ViolationTransition.ToNextQuestion(
                                        nextQuestion,
                                        answer
                                    )
                                )
                            }
                            // 最後の質問、投稿処理を待つ
                            is Question.LastQuestion -> {
                                dispatcher.dispatch(ViolationTransition.Dismiss)
                                // Only the list that is posted contains the new answer. The state
                                // itself is not changed until a transition is dispatched.
                                val answers = state.answers.plus(answer)
                                postAnswers(state.partnerId, state.categoryId, answers)
                                    .also {
                                        // Success resets the flow, and failure goes to the error
                                        // state. Both checks run on the same Result, so exactly
                                        // one of them fires.
                                        if (it.isSuccess) {
                                            dispatcher.dispatch(ViolationTransition.Reset)
                                        }
                                    }
                                    .onFailure {
                                        // The error state gets the earlier answers and the new
                                        // answer as separate fields, so the failed answer is kept
                                        // next to the answers that were already made.
                                        dispatcher.dispatch(
                                            ViolationTransition.ToErrorFromQuestion(
                                                categoryId = state.categoryId,
                                                questions = state.questions,
                                                answers = state.answers,
                                                lastAnswer = answer
                                            )
                                        )
                                    }
                            }
                        }
                    }
                }
            }
        }
    }

    // textによる次の質問に繊維させるActionCreator
    fun toNextQuestionWithText(): ViolationReducerBase {
        // Handles a free-text answer. It only acts in AnswerWithText, and it takes the typed text
        // from state.answerText rather than from a parameter.
        return object : ViolationReducerBase() {
            override suspend fun syncState(
                selector: Selector<out ViolationState>,
                dispatcher: ActionContext<ViolationState, AppState>,
                listener: NotifyListener<UserViolationViewModel.SideEffect>
            ) {
                when (val state = selector.currentState) {
                    is ViolationState.Initial,
                    is ViolationState.PartnerState.Complete,
                    is ViolationState.PartnerState.Category,
                    is ViolationState.PartnerState.Answering.AnswerWithId,
                    is ViolationState.PartnerState.Loading -> {
                        return
                    }
                    is ViolationState.PartnerState.Answering.AnswerWithText -> {
                        // A failed master read is answered by returning without any transition.
                        // The category must be in the master, because first throws otherwise.
                        val result = userViolationRepository.getUserViolationMaster()
                        if (result.exceptionOrNull() != null) {
                            return
                        }
                        val categoryMaster =
                            result.getOrThrow().categories.first {
                                it.categoryId == state.categoryId
                            }
                        // The current question is the last one in state.questions, so the list
                        // must not be empty.
                        val question = state.questions.last()
                        val answer = ViolationState.Answer.QuestionText(
                            question = question,
                            answerText = state.answerText
                        )

                        when (question) {
                            is Question.NormalQuestion -> {
                                // Text answers have no item target, so the next question is always
                                // the one at nextQuestionId.
                                val nextQuestion =
                                    categoryMaster.questions.first {
                                        it.questionId == question.nextQuestionId
                                    }
                                dispatcher.dispatch(
                                    ViolationTransition.ToNextQuestion(
                                        nextQuestion,
                                        answer
                                    )
                                )
                            }
                            is Question.LastQuestion -> {
                                dispatcher.dispatch(ViolationTransition.Dismiss)
                                val answers = state.answers.plus(answer)
                                // Posts the earlier answers plus this text answer. As in the
                                // choice path, success dispatches Reset and failure dispatches
                                // ToErrorFromQuestion, with the new answer kept separate from
                                // state.answers.
                                val result = postAnswers(state.partnerId, state.categoryId, answers)
                                if (result.isSuccess) {
                                    dispatcher.dispatch(ViolationTransition.Reset)
                                }
                                if (result.exceptionOrNull() != null) {
                                    dispatcher.dispatch(
                                        ViolationTransition.ToErrorFromQuestion(
                                            categoryId = state.categoryId,
                                            questions = state.questions,
                                            answers = state.answers,
                                            lastAnswer = answer
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // CategoryからQuestionに切り替えるActionCreator
    fun toQuestion(categoryId: UserViolationCategoryMaster.CategoryId): ViolationReducerBase {
        // Only acts while a category is being chosen; it opens the first question of the chosen
        // category.
        return object : ViolationReducerBase() {

            override suspend fun syncState(
                selector: Selector<out ViolationState>,
                dispatcher: ActionContext<ViolationState, AppState>,
                listener: NotifyListener<UserViolationViewModel.SideEffect>
            ) {
                when (val state = selector.currentState) {
                    is ViolationState.Initial,
                    is ViolationState.PartnerState.Complete,
                    is ViolationState.PartnerState.Loading,
                    is ViolationState.PartnerState.Answering.AnswerWithText,
                    is ViolationState.PartnerState.Answering.AnswerWithId -> {
                        return
                    }
                    is ViolationState.PartnerState.Category -> {
                        // A failed master read leaves the state unchanged. The category must exist
                        // and must have at least one question, or first throws.
                        val result = userViolationRepository.getUserViolationMaster()
                        if (result.exceptionOrNull() != null) {
                            return
                        }
                        val categoryMaster =
                            result.getOrThrow().categories.first {
                                it.categoryId == categoryId
                            }
                        val question = categoryMaster.questions.first()

                        dispatcher.dispatch(
                            ViolationTransition.ToQuestion(
                                categoryId,
                                question
                            )
                        )
                    }
                }

            }
        }
    }

    /**
     * Back handling. From Initial, Complete or Category it closes the screen, passing on
     * hasCompleted. From any Answering variant it steps back one question, and while Loading it
     * does nothing.
     */
    private class StateCheckAction : ViolationReducerBase() {
        override suspend fun syncState(
            selector: Selector<out ViolationState>,
            dispatcher: ActionContext<ViolationState, AppState>,
            listener: NotifyListener<UserViolationViewModel.SideEffect>
        ) {
            when (val state = selector.currentState) {
                // 中断処理をVMに流す
                is ViolationState.Initial,
                is ViolationState.PartnerState.Complete,
                is ViolationState.PartnerState.Category -> {
                    listener.onNotify(UserViolationViewModel.SideEffect.Close(state.hasCompleted))
                }
                // ローディング中は動かない
                is ViolationState.PartnerState.Loading -> {
                }
                // 質問に答えている時は1つ前の質問に戻る
                is ViolationState.PartnerState.Answering -> {
                    dispatcher.dispatch(ViolationTransition.ToPreviousQuestion)
                }
            }
        }
    }

    /**
     * Closes the screen from every state, passing on hasCompleted. Unlike StateCheckAction, it
     * also closes while Loading or Answering.
     */
    private class ShowDetailAction : ViolationReducerBase() {
        override suspend fun syncState(
            selector: Selector<out ViolationState>,
            dispatcher: ActionContext<ViolationState, AppState>,
            listener: NotifyListener<UserViolationViewModel.SideEffect>
        ) {
            when (val state = selector.currentState) {
                // プロフィール詳細に戻る処理をVMに流す
                is ViolationState.Initial,
                is ViolationState.PartnerState.Complete,
                is ViolationState.PartnerState.Category,
                is ViolationState.PartnerState.Loading,
                is ViolationState.PartnerState.Answering -> {
                    listener.onNotify(UserViolationViewModel.SideEffect.Close(state.hasCompleted))
                }
            }
        }
    }
}
