/*
 * Holds the room and transition source passed to the group talk edit screen, and rebuilds them
 * from a Bundle or a SavedStateHandle. Both readers run the same checks in the same order: the
 * room is present, its type is storable and its value is non-null, then the same three checks for
 * the source. Each reader throws on the first failure, so a caller sees one problem at a time.
 * Neither value has a default; both are required.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom

import unnamed.NavArgs

data class EditFragmentArgs(
    val room: GroupTalkRoom,
    val source: GroupTalkDetailTransitionSource,
) : NavArgs {

    override fun toString(): String {
        return "GroupTalkEditRoomStartAtFragmentArgs(room=$room, source=$source)"
    }

    companion object Factory {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EditFragmentArgs {
            // The class loader is set before any read so that Parcelable values in the bundle are
            // unmarshalled with this app's classes.
            bundle.setClassLoader(EditFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("room")) {
                throw IllegalArgumentException("Required argument \"room\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(GroupTalkRoom::class.java) && !Serializable::class.java.isAssignableFrom(GroupTalkRoom::class.java)) {
                throw UnsupportedOperationException(GroupTalkRoom::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The value is read untyped and then cast. A stored value of another type fails
                // here with ClassCastException, not with the IllegalArgumentException used for the
                // other failures.
                val room = bundle["room"] as GroupTalkRoom?
                if (room == null) {
                    throw IllegalArgumentException("Argument \"room\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("source")) {
                    throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java) && !Serializable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java)) {
                    throw UnsupportedOperationException(GroupTalkDetailTransitionSource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    val source = bundle["source"] as GroupTalkDetailTransitionSource?
                    return if (source == null) {
                        throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                    } else {
                        EditFragmentArgs(room, source)
                    }
                }
            }
        }

        /**
         * Applies the same checks and messages as fromBundle but reads from a SavedStateHandle,
         * with no class loader step.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditFragmentArgs {
            if (!savedStateHandle.contains("room")) {
                throw IllegalArgumentException("Required argument \"room\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(GroupTalkRoom::class.java) && !Serializable::class.java.isAssignableFrom(GroupTalkRoom::class.java)) {
                throw UnsupportedOperationException(GroupTalkRoom::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                val room = savedStateHandle.get<GroupTalkRoom>("room")
                // The contains check above has already ruled out a missing key, so null here means
                // an explicitly stored null.
                if (room == null) {
                    throw IllegalArgumentException("Argument \"room\" is marked as non-null but was passed a null value")
                } else if (!savedStateHandle.contains("source")) {
                    throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java) && !Serializable::class.java.isAssignableFrom(GroupTalkDetailTransitionSource::class.java)) {
                    throw UnsupportedOperationException(GroupTalkDetailTransitionSource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    val source = savedStateHandle.get<GroupTalkDetailTransitionSource>("source")
                    return if (source == null) {
                        throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
                    } else {
                        EditFragmentArgs(room, source)
                    }
                }
            }
        }
    }
}
