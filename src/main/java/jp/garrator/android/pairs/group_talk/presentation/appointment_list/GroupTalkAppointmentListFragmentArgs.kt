/*
 * Holds the optional navigation argument for the appointment list screen and converts it to and
 * from a Bundle under the key "transition". toBundle stores the argument as Parcelable or
 * Serializable, depending on which interface Transition implements. fromBundle reads it back and
 * gives null when the key is absent.
 */
package jp.garrator.android.pairs.group_talk.presentation.appointment_list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class GroupTalkAppointmentListFragmentArgs(
    val transition: GroupTalkAppointmentListFragment.Transition? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check tests the Transition class, not the value. A null transition is therefore
        // still written under the key and reads back as null.
        if (Parcelable::class.java.isAssignableFrom(GroupTalkAppointmentListFragment.Transition::class.java)) {
            result.putParcelable("transition", this.transition as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GroupTalkAppointmentListFragment.Transition::class.java)) {
            result.putSerializable("transition", this.transition as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupTalkAppointmentListFragmentArgs {
            // Setting the class loader lets the bundle unmarshal Transition using this app's
            // classes.
            bundle.classLoader = GroupTalkAppointmentListFragmentArgs::class.java.classLoader
            var transition: GroupTalkAppointmentListFragment.Transition? = null
            if (bundle.containsKey("transition")) {
                if (!Parcelable::class.java.isAssignableFrom(GroupTalkAppointmentListFragment.Transition::class.java) && !Serializable::class.java.isAssignableFrom(
                        GroupTalkAppointmentListFragment.Transition::class.java
                    )
                ) {
                    // This is thrown only when the key is present and Transition implements
                    // neither interface. A missing key just leaves the default null.
                    throw UnsupportedOperationException(GroupTalkAppointmentListFragment.Transition::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                transition = bundle["transition"] as GroupTalkAppointmentListFragment.Transition?
            }
            return GroupTalkAppointmentListFragmentArgs(transition)
        }
    }
}
