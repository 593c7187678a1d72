/*
 * The analytics payload under the name that Event's onboarding actions use: an event name and its
 * parameters, the same value that MixpanelSender sends.
 */
package unnamed

typealias TrackEvent = MixpanelEvent
