/*
 * Builds four stateless rows for a violation flow: a tappable row with an icon and label, a
 * partner summary with a circular photo, nickname, age and residence, a radio-option row, and a
 * plain text option row. None of them keeps state. Taps go back to the caller through onClick, and
 * the radio row shows only the `selected` value it is given, so the caller must update that value
 * itself. Colors and text styles come from AppColors.current and AppTypography.current when each
 * row is composed.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

/**
 * The row is full width and a fixed 56dp high. clickable comes before padding, so the 24dp side
 * insets are also part of the tap target. Role.Button tells accessibility services that the row
 * acts as a button.
 */
@Composable
fun ViolationConsultAndReportCell(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(role = Role.Button, onClick = { onClick() })
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The null contentDescription keeps screen readers off the icon, and the label beside it
        // gives the meaning.
        Image(
            painter = IconResolver.painter(IconIds.consultAndReport),
            contentDescription = null,
            modifier = Modifier.size(20.dp, 20.dp),
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            text = stringResource(StringIds.consultAndReport),
            textAlign = TextAlign.Center,
            style = AppTypography.current.body,
        )
    }
}

/**
 * The row is not clickable. Its 56dp height matches the 56x56 image. The text column loses 4dp of
 * padding at the top and bottom, which leaves 48dp: 28dp for the nickname and about 20dp for the
 * caption row.
 */
@Composable
fun ViolationPartnerInfoCell(
    mainImageUri: String,
    gender: Gender,
    age: Int,
    nickname: String,
    residenceState: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.height(56.dp),
    ) {
        PartnerCircleImage(
            imageUri = mainImageUri,
            gender = gender,
            modifier = Modifier.width(56.dp).height(56.dp),
        )
        Spacer(modifier = Modifier.size(12.dp))
        // These values apply to every nested Text, so the Texts below pass no color or style. The
        // inner provider swaps in the caption style and the 0.7 alpha.
        CompositionLocalProvider(
            LocalContentColor provides AppColors.current.text,
            LocalTextStyle provides AppTypography.current.title,
        ) {
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = nickname,
                    modifier = Modifier.height(28.dp),
                    textAlign = TextAlign.Center,
                )
                // Age and residence are shown dimmed beneath the nickname.
                CompositionLocalProvider(
                    LocalContentAlpha provides 0.7f,
                    LocalTextStyle provides AppTypography.current.caption,
                ) {
                    Row {
                        // The Int age is formatted through the ageFormat string, while
                        // residenceState is shown as it is passed in, 4dp to the right.
                        Text(
                            text =
                                stringResource(
                                    StringIds.ageFormat,
                                    age,
                                ),
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                        Text(
                            text = residenceState,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The row and the RadioButton call the same onClick, so a tap anywhere reports the same event.
 * `selected` changes only when the caller passes a new value.
 */
@Composable
fun ViolationRadioSelectCell(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.RadioButton, onClick = { onClick() })
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The colors are the app's teal and gray rather than the theme defaults, and the button is fixed
        // at 20dp.
        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = Modifier.size(20.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = ColorPalette.tealMain,
                unselectedColor = ColorPalette.gray500,
            ),
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = text,
            color = AppColors.current.text,
            textAlign = TextAlign.Start,
            style = AppTypography.current.body,
        )
    }
}

/**
 * The Text itself is the full-width tap target, with padding inside the clickable area. It has no
 * selected state, unlike the radio row.
 */
@Composable
fun ViolationSelectCell(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = { onClick() })
            .padding(horizontal = 24.dp, vertical = 16.dp),
        color = AppColors.current.text,
        textAlign = TextAlign.Start,
        style = AppTypography.current.body,
    )
}
