/*
 * Models the possible launch sources as a closed hierarchy, grouped into remote actions, invokers
 * and a shortcut case, so a `when` over it must cover every case. Because every case is
 * Parcelable, a launch source can travel inside an Intent or Bundle. Each case defaults to no
 * payload and LaunchMode.Fullstack, so building one with no arguments gives that mode.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// Where the app was launched from. Each case is a parcelable data class that carries an
// optional payload and the launch mode.
sealed class LaunchFrom : Parcelable {
    /**
     * Declared on the base class, so callers can read payload and mode without first matching a
     * specific case.
     */
    abstract val payload: Payload?
    abstract val mode: LaunchMode

    sealed class RemoteAction : LaunchFrom() {
        /**
         * Cases here are both RemoteAction and ShotDate, so matching on ShotDate covers Lp,
         * CheckIn and Feature only.
         */
        sealed interface ShotDate {
            /**
             * Parcelize builds the Parcelable code from the constructor properties, so Payload and
             * LaunchMode must be types it can write.
             */
            @Parcelize
            data class Lp(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
            ) : RemoteAction(), ShotDate

            @Parcelize
            data class CheckIn(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
            ) : RemoteAction(), ShotDate

            @Parcelize
            data class Feature(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
            ) : RemoteAction(), ShotDate
        }

        @Parcelize
        data class TermOfService(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()

        @Parcelize
        data class Visitor(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()
    }

    sealed class Invoker : LaunchFrom() {
        @Parcelize
        data class Guide(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : Invoker()

        @Parcelize
        data class Willcom(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : Invoker()
    }

    /**
     * Extends LaunchFrom directly, so it falls under neither RemoteAction nor Invoker.
     */
    @Parcelize
    data class ShortCuts(
        override val payload: Payload? = null,
        override val mode: LaunchMode = LaunchMode.Fullstack,
    ) : LaunchFrom()
}
