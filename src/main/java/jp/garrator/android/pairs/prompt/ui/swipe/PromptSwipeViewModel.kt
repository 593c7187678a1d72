/*
 * Drives a screen that lets the user swipe through partners' answers to one prompt theme,
 * identified by an id read from the navigation arguments in the saved state. Private state flows
 * for loading, error, more-to-answer flag, answer list and theme are combined with the current
 * user into a single exposed UI state. Public actions (load, paging, clap, like, approach, partner
 * selection) run in the view-model scope and change that state only by replacing the answer list
 * or the flags. Approach actions depend on an item's like callback having stored a partner id
 * first, and like-state refresh depends on selectPartner having been called first.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import androidx.lifecycle.SavedStateHandle
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.GraphPromptSwipeArgs
import unnamed.Logger
import unnamed.MeRepository
import unnamed.PartnerDataSource
import unnamed.PromptPartnerAnswer
import unnamed.PromptThemeResource
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope
import unnamed.toStableList
import kotlin.math.ceil

class PromptSwipeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val defaultDispatcher: CoroutineDispatcher,
    private val partnerRepository: PartnerDataSource,
    private val promptRepository: PromptRepository,
    private val inAppMessageRepository: InAppMessageRepository,
    private val meRepository: MeRepository,
) : BaseViewModel() {

    /**
     * プロンプトID
     */
    private val promptId = GraphPromptSwipeArgs.fromSavedStateHandle(savedStateHandle).promptSwipePromptThemeId

    /**
     * ローディング状態
     */
    private val isLoading = MutableStateFlow(false)

    /**
     * ページング状態
     */
    private val isPaging = MutableStateFlow(false)

    /**
     * ページングのためのカーソル
     */
    private val nextCursor = MutableStateFlow<String?>(null)

    /**
     * エラー状態
     */
    private val isError = MutableStateFlow(false)

    /**
     * 回答リスト
     */
    private val answers = MutableStateFlow<List<PromptSwipeItem.Answer>>(emptyList())

    /**
     * まだ回答するものがあるか
     */
    private val hasMore = MutableStateFlow(false)

    /**
     * テーマ情報
     */
    private val theme = promptRepository.observeTheme(promptId)

    /**
     * 選択したPartnerのID
     */
    private val approachPartnerId = MutableStateFlow<String?>(null)

    /**
     * 選択したPartnerのID
     */
    private val selectedPartnerId = MutableStateFlow<String?>(null)

    /**
     * UI状態
     */
    val uiState: StateFlow<PromptSwipeState> = combineTuple(
        meRepository.observeMe(),
        isLoading,
        isError,
        hasMore,
        answers,
        theme,
    ).transform { (me, isLoading, isError, hasMore, answers, themeInfo) ->
        val theme = themeInfo?.let { PromptThemeResource.from(it) }

        // Loading wins over every other flag, so a reload shows the initializing state even while
        // an earlier answer list is still held.
        if (isLoading) {
            emit(PromptSwipeState.Initializing(me.gender, theme))
        } else if (answers.isEmpty()) {
            // Error and empty are only chosen when there are no answers, so a failed paging call
            // with answers already shown still renders the list.
            if (isError) {
                emit(PromptSwipeState.Error(me.gender, theme))
            } else {
                emit(PromptSwipeState.Empty(me.gender, theme, answered = !hasMore))
            }
        } else {
            // When the flag is set, suggestion items are mixed into the answer rows before they
            // are turned into the item list, so the rendered list can be longer than the answer
            // count.
            val answersWithShareTheme = if (hasMore) {
                answers.addSuggestItems(theme)
            } else {
                answers
            }
            emit(
                PromptSwipeState.Ideal(
                    meGender = me.gender,
                    promptThemeResource = theme,
                    shouldShowPostCreateLink = hasMore,
                    answers = answersWithShareTheme.toStableList(),
                ),
            )
        }
    }.stateIn(
        getViewModelCoroutineScope(this),
        SharingStarted.WhileSubscribed(5000),
        PromptSwipeState.None(null, null),
    )

    /**
     * まだ回答するものがあるかをリセットする
     */
    fun resetHasMore() {
        // Only clears the flag, which drops the suggestion rows from the ideal state; the answer
        // list is kept.
        hasMore.update { false }
    }

    /**
     * 読み込む
     */
    fun load() {
        // Each call resets the error flag and any pending approach target, then sets both loading
        // and error from the outcome, so a retry after an error uses the same method.
        getViewModelCoroutineScope(this).launch {
            isLoading.update { true }
            isError.update { false }
            approachPartnerId.update { null }

            runCatching {
                // Theme and answers are fetched concurrently inside one scope, so getOrThrow on
                // either failure cancels the other request and the exception reaches runCatching
                // as one failure.
                coroutineScope {
                    val theme = async { promptRepository.getOrFetchTheme(promptId).getOrThrow() }
                    val answer = async { promptRepository.getThemeAnswer(themeId = promptId).getOrThrow() }

                    theme.await() to answer.await()
                }
            }.mapCatching { pair ->
                val themeAnswer = pair.second
                // A successful load replaces the whole list rather than appending, and takes the
                // paging cursor from the first page.
                val answers = themeAnswer.partnerAnswers.toAnswerUiStates()
                this@PromptSwipeViewModel.answers.update { answers }
                // The more-to-answer flag is the inverse of the theme answer's answered flag.
                hasMore.update { !themeAnswer.answered }
                nextCursor.update { themeAnswer.partnerAnswersPagingCursor }
            }.onFailure { throwable ->
                Logger.d(throwable)
                isError.update { true }
            }

            // Runs after both the success and the failure branch, so loading always ends once the
            // fetch finishes.
            isLoading.update { false }
        }
    }

    /**
     * Likeの状態を更新する可能性があれば更新する
     */
    fun maybeUpdateLikeState() {
        // The id comes from selectPartner; without a prior selection this returns without a
        // request.
        val target = selectedPartnerId.value
        if (target.isNullOrEmpty()) return

        getViewModelCoroutineScope(this).launch {
            partnerRepository.fetchDetailPartner(CoreUserType.ID(target))
                .onSuccess { partnerDetail ->
                    if (partnerDetail?.state?.likeFromMe == true) {
                        answers.update { current ->
                            current.updateAnswerByPartnerId(
                                partnerId = target,
                                transform = { it.copy(isLiked = true) },
                            )
                        }
                    }
                }
                .onFailure { throwable ->
                    Logger.d(throwable)
                }

            // The selection is cleared whether the fetch succeeded or failed, so each selection is
            // checked at most once.
            selectedPartnerId.update { null }
        }
    }

    /**
     * アプローチをキャンセルする
     */
    fun onCancelApproach() {
        // The id is only set through an answer item's like callback, so with no pending approach
        // nothing changes.
        val targetPartnerId = approachPartnerId.value
        if (targetPartnerId.isNullOrEmpty()) return

        getViewModelCoroutineScope(this).launch {
            answers.update { current ->
                current.updateAnswerByPartnerId(
                    partnerId = targetPartnerId,
                    transform = { it.copy(isLiked = false) },
                )
            }

            // Clearing the id lets the next like callback choose a new target.
            approachPartnerId.update { null }
        }
    }

    /**
     * 回答に拍手する
     */
    fun onClickClap(answerId: Long) {
        getViewModelCoroutineScope(this).launch {
            // The list is updated locally before the repository call, and the call's result is not
            // read, so the row changes even if the clap request fails.
            answers.update { current ->
                current.updateAnswerById(
                    answerId = answerId,
                    transform = { it.copy(isClapped = true) },
                )
            }

            promptRepository.clapPartnerAnswer(answerId)
        }
    }

    /**
     * アプローチするユーザーのIDをクリアする
     */
    fun clearApproachPartnerId() {
        // After clearing, the next like callback is accepted again.
        approachPartnerId.update { null }
    }

    /**
     * アプローチを開始する
     */
    fun onStartApproach() {
        // Unlike cancel, the id is kept afterwards, so further like callbacks are ignored until it
        // is cleared here, by cancel, or by load or paging.
        val target = approachPartnerId.value
        if (target.isNullOrEmpty()) return

        getViewModelCoroutineScope(this).launch {
            answers.update { current ->
                current.updateAnswerByPartnerId(
                    partnerId = target,
                    transform = { it.copy(isLiked = true) },
                )
            }
        }
    }

    /**
     * ページングする
     */
    fun paging() {
        // Skips while a full load or another page is in flight, and when the last response gave no
        // cursor, which marks the end of the pages.
        if (isLoading.value || isPaging.value) return

        val cursor = nextCursor.value
        if (cursor.isNullOrEmpty()) return

        getViewModelCoroutineScope(this).launch {
            isPaging.update { true }
            approachPartnerId.update { null }

            promptRepository.getThemeAnswer(themeId = promptId, cursor = nextCursor.value)
                .mapCatching { themeAnswer ->
                    val answers = themeAnswer.partnerAnswers.toAnswerUiStates()
                    // New rows are appended and de-duplicated by answer id; distinctBy keeps the
                    // first occurrence, so rows already shown keep their current clap and approach
                    // state.
                    this@PromptSwipeViewModel.answers.update { current ->
                        (current + answers).distinctBy { it.answerId }
                    }
                    nextCursor.update { themeAnswer.partnerAnswersPagingCursor }
                    hasMore.update { !themeAnswer.answered }
                }.onFailure { throwable ->
                    Logger.d(throwable)
                }

            // Failures are only logged and leave the list and cursor unchanged, so the same cursor
            // can be requested again.
            isPaging.update { false }
        }
    }

    /**
     * Partnerを選択する
     */
    fun selectPartner(partnerId: String) {
        selectedPartnerId.update { partnerId }
    }

    /**
     * ☆ InAppメッセージ用
     */
    fun sendInAppMessageScreenEvent() {
        getViewModelCoroutineScope(this).launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.PROMPT_SWIPE)
        }
    }

    /**
     * アプローチするPartnerのIDが未設定なら設定する
     */
    private fun onClickLike(partnerId: String) {
        // The first like wins: while an id is pending, likes on other answers are dropped.
        if (!approachPartnerId.value.isNullOrEmpty()) return

        approachPartnerId.update { partnerId }
    }

    /**
     * 提案するアイテムを挿入する
     */
    private suspend fun List<PromptSwipeItem>.addSuggestItems(
        promptThemeResource: PromptThemeResource?,
    ): List<PromptSwipeItem> {
        return withContext(defaultDispatcher) {
            val list = this@addSuggestItems.toMutableList()

            // Example with 5 answers: one suggestion is appended at index 5, the end; with 10 to
            // 24 answers, a single one goes at index 9.
            if (list.size >= 10) {
                // 10件以上の場合は10番目に挿入する
                var result = ArrayList<PromptSwipeItem>(list.size + 1)
                result.addAll(list)
                // Each suggestion stores the index it was inserted at as its position.
                result.add(9, createSuggestItem(promptThemeResource, 9))

                if (list.size >= 25) {
                    //  25件以上の場合は24番目以降に15個ごとに挿入する
                    val extraCount = ceil((result.size - 24).toDouble() / 14).toInt().coerceAtLeast(0)
                    val expanded = ArrayList<PromptSwipeItem>(result.size + extraCount)
                    expanded.addAll(result)
                    // 挿入でサイズが増えるため、毎回サイズを確認する
                    var index = 24
                    // Example with 25 answers: after the index 9 insert the size is 26; inserting
                    // at 24 makes 27 and 39 is past the end, so suggestions sit at 9 and 24. With
                    // 40 answers they sit at 9, 24 and 39.
                    while (index < expanded.size) {
                        expanded.add(index, createSuggestItem(promptThemeResource, index))
                        index += 15
                    }
                    result = expanded
                }
                result
            } else {
                val result = ArrayList<PromptSwipeItem>(list.size + 1)
                val index = list.lastIndex + 1
                result.addAll(list)
                result.add(index, createSuggestItem(promptThemeResource, index))
                result
            }
        }
    }

    /**
     * 提案するアイテムを作成する
     */
    private fun createSuggestItem(theme: PromptThemeResource?, position: Int) =
        PromptSwipeItem.SuggestPost(theme, position)

    /**
     * 相手の回答をUIステートに変換する
     */
    private suspend fun List<PromptPartnerAnswer>.toAnswerUiStates(): List<PromptSwipeItem.Answer> {
        return withContext(defaultDispatcher) {
            // Duplicates inside one response are dropped here, while duplicates across pages are
            // handled in paging.
            distinctBy {
                it.answerId
            }.map {
                // Every new row starts clapped as the server says and not liked, and its callbacks
                // are bound to this view model, so clap and like events from the UI come back to
                // onClickClap and onClickLike.
                PromptSwipeItem.Answer(
                    themeId = promptId,
                    answerId = it.answerId,
                    answer = it.answerText,
                    partnerId = it.partnerId,
                    partnerImageUri = it.partnerImageUri.toString(),
                    partnerNickName = it.partnerNickName,
                    partnerAge = it.partnerAge,
                    partnerState = it.partnerResidenceState,
                    partnerLastLoginState = it.partnerLastLoginState,
                    isClapped = it.clapped,
                    isLiked = false,
                    onClickClap = ::onClickClap,
                    onClickLike = ::onClickLike,
                )
            }
        }
    }

    /**
     * アイテム更新できる場合は更新する
     */
    private suspend fun List<PromptSwipeItem.Answer>.updateAnswerIfPossible(
        criteria: (PromptSwipeItem.Answer) -> Boolean,
        onChange: (PromptSwipeItem.Answer) -> PromptSwipeItem.Answer,
    ): List<PromptSwipeItem.Answer> {
        return withContext(defaultDispatcher) {
            // Only the first match is changed; later rows with the same partner id keep their
            // state.
            val index = this@updateAnswerIfPossible.indexOfFirst(criteria).takeIf { it > -1 }
            val answer = index?.let {
                (this@updateAnswerIfPossible[it] as? PromptSwipeItem.Answer)?.let(onChange)
            }
            // With no match, the same list instance is returned, and because a state flow ignores
            // an equal value, the UI state does not change.
            if (index != null && answer != null) {
                this@updateAnswerIfPossible.toMutableList().apply {
                    this[index] = answer
                }.toList()
            } else {
                this@updateAnswerIfPossible
            }
        }
    }

    /**
     * 回答IDを検索して更新できれば更新する
     */
    private suspend fun List<PromptSwipeItem.Answer>.updateAnswerById(
        answerId: Long,
        transform: (PromptSwipeItem.Answer) -> PromptSwipeItem.Answer,
    ) = updateAnswerIfPossible({ answer -> answer.answerId == answerId }, transform)

    /**
     * PartnerIDを検索して更新できれば更新する
     */
    private suspend fun List<PromptSwipeItem.Answer>.updateAnswerByPartnerId(
        partnerId: String,
        transform: (PromptSwipeItem.Answer) -> PromptSwipeItem.Answer,
    ) = updateAnswerIfPossible({ answer -> answer.partnerId == partnerId }, transform)

    /**
     * Declares the factory type used to create this view model.
     */
    interface PromptSwipeViewModelFactory : ViewModelFactory<PromptSwipeViewModel>
}
