/*
 * Models actions that can be offered for a profile: each UserAction singleton pairs a title string
 * resource with an icon resource, while OnlyTextByResIdAction and OnlyTextByStringAction carry
 * only text, as a resource id or a ready string. Because ProfileAction and UserAction are sealed, a
 * when over them can be exhaustive without an else branch, and adding a variant makes every such
 * when handle it.
 */
package unnamed

import androidx.annotation.StringRes

sealed interface ProfileAction {
    /**
     * Every subclass is a data object, so each action has one instance, equals compares by type,
     * and toString prints the object's name.
     */
    sealed class UserAction(
        val titleResId: Int,
        val iconResId: Int,
    ) : ProfileAction {
        data object SendLook : UserAction(
            titleResId = StringResources2.sendLookTitle,
            iconResId = IconResources.sendLookIcon,
        )

        data object SendLookWithMessage : UserAction(
            titleResId = StringResources2.sendLookWithMessageTitle,
            iconResId = IconResources.sendLookWithMessageIcon,
        )

        data object SendLike : UserAction(
            titleResId = StringResources2.sendLikeTitle,
            iconResId = IconResources.sendLikeIcon,
        )

        data object SendLikeWithMessage : UserAction(
            titleResId = StringResources2.sendLikeWithMessageTitle,
            iconResId = IconResources.sendLikeWithMessageIcon,
        )

        data object AddToFavorite : UserAction(
            titleResId = StringResources2.addToFavoriteTitle,
            iconResId = IconResources.addToFavoriteIcon,
        )

        data object RemoveFromFavorite : UserAction(
            titleResId = StringResources2.removeFromFavoriteTitle,
            iconResId = IconResources.removeFromFavoriteIcon,
        )

        data object Block : UserAction(
            titleResId = StringResources2.blockTitle,
            iconResId = IconResources.blockIcon,
        )

        /**
         * HideUser and HideActiveUser share the hide icon, and UnHideUser and ShowInActiveUser
         * share the show icon; they differ only by title.
         */
        data object HideUser : UserAction(
            titleResId = StringResources2.hideUserTitle,
            iconResId = IconResources.hideIcon,
        )

        data object UnHideUser : UserAction(
            titleResId = StringResources2.unHideUserTitle,
            iconResId = IconResources.showIcon,
        )

        data object Logout : UserAction(
            titleResId = StringResources2.logoutTitle,
            iconResId = IconResources.logoutIcon,
        )

        data object HideActiveUser : UserAction(
            titleResId = StringResources2.hideActiveUserTitle,
            iconResId = IconResources.hideIcon,
        )

        data object ShowInActiveUser : UserAction(
            titleResId = StringResources2.showInActiveUserTitle,
            iconResId = IconResources.showIcon,
        )
    }

    data class OnlyTextByResIdAction(
        @param:StringRes val textResId: Int
    ) : ProfileAction

    data class OnlyTextByStringAction(
        val text: String
    ) : ProfileAction
}

/** The name that the like lists give a ProfileAction that a toast shows. */
typealias NavigationTarget = ProfileAction
