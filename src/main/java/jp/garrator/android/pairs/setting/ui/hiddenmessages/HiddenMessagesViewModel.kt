/*
 * Holds the state of a screen listing hidden messages: it loads the first page, appends further
 * pages, refreshes, and un-hides single items. All screen state lives in one MutableStateFlow that
 * starts as LoadingState, and every change goes through update or updateAndGet so that concurrent
 * coroutines build on the latest value. Each public action first changes state synchronously and
 * then launches one repository call. One-shot toasts go out through a separate channel.
 * loadNextPage, refresh and unHide return without doing anything unless the state is Content.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.MessageVisibilityApi
import unnamed.getViewModelCoroutineScope
import unnamed.pairOf

internal class HiddenMessagesViewModel(
    private val hiddenMessagesRepository: MessageVisibilityApi,
) : BaseViewModel() {
  /**
   * Only loadFirstPage moves the state out of LoadingState, to Content or ErrorState.
   */
  private val mutableUiState: MutableStateFlow<HiddenMessagesUiState> = MutableStateFlow(HiddenMessagesUiState.LoadingState)
  /**
   * Capacity is Int.MAX_VALUE; unHide sends with trySend, which never suspends.
   */
  private val mutableEvents: Channel<HiddenMessageEvent> = Channel(Int.MAX_VALUE)
  val uiState: StateFlow<HiddenMessagesUiState> = mutableUiState.asStateFlow()
  val events: Flow<HiddenMessageEvent> = mutableEvents.receiveAsFlow()

  init {
    loadFirstPage()
  }

  private fun loadFirstPage() {
    getViewModelCoroutineScope(this).launch {
      val result = hiddenMessagesRepository.getHiddenMessages()

      result.onSuccess { hiddenMessages ->
        mutableUiState.value =
            HiddenMessagesUiState.Content(
                hiddenMessages.map { it.toHiddenMessage() }.toPersistentList(),
                NextPageLoadingState.Idle,
                false,
                canLoadNextPage = isLimitReached(hiddenMessages),
            )
      }
      // After ErrorState, every other action returns early, so the screen stays in error.
      result.onFailure { mutableUiState.value = HiddenMessagesUiState.ErrorState }
    }
  }

  fun loadNextPage() {
    val currentState =
        mutableUiState.updateAndGet {
          when (it) {
            HiddenMessagesUiState.ErrorState,
            HiddenMessagesUiState.LoadingState -> return
            is HiddenMessagesUiState.Content -> {
              // Blocks a second concurrent page load; from Error a retry is allowed because only
              // Loading is checked.
              if (it.nextPageLoadingState == NextPageLoadingState.Loading || !it.canLoadNextPage) return

              it.copy(
                  nextPageLoadingState = NextPageLoadingState.Loading,
              )
            }
          }
        } as HiddenMessagesUiState.Content

    getViewModelCoroutineScope(this).launch {
      // The cursor is the hiddenAt of the last loaded item, so the next page continues from where
      // the list ends.
      val result =
          hiddenMessagesRepository.getHiddenMessages(
              to = currentState.hiddenMessages.last().hiddenAt,
          )

      result.onSuccess { hiddenMessages ->
        mutableUiState.update {
          when (it) {
            // If the state left Content while the request ran, the page is dropped.
            HiddenMessagesUiState.ErrorState,
            HiddenMessagesUiState.LoadingState -> it
            is HiddenMessagesUiState.Content -> {
              val newData = hiddenMessages.map { msg -> msg.toHiddenMessage() }
              val allData = it.hiddenMessages.addAll(newData)

              // distinctBy keeps the first occurrence of each id, so an overlapping boundary item
              // is not duplicated: current [A, B] plus page [B, C] gives [A, B, C].
              it.copy(
                  hiddenMessages = allData.distinctBy { item -> item.id }.toPersistentList(),
                  nextPageLoadingState = NextPageLoadingState.Idle,
                  canLoadNextPage = isLimitReached(hiddenMessages),
              )
            }
          }
        }
      }
      result.onFailure {
        mutableUiState.update {
          when (it) {
            HiddenMessagesUiState.ErrorState,
            HiddenMessagesUiState.LoadingState -> it
            is HiddenMessagesUiState.Content -> it.copy(nextPageLoadingState = NextPageLoadingState.Error)
          }
        }
      }
    }
  }

  fun refresh() {
    mutableUiState.update { currentState ->
      when (currentState) {
        HiddenMessagesUiState.ErrorState,
        HiddenMessagesUiState.LoadingState -> return
        is HiddenMessagesUiState.Content -> {
          // Ignores refresh while one is already running.
          if (currentState.isRefreshing) return

          currentState.copy(isRefreshing = true)
        }
      }
    }

    getViewModelCoroutineScope(this).launch {
      // No offset, so the first page is fetched and replaces the whole list; nextPageLoadingState
      // is left as it was.
      val result = hiddenMessagesRepository.getHiddenMessages()

      result.onSuccess { hiddenMessages ->
        mutableUiState.update { currentState ->
          when (currentState) {
            HiddenMessagesUiState.ErrorState,
            HiddenMessagesUiState.LoadingState -> currentState
            is HiddenMessagesUiState.Content ->
                currentState.copy(
                    hiddenMessages = hiddenMessages.map { it.toHiddenMessage() }.toPersistentList(),
                    isRefreshing = false,
                    canLoadNextPage = isLimitReached(hiddenMessages),
                )
          }
        }
      }
      result.onFailure {
        mutableUiState.update { currentState ->
          when (currentState) {
            HiddenMessagesUiState.ErrorState,
            HiddenMessagesUiState.LoadingState -> currentState
            is HiddenMessagesUiState.Content -> currentState.copy(isRefreshing = false)
          }
        }
      }
    }
  }

  fun unHide(item: HiddenMessage) {
    // UIをoptimistic updateする
    mutableUiState.update { currentState ->
      when (currentState) {
        HiddenMessagesUiState.ErrorState,
        HiddenMessagesUiState.LoadingState -> return
        is HiddenMessagesUiState.Content -> {
          // Edits a builder copy: it finds the item by id, marks it as un-hiding, and returns the
          // new list with the item as it was before the change.
          val (updatedMessages, affectedItem) =
              currentState.hiddenMessages.builder().let {
                var affectedItem: HiddenMessage? = null
                for (index in 0 until it.size) {
                  val currentItem = it[index]
                  if (currentItem.id != item.id) continue

                  val newItem =
                      currentItem.withUnHiding(
                          isUnHiding = true,
                      )

                  // The slot is written only when withUnHiding produced a different item.
                  if (newItem != currentItem) {
                    it[index] = newItem
                  }
                  affectedItem = currentItem
                  break
                }
                pairOf(it.build(), affectedItem)
              }

          // The request goes ahead only if the item was found and was not already un-hiding; a
          // missing item (null) or one already true returns from unHide.
          if (affectedItem?.isUnHiding == false) {
            currentState.copy(
                hiddenMessages = updatedMessages,
            )
          } else {
            return // 既に unHidingをリクエストしているので return
          }
        }
      }
    }

    getViewModelCoroutineScope(this).launch {
      val result =
          when (item) {
            is HiddenMessage.PartnerMessage -> hiddenMessagesRepository.hideMessage(item.partnerDetail.id)
            is HiddenMessage.OfficialMessage -> hiddenMessagesRepository.unhideAllMessages()
          }

      result.onSuccess {
        // The toast is sent before the item is removed from the list.
        mutableEvents.trySend(HiddenMessageEvent.ShowSuccessToast(item.name))

        // On success the item leaves the list, matched by id.
        mutableUiState.update {
          when (it) {
            HiddenMessagesUiState.ErrorState,
            HiddenMessagesUiState.LoadingState -> it
            is HiddenMessagesUiState.Content ->
                it.copy(
                    hiddenMessages = it.hiddenMessages.removeAll { message -> message.id == item.id },
                )
          }
        }
      }
      result.onFailure {
        mutableUiState.update {
          when (it) {
            HiddenMessagesUiState.ErrorState,
            HiddenMessagesUiState.LoadingState -> it
            is HiddenMessagesUiState.Content -> {
              // Rollback clears the un-hiding flag on the item if it is still present; the
              // affected item from the pair is discarded.
              val originalList =
                  it.hiddenMessages.builder().let { builder ->
                    var affected: HiddenMessage? = null
                    for (i in 0 until builder.size) {
                      val current = builder[i]
                      if (current.id != item.id) continue

                      val newItem =
                          current.withUnHiding(
                              isUnHiding = false,
                          )

                      if (newItem != current) {
                        builder[i] = newItem
                      }

                      affected = current
                      break
                    }
                    pairOf(builder.build(), affected)
                  }.first

              it.copy(
                  hiddenMessages = originalList,
              )
            }
          }
        }
      }
    }
  }
}
