/*
 * Runs a multi-page survey setup flow. It loads the survey pages and the user's saved answers in
 * parallel, keeps the working answers in mutable state flows, and turns them into a page list, a
 * current index and a combined UI state through chained combined flows. An answer is edited in
 * steps: selectItem seeds a pending group, toggleOption edits it, and selectorCommit merges it
 * into the selections. Pages and selections stay empty until initialize completes, and submit
 * sends the current selections to the repository, going back to the survey list if that fails.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.realmind.ui.setup.page.RealMindSetupSurveyListPageUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.ChatNotifier
import unnamed.MeRepository2
import unnamed.MindSurvey
import unnamed.QuestionPageUiState
import unnamed.RealMindAnswerId
import unnamed.RealMindQuestionId
import unnamed.RecommendGroup
import unnamed.RealMindSetupOfflinePageUiState
import unnamed.TutorialPageState
import unnamed.viewModelCoroutineScope

class RealMindSetupViewModel(
    private val realMindRepository: RealMindRepository,
    private val defaultDispatcher: ChatNotifier,
    meRepository: MeRepository2,
) : BaseViewModel() {
    /**
     * A value of -1 means no page has been chosen explicitly, so firstPageIndexState works out the
     * starting page itself.
     */
    private val pageIndex = MutableStateFlow(-1)
    /**
     * Filled from the survey list's index field; canAddSelection uses it as the cap on how many
     * questions may hold answers.
     */
    private val maxSelections = MutableStateFlow(0)
    private val pages = MutableStateFlow<List<MindSurvey>>(emptyList())
    /**
     * A snapshot of the answers loaded at initialization, kept so hasPendingChanges can compare
     * against it.
     */
    private val initialSelections = MutableStateFlow<List<RecommendGroup>>(emptyList())
    private val selections = MutableStateFlow<List<RecommendGroup>>(emptyList())
    private val initializing = MutableStateFlow(false)
    private val initError = MutableStateFlow<Throwable?>(null)
    private val submitting = MutableStateFlow(false)

    /**
     * Rebuilds the page states whenever any input changes. If buildItemsFrom fails nothing is
     * emitted, so the previous list stays. Upstream collection stops five seconds after the last
     * subscriber leaves.
     */
    private val itemsState = combineTuple(
        maxSelections,
        pages,
        selections,
        initError,
        initializing,
        meRepository.observeMe(),
    )
        .transform { (maxSelections, pages, selections, initError, initializing, me) ->
            buildItemsFrom(pages, selections).onSuccess { items ->
                emit(createPageStates(items, maxSelections, initError, initializing, me))
            }
        }
        .stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = persistentListOf()
        )

    /**
     * An explicit pageIndex always wins. Otherwise the start page is derived from the tutorial
     * flag and the items, and if that fails the value stays at -1, which uiState reports as
     * loading.
     */
    private val firstPageIndexState = combineTuple(
        pageIndex,
        itemsState,
        realMindRepository.observeShownTutorial(),
    )
        .transform { (index, items, showTutorial) ->
            if (index != -1) {
                emit(index)
            } else {
                determineFirstPageIndex(showTutorial, items).onSuccess { emit(it) }
            }
        }
        .stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), -1)

    /**
     * mapNotNull drops indexes outside the item list, so this keeps the last valid page. It starts
     * as InitialPageState.
     */
    private val currentItemState = combineTuple(firstPageIndexState, itemsState)
        .mapNotNull { (index, items) ->
            items.getOrNull(index)
        }.stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), SetupPageContract.PageState.Initial)

    private val isSelectable = currentItemState.map {
        // Only the Complete page disables selection.
        it !is SetupPageContract.PageState.Complete
    }.stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), false)


    /**
     * isLastPage compares against lastIndex. For example, with 3 items only index 2 counts as
     * last. With no items lastIndex is -1, so the loading index -1 also matches.
     */
    val uiState = combineTuple(
        firstPageIndexState,
        itemsState,
        isSelectable,
    ).map { (index, items, isSelectable) ->
        // The close button and the back key's handling stay while answers can be chosen, that
        // is on every page but Complete.
        SetupPageContract(
            isLoading = index == -1,
            pageUiStates = items,
            pageIndex = index,
            showCloseButton = isSelectable,
            shouldShowDismissConfirm = isSelectable,
        )
    }.stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), SetupPageContract())

    /**
     * The group being edited but not yet committed. Every flow returned by observePage reads this
     * same value.
     */
    private val pendingSelection = MutableStateFlow<RecommendGroup?>(null)

    /**
     * Both requests start at once. The survey list is awaited and published first, so if fetching
     * the answers then fails, the pages are already set while the selections keep their old value.
     * runCatching turns any thrown error into a failed Result.
     */
    private suspend fun initializeInternal(): Result<Unit> = runCatching {
        coroutineScope {
            val listAsync = async { realMindRepository.getSurveyList() }
            val meAnswerAsync = async { realMindRepository.getMeAnswerIds() }

            val surveyList = listAsync.await().getOrThrow()
            maxSelections.value = surveyList.index
            pages.value = surveyList.pages

            val meAnswer = meAnswerAsync.await().getOrThrow()
            initialSelections.value = meAnswer.items
            selections.value = meAnswer.items
        }
    }

    private suspend fun submitInternal(): Result<Unit> = runCatching {
        // Each group becomes a pair of its question id and answer ids. A failed repository call
        // makes the Result a failure.
        val mapping = selections.value.map { Pair(it.questionId, it.answerIds) }
        realMindRepository.putMeAnswerIds(mapping).getOrThrow()
    }

    private suspend fun buildItemsFrom(
        title: List<MindSurvey>,
        answers: List<RecommendGroup>,
    ): Result<PersistentList<RealMindSetupSurveyListPageUiState.SurveyItem>> = runCatching {
        // createItems runs on the injected dispatcher, and its exceptions become a failure that
        // itemsState skips.
        withContext(defaultDispatcher) { buildSurveyItems(title, answers) }
    }

    private suspend fun determineFirstPageIndex(
        tutorialShown: Boolean,
        items: List<SetupPageContract.PageState>
    ): Result<Int> = runCatching {
        withContext(defaultDispatcher) {
            jp.garrator.android.pairs.realmind.ui.setup.determineFirstPageIndex(tutorialShown, items)
        }
    }

    /**
     * Each call builds a new StateFlow. It shows Default until a survey with this question id
     * exists in pages.
     */
    fun observePage(questionId: Long): StateFlow<QuestionPageUiState> {
        return combineTuple(
            pages.map { surveys -> surveys.firstOrNull { it.question.id == RealMindQuestionId(questionId) } },
            selections.map { groups -> groups.firstOrNull { it.questionId == RealMindQuestionId(questionId) } },
            pendingSelection,
        ).map { (survey, selected, pending) ->
            if (survey == null) {
                QuestionPageUiState.Default
            } else {
                QuestionPageUiState.Loaded(survey, selected, pending)
            }
        }.stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = QuestionPageUiState.Default
        )
    }

    fun nextPage() {
        // Counts from the resolved index rather than pageIndex, so the first call after an
        // automatic start moves on from it. For example, a resolved 2 sets pageIndex to 3.
        val nextIndex = firstPageIndexState.value + 1
        pageIndex.value = nextIndex
    }

    fun removeSelection(questionId: Long) {
        // Removes every group for that question, so the question's answers are cleared entirely.
        selections.update { answers ->
            answers.filterNot {
                it.questionId == RealMindQuestionId(questionId)
            }
        }
    }

    fun selectorCommit() {
        // Does nothing when nothing is pending. The pending group is not cleared after the merge.
        val updated = pendingSelection.value ?: return
        viewModelCoroutineScope.launch {
            selections.update { answers ->
                withContext(defaultDispatcher) {
                    // The merge runs inside the update lambda, which update may run again if
                    // selections changes at the same time.
                    SelectorCommitUpdate(answers, updated)()
                }
            }
        }
    }

    fun selectItem(questionId: RealMindQuestionId) {
        // Starts from the saved group for the question, or from an empty group if there is none.
        val current = selections.value.firstOrNull {
            it.questionId == questionId
        } ?: RecommendGroup(
            questionId = questionId,
            answerIds = emptyList()
        )
        pendingSelection.value = current
    }

    fun toggleOption(questionId: RealMindQuestionId, maxAnswers: Int, answerId: RealMindAnswerId) {
        pendingSelection.update { current ->
            val selected = current?.answerIds ?: emptyList()
            // With a limit of 1 or less, selecting an answer replaces the current one and
            // selecting it again clears it.
            val answers = if (maxAnswers <= 1) {
                if (selected.contains(answerId)) {
                    emptyList()
                } else {
                    listOf(answerId)
                }
            } else {
                // With multiple answers allowed, an answer already chosen is removed, and a new
                // one is added only below the limit. For example, with maxAnswers 2 and [a, b]
                // chosen, toggling c leaves [a, b], while toggling a gives [b].
                if (selected.contains(answerId)) {
                    selected - answerId
                } else if (selected.size < maxAnswers) {
                    selected + answerId
                } else {
                    selected
                }
            }
            RecommendGroup(
                questionId = questionId,
                answerIds = answers
            )
        }
    }

    fun hasPendingChanges(): Boolean =
        initialSelections.value != selections.value

    fun shownTutorial() {
        viewModelCoroutineScope.launch {
            realMindRepository.shownTutorial()
        }
    }

    fun submit() {
        // Calls made while a submission is in flight return without doing anything. A failed
        // submission goes back to the page before, the survey list, with the answers kept.
        if (submitting.value) return
        viewModelCoroutineScope.launch {
            submitting.value = true
            submitInternal().onFailure { previousPage() }
            submitting.value = false
        }
    }

    fun previousPage() {
        val current = firstPageIndexState.value
        // Stays at -1 while no page is resolved, and otherwise stops at 0. For example, 3 becomes
        // 2 and 0 stays 0.
        val prevIndex = if (current == -1) -1 else (current - 1).coerceAtLeast(0)
        pageIndex.value = prevIndex
    }

    // Already answered questions can always be edited; new ones only while below the limit.
    fun canAddSelection(questionId: RealMindQuestionId): Boolean {
        val selected = selections.value.indexOfFirst {
            it.questionId == questionId
        }
        // For example, with maxSelections 3 and three groups already saved, a question not yet
        // answered gets false.
        return selected >= 0 || selections.value.size < maxSelections.value
    }

    fun initialize() {
        // A run already in progress blocks a second one.
        if (initializing.value) return
        viewModelCoroutineScope.launch {
            initializing.value = true
            // Clears the previous error before a retry. A new failure is stored in initError,
            // which itemsState passes into the page states.
            initError.value = null
            val result = initializeInternal()
            result.exceptionOrNull()?.let { throwable ->
                initError.value = throwable
            }
            initializing.value = false
        }
    }

    /**
     * The pages in order: the tutorial, then the survey list (or, when loading failed, the
     * offline page, whose retry waits for a running load), then the completion page. Submit is
     * enabled once a question has an answer.
     */
    private fun createPageStates(
        items: ImmutableList<RealMindSetupSurveyListPageUiState.SurveyItem>,
        maxSelections: Int,
        initError: Throwable?,
        initializing: Boolean,
        me: Me,
    ): ImmutableList<SetupPageContract.PageState> = persistentListOf(
        TutorialPageState,
        if (initError != null) {
            RealMindSetupOfflinePageUiState(canReinitialize = !initializing)
        } else {
            RealMindSetupSurveyListPageUiState(
                meGender = me.gender,
                maxAnswerCount = maxSelections,
                items = items,
                enableSubmit = items.any { it is RealMindSetupSurveyListPageUiState.Survey && it.visibleAnswerOrder != null },
            )
        },
        SetupPageContract.PageState.Complete,
    )
}
