/*
 * The home pages as the app last loaded them (GET home/page): none yet, or the server's answer.
 */
package unnamed

sealed interface HomePageState {
    data object Empty : HomePageState

    data class Loaded(val response: HomePageResponse) : HomePageState
}
