/*
 * Renders a bottom-sheet body with two gender-specific rows of sample photos, a note, and two
 * full-width buttons whose clicks go straight to the caller's onLibraryClick and onCameraClick.
 * The top-level screen chooses each image list from the gender and hands it to SampleImageList.
 * SampleImageList puts a title above a fixed-height row and draws one SampleImageItem per entry.
 * Each SampleImage carries a drawable id and a RecommendationLevel whose icon becomes the item's
 * badge. No state is held here; every click is forwarded unchanged.
 */
package jp.garrator.android.pairs.partner.compose.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents

import kotlinx.collections.immutable.ImmutableList

import unnamed.AppButtonDefaults
import unnamed.AppTheme
import unnamed.SecondaryButton

/**
 * Stateless: the caller owns what happens on either click, and the caller's modifier applies only
 * to the outer Surface, not to the padded Column.
 */
@Composable
fun ProfileImageSourceBottomSheetScreen(
    gender: Gender,
    onLibraryClick: () -> Unit,
    onCameraClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    Surface(
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .disableSplitMotionEvents()
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 32.dp),
        ) {
            SampleImageList(
                title = stringResource(id = R.string.photo_uploader_sample_image_list_title_1),
                images = when (gender) {
                    Gender.Male -> PersonalVibeSampleImageForMale()
                    Gender.Female -> PersonalVibeSampleImageForFemale()
                }
            )

            // Spacing runs 16dp between the lists, 16dp before the note, 32dp before the buttons
            // and 8dp between the buttons.
            Spacer(modifier = Modifier.size(16.dp))

            SampleImageList(
                title = stringResource(id = R.string.photo_uploader_sample_image_list_title_2),
                images = when (gender) {
                    Gender.Male -> TakenByOthersSampleImageForMale()
                    Gender.Female -> TakenByOthersSampleImageForFemale()
                }
            )

            Spacer(modifier = Modifier.size(16.dp))

            Text(
                text = stringResource(id = R.string.photo_uploader_sample_image_notes),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodySmall,
            )

            Spacer(modifier = Modifier.size(32.dp))

            SecondaryButton(
                content = { Text(text = stringResource(id = R.string.photo_uploader_button_title_1)) },
                size = AppButtonDefaults.sizeLarge,
                onClick = onLibraryClick,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.size(8.dp))

            SecondaryButton(
                content = { Text(text = stringResource(id = R.string.photo_uploader_button_title_2)) },
                size = AppButtonDefaults.sizeLarge,
                onClick = onCameraClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}

/**
 * The image parameter must be a drawable resource id, because it goes straight to painterResource.
 */
@Composable
private fun SampleImageItem(
    image: Int,
    level: RecommendationLevel,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        // The photo is centered in the Box and clipped to 16dp rounded corners. It is declared
        // before the badge, so the badge paints over it.
        Image(
            painter = painterResource(id = image),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .align(Alignment.Center)
        )

        // Recommendation level badge, shifted past the top-start corner
        Image(
            imageVector = ImageVector.vectorResource(id = level.icon),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .offset(x = (-4).dp, y = (-8).dp)
                .shadow(elevation = 16.dp, shape = CircleShape)
        )
    }
}

/**
 * The title sits 16dp above a row fixed at 140dp tall, and that height also limits each item's
 * photo.
 */
@Composable
private fun SampleImageList(
    title: String,
    images: ImmutableList<SampleImage>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = title,
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.labelMedium
        )

        Spacer(modifier = Modifier.size(16.dp))

        // Arrangement.Start with no spacing places items edge to edge from the left. Because the
        // width is fixed, extra items beyond the screen width are cut off rather than scrolled.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp),
            horizontalArrangement = Arrangement.Start,
        ) {
            // Items appear in list order with no key. An empty list leaves only the title and a
            // blank 140dp row.
            images.forEach {
                SampleImageItem(
                    image = it.image,
                    level = it.level,
                    modifier = Modifier
                )
            }
        }
    }
}
