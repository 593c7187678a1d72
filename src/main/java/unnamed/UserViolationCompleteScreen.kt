/*
 * Lays out a vertically scrolling completion screen for a user violation flow from a
 * `UserViolationViewModel` Complete state. `UserViolationCompleteScreen` stacks a title section
 * and a support section. It adds a partner action section only when the state's
 * `isGenderDifferent` flag is true. The click callbacks are passed down unchanged to the support
 * cell and the partner list items, so the caller decides what each tap does. No state is held here
 * apart from the remembered scroll position.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationViewModel

/**
 * The opt-in is needed because the clickable `Surface` overload is experimental in Material. The
 * whole 56 dp row is the click target. Its label reuses the same `supportTitle` string as the
 * section heading above it. The icon has a null content description, so accessibility services
 * read only the text.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserViolationCompleteConsultAndReportCell(
    onConsultationAndReportClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The `Box` fills the fixed height, which keeps the `Row` vertically centred. The weighted
    // `Spacer` takes all leftover width, which pushes the chevron to the end edge. The start inset
    // is 36 dp against 24 dp at the end.
    Surface(
        onClick = onConsultationAndReportClick,
        modifier = modifier.fillMaxWidth().height(56.dp),
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.CenterStart,
                content = {
                    Row(
                        modifier = Modifier.padding(start = 36.dp, end = 24.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            Text(
                                text = stringResource(id = StringIds.supportTitle),
                                style = MaterialTheme.typography.body1
                            )

                            Spacer(modifier = Modifier.weight(1f))

                            Icon(
                                painter = painterResource(id = DrawableRes.chevronRight),
                                contentDescription = null,
                                modifier = Modifier.padding(2.dp).size(24.dp),
                                tint = MaterialTheme.colors.primary
                            )
                        }
                    )
                }
            )
        }
    )
}

/**
 * The partner's nickname is formatted into both list item labels. The block item is shown above
 * the hide item, even though the parameters list hide first.
 */
@Composable
fun UserViolationCompletePartnerActionSection(
    partner: Partner,
    onHideClick: () -> Unit,
    onBlockClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this column. The heading and the partner cell each pad
    // themselves 24 dp horizontally. The `DialogListItem` rows get no padding here, so their
    // layout comes from that composable.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = stringResource(id = StringIds.partnerActionTitle),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = MaterialTheme.typography.h6
            )

            Spacer(modifier = Modifier.height(12.dp))

            PartnerViolationCell(
                mainImageUri = partner.committedOptionWithoutBlurOrMainImage.url,
                gender = partner.gender,
                age = partner.age,
                nickname = partner.nickname,
                residenceState = partner.profile.residenceState,
                modifier = Modifier.padding(horizontal = 24.dp)
            )

            Spacer(modifier = Modifier.height(4.dp))

            DialogListItem(
                firstText = stringResource(id = StringIds.blockPartner, partner.nickname),
                onClick = onBlockClick
            )

            DialogListItem(
                firstText = stringResource(id = StringIds.hidePartner, partner.nickname),
                onClick = onHideClick
            )
        }
    )
}

/**
 * Takes the Complete state only for its `isGenderDifferent` flag and its partner. The three
 * callbacks are not invoked here; they are only forwarded to the child sections.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UserViolationCompleteScreen(
    state: UserViolationViewModel.ViewState.ContentState.Complete,
    onConsultationAndReportClick: () -> Unit,
    onHideClick: () -> Unit,
    onBlockClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `systemBarsPadding` comes before `verticalScroll`, so the insets wrap the scroll container
    // rather than scrolling with the content. `rememberScrollState` keeps the scroll offset across
    // recompositions.
    Column(
        modifier = modifier
            .systemBarsPadding()
            .fillMaxHeight()
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Spacer(modifier = Modifier.height(height = 12.dp))

            UserViolationCompleteTitleSection(modifier = Modifier.padding(horizontal = 24.dp))

            Spacer(modifier = Modifier.height(height = 48.dp))

            UserViolationCompleteSupportSection(onConsultationAndReportClick = onConsultationAndReportClick)

            if (state.genderDifferent) {
                // Both spacers sit inside the condition. When the flag is false, the column ends
                // directly after the support cell, with no trailing gap.
                Spacer(modifier = Modifier.height(height = 40.dp))

                // No modifier is passed, so this section uses only the 24 dp insets its own
                // children apply.
                UserViolationCompletePartnerActionSection(
                    partner = state.partner,
                    onHideClick = onHideClick,
                    onBlockClick = onBlockClick
                )

                // Gives the last list item a 24 dp bottom margin before the scroll content ends.
                Spacer(modifier = Modifier.height(height = 24.dp))
            }
        }
    )
}

/**
 * Shows a heading, a description and the tappable cell. The description's colour is the current
 * content colour at 0.7 alpha. For example, black content becomes 70% opaque black.
 */
@Composable
fun UserViolationCompleteSupportSection(
    onConsultationAndReportClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Text children are padded 24 dp horizontally. The consult cell is left unpadded so its
    // clickable surface spans the full width and supplies its own 36/24 dp inner insets.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = stringResource(id = StringIds.supportTitle),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = MaterialTheme.typography.h6
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(id = StringIds.supportDescription),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = LocalContentColor.current.copy(alpha = 0.7f),
                style = MaterialTheme.typography.body1
            )

            Spacer(modifier = Modifier.height(8.dp))

            UserViolationCompleteConsultAndReportCell(onConsultationAndReportClick = onConsultationAndReportClick)
        }
    )
}

/**
 * The texts carry no padding of their own; the horizontal inset comes from the caller, which
 * passes 24 dp.
 */
@Composable
fun UserViolationCompleteTitleSection(modifier: Modifier = Modifier) {
    // The `Box` centres the icon across the full width while the texts stay start-aligned. The 24
    // dp padding around the 72 dp icon makes it occupy a 120 dp square.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
                content = {
                    Icon(
                        painter = painterResource(id = DrawableRes.icon),
                        contentDescription = null,
                        modifier = Modifier.padding(all = 24.dp).size(width = 72.dp, height = 72.dp),
                        tint = ColorPalette.gray500
                    )
                }
            )

            Spacer(modifier = Modifier.height(height = 20.dp))

            Text(
                text = stringResource(id = StringIds.completeTitle),
                style = MaterialTheme.typography.h5
            )

            Spacer(modifier = Modifier.height(height = 8.dp))

            Text(
                text = stringResource(id = StringIds.completeDescription),
                style = MaterialTheme.typography.body2
            )
        }
    )
}
