/*
 * Holds one campaign's codes, start and end instants, banner and link fields, and like counters as
 * an immutable data class.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import java.time.Instant

/**
 * Every property is non-null, and Instant is itself Serializable, so the whole object can go
 * through Java serialization.
 */
data class Campaign(
        val campaignCode: String,
        val campaignId: String,
        val reason: String,
        val status: Int,
        val startAt: Instant,
        val endAt: Instant,
        val bannerImage: String,
        val linkUrl: String,
        val modalBannerImage: String,
        val firstjackLinkType: String,
        val firstjackBannerImage: String,
        val likeQty: Int,
        val likeQtyTarget: Int,
        val remainSeconds: Int
) : Serializable
