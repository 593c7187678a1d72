/*
 * Lists the fixed action origins, each with a string pattern and an isReflectVisitor flag, and
 * parcels each constant as its name. Every constant flagged true has a pattern ending in
 * "::personal", and no constant flagged false does. ActionSource formats the pattern with its args
 * to build its string.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

enum class ActionSources(val value: String, val isReflectVisitor: Boolean) : Parcelable {
    PICKUP_PERSONAL("pickup::card::personal", true),
    COMMUNITY_DETAIL_PERSONAL("community_detail::personal", true),
    FROM_PARTNER_PERSONAL_FROM_LIST("liked::personal", true),
    FROM_ME_PERSONAL("like::personal", true),
    FAVORITE_PERSONAL("favorite::list::personal", true),
    VISITOR_PERSONAL("visitor::personal", true),
    PHOTO_REQUEST_SENDER_PERSONAL("photorequest::recieve::grid::personal", true),
    SIMILAR_PARTNER("similar::personal", true),
    GROUP_TALK_ROOM_DETAIL("group_talk::half_modal::personal", true),
    GROUP_TALK_CALLING("group_talk::ongoing::personal", true),
    /**
     * This is one of only two patterns with placeholders: %1$s and %2$s take the first and second
     * args. Patterns without placeholders ignore any args they are given.
     */
    SEARCH_GROUP_SECTION_PERSONAL("search_group~%1\$s_%2\$s::personal", true),
    SEARCH_NORMAL("search_normal::personal", true),
    PROMPT_SWIPE_PERSONAL("prompt-swipe::personal", true),
    COMMUNITY_HOPPING_PERSONAL("community-photo-hopping::personal", true),
    REAL_MIND_MATCHING("real_mind_matching::personal", true),
    FROM_SKIP_LIST_TO_PERSONAL("liked~complete-card-empty::liked_skipped::personal", true),
    BOOST_VISITOR_PERSONAL("boost::personal", true),
    GROUP_TALK_APPROACH("group_talk::approach::personal", true),
    PICKUP_CARD("pickup::card", false),
    FROM_PARTNER_LIST("liked::list", false),
    FROM_ME_LIST("like::list", false),
    FAVORITE_LIST("favorite::list", false),
    VISITOR_LIST("visitor::list", false),
    BOOST_VISITOR_LIST("boost::list", false),
    /**
     * This constant shares the empty pattern with None, so the value string cannot tell the two
     * apart.
     */
    MESSAGE_LOOK("", false),
    GROUP_TALK_WAITING("group_talk::waiting", false),
    SEARCH_GROUP_SECTION_LIST("search_group~%1\$s_%2\$s::list", false),
    PROMPT_SWIPE("prompt-swipe", false),
    COMMUNITY_HOPPING("community-photo-hopping", false),
    None("", false);

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writing the name rather than the ordinal keeps parcels valid if the constants are reordered.
     * Renaming a constant makes valueOf throw IllegalArgumentException for a parcel written under
     * the old name.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(name)
    }

    internal class ActionSourcesCreator : Parcelable.Creator<ActionSources> {
        override fun createFromParcel(parcel: Parcel): ActionSources {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(i: Int): Array<ActionSources?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSources> = ActionSourcesCreator()
    }
}
