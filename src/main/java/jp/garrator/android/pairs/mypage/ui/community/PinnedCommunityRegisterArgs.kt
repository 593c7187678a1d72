/*
 * The arguments of the pinned-community register graph's start screen (the joined-community choice), as
 * PinnedCommunityRegisterActivity.createIntent bundles them: whose joined communities it lists, and the screen's title
 * and description.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

internal data class PinnedCommunityRegisterArgs(
    val userId: String,
    val pickUpCommunityTitle: String,
    val requestCode: String,
) {
    fun toBundle(): Bundle = Bundle().apply {
        putString("userId", userId)
        putString("pickUpCommunityTitle", pickUpCommunityTitle)
        putString("requestCode", requestCode)
    }

    companion object {
        fun fromSavedStateHandle(handle: SavedStateHandle) = PinnedCommunityRegisterArgs(
            userId = handle.get<String>("userId")!!,
            pickUpCommunityTitle = handle.get<String>("pickUpCommunityTitle")!!,
            requestCode = handle.get<String>("requestCode")!!,
        )
    }
}
