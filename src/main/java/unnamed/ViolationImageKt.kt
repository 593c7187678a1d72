package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

/**
 * Shows the network image at imageUri in a circle, with a placeholder drawable chosen by gender.
 */
@Composable
fun PartnerCircleImage(
    imageUri: String,
    gender: Gender,
    modifier: Modifier = Modifier
) {
    // The when is used as a value, so it must cover every Gender case to compile.
    val painter = when (gender) {
        Gender.Female -> painterResource(IconResources.FEMALE_PLACEHOLDER)

        Gender.Male -> painterResource(IconResources.MALE_PLACEHOLDER)
    }

    NetworkCircleImage(
        imageUrl = imageUri,
        modifier = modifier,
        placeHolderImage = painter,
    )
}

/**
 * Draws the fixed violation-check drawable as a decorative 72dp icon in the steel color, with no
 * content description.
 */
@Composable
fun ViolationCheckIcon(
    modifier: Modifier = Modifier
) {
    val painter = painterResource(IconResources.VIOLATION_CHECK)

    Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier.size(width = 72.dp, height = 72.dp),
        tint = ColorPalette.gray500
    )
}
