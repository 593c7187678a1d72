/*
 * Wraps a list of ResidenceCountry values in one data class.
 */
package unnamed

data class OnboardingResidenceItems(val residenceCountry: List<ResidenceCountry>)
