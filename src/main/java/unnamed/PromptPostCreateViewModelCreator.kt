/*
 * Makes the prompt answer screen's view model for one saved-state handle (what Dagger generates for
 * an assisted injection): the analytics listener and the prompt repository come from their
 * providers each time. PromptPostCreateViewModelFactory hands the factory's calls on to it.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import jp.garrator.android.pairs.prompt.ui.post.create.PromptPostCreateViewModel

class PromptPostCreateViewModelCreator(
    private val analyticsService: Provider3<AnalyticsListener>,
    private val repository: Provider3<PromptRepository>,
) {
    fun create(handle: SavedStateHandle): PromptPostCreateViewModel =
        PromptPostCreateViewModel(handle, analyticsService.get(), repository.get())
}
