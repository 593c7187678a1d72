/*
 * Holds ready-made composable lambdas for the photo-edit sheet: five text labels and an empty
 * placeholder, plus a column that draws PhotoActionSheetScreen four times with different flag
 * pairs. The labels use the theme typography's label style; the first three are drawn in
 * ColorPalette.jet, the last two in a grey that sets them apart.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object MyPageEditPhotoSheetComposables {
    /**
     * Shows the change-profile string in ColorPalette.jet, using the theme typography's
     * label style.
     */
    @JvmField
    val changeProfileLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.mypage_edit_photo_change_profile), color = ColorPalette.jet, style = AppTheme.typography.label)
    }

    /**
     * Same pattern as the profile label, but shows the system-image string in ColorPalette.jet.
     */
    @JvmField
    val systemImageLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.mypage_edit_photo_system_image), color = ColorPalette.jet, style = AppTheme.typography.label)
    }

    /**
     * Same pattern again, showing the intro-image string in ColorPalette.jet.
     */
    @JvmField
    val changeIntroImageLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.mypage_edit_photo_change_intro_image), color = ColorPalette.jet, style = AppTheme.typography.label)
    }

    /**
     * Shows the other-image string in grey rather than jet, which sets it apart from the three
     * labels above.
     */
    @JvmField
    val changeOtherImageLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.mypage_edit_photo_change_other_image), color = ColorPalette.gray700, style = AppTheme.typography.label)
    }

    /**
     * Shows the reset-other-image string, also in grey, matching the change-other-image label.
     */
    @JvmField
    val resetOtherImageLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.mypage_edit_photo_reset_other_image), color = ColorPalette.gray700, style = AppTheme.typography.label)
    }

    /**
     * Draws nothing.
     */
    @JvmField
    val emptyContent: @Composable () -> Unit = {}

    // A column showing the four flag combinations of the photo action sheet, separated by 16dp spacers
    @JvmField
    val actionSheetVariants: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top) {
            // The first two flags are always false; the third and fourth go through every
            // combination: (true, true), (true, false), (false, true) and (false, false).
            PhotoActionSheetScreen(false, false, true, true)
            Spacer(Modifier.height(16.dp))
            PhotoActionSheetScreen(false, false, true, false)
            Spacer(Modifier.height(16.dp))
            PhotoActionSheetScreen(false, false, false, true)
            Spacer(Modifier.height(16.dp))
            PhotoActionSheetScreen(false, false, false, false)
        }
    }
}
