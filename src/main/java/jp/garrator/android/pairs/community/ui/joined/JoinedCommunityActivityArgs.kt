/*
 * Passes the user id and nickname from the intent to the view model. toBundle writes them under
 * two fixed keys, and fromSavedStateHandle reads them back under the same keys.
 */
package jp.garrator.android.pairs.community.ui.joined

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class JoinedCommunityActivityArgs(
    val userId: String,
    val nickname: String,
) {
    companion object {
        /**
         * Throws if either key is missing, so the activity must be started with extras built by
         * toBundle.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): JoinedCommunityActivityArgs {
            return JoinedCommunityActivityArgs(
                userId = savedStateHandle.get<String>("joined_community_user_id")
                    ?: throw RuntimeException("Value not found"),
                nickname = savedStateHandle.get<String>("joined_community_nick_name")
                    ?: throw RuntimeException("Value not found"),
            )
        }
    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("joined_community_user_id", userId)
            putString("joined_community_nick_name", nickname)
        }
    }
}
