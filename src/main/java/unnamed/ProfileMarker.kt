/*
 * Declares an empty interface, so implementing it adds no members.
 */
package unnamed

interface ProfileMarker

/** UiState is the name that screens give a store's state. */
typealias UiState = ProfileMarker
