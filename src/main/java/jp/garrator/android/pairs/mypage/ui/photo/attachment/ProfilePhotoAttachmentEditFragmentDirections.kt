/*
 * Builds the navigation action from the attachment edit screen to community selection. The
 * companion factory is the only way to create the private action class. It returns the action
 * typed as BundleArgs, whose code is the action id from NavigationIds. toBundle carries userId,
 * title and description under keys of the same names. equals and hashCode cover all three strings,
 * so two actions built from the same values compare equal.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment

import android.os.Bundle
import unnamed.BundleArgs
import unnamed.NavigationIds

class ProfilePhotoAttachmentEditFragmentDirections {
    private class ActionEditContentToSelectCommunity(
        private val userId: String,
        private val title: String,
        private val description: String
    ) : BundleArgs {
        /**
         * This value is the same for every instance; only the bundle changes with the arguments.
         */
        override val code: Int = NavigationIds.actionEditContentToSelectCommunity

        override fun toBundle(): Bundle {
            val result = Bundle()
            result.putString("userId", this.userId)
            result.putString("title", this.title)
            result.putString("description", this.description)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class.java != other::class.java) return false

            other as ActionEditContentToSelectCommunity

            if (userId != other.userId) return false
            if (title != other.title) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            // All three properties are non-null Strings, so hashCode is called on each without a
            // null check.
            var result = userId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + description.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionEditContentToSelectCommunity(userId=$userId, title=$title, description=$description)"
        }
    }

    companion object {
        public fun actionEditContentToSelectCommunity(
            userId: String,
            title: String,
            description: String
        ): BundleArgs = ActionEditContentToSelectCommunity(userId, title, description)
    }
}
