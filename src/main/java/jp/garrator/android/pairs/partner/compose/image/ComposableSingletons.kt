/*
 * Holds ready-made composable lambdas: two button labels read from string resources, a padded Good
 * sample-image entry, and a male profile-image source bottom sheet with no-op click handlers.
 */
package jp.garrator.android.pairs.partner.compose.image

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.DrawableIds
import unnamed.ButtonScope
import unnamed.StringIds

object ComposableSingletons {
    /**
     * Both labels are ButtonScope extensions, so they can only be placed as button content.
     */
    val buttonLabelOne: @Composable ButtonScope.() -> Unit =
        @Composable {
            Text(text = stringResource(id = StringIds.takePhotoByCamera))
        }

    val buttonLabelTwo: @Composable ButtonScope.() -> Unit =
        @Composable {
            Text(text = stringResource(id = StringIds.choosePhotoFromLibrary))
        }

    /**
     * Uses the Good level with 12 dp padding on every side.
     */
    val recommendationLevelLambda: @Composable () -> Unit =
        @Composable {
            SampleImageItemEntry(
                sample = DrawableIds.sampleImage,
                recommendationLevel = RecommendationLevel.Good,
                modifier = Modifier.padding(12.dp),
            )
        }

    /**
     * The empty callbacks mean taps in this sheet do nothing.
     */
    val genderSelectorLambda: @Composable () -> Unit =
        @Composable {
            ProfileImageSourceBottomSheetScreen(
                gender = Gender.Male,
                onClickTakePhotoByCamera = {},
                onClickChoosePhotoFromLibrary = {},
            )
        }
}
