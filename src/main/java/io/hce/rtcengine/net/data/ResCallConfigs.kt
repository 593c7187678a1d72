/*
 * Call settings response, carrying only the list of simulcast encodings.
 */
package io.hce.rtcengine.net.data

data class ResCallConfigs(val simulcastEncodings: List<ResSimulcastEncoding>)
