/*
 * A screen's loading flag as a state value: the web screen's view model keeps one in a state flow
 * and shows or hides its progress bar from isLoading.
 */
package unnamed

data class LoadingState(val isLoading: Boolean = false) {
    fun withLoading(isLoading: Boolean): LoadingState = copy(isLoading = isLoading)
}
