/*
 * A call session's signalling side (SignalingImpl); nothing in the call stack calls a member of it.
 */
package unnamed

interface Signaling
