/*
 * The shot-date intro's one-shot events (ShotDateIntroViewModel.events): the area, spots and consent are saved.
 */
package unnamed

sealed interface IntroEvent

object IntroCompletedEvent : IntroEvent
