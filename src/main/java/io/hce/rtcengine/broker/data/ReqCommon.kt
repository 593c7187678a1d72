/*
 * Base for outgoing requests, each instance drawing its own random id.
 */
package io.hce.rtcengine.broker.data

import kotlin.ranges.IntRange

import unnamed.Cw4

abstract class ReqCommon {
    // Request id: digits of a random number, without the leading "0." and the last character
    @Cw4("id")
    val id: String = Math.random().toString().let { s -> s.substring(IntRange(2, s.length - 2)) }
}
