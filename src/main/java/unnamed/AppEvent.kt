/*
 * What happens to the app's sessions, as the app store reports it to Pairs (which keeps the running
 * sessions in step): a session added for an environment, one put in place of another, the current
 * one signed out (deactivated) or signed in (activated), and a session's login done (LoggedIn,
 * which a session posts through AppEventBus once master data and the user are loaded).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent

sealed class AppEvent {
    data class SessionAdded(val entry: PartnerState) : AppEvent()

    data class SessionReplaced(val entry: PartnerState, val target: Environment) : AppEvent()

    data object SessionDeactivated : AppEvent()

    data object SessionActivated : AppEvent()

    data object LoggedIn : AppEvent()

    /** The user's favourites as the app store reports them (Idle: settled), which the favourites screen reloads on. */
    sealed class FavoriteEvent : AppEvent(), SessionEvent {
        data object Idle : FavoriteEvent()
    }

    /** A partner profile's events: the photo page shown changed (the partner with the page). */
    sealed class Profile : AppEvent() {
        sealed class Photo : Profile() {
            data class PageChanged(val content: PartnerContent) : Photo()
        }
    }
}

/** Posts app events to the app's dispatcher, where the app store's events() reads them. */
object AppEventBus {
    fun post(event: AppEvent) = AppDispatcher.dispatch(event)
}
