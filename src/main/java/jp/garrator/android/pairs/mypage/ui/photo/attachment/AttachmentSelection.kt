/*
 * Defines the attachment selection states; Empty is currently the only one.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment

sealed class AttachmentSelection {
    object Empty : AttachmentSelection()
}
