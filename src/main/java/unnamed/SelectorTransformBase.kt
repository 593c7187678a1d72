/*
 * Narrows app-wide state to the upload state under the logged-in profile. mapSelector wraps the
 * AppState selector so that each get walks loggedInState.profileState.uploadState afresh, and the
 * value therefore follows later state changes. transformState defers to the shared default.
 */
package unnamed

abstract class SelectorTransformBase : ScopedStateSource<ProfileMarker, UploadState, AppState> {
    override fun transformState(state: AppState): AppState = ScopedStateSource.Defaults.delegateState(this, state)

    override fun mapSelector(selector: Selector<AppState>): Selector<UploadState> {
        return SelectorProviderImpl(selector)
    }

    private class SelectorProviderImpl(private val selector: Selector<AppState>) : Selector<UploadState> {
        override fun get(): UploadState {
            val innerSelector = selector.get()
            return innerSelector
                .loggedInState.profileState
                .uploadState
        }
    }
}
