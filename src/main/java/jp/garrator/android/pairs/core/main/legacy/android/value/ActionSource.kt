/*
 * Describes where a user action came from: an ActionSources entry, optional like and visitor
 * contexts, and format arguments that fill the entry's pattern to give actionSourceStr. It can be
 * sent by Java serialization or by Parcel, and ActionSourceCreator reads the fields in exactly the
 * order writeToParcel writes them.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ActionSource(
    val actionSources: ActionSources,
    val likeContext: LikeContext? = null,
    val visitorContext: VisitorContext? = null,
    val args: List<String> = listOf()
) : Serializable, Parcelable {
    /**
     * The string is formatted once, at construction. For example, SEARCH_GROUP_SECTION_PERSONAL
     * with args ["a", "b"] gives "search_group~a_b::personal", and too few args for the pattern
     * throws.
     */
    val actionSourceStr = String.format(actionSources.value, *args.toTypedArray())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        actionSources.writeToParcel(parcel, i)
        parcel.writeParcelable(likeContext, i)
        // The visitor context is written as a presence flag and then its enum name, because
        // createFromParcel checks the flag before it calls valueOf.
        val contextStr = visitorContext
        if (contextStr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(contextStr.name)
        }
        parcel.writeStringList(args)
    }

    internal class ActionSourceCreator : Parcelable.Creator<ActionSource> {
        override fun createFromParcel(parcel: Parcel): ActionSource {
            return ActionSource(
                ActionSources.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ActionSource::class.java.classLoader),
                if (parcel.readInt() != 0) VisitorContext.valueOf(parcel.readString()!!) else null,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(i: Int): Array<ActionSource?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSource> = ActionSourceCreator()
    }
}
