/*
 * Draws the profile card: a round photo with an edit badge, the nickname below it, and an optional
 * tips bubble under the photo. The public overload turns the subscription banner state into inputs
 * for the private overload, which does the drawing. Tapping the card and tapping the tips bubble
 * both call the same onClickEdit. While the state is loading, the card is drawn from a default
 * model with a shimmer placeholder over it.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import jp.garrator.android.pairs.core.ui.compose.TipsArrowOrientation
import jp.garrator.android.pairs.core.ui.compose.TipsArrowPosition
import jp.garrator.android.pairs.other.presentation.SubscriptionBannerUiState
import jp.garrator.android.pairs.other.presentation.SubscriptionBannerUiState.SubscriptionLoadingState
import jp.garrator.android.pairs.other.presentation.SubscriptionBannerUiState.SubscriptionSuccessState

/**
 * The loading branch passes only the modifier and the placeholder flag. The private defaults
 * therefore hide the tips and turn a tap into a no-op. The success branch forwards the model, the
 * tips flag and the callback.
 */
@Composable
fun OtherProfileSection(
    uiState: SubscriptionBannerUiState,
    showEditTips: Boolean,
    onClickEdit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (uiState) {
        SubscriptionLoadingState -> {
            OtherProfileSection(
                modifier = modifier,
                isPlaceholder = true,
            )
        }

        is SubscriptionSuccessState -> {
            OtherProfileSection(
                modifier = modifier,
                uiModel = uiState.uiModel,
                isPlaceholder = false,
                showEditTips = showEditTips,
                onClickEdit = onClickEdit,
            )
        }
    }
}

/**
 * Every parameter has a default so that the loading branch can draw the layout from an empty
 * OtherProfileSectionUiModel without any real data.
 */
@Composable
private fun OtherProfileSection(
    modifier: Modifier = Modifier,
    uiModel: OtherProfileSectionUiModel = OtherProfileSectionUiModel(),
    isPlaceholder: Boolean = false,
    showEditTips: Boolean = false,
    onClickEdit: () -> Unit = {},
) {
    // The shimmer is built even when isPlaceholder is false. With visible set to false, the
    // modifier draws nothing, so the Column chain below stays the same in both states.
    val placeholderModifier = Modifier.placeholder(
        visible = isPlaceholder,
        shape = MaterialTheme.shapes.medium,
        highlight = PlaceholderHighlight.shimmer(),
    )

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The modifier order matters here. The clip comes before clickable, so the ripple is
        // bounded by the 16dp rounded corners. The placeholder comes after the padding, so the
        // shimmer covers only the content inside the 8dp inset.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(16.dp))
                .clickable(role = Role.Button, onClick = onClickEdit)
                .padding(8.dp)
                .then(placeholderModifier),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProfilePhoto(
                url = uiModel.imageUrl,
                isInReview = uiModel.isImageInReview,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = uiModel.nickname,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.profileName,
            )
        }
        // The bubble is pinned to the Box's top center, then moved 30dp right and 108dp down. This
        // places it over the area below the photo. Only the exit is set to a fade; the enter
        // transition keeps its default.
        AnimatedVisibility(
            visible = showEditTips,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(30.dp, 108.dp),
            exit = fadeOut(),
            label = "edit profile tips",
        ) {
            EditProfileTips(onClick = onClickEdit)
        }
    }
}

@Composable
private fun ProfilePhoto(
    url: String,
    isInReview: Boolean,
    modifier: Modifier = Modifier,
) {
    val imageSize = 100.dp
    Box(modifier = modifier) {
        // The URL is rewritten to ask for the ExtraSmall size variant instead of the raw url.
        val imageUrl = ResizedImageUrl(url = url, size = SizeSpec.ExtraSmall())
        ProfileImageFromUri(
            url = imageUrl.toString(),
            modifier = Modifier
                .size(imageSize)
                .clip(CircleShape)
        )

        // Box stacks its children in call order. Drawing the overlay after the image puts it on
        // top, and giving it the same 100dp size makes it cover the photo exactly.
        if (isInReview) {
            InReviewOverlay(Modifier.size(imageSize))
        }

        // The badge is drawn last, so it sits above the photo and any overlay. It is aligned to
        // the bottom-end corner of the Box, which takes its size from the 100dp image.
        EditIcon(
            modifier = Modifier
                .align(Alignment.BottomEnd)
        )
    }
}

@Composable
private fun InReviewOverlay(modifier: Modifier = Modifier) {
    // The black fill at 0.48 alpha darkens the photo so that the white label stays readable, and
    // the circle clip keeps the tint within the round image.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color = Color.Black.copy(alpha = 0.48f)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.profile_image_in_review_text_label),
            color = White,
            fontWeight = FontWeight.Bold,
            letterSpacing = 4.sp,
            style = AppTheme.typography.caption,
        )
    }
}

@Composable
private fun EditIcon(
    modifier: Modifier = Modifier,
) {
    // The 24dp icon centered in the 40dp circle leaves an 8dp margin on every side.
    Box(
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(ColorPalette.teal500),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_edit),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = White,
        )
    }
}

@Composable
private fun EditProfileTips(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The arrow is on the top edge at its center, so it points up toward the photo above the
    // bubble.
    Tips(
        modifier = modifier,
        onClick = onClick,
        orientation = TipsArrowOrientation.Top,
        position = TipsArrowPosition.Center,
    ) {
        // One line, so a long label is cut off rather than wrapped.
        Text(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            text = stringResource(id = StringIds.otherProfileSectionLabel),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.caption,
        )
    }
}
