/*
 * Models the residence picker: countries with their states, the drop-down entries, and the chosen
 * state, if any. Initial and Selected differ only in whether a state is set.
 */
package jp.garrator.android.pairs.account.ui.ato

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import unnamed.CountryItem

sealed class ResidenceUiState {
    abstract val countries: ImmutableList<Country>
    abstract val dropDownCountry: ImmutableList<CountryItem>
    abstract val selectedState: State?

    data class Initial(
        override val countries: ImmutableList<Country> = persistentListOf(),
        override val dropDownCountry: ImmutableList<CountryItem> = persistentListOf(),
    ) : ResidenceUiState() {
        // Fixed at null, so callers can read selectedState without matching on the subtype.
        override val selectedState: State? = null
    }

    data class Selected(
        override val selectedState: State,
        override val countries: ImmutableList<Country> = persistentListOf(),
        override val dropDownCountry: ImmutableList<CountryItem> = persistentListOf(),
    ) : ResidenceUiState()

    data class Country(
        val id: Long,
        val name: String,
        val states: ImmutableList<State>,
    )

    /**
     * countryId refers back to the id of the owning Country.
     */
    data class State(
        val countryId: Long,
        val id: Long,
        val name: String,
    )
}
