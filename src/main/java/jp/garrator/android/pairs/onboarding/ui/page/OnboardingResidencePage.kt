/*
 * Renders the residence onboarding step: a title, a description, a country dropdown and a
 * scrollable list of states for the chosen country. The chosen country is kept in local Compose
 * state, seeded from uiState, and passed to ResidenceSelectList, which looks up that country's
 * states. Picking a country in the dropdown changes only this local state. The caller's onSelect
 * runs only when a state row is tapped, and it receives the country id and the state id.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.CountryItem
import unnamed.OnboardingResidenceUiState
import unnamed.plus
import unnamed.StringResources
import androidx.compose.ui.res.stringResource
import unnamed.Mist
import unnamed.AppTypography
import unnamed.ColorPalette
import unnamed.SelectionListItem
import unnamed.DropDownCountryMenu
import unnamed.CollectionUtils

@Composable
fun OnboardingResidencePage(
    uiState: OnboardingResidenceUiState,
    onSelect: (Long, Long) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier
) {
    // 選択中の国が見つからなければ先頭の国を使う
    val initialCountry = uiState.residenceCountryUiState.find {
        it.countryId == uiState.selectedCountryId
    }.let {
        // first() throws on an empty list, so residenceCountryUiState must hold at least one
        // country.
        it ?: uiState.residenceCountryUiState.first()
    }
    // 選択された国
    var selectedCountry = remember {
        mutableStateOf(
            CountryItem(
                id = initialCountry.countryId,
                name = initialCountry.countryName
            )
        )
    }
    Column(
        modifier = modifier.padding(PaddingValues(top = contentPadding.calculateTopPadding())),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringResources.residenceTitle),
            color = ColorPalette.jet,
            style = AppTypography.textStyles.titleMedium
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(StringResources.residenceDescription),
            color = Mist,
            style = AppTypography.textStyles.bodyMedium
        )

        Spacer(Modifier.height(24.dp))

        // Writing the picked item into selectedCountry recomposes this page, and
        // ResidenceSelectList then shows the new country's states.
        DropDownCountryMenu(
            selected = CountryItem(
                id = selectedCountry.value.id,
                name = selectedCountry.value.name
            ),
            options = CollectionUtils.emptyImmutableList<CountryItem>().builder().apply {
                uiState.residenceCountryUiState.forEach {
                    add(
                        CountryItem(
                            id = it.countryId,
                            name = it.countryName
                        )
                    )
                }
            }.build(),
            modifier = Modifier.padding(start = 16.dp),
            onItemSelect = {
                selectedCountry.value = it
            }
        )

        // The Column gets contentPadding limited to Top and the list gets it limited to Bottom,
        // plus 8dp on top and 16dp on each side.
        ResidenceSelectList(
            selectedCountry = selectedCountry.value,
            uiState = uiState,
            onSelect = onSelect,
            contentPadding = PaddingValues(bottom = contentPadding.calculateBottomPadding())
                .plus(PaddingValues(top = 8.dp))
                .plus(PaddingValues(horizontal = 16.dp))
        )
    }

}

@Composable
private fun ResidenceSelectList(
    selectedCountry: CountryItem,
    uiState: OnboardingResidenceUiState,
    onSelect: (Long, Long) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier
) {
    // If the selected id matches no country, the list renders no rows.
    val states = uiState.residenceCountryUiState
        .find {
            it.countryId == selectedCountry.id
        }.let {
            it?.states ?: emptyList()
        }
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        items(
            items = states,
            key = { it.stateId }
        ) {
            SelectionListItem(
                onClick = {
                    onSelect(selectedCountry.id, it.stateId)
                },
                label = it.name,
                checked = it.stateId == uiState.selectedStateId
            )
        }
    }
}
