/*
 * Renders a screen for rating a group talk host: the user toggles rating chips, then submits with
 * a top-bar button or leaves with a skip button. GroupTalkHostEvaluationScreen observes a LiveData
 * of UiState and passes the current value down. The top bar reads isSubmissionEnabled, and the
 * scrolling list reads selectionMaster, plus the host profile only in the Content2 state. A
 * spinner overlays everything while isLoading is true. None of these composables store selections;
 * each chip tap goes upward through selectionClick as an id and a Boolean, and changes on screen
 * only come from new LiveData values.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import coil.compose.AsyncImage
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.AppButton
import unnamed.AppButtonDefaults
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.FlexibleGridLayout
import unnamed.SelectionChip
import unnamed.StableList
import unnamed.R as FmR

@Composable
fun GroupTalkHostEvaluationScreen(
    liveData: LiveData<GroupTalkHostEvaluationViewModel.UiState>,
    modifier: Modifier = Modifier,
    closeClick: () -> Unit = {},
    primaryClick: () -> Unit = {},
    selectionClick: (Int, Boolean) -> Unit = { _, _ -> },
) {
    // Starting from UiState.Empty lets the first frame render before the LiveData emits; each
    // later emission recomposes the whole tree below.
    val uiState by liveData.observeAsState(
        initial = GroupTalkHostEvaluationViewModel.UiState.Empty,
    )

    Scaffold(
        modifier = modifier,
        topBar = {
            GroupTalkHostEvaluationTopBar(
                enabled = uiState.submissionEnabled,
                onClick = primaryClick,
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // No bottom padding here because SkipButtonContainer adds its own 16dp at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives this box all the height left after the skip button, so the
                // button stays pinned at the bottom while the list scrolls inside the bounded
                // area.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                ) {
                    // Is drawn first, so the gradient declared after it stacks on top of the list
                    // content.
                    GroupTalkHostEvaluationListContents(
                        state = uiState,
                        onSelectionChange = selectionClick,
                    )

                    // Aligned to the bottom of the same box as the list, it covers the last 40dp
                    // of the visible list rather than sitting below it.
                    BottomScrollEdgeGradation(
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                }

                SkipButtonContainer(onClick = closeClick)
            }

            // Sits in the outer box after the column, so it draws above both the list and the skip
            // button and is centred on the whole content area.
            if (uiState.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
    }
}

@Composable
fun GroupTalkHostEvaluationTopBar(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The empty title and the transparent, zero-elevation background leave only the Next action
    // visible, at the trailing end.
    TopAppBar(
        title = {},
        modifier = modifier,
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
        actions = {
            NextButton(
                enabled = enabled,
                onClick = onClick,
                modifier = Modifier.padding(end = 20.dp),
            )
        },
    )
}

@Composable
fun GroupTalkHostEvaluationListContents(
    state: GroupTalkHostEvaluationViewModel.UiState,
    modifier: Modifier = Modifier,
    onSelectionChange: (Int, Boolean) -> Unit = { _, _ -> },
) {
    // Header, host profile and chips scroll together as one column; the scroll position is
    // remembered across recompositions.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        GroupTalkHostEvaluationHeader()
        Spacer(modifier = Modifier.height(40.dp))
        // Only Content2 carries a host, so any other state skips the profile. The two 40dp spacers
        // then meet, leaving an 80dp gap between header and chips.
        when (state) {
            is GroupTalkHostEvaluationViewModel.UiState.Content2 -> {
                HostUserProfile(hostUser = state.host)
            }

            else -> {
            }
        }

        Spacer(modifier = Modifier.height(40.dp))
        // selectionMaster is read from every state, including the initial Empty, so chips can show
        // before host data arrives.
        HostEvaluationSelectionLayout(
            selectionMaster = state.selectionMaster,
            onSelectionChange = onSelectionChange,
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}

@Composable
fun GroupTalkHostEvaluationHeader(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
    ) {
        // Title and description come from fixed string resources and do not depend on the UI
        // state.
        Text(
            text = stringResource(FmR.string.title),
            style = AppTypography.typography.h1,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(FmR.string.description),
            style = AppTypography.typography.body,
        )
    }
}

@Composable
fun HostUserProfile(
    hostUser: Partner,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The 80dp image is clipped to the theme's large shape; a null contentDescription means
        // accessibility services skip it.
        AsyncImage(
            model = hostUser.committedOptionWithoutBlurOrMainImage.url,
            contentDescription = null,
            modifier = Modifier
                .size(80.dp)
                .clip(AppTheme.shapes.large),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The format resource receives the age first and the residence second, so its placeholders
        // must follow that order.
        Text(
            text = stringResource(
                FmR.string.age_residence,
                hostUser.age,
                hostUser.profile.residenceState,
            ),
            modifier = Modifier,
            style = AppTypography.typography.caption,
        )
    }
}

@Composable
fun HostEvaluationSelectionLayout(
    selectionMaster: StableList<UserRatingSelectionMaster>,
    modifier: Modifier = Modifier,
    onSelectionChange: (Int, Boolean) -> Unit = { _, _ -> },
) {
    // Chips wrap onto new rows as space runs out, with 16dp between chips in both directions.
    FlexibleGridLayout(
        modifier = modifier,
        horizontalSpacing = 16.dp,
        verticalSpacing = 16.dp,
    ) {
        // Emits one chip per entry in list order. A tap converts the entry's id to Int and
        // forwards it with the Boolean from SelectionChip, so the callback receives master ids,
        // not list positions.
        selectionMaster.map { master ->
            SelectionChip(
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.colors.primary,
                    contentColor = AppTheme.colors.surface,
                    disabledBackgroundColor = AppTheme.colors.primary.copy(alpha = 0.1f),
                    disabledContentColor = AppTheme.colors.primary,
                ),
                onClick = {
                    onSelectionChange(master.id.toInt(), it)
                },
            ) {
                // The 24dp icon and the caption-sized name are centred vertically so chips of
                // different text heights line up.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AsyncImage(
                        model = master.iconUrl,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        text = master.name,
                        style = AppTypography.typography.caption,
                    )
                }
            }
        }
    }
}

@Composable
fun NextButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Uses the primary button colours; enabled comes from isSubmissionEnabled through the top bar,
    // so Next stays disabled until the state allows submission.
    AppButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = AppButtonDefaults.primaryButtonColors(),
    ) {
        Text(text = stringResource(FmR.string.next))
    }
}

@Composable
fun SkipButtonContainer(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Full width with centred content keeps the skip button in the middle of the screen below the
    // weighted list box.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // border = null drops the outline, making Skip visually lighter than Next.
        AppButton(
            onClick = onClick,
            border = null,
        ) {
            Text(text = stringResource(FmR.string.skip))
        }
    }
}

// Fades the bottom edge of the scrolling list into the background.
@Composable
fun BottomScrollEdgeGradation(
    modifier: Modifier = Modifier,
) {
    // The vertical gradient runs from transparent at the top to the theme surface colour at the
    // bottom over 40dp, fading the list content into the surface colour.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        AppTheme.colors.surface,
                    ),
                ),
            ),
    )
}
