/*
 * The marker types that screens' events and one-shot effects implement: UiEvent is the event
 * marker (UiEventMarker) under the name that the chat and onboarding files import, UiEffect marks
 * a screen's one-shot effects.
 */
package unnamed

typealias UiEvent = UiEventMarker

interface UiEffect
