/*
 * Backs a two-tab page of prompt themes the user has not answered and answers they have given, and
 * turns repository data and loading flags into one UI state stream. Five MutableStateFlows feed
 * one combined flow: the fetched PromptMeInfo, three busy or failure flags and the dialog trigger.
 * Each change picks one of three builders, which turn the domain lists into rows on the default
 * dispatcher and cache each theme in the repository. initialize and refresh fetch data, delete
 * applies an optimistic change and then reloads or rolls back, and onItemClick and dismissDialog
 * drive the dialog.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.Logger
import unnamed.PromptMeInfo
import unnamed.PromptThemeInfo
import unnamed.PromptThemeResource
import unnamed.StringResources

class PromptMyPageViewModel(
    private val repository: PromptRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) : BaseViewModel() {

    private val promptMeInfo = MutableStateFlow(PromptMeInfo())
    /**
     * True only while initialize's fetch runs; the combined state then shows Loading for lists
     * that are still empty.
     */
    private val initializing = MutableStateFlow(false)
    /**
     * Set true when a fetch fails and false when refresh succeeds; while it is true and no
     * initialize is running, both tabs show Error.
     */
    private val refreshing = MutableStateFlow(false)
    /**
     * True while refresh's fetch runs. It blocks initialize, refresh and delete, and the builders
     * take it as the state's refreshing value.
     */
    private val submitting = MutableStateFlow(false)
    private val dialogTrigger = MutableStateFlow<DialogTrigger>(DialogTrigger.Hidden())
    /**
     * Tuple order is initializing, refreshing, submitting, info, trigger. stateIn keeps the
     * upstream running for 5 seconds after the last collector leaves, so a quick resubscribe
     * reuses the current state.
     */
    private val uiState = combineTuple(initializing, refreshing, submitting, promptMeInfo, dialogTrigger)
        .transform {
            // initializing is checked first, so a retry through initialize replaces the Error tabs
            // with Loading or items. With neither flag set, the fetched data is shown.
            val state = when {
                it.first -> createInitializingUiState(it.fourth, it.third, it.fifth)
                it.second -> createDefaultUiState(it.third, it.fifth)
                else -> createIdealUiState(it.fourth, it.third, it.fifth)
            }
            emit(state)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), createPlaceholderUiState())

    private suspend fun List<PromptMeInfo.Answered>.toAnsweredItems(): ImmutableList<PromptMyPageUiState.Item> =
        withContext(defaultDispatcher) {
            // distinctBy keeps the first entry per answer id, and cacheTheme runs before the
            // status check. Example: [id 1 OK, id 1 WAITING, id 2 NG] gives one row for id 1 with
            // delete=false; id 2's theme is still cached but its row is dropped.
            distinctBy { item -> item.answer.id }
                .mapNotNull { item ->
                    repository.cacheTheme(item.theme)
                    when (item.answer.status) {
                        ReviewStatus.OK -> {
                            PromptMyPageUiState.Item(
                                themeResource = PromptThemeResource.from(item.theme),
                                isReviewing = false,
                                answerId = item.answer.id,
                                answer = item.answer.comment
                            )
                        }
                        // WAITING rows get isReviewing=true, which makes onItemClick show the Closed
                        // dialog instead of the delete dialog.
                        ReviewStatus.WAITING -> {
                            PromptMyPageUiState.Item(
                                themeResource = PromptThemeResource.from(item.theme),
                                isReviewing = true,
                                answerId = item.answer.id,
                                answer = item.answer.comment
                            )
                        }
                        // mapNotNull removes these, so NG answers never reach the Answered tab.
                        ReviewStatus.NG -> null
                    }
                }
                .toImmutableList()
        }

    private suspend fun List<PromptThemeInfo>.toNotAnsweredItems(): ImmutableList<PromptMyPageUiState.Item> =
        withContext(defaultDispatcher) {
            // Not-answered rows carry no answer id and an empty comment, so onItemClick ignores
            // them.
            distinctBy { item -> item.themeId }
                .map { item ->
                    repository.cacheTheme(item)
                    PromptMyPageUiState.Item(
                        themeResource = PromptThemeResource.from(item),
                        isReviewing = false,
                        answerId = null,
                        answer = ""
                    )
                }
                .toImmutableList()
        }

    /**
     * Chosen after a failed fetch. It ignores PromptMeInfo entirely, so data from an earlier load
     * is hidden until a fetch succeeds.
     */
    private fun createDefaultUiState(refreshing: Boolean, trigger: DialogTrigger): PromptMyPageUiState =
        PromptMyPageUiState(
            tabPages = persistentListOf(
                PromptMyPageUiState.TabState.Error(PromptMyPageUiState.Tab.NotAnswered),
                PromptMyPageUiState.TabState.Error(PromptMyPageUiState.Tab.Answered)
            ),
            refreshing = refreshing,
            initializing = false,
            dialogTrigger = trigger
        )

    /**
     * A tab with an empty list becomes Empty with its fixed message; otherwise it becomes Grid
     * built by the converters.
     */
    private suspend fun createIdealUiState(info: PromptMeInfo, refreshing: Boolean, trigger: DialogTrigger): PromptMyPageUiState =
        withContext(defaultDispatcher) {
            val tabs = persistentListOf(
                info.notAnswered.let {
                    if (it.isEmpty()) {
                        PromptMyPageUiState.TabState.Empty(
                            tab = PromptMyPageUiState.Tab.NotAnswered,
                            reason = TextResource.factory(StringResources.prompt_mypage_not_answered_empty)
                        )
                    } else {
                        PromptMyPageUiState.TabState.Grid(
                            tab = PromptMyPageUiState.Tab.NotAnswered,
                            items = it.toNotAnsweredItems()
                        )
                    }
                },
                info.answered.let {
                    if (it.isEmpty()) {
                        PromptMyPageUiState.TabState.Empty(
                            tab = PromptMyPageUiState.Tab.Answered,
                            reason = TextResource.factory(StringResources.prompt_mypage_answered_empty)
                        )
                    } else {
                        PromptMyPageUiState.TabState.Grid(
                            tab = PromptMyPageUiState.Tab.Answered,
                            items = it.toAnsweredItems()
                        )
                    }
                }
            )
            PromptMyPageUiState(tabPages = tabs, refreshing = refreshing, initializing = false, dialogTrigger = trigger)
        }

    /**
     * Unlike createIdealUiState, an empty list shows None (an empty page) instead of Empty. Lists kept from an
     * earlier load stay visible during the fetch.
     */
    private suspend fun createInitializingUiState(info: PromptMeInfo, refreshing: Boolean, trigger: DialogTrigger): PromptMyPageUiState =
        withContext(defaultDispatcher) {
            val tabs = persistentListOf(
                info.notAnswered.let {
                    if (it.isEmpty()) {
                        PromptMyPageUiState.TabState.None(
                            tab = PromptMyPageUiState.Tab.NotAnswered
                        )
                    } else {
                        PromptMyPageUiState.TabState.Grid(
                            tab = PromptMyPageUiState.Tab.NotAnswered,
                            items = it.toNotAnsweredItems()
                        )
                    }
                },
                info.answered.let {
                    if (it.isEmpty()) {
                        PromptMyPageUiState.TabState.None(
                            tab = PromptMyPageUiState.Tab.Answered
                        )
                    } else {
                        PromptMyPageUiState.TabState.Grid(
                            tab = PromptMyPageUiState.Tab.Answered,
                            items = it.toAnsweredItems()
                        )
                    }
                }
            )
            PromptMyPageUiState(tabPages = tabs, refreshing = refreshing, initializing = true, dialogTrigger = trigger)
        }

    /**
     * Initial value of uiState, shown before the combined flow first emits.
     */
    private fun createPlaceholderUiState(): PromptMyPageUiState =
        PromptMyPageUiState(
            tabPages = persistentListOf(
                PromptMyPageUiState.TabState.None(PromptMyPageUiState.Tab.NotAnswered),
                PromptMyPageUiState.TabState.None(PromptMyPageUiState.Tab.Answered)
            ),
            refreshing = false,
            initializing = false,
            dialogTrigger = DialogTrigger.Hidden()
        )

    /**
     * Rows are checked in this order: a pending (WAITING) answer opens Closed, an approved answer
     * opens the delete dialog with its theme and answer ids, and a not-answered row does nothing.
     */
    fun onItemClick(item: PromptMyPageUiState.Item) =
        when {
            item.isReviewing -> {
                dialogTrigger.value = DialogTrigger.Closed()
            }
            item.answerId != null -> {
                dialogTrigger.value = DialogTrigger.DeleteAnswerDialog(themeId = item.themeResource.themeId, answerId = item.answerId)
            }
            else -> {
                // 未回答アイテムをタップした時は何もしない
            }
        }

    fun refresh() {
        if (initializing.value) {
            return
        }
        if (submitting.value) {
            return
        }
        // The flags are checked and set in separate steps, so they only block calls made after the
        // coroutine has set them.
        viewModelScope.launch {
            submitting.value = true
            repository.getMeInfo()
                .mapCatching {
                    // The failure flag is cleared before the new info is published, so the
                    // combined flow ends on the ideal state.
                    refreshing.value = false
                    promptMeInfo.value = it
                }
                .onFailure {
                    Logger.d(it)
                    // Leaves promptMeInfo unchanged; the tabs switch to Error until a later fetch
                    // succeeds.
                    refreshing.value = true
                }
            // Runs after either outcome because the Result is handled without throwing;
            // mapCatching also turns an exception from its block into a failure.
            submitting.value = false
        }
    }

    fun delete(themeId: Long, answerId: Long) {
        if (initializing.value) {
            return
        }
        if (submitting.value) {
            return
        }
        viewModelScope.launch {
            // The snapshot is kept so the tabs can be rolled back if the server call fails.
            val current = withContext(defaultDispatcher) { promptMeInfo.value.copy() }
            val optimistic = withContext(defaultDispatcher) {
                // Example: answered ids [1, 2] with delete of 2 leaves answered [1] and appends
                // answer 2's theme to notAnswered. An unknown id leaves both lists unchanged.
                val more = current
                    .answered
                    .find { it.answer.id == answerId }
                    ?.theme
                    ?.let { current.notAnswered.plus(it) }
                    ?: current.notAnswered
                current.copy(
                    notAnswered = more,
                    answered = current.answered.filter { it.answer.id != answerId }
                )
            }
            // The tabs update at once, before the server confirms.
            promptMeInfo.value = optimistic
            // delete sets no busy flag, so the initialize guard lets a success reload the server's
            // view of both lists.
            repository.deleteMeAnswer(themeId, answerId)
                .onSuccess { initialize() }
                .onFailure {
                    Logger.d(it)
                    // Restores the exact lists that existed before the optimistic change.
                    promptMeInfo.value = current
                }
        }
    }

    /**
     * Hidden is a fresh instance on each call.
     */
    fun dismissDialog() {
        dialogTrigger.value = DialogTrigger.Hidden()
    }

    fun getUiState(): StateFlow<PromptMyPageUiState> = uiState

    /**
     * Ignored while another initialize or refresh is running.
     */
    fun initialize() {
        if (initializing.value) {
            return
        }
        if (submitting.value) {
            return
        }
        viewModelScope.launch {
            initializing.value = true
            // The failure flag is cleared so that, if this fetch succeeds, the ideal state
            // replaces any earlier Error tabs.
            refreshing.value = false
            repository.getMeInfo()
                .mapCatching { promptMeInfo.value = it }
                .onFailure {
                    Logger.d(it)
                    // Once initializing drops back to false, the combined flow shows the Error
                    // tabs.
                    refreshing.value = true
                }
            initializing.value = false
        }
    }
}
