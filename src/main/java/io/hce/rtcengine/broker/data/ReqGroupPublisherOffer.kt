/*
 * Passes the SDP to ReqGroupOfferAnswer with fixed request groupPublisherOffer and type offer.
 */
package io.hce.rtcengine.broker.data

class ReqGroupPublisherOffer(
    groupId: String,
    key: String,
    sdp: String
) : ReqGroupOfferAnswer(groupId, key, sdp, "groupPublisherOffer", "offer")
