/*
 * A ChatEvent singleton with no data, used as one shared instance.
 */
package unnamed

object Sentinel2 : ChatEvent
