/*
 * A value being loaded: still loading, loaded, or failed with the exception.
 */
package unnamed

sealed interface ResultState<out T> {
    data object Loading : ResultState<Nothing>
    data class Success<T>(val data: T) : ResultState<T>
    data class Error(val exception: Throwable) : ResultState<Nothing>
}
