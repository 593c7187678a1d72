/*
 * Residence step state that is closable only when both a country and a state are selected.
 */
package unnamed

/**
 * オンボーディング - "居住地"のUIステート
 */
data class OnboardingResidenceUiState(
    val residenceCountryUiState: Pz2<OnboardingResidenceCountry>,
    val selectedCountryId: Long? = null,
    val selectedStateId: Long? = null
) : OnboardingItem {
    override fun isClosable(): Boolean = hasSelection
    override val state: TabConfig = TabConfig.Labeled(IconResources.residence_label)


    /**
     * Computed once at construction, and copy() recomputes it because copy() builds a new
     * instance.
     */
    private val hasSelection: Boolean = selectedCountryId != null && selectedStateId != null

}
