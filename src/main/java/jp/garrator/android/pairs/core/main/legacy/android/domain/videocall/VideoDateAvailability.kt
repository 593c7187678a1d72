/*
 * Models whether a video date can start: Dating carries an app id and a minute limit, while
 * NotAvailable holds an optional message and a string resource used as its fallback.
 */
package jp.garrator.android.pairs.core.main.legacy.android.domain.videocall

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed class VideoDateAvailability : Parcelable {

    @Parcelize
    sealed class Available : VideoDateAvailability(), Parcelable {
        /**
         * Every available variant exposes appId, so callers can read it without matching the
         * concrete subclass.
         */
        abstract val appId: String

        @Parcelize
        data class Dating(
            override val appId: String,
            val minutesLimit: Int
        ) : Available()
    }

    @Parcelize
    data class NotAvailable(
        private val errorMessage: String?,
        @StringRes private val errorStringRes: Int
    ) : VideoDateAvailability() {
        /**
         * Returns errorMessage when it is non-null and only otherwise loads errorStringRes through
         * the Context, which must then be a valid resource id.
         */
        fun resolveErrorMessage(context: Context) = errorMessage
                ?: context.getString(errorStringRes)
    }
}
