/*
 * Carries the chosen suggestion category into the screen. toBundle writes it under a fixed key,
 * and fromSavedStateHandle reads it back from that same key, so the two key strings must stay
 * equal.
 */
package jp.garrator.android.pairs.community.ui.category

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class CommunityTopSuggestCategoryArgs(
    val communityCategoryType: CommunityTopSuggestCategoryType,
) {
    companion object {
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle
        ): CommunityTopSuggestCategoryArgs {
            // A missing entry throws, so a screen opened without these arguments fails as soon as
            // it is created.
            val communityCategoryType = savedStateHandle.get<CommunityTopSuggestCategoryType>(
                key = "community_category_type"
            ) ?: throw RuntimeException("Value not found")

            return CommunityTopSuggestCategoryArgs(
                communityCategoryType = communityCategoryType
            )
        }
    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            putSerializable("community_category_type", this@CommunityTopSuggestCategoryArgs.communityCategoryType)
        }
    }

    override fun toString(): String {
        return "CommunityTopSuggestCategoryActivityArgs(communityCategoryType=$communityCategoryType)"
    }
}
