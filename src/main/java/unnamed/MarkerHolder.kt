/*
 * Holds three singleton markers and hands out LoadingMarker as the default.
 */
package unnamed

object MarkerHolder {

    private val marker = LoadingMarker

    fun getDefaultMarker(): LoadingMarker {
        return marker
    }

    object LoadingMarker

    object EmptyMarker

    object ErrorMarker
}
