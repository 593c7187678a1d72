/*
 * Renders the screen shown when there are no matches. It draws a white area with a centred column:
 * the user's own round avatar, a centre image and a partner illustration, then two centred labels
 * and a rounded edit-profile button. MessagingMatchingEmpty places the private pieces in a fixed
 * top-to-bottom order with fixed spacers. The only data passed in is MeUiModel. Its gender picks
 * the placeholder and partner artwork, and its imageUrl is loaded at a small resized size. No
 * state is kept, and onEditProfileClick is the only thing that reports back to the caller.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

@Composable
fun MessagingMatchingEmpty(
    meUiModel: MeUiModel,
    modifier: Modifier = Modifier,
    onEditProfileClick: () -> Unit,
) {
    // The caller's modifier sets the Box size; the Column is centred inside it, so the content
    // sits in the middle when the Box is taller than the content.
    Box(
        modifier = modifier.background(color = Color.White),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The spacers put 32 dp, 12 dp and 32 dp between the avatar row, the two labels and
            // the button.
            ImageContainer(meUiModel)
            Spacer(modifier = Modifier.size(32.dp))
            LabelDescription()
            Spacer(modifier = Modifier.size(12.dp))
            LabelSubDescription()
            Spacer(modifier = Modifier.size(32.dp))
            EditProfileButton(onClick = onEditProfileClick)
        }
    }
}

@Composable
private fun ImageContainer(meUiModel: MeUiModel, modifier: Modifier = Modifier) {
    // The three children have fixed widths of 64 + 96 + 64 = 224 dp, centred in the row with 20 dp
    // of padding on each side.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MeCircleImage(
            meUiModel,
            modifier = Modifier.size(64.dp),
        )
        // Decorative artwork with no content description; FillHeight scales it to the 32 dp height
        // while keeping its aspect ratio.
        Image(
            painter = painterResource(MatchingEmptyResources.centerImage),
            contentDescription = null,
            modifier = Modifier.size(width = 96.dp, height = 32.dp),
            contentScale = ContentScale.FillHeight,
        )
        PartnerCircleImage(
            meUiModel,
            modifier = Modifier.size(64.dp),
        )
    }
}

@Composable
fun MeCircleImage(meUiModel: MeUiModel, modifier: Modifier = Modifier) {
    val gender = meUiModel.gender
    val imageUrl = meUiModel.imageUrl
    // Placeholder shown while the user's own profile image is loading or missing
    val placeholderRes = when (gender) {
        Gender.Male -> IconResources.mePlaceholderMale
        Gender.Female -> IconResources.mePlaceholderFemale
    }
    // The clip is added after the caller's modifier, so the caller's 64 dp size is kept and the
    // loaded image or placeholder is cut to a circle.
    ProfileImageFromPair(
        ProfileImageModel(ResizedImageUrl(imageUrl, sizeSpec = RectSize.Small()), placeholderRes),
        modifier.clip(CircleShape),
    )
}

@Composable
fun PartnerCircleImage(
    meUiModel: MeUiModel,
    modifier: Modifier = Modifier,
) {
    val gender = meUiModel.gender

    // Unlike the own avatar, the partner is always a bundled illustration chosen only by the
    // user's gender, with no URL to load.
    val painter = when (gender) {
        Gender.Male -> painterResource(IconResources.partnerImageMale)
        Gender.Female -> painterResource(IconResources.partnerImageFemale)
    }

    // Clipping before the background keeps the background colour inside the circle, and Crop fills
    // the whole square before the circle cuts it.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .clip(CircleShape)
            .background(ColorPalette.partnerImageBackground),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun EditProfileButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // A 40 dp corner gives the button fully rounded pill-shaped ends for any button height up to
    // 80 dp.
    AppButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(CornerSize(40.dp)),
        contentPadding = AppButtonDefaults.contentPadding,
    ) {
        Text(text = stringResource(StringResources2.editProfile))
    }
}

@Composable
private fun LabelDescription(modifier: Modifier = Modifier) {
    // Both labels use the same colour and centred alignment; only the string and text style differ
    // from LabelSubDescription.
    Text(
        text = stringResource(StringResources.matchingEmptyDescription),
        modifier = modifier,
        style = AppTypography.typography.descriptionStyle,
        color = ThemeColors.errorColor,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun LabelSubDescription(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(StringResources.matchingEmptySubDescription),
        modifier = modifier,
        style = AppTypography.typography.subDescriptionStyle,
        color = ThemeColors.errorColor,
        textAlign = TextAlign.Center,
    )
}
