/*
 * Shows the residence country drop-down once the view model's state is Ideal, and shows nothing
 * while it is Initial.
 */
package jp.garrator.android.pairs.desired_profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.CountryItem
import unnamed.DropDownCountryMenu
import unnamed.immutable

@Composable
internal fun ResidenceDropDownMenu(
    residenceUiState: DesiredPartnerProfileViewModel.Action2,
    onSelect: (itemId: Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when covers both Ideal and Initial, so a further state has to be handled here before it
    // can be rendered.
    when (residenceUiState) {
        is DesiredPartnerProfileViewModel.Action2.Ideal -> {
            DropDownCountryMenu(
                selectedItem = residenceUiState.countries.first().run {
                    CountryItem(id = id, name = name)
                },
                countryList = residenceUiState.countries.map { country ->
                    CountryItem(id = country.id, name = country.name)
                }.immutable(),
                onSelect = { item ->
                    onSelect.invoke(item.id)
                },
                modifier = modifier,
            )
        }

        DesiredPartnerProfileViewModel.Action2.Initial -> Unit
    }
}
