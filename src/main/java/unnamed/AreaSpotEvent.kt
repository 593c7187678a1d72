/*
 * What the area-spot sheet (ShotDateAreaSpotViewModel) tells its dialog once the choice is saved: the area and its
 * spots, or the spots alone.
 */
package unnamed

sealed interface AreaSpotEvent

object AreaSpotSubmitted : AreaSpotEvent

object SpotSubmitted : AreaSpotEvent
