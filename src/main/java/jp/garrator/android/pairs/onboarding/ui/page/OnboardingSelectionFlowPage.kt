/*
 * Renders an onboarding page where the user picks options from a wrapping set of outlined buttons
 * under a centred title and subtitle. The public entry reads title, subtitle, items, selected ids
 * and order from the state, reports an analytics screen, and passes everything down. The middle
 * layer splits the content padding: horizontal and top sides go to the column, the bottom side to
 * the scrolling row. Taps only forward an item id, so the caller owns the selection and must feed
 * updated ids back through the state.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import unnamed.OnboardingHolidayRoutineUiState
import unnamed.OnboardingSelectionFlowItemUiState
import unnamed.PersonalitySelection
import unnamed.SelectionFlowUiState
import unnamed.Mist
import unnamed.MaterialTheme2
import unnamed.OutlinedSelectionButton
import unnamed.ImmutableList2
import unnamed.ImmutableListFactory
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import unnamed.asString
import unnamed.plus

@Composable
fun OnboardingSelectionFlowPage(
	uiState: SelectionFlowUiState,
	onSelectItem: (Long) -> Unit,
	onShowScreen: (EventAttributeScreen) -> Unit,
	modifier: Modifier = Modifier,
	contentPadding: PaddingValues = PaddingValues(0.dp),
) {
	// Holding the callback in updated state lets the effect call the newest lambda without
	// restarting, which would report the screen a second time.
	val latestOnShowScreen = rememberUpdatedState(onShowScreen)

	// Reports the shown screen once for each kind of selection state.
	LaunchedEffect(uiState::class.java.name) {
		// The effect is keyed on the class name, so new items or selections within the same state
		// type do not re-run it; a change from PersonalitySelection to
		// OnboardingHolidayRoutineUiState does.
		val screen: EventAttributeScreen = when (uiState) {
			is PersonalitySelection -> {
				EventAttributeScreen.ONBOARDING_DETAIL_SOCIABILITY
			}

			is OnboardingHolidayRoutineUiState -> {
				EventAttributeScreen.ONBOARDING_DETAIL_HOLIDAY_ROUTINE
			}
		}
		latestOnShowScreen.value(screen)
	}

	val items = uiState.selections
	// A null id list counts as nothing selected, so every button is enabled whenever order is
	// above zero.
	val observeIds = uiState.selected ?: ImmutableListFactory.empty()

	OnboardingSelectionFlowScreen(
		items = items,
		title = {
			Text(
				text = uiState.titleResource.asString(),
			)
		},
		subtitle = {
			Text(
				text = uiState.subtitleResource.asString(),
			)
		},
		selectedIds = observeIds,
		onSelectItem = onSelectItem,
		order = uiState.order,
		modifier = modifier,
		contentPadding = contentPadding,
	)
}

@Composable
private fun OnboardingSelectionFlowScreen(
	items: ImmutableList2<OnboardingSelectionFlowItemUiState>,
	title: @Composable () -> Unit,
	subtitle: @Composable () -> Unit,
	onSelectItem: (Long) -> Unit,
	order: Int,
	modifier: Modifier = Modifier,
	contentPadding: PaddingValues = PaddingValues(0.dp),
	selectedIds: ImmutableList2<Long> = ImmutableListFactory.empty(),
) {
	// The 16dp side margin is added on top of the horizontal insets, and the bottom inset is left
	// for the row below.
	Column(
		modifier = modifier
			.padding(
				PaddingValues(
					start = contentPadding.calculateStartPadding(LayoutDirection.Ltr),
					top = contentPadding.calculateTopPadding(),
					end = contentPadding.calculateEndPadding(LayoutDirection.Ltr),
				).plus(PaddingValues(horizontal = 16.dp)),
			),
		horizontalAlignment = Alignment.Start,
	) {
		ProvideTextStyle(
			value = MaterialTheme2.typography.h5.copy(
				textAlign = TextAlign.Center,
				lineBreak = LineBreak.Heading,
			),
		) {
			title()
		}
		Spacer(modifier = Modifier.height(16.dp))
		ProvideTextStyle(
			value = MaterialTheme2.typography.body2.copy(
				color = Mist,
				textAlign = TextAlign.Center,
				lineBreak = LineBreak.Heading,
			),
		) {
			subtitle()
		}
		Spacer(modifier = Modifier.height(4.dp))

		// The state's order acts as the selection limit here.
		SelectionFlowRow(
			items = items,
			maxSelectable = order,
			modifier = Modifier,
			contentPadding = PaddingValues(bottom = contentPadding.calculateBottomPadding())
				.plus(PaddingValues(top = 8.dp)),
			selectedIds = selectedIds,
			onSelectItem = onSelectItem,
		)
	}
}

@Composable
private fun SelectionFlowRow(
	items: ImmutableList2<OnboardingSelectionFlowItemUiState>,
	maxSelectable: Int,
	modifier: Modifier = Modifier,
	contentPadding: PaddingValues = PaddingValues(0.dp),
	selectedIds: ImmutableList2<Long> = ImmutableListFactory.empty(),
	onSelectItem: (Long) -> Unit = {},
) {
	// The scroll modifier comes before padding, so the bottom inset and the 8dp top gap scroll
	// with the buttons instead of clipping them.
	FlowRow(
		modifier = modifier
			.verticalScroll(rememberScrollState())
			.padding(contentPadding),
		mainAxisSpacing = 4.dp,
		crossAxisSpacing = 8.dp,
	) {
		items.forEach { item ->
			val isSelected = selectedIds.contains(item.id)
			// With order 3 and two ids selected, every button is enabled. With three selected,
			// only the selected ones stay enabled, so they can still be tapped to change the
			// selection. With order 0, all are disabled.
			val isEnabled = isSelected || selectedIds.size < maxSelectable
			OutlinedSelectionButton(
				onClick = { onSelectItem(item.id) },
				// The button takes clicks by its selected flag and looks chosen by its enabled one.
				selected = isEnabled,
				enabled = isSelected,
			) {
				Text(
					text = item.name,
					style = MaterialTheme2.typography.button,
				)
			}
		}
	}
}
