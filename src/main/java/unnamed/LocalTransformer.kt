/*
 * Maps a local UI state to a new value of the same type.
 */
package unnamed

interface LocalTransformer<LOCAL : ProfileMarker, SCOPE : ProfileMarker> {
    fun transform(local: LOCAL): LOCAL
}
