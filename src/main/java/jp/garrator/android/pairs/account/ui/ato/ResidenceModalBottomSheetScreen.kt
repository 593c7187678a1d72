/*
 * Shows a full-screen residence picker: a country dropdown sits above a lazy list of that
 * country's states, under a top bar that calls onBack. The chosen country is local remembered
 * state, seeded once from uiState, and changing it only filters the list. Tapping a state sends a
 * new ResidenceUiState.State to onSelect. The highlight follows uiState.selectedState, so the
 * caller must pass an updated uiState for the mark to move.
 */
package jp.garrator.android.pairs.account.ui.ato

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import unnamed.CountryItem
import unnamed.DropDownCountryMenu
import unnamed.NavigationTopBar
import unnamed.SelectionListItem
import unnamed.StringResources
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection

@Composable
fun ResidenceModalBottomSheetScreen(
    uiState: ResidenceUiState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onSelect: (ResidenceUiState.State) -> Unit = {},
) {
    val dropDownCountry = uiState.dropDownCountry
    // Starts with the country of the selected state, or the first country when none matches
    var selectedCountry by remember {
        mutableStateOf(
            value = dropDownCountry.find {
                uiState.selectedState?.countryId == it.id
            } ?: dropDownCountry.first(),
        )
    }

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        topBar = {
            NavigationTopBar(
                title = StringResources.residenceTitle,
                onBackClick = onBack,
                modifier = Modifier.verticalScroll(rememberScrollState()),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DropDownCountryMenu(
                selected = selectedCountry,
                options = dropDownCountry,
                modifier = Modifier.padding(
                    start = 8.dp,
                    top = 16.dp,
                ),
                onItemSelect = { selectedCountry = it },
            )

            ResidenceSelectList(
                country = selectedCountry,
                uiState = uiState,
                onSelect = onSelect,
            )
        }
    }
}

@Composable
private fun ResidenceSelectList(
    country: CountryItem,
    uiState: ResidenceUiState,
    onSelect: (ResidenceUiState.State) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Finds the states by matching country ids between the two lists; when no country matches, the
    // list is empty and nothing is shown.
    val states = uiState.countries.find { it.id == country.id }?.states ?: emptyList()
    LazyColumn(
        modifier = modifier,
    ) {
        items(
            items = states,
            key = { it.id },
        ) { state ->
            SelectionListItem(
                onClick = {
                    onSelect(
                        ResidenceUiState.State(
                            countryId = state.countryId,
                            id = state.id,
                            name = state.name,
                        ),
                    )
                },
                label = state.name,
                checked = state.id == uiState.selectedState?.id,
            )
        }
    }
}
