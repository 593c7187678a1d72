/*
 * Holds the reaction list, the favorite reactions and a paid-reaction flag for group talk. It can
 * be sent as a Parcelable in which each list is written as a count followed by its items.
 * fromUnsavedInfo builds an instance from unsaved reaction data, keeping only entries that resolve
 * to a saved resource.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkUnsavedReaction

data class GroupTalkReactionInfo(
    val reactions: List<GroupTalkReaction>,
    val favorites: List<GroupTalkReaction>,
    val canUsePaidReaction: Boolean,
    // A reaction arrived that the user hasn't looked at yet (TalkAction.MarkUnseenReaction); not parcelled.
    val hasUnseenReaction: Boolean = false,
) : Parcelable {
    /**
     * Returns a copy with only the favorites replaced, leaving reactions and the paid flag
     * unchanged.
     */
    fun withFavorites(favorites: List<GroupTalkReaction>) = copy(
        favorites = favorites,
    )

    object ReactionInfoCreator : Parcelable.Creator<GroupTalkReactionInfo> {
        // Reads fields in the order writeToParcel writes them: the reactions count and items, then
        // the favorites count and items, then the flag. A count of 0 yields an empty list.
        override fun createFromParcel(parcel: Parcel) = GroupTalkReactionInfo(
            MutableList(parcel.readInt()) {
                GroupTalkReaction.CREATOR.createFromParcel(parcel)
            },
            MutableList(parcel.readInt()) {
                GroupTalkReaction.CREATOR.createFromParcel(parcel)
            },
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<GroupTalkReactionInfo>(size)
    }

    override fun describeContents() = 0

    /**
     * Each list is preceded by its size so the creator knows how many items to read. Reordering
     * these writes would break unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(reactions.size)
        reactions.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(favorites.size)
        favorites.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (canUsePaidReaction) 1 else 0)
    }

    companion object {
        /**
         * Both lists are empty and paid reactions are disabled.
         */
        fun empty() = GroupTalkReactionInfo(
            emptyList(),
            emptyList(),
            false,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<GroupTalkReactionInfo> = ReactionInfoCreator

        /**
         * For each entry, the first saved resource with a matching id supplies the resource, and
         * the first unsaved entry with that id supplies isFree. Entries with no saved resource are
         * dropped, and the output keeps the input order.
         */
        fun fromUnsavedInfo(
            unsavedReactionInfo: GroupTalkUnsavedReactionInfo,
            favoriteIds: List<Resource.ID>,
            savedResources: List<Resource.SavedResource>,
        ): GroupTalkReactionInfo {
            // For example, if the reactions have ids A, B and C and only A and C are saved, the
            // result is [A, C].
            val savedReactions = unsavedReactionInfo.reactions.filter {
                savedResources.any { saved -> saved.id == it.id }
            }.map {
                GroupTalkReaction.create(
                    savedResources.first { saved -> saved.id == it.id },
                    unsavedReactionInfo.reactions.first { unsaved ->
                        unsaved.id == it.id
                    }.isFree
                )
            }
            val savedDefaultReactions = unsavedReactionInfo.default.filter {
                savedResources.any { saved -> saved.id == it.id }
            }.map {
                GroupTalkReaction.create(
                    savedResources.first { saved -> saved.id == it.id },
                    unsavedReactionInfo.default.first { unsaved ->
                        unsaved.id == it.id
                    }.isFree
                )
            }
            // Favorites follow the order of favoriteIds, and isFree is looked up in reactions, not
            // defaultReactions. A saved favorite id that is missing from reactions is skipped. If
            // six favorite ids resolve, the size is not 5, so the
            // default reactions are used.
            val savedFavorites = favoriteIds.filter {
                savedResources.any { saved -> saved.id == it } &&
                    unsavedReactionInfo.reactions.any { unsaved -> unsaved.id == it }
            }.map {
                GroupTalkReaction.create(
                    savedResources.first { saved -> saved.id == it },
                    unsavedReactionInfo.reactions.first { unsaved ->
                        unsaved.id == it
                    }.isFree
                )
            }
            // The favorites are used only when exactly five of them resolve to saved resources
            return GroupTalkReactionInfo(
                savedReactions,
                savedFavorites.takeIf { it.size == 5 } ?: savedDefaultReactions,
                unsavedReactionInfo.canUsePaidReaction,
            )
        }
    }
}
