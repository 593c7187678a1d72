/*
 * A list item that shows a user's rating details by putting a Compose screen inside a view-binding
 * layout. The list's diffing calls isSameAs and isContentSameAs.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import jp.garrator.android.pairs.profile.presentation.ProfileUserRatingScreen
import kotlinx.collections.immutable.toImmutableList

class UserRatingItem(
    private val userRatings: List<UserRating.Detail>
) : BindingItem<ProfileUserRatingItemBinding>() {

    override fun getLayout(): Int = ItemLayouts.profileUserRating

    override fun bind(binding: ProfileUserRatingItemBinding, position: Int) {
        // setContent runs on every bind, so a recycled view swaps in this item's ratings.
        binding.composeView.setContent {
            AppTheme {
                ProfileUserRatingScreen(userRatings.toImmutableList())
            }
        }
    }

    override fun initializeViewBinding(view: View): ProfileUserRatingItemBinding {
        return ProfileUserRatingItemBinding.bind(view)
    }

    override fun isSameAs(other: ListItem<*>): Boolean {
        if (other !is UserRatingItem) return false
        // Identity is the ordered list of detail IDs. The same IDs in a different order count as a
        // different item.
        val sameIds = other.userRatings.map { it.id } == userRatings.map { it.id }
        return sameIds
    }

    override fun hasSameContentAs(other: ListItem<*>): Boolean {
        if (other !is UserRatingItem) return false
        // Content compares the whole lists, so it relies on UserRating.Detail equality.
        return other.userRatings == userRatings
    }
}
