/*
 * Request body pairing a media server session id with the MsId values it covers.
 */
package io.hce.rtcengine.net.data

data class ReqMSBKey(val mediaServerSessionId: String, val msIds: List<MsId>)
