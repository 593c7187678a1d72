/*
 * The home screen's stored switches (HomePageRepository): whether the user has just onboarded,
 * which the onboarding workers switch on and off, and whether the tutorial has been shown.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ToggleHandler {
    suspend fun setJustOnboarded(value: Boolean)

    fun observeJustOnboarded(): Flow<Boolean>

    fun observeHasShownTutorial(): Flow<Boolean>

    suspend fun setHasShownTutorial(value: Boolean)
}
