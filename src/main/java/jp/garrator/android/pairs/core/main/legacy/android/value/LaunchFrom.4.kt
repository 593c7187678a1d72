/*
 * Models the reasons the app can be launched as a sealed Parcelable hierarchy, so a launch reason
 * can be put into an Intent or Bundle and matched exhaustively with when. Each remote-action
 * variant carries an optional payload and a mode that defaults to Fullstack, plus variant-specific
 * data such as a log source or a URL.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import kotlinx.parcelize.Parcelize

sealed class LaunchFrom : Parcelable {

    sealed class RemoteAction : LaunchFrom() {
        /**
         * Abstract, so every remote-action variant must expose a payload; null means none was
         * supplied and is each variant's default.
         */
        abstract val payload: Payload?

        @Parcelize
        data class Information(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        /**
         * Among these variants, only this one requires a PageViewLogSourceKey, so it cannot be
         * built without a source.
         */
        @Parcelize
        data class LadiesLp(
            val source: PageViewLogSourceKey,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        @Parcelize
        data class MessageTab(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        @Parcelize
        data class LikeFromPartnerTab(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        @Parcelize
        data class LikeFromMe(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        /**
         * Unlike payload and mode, url has no default, so building this variant always needs a
         * target address.
         */
        @Parcelize
        data class InternalBrowser(
            val url: String,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()
    }

}
