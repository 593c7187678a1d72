/*
 * The sessions that run, one per Environment, as Pairs reads them (SessionManager2 keeps them):
 * add initializes a session and destroys the one it takes the place of, persist pauses them all
 * when the app goes to the background, and currentEnvironment is the environment the app starts in
 * (the device's region).
 */
package unnamed

interface RunningSession {
    fun currentEnvironment(): Environment

    fun add(session: SessionLifecycle)

    fun get(environment: Environment): SessionHandle

    fun contains(environment: Environment): Boolean

    fun replace(session: SessionLifecycle, target: Environment)

    fun persist()
}
