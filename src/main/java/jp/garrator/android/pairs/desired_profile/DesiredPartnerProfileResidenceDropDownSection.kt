/*
 * Shows the residence country drop-down once the view model's state is Ideal, and shows nothing
 * while it is Initial.
 */
package jp.garrator.android.pairs.desired_profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.CountryItem
import unnamed.DropDownCountryMenu
import kotlinx.collections.immutable.toImmutableList

@Composable
internal fun ResidenceDropDownMenu(
    residenceUiState: DesiredPartnerProfileViewModel.ResidenceViewState,
    onSelect: (itemId: Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when covers both Ideal and Initial, so a further state has to be handled here before it
    // can be rendered.
    when (residenceUiState) {
        is DesiredPartnerProfileViewModel.ResidenceViewState.Ideal -> {
            DropDownCountryMenu(
                selected = residenceUiState.countries.first().run {
                    CountryItem(id = id, name = name)
                },
                options = residenceUiState.countries.map { country ->
                    CountryItem(id = country.id, name = country.name)
                }.toImmutableList(),
                onItemSelect = { item ->
                    onSelect.invoke(item.id)
                },
                modifier = modifier,
            )
        }

        DesiredPartnerProfileViewModel.ResidenceViewState.Initial -> Unit
    }
}

/**
 * The residence setting's drop-down: picking a country shows that country's residences
 * (DesiredPartnerProfileViewModel.onLoadRefresh takes the chosen country's id).
 */
@Composable
internal fun ResidenceItemSettingContent(
    fragment: DesiredPartnerProfileResidenceItemSettingFragment,
    state: DesiredPartnerProfileViewModel.ResidenceViewState,
) {
    ResidenceDropDownMenu(residenceUiState = state, onSelect = { fragment.viewModel.onLoadRefresh(it) })
}
