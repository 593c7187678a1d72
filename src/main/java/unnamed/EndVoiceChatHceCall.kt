/*
 * Stateless singleton UiEventMarker, with equality and toString supplied by data object.
 */
package unnamed

data object EndVoiceChatHceCall : UiEventMarker
