/*
 * The joined-community choice's arguments, as the editor's directions write them (userId, title, description) and
 * the choice's view model reads them (userId(), title(), description()).
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment

import androidx.lifecycle.SavedStateHandle

internal class ProfilePhotoAttachmentSelectJoinedCommunityArgs(
    private val user: String,
    private val titleText: String,
    private val descriptionText: String,
) {
    fun userId(): String = user
    fun title(): String = titleText
    fun description(): String = descriptionText

    companion object {
        fun fromSavedStateHandle(handle: SavedStateHandle) = ProfilePhotoAttachmentSelectJoinedCommunityArgs(
            handle.get<String>("userId") ?: "",
            handle.get<String>("title") ?: "",
            handle.get<String>("description") ?: "",
        )
    }
}
