/*
 * Builds navigation targets for the home and received-footprint destinations, each carrying an
 * optional Action in its bundle. The two tabs are built as CarouselSpecImpl values from their menu
 * ids.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.navigation.Action

class NavigationActions {

    private data class ActionHome(private val action: Action? = null) : NavigationDirections {
        override val code: Int = R.id.nav_home
        override fun toBundle() = Bundle().apply {
            // Which put method is used depends on whether Action implements Parcelable or
            // Serializable; if it implements neither, the bundle stays empty. In both cases the
            // key is "action", and a null action is stored as null.
            if (Parcelable::class.java.isAssignableFrom(Action::class.java)) {
                putParcelable("action", action)
            } else if (Serializable::class.java.isAssignableFrom(Action::class.java)) {
                putSerializable("action", action as Serializable?)
            }
        }
    }

    private data class ActionIncoming(private val action: Action? = null) : NavigationDirections {
        override val code: Int = R.id.nav_receivedFootprint
        override fun toBundle() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Action::class.java)) {
                putParcelable("action", action)
            } else if (Serializable::class.java.isAssignableFrom(Action::class.java)) {
                putSerializable("action", action as Serializable?)
            }
        }
    }

    companion object {

        fun homeScreen(action: Action?): NavigationDirections = ActionHome(action)

        fun incomingScreen(action: Action?): NavigationDirections = ActionIncoming(action)

        /**
         * rootTab and altTab differ only in the id they pass.
         */
        fun rootTab(): NavigationDirections {
            return CarouselSpecImpl(R.id.main)
        }

        fun altTab(): NavigationDirections {
            return CarouselSpecImpl(R.id.alternative)
        }
    }
}
