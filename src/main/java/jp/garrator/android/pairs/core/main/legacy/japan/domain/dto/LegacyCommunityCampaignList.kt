/*
 * Holds a list of community campaigns together with one background image URL; it is Serializable
 * and marked with ProfileMarker.
 */
package jp.garrator.android.pairs.core.main.legacy.japan.domain.dto

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.community.LegacyCommunityCampaign

import unnamed.ProfileMarker

data class LegacyCommunityCampaignList(
    val campaigns: List<LegacyCommunityCampaign>,
    val backgroundImageUrl: String
) : Serializable, ProfileMarker
