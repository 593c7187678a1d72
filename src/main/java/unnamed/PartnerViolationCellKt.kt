/*
 * Renders a 56dp-high row with a partner's profile image on the left and a text column on the
 * right. The column shows the nickname above a caption line that holds the formatted age and the
 * residence state. Nested CompositionLocalProvider scopes style the text. The outer
 * scope gives all text the primary colour and body style. The inner scope dims only the second
 * line to 0.7 alpha and switches it to caption style.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

@Composable
fun PartnerViolationCell(
    mainImageUri: String,
    gender: Gender,
    age: Int,
    nickname: String,
    residenceState: String,
    modifier: Modifier = Modifier,
) {
    // The fixed 56dp height equals the image's height and width, so the square image fills the row
    // vertically.
    Row(
        modifier = modifier.height(56.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PartnerCircleImage(
            imageUri = mainImageUri,
            gender = gender,
            modifier = Modifier.width(56.dp).height(56.dp),
        )
        Spacer(modifier = Modifier.size(12.dp))
        CompositionLocalProvider(
            LocalContentColor provides AppTheme.colors.primaryText,
            LocalTextStyle provides AppTypography.typography.body,
        ) {
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 28dp nickname height plus 4dp of vertical padding on each side leaves 56 - 8
                // - 28 = 20dp for the caption line.
                Text(text = nickname, modifier = Modifier.height(28.dp), textAlign = TextAlign.Center)
                // The nickname sits outside this scope, so it keeps full alpha and body style.
                CompositionLocalProvider(
                    LocalContentAlpha provides 0.7f,
                    LocalTextStyle provides AppTypography.typography.caption,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The age is passed as the format argument of the age string, so an age of
                        // 30 is inserted into that template.
                        Text(text = StringResources.formattedString(StringIds.ageFormat, age))
                        Spacer(modifier = Modifier.size(4.dp))
                        Text(text = residenceState)
                    }
                }
            }
        }
    }
}
