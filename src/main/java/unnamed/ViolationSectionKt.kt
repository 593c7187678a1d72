/*
 * Builds the Compose pieces of a violation screen: three styled text helpers and two column
 * sections built from them and from cells. Each section stacks a subtitle, fixed spacers and
 * clickable cells, and passes the caller's click lambdas through unchanged, so the calling screen
 * owns every action. None of these functions holds state. Each takes an optional modifier that is
 * applied only to its outermost element.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

@Composable
fun ViolationDescriptionText(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        style = AppTheme.typography.body1,
        modifier = modifier,
    )
}

@Composable
fun ViolationCautionText(modifier: Modifier = Modifier) {
    // The text and color are fixed, so callers can change only layout through the modifier.
    Text(
        text = stringResource(R.string.Ex),
        color = AppColors.Salmon,
        style = AppTheme.typography.body1,
        modifier = modifier,
    )
}

@Composable
fun ViolationHeaderText(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        style = AppTheme.typography.h6,
        modifier = modifier,
    )
}

@Composable
fun ViolationPartnerActionSection(
    profileImageUri: String,
    age: Int,
    gender: Gender,
    nickname: String,
    residenceState: String,
    onHideClick: () -> Unit,
    onBlockClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier applies to the whole column, while the texts and the info cell add their own
    // 24.dp horizontal padding and the select cells get none here.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.tx),
            style = AppTheme.typography.subtitle1,
            modifier = Modifier.padding(horizontal = 24.dp),
        )

        Spacer(modifier = Modifier.size(12.dp))

        // Partner details are handed over as given, with no formatting of age or gender in this
        // function.
        ViolationPartnerInfoCell(
            mainImageUri = profileImageUri,
            gender = gender,
            age = age,
            nickname = nickname,
            residenceState = residenceState,
            modifier = Modifier.padding(horizontal = 24.dp),
        )

        Spacer(modifier = Modifier.size(4.dp))

        // The block option comes first and the hide option second, each using the nickname as a
        // format argument and calling its own lambda.
        ViolationSelectCell(
            text = stringResource(R.string.ux, nickname),
            onClick = onBlockClick,
        )
        ViolationSelectCell(
            text = stringResource(R.string.wx, nickname),
            onClick = onHideClick,
        )
    }
}

@Composable
fun ViolationSupportSection(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.Ax),
            style = AppTheme.typography.subtitle1,
            modifier = Modifier.padding(horizontal = 24.dp),
        )

        Spacer(modifier = Modifier.size(8.dp))

        // The color derives from the surrounding content color at 0.7 alpha, so black content
        // becomes 70% opaque black.
        Text(
            text = stringResource(R.string.zx),
            style = AppTheme.typography.body2,
            color = LocalContentColor.current.copy(alpha = 0.7f),
            modifier = Modifier.padding(horizontal = 24.dp),
        )

        Spacer(modifier = Modifier.size(8.dp))

        // The section adds no click handling of its own and forwards onClick straight to the cell.
        ViolationConsultAndReportCell(onClick = onClick)
    }
}
