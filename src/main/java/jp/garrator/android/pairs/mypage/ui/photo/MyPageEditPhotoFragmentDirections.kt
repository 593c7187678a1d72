/*
 * Builds the navigation targets that leave the edit-photo screen. Callers get them only through
 * the companion factories, which return the BundleArgs interface, so the concrete argument classes
 * stay private. Each target pairs a NavIds action id with a Bundle built from its fields. The
 * receiving screen has to read the same string keys that are written here.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import android.os.Bundle
import unnamed.ActionOnlyArgs
import unnamed.BundleArgs
import unnamed.NavIds

class MyPageEditPhotoFragmentDirections {
    /**
     * Carries the image id and four flags. Together they decide which options the photo action
     * bottom sheet offers.
     */
    private data class ActionMyPageEditPhotoFragmentToMyPageEditPhotoActionBottomSheetFragment(
        val imageId: Long,
        val showDeletePhotoOption: Boolean,
        val showDeleteCommentOption: Boolean,
        val showSetAsPrivateProfileImageOption: Boolean,
        val showUnsetPrivateProfileImageOption: Boolean
    ) : BundleArgs {
        override val code: Int = NavIds.editPhotoActionBottomSheet

        /**
         * The getter builds a new Bundle on every access, so changes to a returned bundle never
         * affect later reads.
         */
        override fun toBundle(): Bundle {
                val bundle = Bundle()
                // These key strings form the contract with the destination: renaming one here
                // without renaming it on the reading side loses that argument.
                bundle.putLong("imageId", imageId)
                bundle.putBoolean("showDeletePhotoOption", showDeletePhotoOption)
                bundle.putBoolean("showDeleteCommentOption", showDeleteCommentOption)
                bundle.putBoolean("showSetAsPrivateProfileImageOption", showSetAsPrivateProfileImageOption)
                bundle.putBoolean(
                    "showUnsetPrivateProfileImageOption",
                    showUnsetPrivateProfileImageOption
                )
            return bundle
        }
    }

    private data class ActionMyPageEditPhotoFragmentToPrivateProfileImageChangeConfirmationDialogFragment(
        val imageId: Long
    ) : BundleArgs {
        /**
         * Only the image id is passed, so the dialog is told which image to change and nothing
         * else.
         */
        override val code: Int = NavIds.privateProfileImageChangeConfirmation

        override fun toBundle(): Bundle {
                val bundle = Bundle()
                bundle.putLong("imageId", imageId)
            return bundle
        }
    }

    companion object {
        /**
         * Exposes the private class through the BundleArgs type, so callers cannot depend on its
         * fields.
         */
        fun toPrivateProfileImageChangeConfirmation(imageId: Long): BundleArgs {
            return ActionMyPageEditPhotoFragmentToPrivateProfileImageChangeConfirmationDialogFragment(imageId)
        }

        fun toEditPhotoActionBottomSheet(
            imageId: Long,
            showDeletePhotoOption: Boolean,
            showDeleteCommentOption: Boolean,
            showSetAsPrivateProfileImageOption: Boolean,
            showUnsetPrivateProfileImageOption: Boolean
        ): BundleArgs {
            // The arguments are passed by position, so the order must follow the constructor:
            // delete photo, delete comment, set private, unset private.
            return ActionMyPageEditPhotoFragmentToMyPageEditPhotoActionBottomSheetFragment(
                imageId,
                showDeletePhotoOption,
                showDeleteCommentOption,
                showSetAsPrivateProfileImageOption,
                showUnsetPrivateProfileImageOption
            )
        }

        fun toBack(): BundleArgs {
            // Back navigation carries no arguments, so an ActionOnlyArgs with only the action id
            // is enough.
            return ActionOnlyArgs(NavIds.back)
        }
    }
}
