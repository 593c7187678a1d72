/*
 * Declares an internal SuspendProcessor specialised to NullParameterEndpoint, with no members of
 * its own.
 */
package unnamed

internal interface PopupImageStore : SuspendProcessor<NullParameterEndpoint>
