/*
 * Makes the web screen's view model for one saved-state handle (what Dagger generates for an
 * assisted injection): the use case that prepares the page request and the billing handler come
 * from their providers each time. WebViewModelFactory hands WebViewModel.Factory's calls on to it.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.domain.usecase.PrepareWebViewUseCase
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.presentation.web.WebViewModel

class WebViewModelCreator(
    private val prepareWebViewUseCase: Provider3<PrepareWebViewUseCase>,
    private val billingHandler: Provider3<BillingHandler>,
) {
    fun create(savedStateHandle: SavedStateHandle): WebViewModel =
        WebViewModel(savedStateHandle, prepareWebViewUseCase.get(), billingHandler.get())
}
