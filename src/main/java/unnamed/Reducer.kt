/*
 * Pure reducer that produces a new AppState for each AppAction via copy. Lifecycle and launch
 * updates replace fields, session actions edit the sessions list matched by environment, and
 * partner actions run against the session at index; Clear drops every session.
 */
package unnamed

object Reducer : StateReducer2<AppState, AppAction> {
    override fun reduce(state: AppState, action: AppAction): AppState = when (action) {
        is AppAction.UpdateAppLifecycle -> state.copy(lifecycle = action.lifecycle)
        is AppAction.UpdateAppLaunchCompletion -> state.copy(launchCompletion = action.completion)
        is AppAction.AddSession -> {
            // A session is only added when none exists yet for its environment.
            val partnerSessionExists = state.sessions.any { session -> session.environment == action.session.environment }

            val sessions: List<PartnerState> = if (partnerSessionExists) {

                state.sessions
            } else state.sessions + action.session

            // index points at the environment's session, whether existing or appended: sessions
            // [A(env1)] plus B(env2) gives [A, B] and index 1.
            state.copy(
                index = sessions.indexOfFirst { session -> session.environment == action.session.environment },
                sessions = sessions
            )
        }
        is AppAction.LogOutSession -> {
            // Replaces the session with the same environment; if none matches, sessions is
            // unchanged, and index is never touched.
            state.copy(
                sessions = state.sessions.map { session ->
                    if (session.environment == action.session.environment) action.session else session
                }
            )
        }
        is AppAction.Clear -> state.copy(index = 0, sessions = emptyList())
        is AppAction.LogInSession -> {
            state.copy(
                sessions = state.sessions.map { session ->
                    if (session.environment == action.session.environment) action.session else session
                }
            )
        }
        is AppAction.PartnerAction -> {

            // Requires index to point at an existing session, otherwise the list lookup throws.
            val current = state.sessions[state.index]
            val session = when (current) {
                is PartnerState.LoggedOutState -> StateReducer.reduceLite(current, action)
                is PartnerState.LoggedInState -> StateReducer.reduce(current, action)
            }
            // The reduced session replaces whichever entry shares its environment.
            state.copy(
                sessions = state.sessions.map { previous ->
                    if (previous.environment == session.environment) session else previous
                }
            )
        }

    }
}

/** The app reducer under the name that the store's holders (ServiceAvailabilityHandler, FreezeViewModel) give it. */
typealias AppReducer = Reducer
