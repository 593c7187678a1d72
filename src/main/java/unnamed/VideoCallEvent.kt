/*
 * Events on the session's event bus (SessionEventHandler) that a running 1:1 call listens for: EndCall ends it and
 * posts the call-ended message to the partner's chat.
 */
package unnamed

sealed class VideoCallEvent {
    object EndCall : VideoCallEvent()
}
