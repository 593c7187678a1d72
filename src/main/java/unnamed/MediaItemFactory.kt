/*
 * The names under which the shot-date splash and awaitCompletion name Media3's media item and player.
 */
package unnamed

typealias MediaItemFactory = androidx.media3.common.MediaItem
typealias ExoPlayerPlayer = androidx.media3.common.Player
