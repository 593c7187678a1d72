/*
 * Holds one community campaign's codes, status, image URLs, text colours, start and end times and
 * join flag as a serializable value. It compares field by field and has no logic of its own.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.community

import java.io.Serializable
import java.time.ZonedDateTime

import unnamed.ProfileMarker

data class LegacyCommunityCampaign(
    val communityId: Long,
    val communityCampaignCode: String,
    val campaignId: String,
    val reason: String,
    val status: Int,
    val bannerImage: String,
    val backgroundImage: String,
    val featureBannerImage: String,
    val photoUrl: String,
    val startAt: ZonedDateTime,
    val endAt: ZonedDateTime,
    val isJoin: Boolean,
    val title: String,
    val titleTextColor: String,
    val descriptionTextColor: String,
    val communityBannerImage: String
) : Serializable, ProfileMarker
