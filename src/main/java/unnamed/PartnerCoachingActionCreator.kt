/*
 * Builds the partner profile's coaching actions for the app store: whether the "tap for the profile"
 * coaching view has been shown is kept in the app's preferences. createCoachingStateAction reads it
 * into an UpdatePartnerCoaching action; createTappyCoachingAction records it as shown and hands
 * on the shown state. Both do their work when subscribed.
 */
package unnamed

import android.content.Context
import io.reactivex.Single

class PartnerCoachingActionCreator {

    fun createCoachingStateAction(context: Context): Single<AppAction> = Single.fromCallable {
        update(PartnerCoachingState(hasShownCoachingTappyView = preferences(context).getBoolean(KEY_TAPPY_SHOWN, false)))
    }

    fun createTappyCoachingAction(context: Context): Single<AppAction> = Single.fromCallable {
        preferences(context).edit().putBoolean(KEY_TAPPY_SHOWN, true).apply()
        update(PartnerCoachingState(hasShownCoachingTappyView = true))
    }

    private fun update(state: PartnerCoachingState): AppAction =
        AppAction.PartnerAction.ChatAction.PartnerCoachingAction.UpdatePartnerCoaching(state)

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private companion object {
        const val PREFERENCES_NAME = "partner_coaching"
        const val KEY_TAPPY_SHOWN = "has_shown_coaching_tappy_view"
    }
}
