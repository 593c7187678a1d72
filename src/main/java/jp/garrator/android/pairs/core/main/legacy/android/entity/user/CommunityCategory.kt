/*
 * Describes a community category as an immutable Parcelable value, holding its colors, images,
 * names, community count and creation time. writeToParcel writes the fields in declaration order
 * and passes the creation time through Java serialization. CommunityCategoryCreator reads them
 * back in that identical order. Community nests this value by calling its writeToParcel and
 * CREATOR directly, so any change to the layout here also changes Community's parcel layout.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.CommunityCategoryType

data class CommunityCategory(
    override val id: Long,
    override val colorCode: String,
    override val communityCount: Int,
    override val createdAt: ZonedDateTime,
    override val endColor: String,
    override val iconUrl: String,
    override val imageUrl: String,
    override val name: String,
    override val groupName: String,
    override val startColor: String,
    override val universalName: String
) : CommunityCategoryType, Parcelable {

    /**
     * Delegates to the default toCommunityCategory inherited from CommunityCategoryType.
     */
    override fun toCommunityCategory(): CommunityCategory =
        super.toCommunityCategory()

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityCategory) return false
        if (id != other.id) return false
        if (colorCode != other.colorCode) return false
        if (communityCount != other.communityCount) return false
        if (createdAt != other.createdAt) return false
        if (endColor != other.endColor) return false
        if (iconUrl != other.iconUrl) return false
        if (imageUrl != other.imageUrl) return false
        if (name != other.name) return false
        if (groupName != other.groupName) return false
        if (startColor != other.startColor) return false
        if (universalName != other.universalName) return false
        return true
    }

    /**
     * Combines all eleven fields with multiplier 31, matching the fields equals compares, so equal
     * categories always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + colorCode.hashCode()
        result = 31 * result + communityCount.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + endColor.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + startColor.hashCode()
        result = 31 * result + universalName.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommunityCategory(id=$id, colorCode=$colorCode, communityCount=$communityCount, createdAt=$createdAt, endColor=$endColor, iconUrl=$iconUrl, imageUrl=$imageUrl, name=$name, groupName=$groupName, startColor=$startColor, universalName=$universalName)"
    }

    /**
     * The expression body evaluates with(dest), and the trailing Unit makes that block's value
     * Unit to match the overridden return type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(colorCode)
        writeInt(communityCount)
        // ZonedDateTime implements Serializable, so it is written with writeSerializable and must
        // be read back with readSerializable plus a cast.
        writeSerializable(createdAt)
        writeString(endColor)
        writeString(iconUrl)
        writeString(imageUrl)
        writeString(name)
        writeString(groupName)
        writeString(startColor)
        writeString(universalName)
        Unit
    }

    class CommunityCategoryCreator : Parcelable.Creator<CommunityCategory> {

        override fun createFromParcel(source: Parcel): CommunityCategory =
            with(source) {
                // Arguments are read in the same sequence writeToParcel wrote them. The cast
                // throws ClassCastException if the object in that slot isn't a ZonedDateTime. Each
                // readString()!! throws NullPointerException on a null string.
                CommunityCategory(
                    id = readLong(),
                    colorCode = readString()!!,
                    communityCount = readInt(),
                    createdAt = readSerializable() as ZonedDateTime,
                    endColor = readString()!!,
                    iconUrl = readString()!!,
                    imageUrl = readString()!!,
                    name = readString()!!,
                    groupName = readString()!!,
                    startColor = readString()!!,
                    universalName = readString()!!
                )
            }

        /**
         * Supplies a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<CommunityCategory?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommunityCategory> = CommunityCategoryCreator()
    }

}
