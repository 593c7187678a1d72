/*
 * Mirrors the publisher offer, but sends the SDP as groupSubscriberAnswer with type answer.
 */
package io.hce.rtcengine.broker.data

class ReqGroupSubscriberAnswer(
    groupId: String,
    key: String,
    sdp: String
) : ReqGroupOfferAnswer(groupId, key, sdp, "groupSubscriberAnswer", "answer")
