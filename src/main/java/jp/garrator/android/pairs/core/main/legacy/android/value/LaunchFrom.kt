/*
 * Describes where an app launch came from, as a sealed tree of parcelable values: the launcher
 * itself or one of several remote actions. Every leaf carries an optional payload and a launch
 * mode that defaults to Fullstack, and a `when` over the sealed types can be exhaustive.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.parcelize.Parcelize

sealed class LaunchFrom : Parcelable {

    abstract val payload: Payload?
    abstract val mode: LaunchMode

    @Parcelize
    data class Launcher(
        override val payload: Payload? = null,
        override val mode: LaunchMode = LaunchMode.Fullstack,
    ) : LaunchFrom()

    sealed class RemoteAction : LaunchFrom() {

        /**
         * Chat is the only source that also carries a user id.
         */
        @Parcelize
        data class Chat(
            val id: CoreUserType.ID,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()

        /**
         * Boost is a marker, so matching on Boost covers both Result and Lp, which are still
         * RemoteAction subclasses.
         */
        sealed interface Boost {

            @Parcelize
            data class Result(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), Boost

            @Parcelize
            data class Lp(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), Boost
        }

        @Parcelize
        data class AgeVerification(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()
    }

}
