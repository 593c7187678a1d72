/*
 * Pairs two STOMP endpoint strings, one for tls and one for wss.
 */
package io.hce.rtcengine.net.data

data class StompUrl(val tls: String, val wss: String)
