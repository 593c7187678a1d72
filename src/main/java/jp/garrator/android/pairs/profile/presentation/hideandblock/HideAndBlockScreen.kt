/*
 * Builds a screen that shows a partner's picture and, for an ideal partner, their nickname, age
 * and residence, then lets the user choose one State option and confirm it. The chosen option
 * lives in remembered local state that starts at State.Hide. SingleChoiceGroupButton shows that
 * value and reports clicks back through onChange, which replaces it. That change recomposes both
 * the segmented row and the description text beneath it. The bottom button passes the current
 * choice to onSettingClick, so the caller decides what happens next.
 */
package jp.garrator.android.pairs.profile.presentation.hideandblock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.BrandColor
import unnamed.PairsPrimaryButton
import unnamed.NavigationCenterAlignedTopBar
import unnamed.R
import unnamed.asString

/**
 * Both callbacks are left to the caller. onSettingClick gets the option that is selected at the
 * moment of the click. The remembered selection lasts only while this composable stays in
 * composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HideAndBlockScreen(
    uiState: HideAndBlockViewModel.PartnerSummary,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    onSettingClick: (State) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationCenterAlignedTopBar(
                onBackClick = onBackClick,
                title = stringResource(id = R.string.hide_and_block_title),
            )
        },
    ) { paddingValues ->
        var state by remember { mutableStateOf(State.Hide) }
        // The Scaffold padding is applied first so the content clears the top bar. Then 24dp is
        // added on the start, top and end sides, with none at the bottom.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(
                    start = 24.dp,
                    top = 24.dp,
                    end = 24.dp,
                ),
            horizontalAlignment = Alignment.Start,
        ) {
            // The row has a fixed 72dp height to match the image. Without it, the text column's
            // fillMaxHeight and Center arrangement would have no height to centre within.
            Row(
                modifier = Modifier.height(72.dp),
            ) {
                // imageUrl is read before the when, so every PartnerSummary variant shows a
                // picture.
                AsyncImage(
                    model = uiState.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.width(72.dp).height(72.dp),
                )
                Spacer(modifier = Modifier.size(16.dp))
                // This when covers both sealed variants. For Initial, only the picture and the
                // spacer appear.
                when (uiState) {
                    is HideAndBlockViewModel.PartnerSummary.Ideal -> {
                        Column(
                            modifier = Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Text(
                                text = uiState.nickName,
                                style = MaterialTheme.typography.headlineSmall,
                            )
                            Spacer(modifier = Modifier.size(4.dp))
                            // The line joins the age_format result, one space, and the residence
                            // string into a single Text.
                            Text(
                                text = stringResource(id = R.string.age_format, uiState.age.toString()) +
                                    " " + uiState.residence,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                    is HideAndBlockViewModel.PartnerSummary.Initial -> Unit
                }
            }
            Divider(
                modifier = Modifier.padding(top = 24.dp, bottom = 24.dp),
                thickness = 0.5.dp,
                color = Color.Black.copy(alpha = 0.3f),
            )
            Text(
                text = stringResource(id = R.string.hide_and_block_description),
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The selection is hoisted here: this lambda is the only place the screen's state is
            // changed.
            SingleChoiceGroupButton(
                state = state,
                onChange = { button ->
                    state = button
                },
            )
            Spacer(modifier = Modifier.size(16.dp))
            // This reads state.description on each recomposition, so the text follows the selected
            // option.
            Text(
                text = TextResource.withId(id = state.description).asString(),
                style = MaterialTheme.typography.bodyLarge,
            )
            // align(CenterHorizontally) overrides the Column's Start alignment for this button
            // only.
            PairsPrimaryButton(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Gray,
                    contentColor = Color.White,
                ),
                onClick = {
                    onSettingClick(state)
                },
            ) {
                Text(text = TextResource.withId(id = state.label).asString())
            }
        }
    }
}

/**
 * This composable holds no state and draws one segment per State entry, in enum declaration order.
 * A segment is selected when its entry equals state. The default onChange does nothing, so without
 * a handler a click never changes the selection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SingleChoiceGroupButton(
    state: State,
    modifier: Modifier = Modifier,
    onChange: (State) -> Unit = {},
) {
    SingleChoiceSegmentedButtonRow(
        modifier = modifier.fillMaxWidth(),
    ) {
        val entries = State.entries
        // itemShape uses the position to decide which corners of the 8dp base shape to keep. For
        // example, with two entries, index 0 keeps only its start corners rounded and index 1 only
        // its end corners.
        entries.forEachIndexed { index, item ->
            SegmentedButton(
                selected = item == state,
                shape = SegmentedButtonDefaults.itemShape(
                    index = index,
                    count = entries.size,
                    baseShape = RoundedCornerShape(8.dp),
                ),
                border = SegmentedButtonDefaults.borderStroke(
                    color = Color.Black.copy(alpha = 0.3f),
                    width = 0.5.dp,
                ),
                colors = SegmentedButtonDefaults.colors(
                    activeContainerColor = BrandColor,
                    activeContentColor = Color.White,
                ),
                onClick = {
                    onChange(item)
                },
                // An empty icon keeps the default check mark from showing.
                icon = {},
                label = {
                    Text(
                        text = TextResource.withId(item.label).asString(),
                        style = MaterialTheme.typography.labelLarge,
                    )
                },
            )
        }
    }
}
