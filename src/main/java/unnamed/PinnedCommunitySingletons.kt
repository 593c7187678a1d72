/*
 * Holds ready-made composable lambdas that draw parts of a pinned community card with fixed sample
 * photos, text, counts and backgrounds. Each lambda is built once, when the object is first used,
 * and can be passed straight into a slot parameter.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PinnedCommunitySingletons {


    val deleteIconSlot: @Composable () -> Unit = {
        Icon(
            painter = IconResolver.painter(IconResources.deleteIcon),
            contentDescription = "delete pinned community",
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * Passes two image addresses with different seeds, so the two images can differ.
     */
    val picsumPhotosSlot: @Composable () -> Unit = {

        CommunityPhotoWithCommunityIcon(
            "https://picsum.photos/seed/1/600",
            "https://picsum.photos/seed/2/600"
        )
    }

    val emptyPhotosSlot: @Composable () -> Unit = {

        InReviewBadge()
    }

    val noteTextSlot: @Composable () -> Unit = {
        TitleWithCommentWithDeleteButton(
            false, false,
            communityTitle = "一緒に夜カフェでまったりしよう",
            profilePinnedCommunityCommentTitleText = "休日のスタバでフラペチーノを飲むのが大好きです✨",
            Modifier.background(ColorPalette.Graphite)
        )
    }

    /**
     * The values 2 and false are passed positionally, so their meaning depends on the order of
     * that function's parameters.
     */
    val chipRowSlot:  @Composable () -> Unit = {
        PinnedCommunitySettingEntry(
            2,  false,
            Modifier.background(ColorPalette.Graphite)
        )
    }
}
