/*
 * Drives one web page screen from a URL stored in SavedStateHandle. On creation it turns the URL
 * into a WebViewRequest and emits an event telling the UI to load it internally or open it
 * externally. Loading visibility is kept in a state flow that the UI toggles through showLoading
 * and hideLoading. Purchase restore goes through the BillingHandler, which must be bound to the UI
 * lifecycle with bindLifecycle and reports progress as toast events.
 */
package jp.garrator.android.pairs.presentation.web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.domain.usecase.PrepareWebViewUseCase
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.observeLifecycle
import jp.garrator.android.pairs.payment.restore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.LoadingState
import unnamed.ViewModelFactory
import unnamed.WebViewRequest
import androidx.lifecycle.viewModelScope

/**
 * WebViewの管理、ページのロード、イベント発行など全てを担うViewModel
 *
 * @property savedState SavedStateHandle ロードするページの情報
 */
class WebViewModel @AssistedInject constructor(
    private val savedState: SavedStateHandle,
    private val prepareWebViewUseCase: PrepareWebViewUseCase,
    private val billingHandler: BillingHandler,
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(LoadingState())
    /**
     * The upstream stays shared while collectors exist and for 5 s after the last one leaves;
     * until then, collectors see a fresh LoadingState.
     */
    val uiState =
        mutableUiState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), LoadingState())

    /**
     * With replay = 1 an event emitted before any collector subscribes is kept until one is
     * present. emitEvent then clears the cache so a later collector does not receive it again;
     * the internal load event stays, so a screen recreated with an empty WebView loads the page.
     */
    private val eventChannel = MutableSharedFlow<WebViewEvent>(replay = 1)

    private suspend fun emitEvent(event: WebViewEvent) {
        eventChannel.emit(event)
        eventChannel.subscriptionCount.first { it > 0 }
        eventChannel.resetReplayCache()
    }
    val events = eventChannel.asSharedFlow()

    @Suppress("MemberVisibilityCanBePrivate")
    @AssistedFactory
    interface Factory : ViewModelFactory<WebViewModel>

    fun bindLifecycle(lifecycle: Lifecycle) {
        billingHandler.observeLifecycle(lifecycle)
    }

    init {
        viewModelScope.launch {
            // Without a "url" entry nothing is requested and no event is ever emitted.
            val url = savedState.get<String>("url") ?: return@launch
            // Only a successful result emits; a failure produces no event and leaves the loading
            // state as it is.
            prepareWebViewUseCase.prepareRequest(url)
                .onSuccess { request ->
                    when (request) {
                        is WebViewRequest.Internal -> eventChannel.emit(
                            WebViewEvent.LoadInternalBrowser(request)
                        )
                        is WebViewRequest.External -> emitEvent(
                            WebViewEvent.OpenExternalBrowser(request)
                        )
                    }
                }
        }
    }

    fun hideLoading() {
        mutableUiState.update { it.withLoading(false) }
    }

    fun showLoading() {
        mutableUiState.update { it.withLoading(true) }
    }

    /**
     * The end toast is emitted only after restore returns; if restore throws, the coroutine stops
     * before the second event.
     */
    fun restorePurchase() {
        viewModelScope.launch {
            emitEvent(
                WebViewEvent.ShowToast(R.string.support_tool_restore_start)
            )
            billingHandler.restore()
            emitEvent(
                WebViewEvent.ShowToast(R.string.support_tool_restore_end)
            )
        }
    }
}
