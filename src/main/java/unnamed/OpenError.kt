/*
 * Carries one error message as a data class value tagged with Marker3.
 */
package unnamed

internal data class OpenError(val message: String) : Marker3
