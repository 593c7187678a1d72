/*
 * Holds a user ID, application ID and channel structure type, all as plain strings.
 */
package io.hce.rtcengine.net.data

data class ResMe(
    val userId: String,
    val applicationId: String,
    val channelStructureType: String
)
