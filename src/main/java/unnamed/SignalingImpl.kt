/*
 * The Signaling that every call session makes for itself.
 */
package unnamed

class SignalingImpl : Signaling
