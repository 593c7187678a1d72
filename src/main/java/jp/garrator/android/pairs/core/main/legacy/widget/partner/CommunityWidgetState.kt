/*
 * Turns a list of Community entries into a display state for a widget with up to two community
 * labels. The companion create picks one of three sealed variants based on the list size and the
 * length of the first name. Each variant carries Android View visibility constants for the
 * container and for both label slots. For each label it shows, a variant also carries a text color
 * resource, a background resource and the community name. Callers read the visibilities from the
 * base type and the styling from the concrete variant.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.partner

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import unnamed.ColorRes
import unnamed.IconResources

/**
 * Every variant exposes the same three visibility values, set by create to View.VISIBLE or
 * View.INVISIBLE, so visibilities can be applied without checking which variant arrived.
 */
sealed class CommunityWidgetState {
    abstract val communityViewVisibility: Int
    abstract val community1Visibility: Int
    abstract val community2Visibility: Int

    /**
     * Used for an empty list, where all three visibilities are INVISIBLE, which hides the views
     * but keeps their layout space.
     */
    data class Empty(
            override val communityViewVisibility: Int,
            override val community1Visibility: Int,
            override val community2Visibility: Int
    ) : CommunityWidgetState()

    /**
     * A single label whose textColor and background resources come from the community's isJoin
     * flag, with its name as text.
     */
    data class CommunityOne(
            val textColor: Int,
            val background: Int,
            val text: String,
            override val communityViewVisibility: Int,
            override val community1Visibility: Int,
            override val community2Visibility: Int
    ) : CommunityWidgetState()

    /**
     * Two labels: fields ending in 1 describe the first list entry and fields ending in 2 describe
     * the second.
     */
    data class CommunityTwo(
            val textColor1: Int,
            val background1: Int,
            val text1: String,
            val textColor2: Int,
            val background2: Int,
            val text2: String,
            override val communityViewVisibility: Int,
            override val community1Visibility: Int,
            override val community2Visibility: Int
    ) : CommunityWidgetState()

    companion object {
        /**
         * Only the first two entries are ever read, and later ones are ignored. The styling of
         * each shown entry depends only on isJoin: joined communities get the joined text color
         * and background, others get the plain ones.
         */
        fun create(
                communities: List<Community>
        ): CommunityWidgetState {
            return when {
                communities.isEmpty() ->
                    Empty(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE)
                // A single community fills slot one and leaves slot two INVISIBLE.
                communities.size == 1 ->
                    CommunityOne(
                            if (communities[0].isJoin) {
                                ColorRes.communityJoinedText
                            } else {
                                ColorRes.communityText
                            },
                            if (communities[0].isJoin) {
                                IconResources.communityJoinedBackground
                            } else {
                                IconResources.communityBackground
                            },
                            communities[0].name,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.INVISIBLE
                    )
                // With two or more entries, the first name's length decides the layout: an
                // 11-character first name gives CommunityOne, while a 10-character one still gives
                // CommunityTwo. The second name's length is never checked.
                communities[0].name.length > 10 -> // コミュニティ1つのみの表示
                    CommunityOne(
                            if (communities[0].isJoin) {
                                ColorRes.communityJoinedText
                            } else {
                                ColorRes.communityText
                            },
                            if (communities[0].isJoin) {
                                IconResources.communityJoinedBackground
                            } else {
                                IconResources.communityBackground
                            },
                            communities[0].name,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.INVISIBLE
                    )
                else -> // コミュニティ2つの表示
                    CommunityTwo(
                            if (communities[0].isJoin) {
                                ColorRes.communityJoinedText
                            } else {
                                ColorRes.communityText
                            },
                            if (communities[0].isJoin) {
                                IconResources.communityJoinedBackground
                            } else {
                                IconResources.communityBackground
                            },
                            communities[0].name,
                            if (communities[1].isJoin) {
                                ColorRes.communityJoinedText
                            } else {
                                ColorRes.communityText
                            },
                            if (communities[1].isJoin) {
                                IconResources.communityJoinedBackground
                            } else {
                                IconResources.communityBackground
                            },
                            communities[1].name,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.VISIBLE
                    )
            }
        }
    }
}
