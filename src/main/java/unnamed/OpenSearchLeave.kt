/*
 * Payload-free singleton UI event; being a data object, its toString prints its own name.
 */
package unnamed

data object OpenSearchLeave : UiEventMarker
