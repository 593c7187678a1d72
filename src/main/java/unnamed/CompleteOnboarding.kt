/*
 * Stateless UI event; as a data object it has exactly one instance.
 */
package unnamed

data object CompleteOnboarding : UiEvent
