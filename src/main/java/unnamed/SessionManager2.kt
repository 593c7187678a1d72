/*
 * Keeps one ManagedComponent per Environment2 in a map that the caller supplies and shares. Adding
 * a component initializes it, destroys whichever component held the same environment key, and then
 * stores the new one, so each key maps to at most one stored component.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.AvailableEnvironment

internal class SessionManager2 (
    private val available: AvailableEnvironment,
    private val sessions: MutableMap<Environment2, ManagedComponent>,
) : RunningSession {
    /**
     * getValue throws NoSuchElementException for an absent environment, so check hasSession first.
     */
    fun getSession(environment: Environment2): ManagedComponent = sessions.getValue(environment)
    fun hasSession(environment: Environment2): Boolean = sessions.containsKey(environment)

    fun pauseAll() {
        sessions.forEach { it.value.pause() }
    }

    val availableEnvironment: Environment2
        get() = available.findForCurrentRegion()

    /**
     * マネージコンポーネントの追加
     * @param [session] マネージコンポーネント
     */
    fun addSession(session: ManagedComponent) {
        session.initialize()
        sessions[session.getContainer()]?.destroy()
        sessions[session.getContainer()] = session
    }

    fun addSessionWithInfo(session: ManagedComponent, info: FakeLoginInfo) {
        session.initialize()
        session.setListener(listener = info)
        sessions[session.getContainer()]?.destroy()
        sessions[session.getContainer()] = session
    }

    override fun currentEnvironment(): Environment = availableEnvironment

    override fun add(session: SessionLifecycle) = addSession(session)

    override fun get(environment: Environment): SessionHandle = getSession(environment) as SessionHandle

    override fun contains(environment: Environment): Boolean = hasSession(environment)

    /** The target's session is destroyed and dropped before the new one is added. */
    override fun replace(session: SessionLifecycle, target: Environment) {
        sessions.remove(target)?.destroy()
        addSession(session)
    }

    override fun persist() = pauseAll()
}
