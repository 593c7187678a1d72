/*
 * Narrows app-wide state to the upload state under the logged-in profile. select wraps the
 * AppState selector so that each read walks loggedInState.presentation.uploadState afresh, and the
 * value therefore follows later state changes. The store's LocalDispatchScope syncs the source,
 * which runs execute with that selector and the store as dispatcher.
 */
package unnamed

abstract class SelectorTransformBase : ScopedStateSource<AppState, UploadState> {
    abstract suspend fun execute(selector: Selector<out UploadState>, dispatcher: ActionDispatcher<AppState>)

    override suspend fun syncState(selector: Selector<out UploadState>, dispatcher: ActionDispatcher<AppState>) =
        execute(selector, dispatcher)

    override fun select(localSelector: Selector<AppState>): Selector<out UploadState> {
        return SelectorProviderImpl(localSelector)
    }

    private class SelectorProviderImpl(private val selector: Selector<AppState>) : Selector<UploadState> {
        override val currentState: UploadState
            get() {
                val innerSelector = selector.currentState
                return innerSelector
                    .loggedInState.presentation
                    .uploadState
            }
    }
}
