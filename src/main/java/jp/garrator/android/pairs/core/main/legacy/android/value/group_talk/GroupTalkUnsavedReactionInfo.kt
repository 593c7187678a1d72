/*
 * Holds a member's unsaved reactions, the default reactions and whether paid reactions may be
 * used. The data is passed through a Parcel as two count-prefixed lists followed by an int flag.
 * writeToParcel and InfoCreator.createFromParcel must keep the same field order. resources turns
 * the reactions into unsaved resources typed as group call reactions.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.Resource.ResourceType
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkUnsavedReaction

/**
 * 未保存のリアクション情報
 */
class GroupTalkUnsavedReactionInfo(
        val reactions: List<GroupTalkUnsavedReaction>,
        val default: List<GroupTalkUnsavedReaction>,
        val canUsePaidReaction: Boolean
) : Parcelable {
    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GroupTalkUnsavedReactionInfo> = InfoCreator()
    }

    class InfoCreator : Parcelable.Creator<GroupTalkUnsavedReactionInfo> {
        override fun createFromParcel(parcel: Parcel): GroupTalkUnsavedReactionInfo {
            // Reads mirror writeToParcel exactly: reaction count, each reaction, default count,
            // each default, then the flag. Any change to one side must be made to the other.
            val reactionCount = parcel.readInt()
            val reactions = ArrayList<GroupTalkUnsavedReaction>(reactionCount)
            for (i in 0 until reactionCount) {
                // Each element is read through GroupTalkUnsavedReaction's own CREATOR, which
                // consumes exactly what its writeToParcel wrote.
                reactions.add(GroupTalkUnsavedReaction.CREATOR.createFromParcel(parcel))
            }
            val defaultCount = parcel.readInt()
            val defaultReactions = ArrayList<GroupTalkUnsavedReaction>(defaultCount)
            for (i in 0 until defaultCount) {
                defaultReactions.add(GroupTalkUnsavedReaction.CREATOR.createFromParcel(parcel))
            }
            // Any nonzero int reads as true, matching the 1 or 0 written below.
            val canUsePaidReaction = parcel.readInt() != 0
            return GroupTalkUnsavedReactionInfo(reactions, defaultReactions, canUsePaidReaction)
        }

        override fun newArray(size: Int): Array<GroupTalkUnsavedReactionInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This is recomputed on every access and covers only reactions, never default.
     */
    val resources: List<Resource.UnsavedResource> get() = reactions.map { it.toResource(ResourceType.GroupTalkReaction) }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many records follow. For example, 2
        // reactions and 1 default give: int 2, two records, int 1, one record, then the flag int.
        dest.writeInt(reactions.size)
        reactions.forEach { it.writeToParcel(dest, flags)}
        dest.writeInt(default.size)
        default.forEach { it.writeToParcel(dest, flags)}
        dest.writeInt(if (canUsePaidReaction) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupTalkUnsavedReactionInfo) return false

        // Both lists are compared in order, so reordering reactions makes two infos unequal.
        if (reactions != other.reactions) return false
        if (default != other.default) return false
        if (canUsePaidReaction != other.canUsePaidReaction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reactions.hashCode()
        result = 31 * result + default.hashCode()
        result = 31 * result + canUsePaidReaction.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupTalkUnsavedReactionInfo(reactions=$reactions, default=$default, canUsePaidReaction=$canUsePaidReaction)"
    }
}
