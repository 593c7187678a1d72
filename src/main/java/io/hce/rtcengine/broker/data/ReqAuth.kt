/*
 * Authentication request carrying credentials, plus the random id inherited from ReqCommon.
 */
package io.hce.rtcengine.broker.data

import unnamed.Cw4

data class ReqAuth(
    @Cw4("auth") val auth: String,
    @Cw4("username") val username: String,
    @Cw4("password") val password: String
) : ReqCommon()
