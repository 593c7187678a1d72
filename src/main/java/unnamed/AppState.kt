/*
 * Holds app-wide state: the lifecycle, whether launch has completed, and a list of per-environment
 * partner sessions with an index that picks the current one. Nothing is changed in place. Each
 * with method casts the current session to LoggedInState, builds a new state from it, and returns
 * a copied AppState. In that copy, the session with the same environment has been swapped out.
 * Callers must make sure the indexed session is logged in first, or the cast throws.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo

data class AppState(
    val lifecycle: AppLifecycle,
    val launchCompletion: AppLaunchCompletion,
    val index: Int,
    val sessions: List<PartnerState>
) : AppLifecycleProfileMarker {
    val currentSession get() = sessions[index]

    /**
     * Returns null instead of throwing when the index is out of range, such as in initialState,
     * which has an empty list and index 0.
     */
    val currentSessionOrNull get() = sessions.getOrNull(index)

    /**
     * Throws ClassCastException if the current session is another PartnerState subtype, and
     * IndexOutOfBoundsException when sessions is empty.
     */
    val loggedInState get() = sessions[index] as PartnerState.LoggedInState

    val selectedSession get() = sessions[index]

    val isSessionsEmpty get() = sessions.isEmpty()

    val hasSessions get() = sessions.isNotEmpty()

    fun hasSessions() = hasSessions

    /** No session yet: Pairs registers one for the current environment when a session is asked for. */
    val needsSession get() = sessions.isEmpty()

    /** The launch has completed with a session to run in; Pairs then sets up the SDKs for its environment. */
    val isReady get() = launchCompletion == AppLaunchCompletion.Completed && hasSessions

    /**
     * Applies an app action: a session is added (appended unless its environment has one, and
     * that environment's session made current), signed in or out (swapped in by environment), or the launch or
     * lifecycle moves on; Clear drops every session. Partner actions change the sessions' partner data elsewhere.
     */
    fun reduce(action: AppAction): AppState = when (action) {
        is AppAction.AddSession -> {
            // As unnamed.Reducer: an environment that has a session keeps it; index moves to it.
            val added = if (sessions.any { it.environment == action.session.environment }) sessions else sessions + action.session
            copy(sessions = added, index = added.indexOfFirst { it.environment == action.session.environment })
        }
        is AppAction.LogInSession -> copy(sessions = sessions.map { if (it.environment == action.session.environment) action.session else it })
        is AppAction.LogOutSession -> copy(sessions = sessions.map { if (it.environment == action.session.environment) action.session else it })
        is AppAction.Clear -> copy(index = 0, sessions = emptyList())
        is AppAction.UpdateAppLaunchCompletion -> copy(launchCompletion = action.completion)
        is AppAction.UpdateAppLifecycle -> copy(lifecycle = action.lifecycle)
        is AppAction.PartnerAction -> this
    }

    fun isCurrentEnvironment(environment: Environment2) = currentSession.environment == environment

    /**
     * Throws NoSuchElementException when no session has that environment.
     */
    fun findSessionByEnvironment(environment: Environment2) = sessions.first { it.environment == environment }

    fun withState(state: UploadState): AppState {
        return replaceCurrentState(loggedInState.withState(state))
    }

    // Swaps in the given state for the session of the same environment
    fun replaceCurrentState(state: PartnerState.LoggedInState): AppState {
        // Matching is by environment, not by index, so every session with that environment is
        // replaced. If none matches, the copy keeps the same sessions.
        val replacedSessions = sessions.map {
            if (it.environment == state.environment) state else it
        }
        return copy(sessions = replacedSessions)
    }

    fun withPartnerScreen(screenType: PartnerScreenType, partner: List<String>): AppState {
        return replaceCurrentState(loggedInState.withPartnerList(screenType, partner))
    }

    fun withPartner(partner: Partner): AppState {
        return replaceCurrentState(loggedInState.withPartner(partner))
    }

    fun withReactionInfo(reactionInfo: GroupTalkReactionInfo): AppState {
        return replaceCurrentState(loggedInState.withReactionInfo(reactionInfo))
    }

    fun withPartners(partners: List<Partner>): AppState {
        return replaceCurrentState(loggedInState.withPartners(partners))
    }

    fun withStampPackages(stampPackages: List<StampPackage>): AppState {
        return replaceCurrentState(loggedInState.withStampPackages(stampPackages))
    }

    companion object {
        /**
         * Starts with no sessions, so currentSession and loggedInState throw until sessions are
         * added.
         */
        fun initialState() = AppState(AppLifecycle.OnAny, AppLaunchCompletion.NotCompleted, 0, listOf())
    }
}
