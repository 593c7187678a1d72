/*
 * Holds the connected client and one shared session in the companion object, guarded by one
 * ReentrantLock. When the service connects, a() calls f(0L) on the new client, stores it and
 * creates a session if none exists. prefetchUrl creates a session on demand before using it, and
 * takeSession hands the session out and clears it.
 */
package unnamed

import android.content.ComponentName
import android.net.Uri
import java.util.concurrent.locks.ReentrantLock

/**
 * Keeps the connected client and one shared session so that URLs can be prefetched
 * before they are opened.
 */
class PrefetchServiceConnection : ae0() {

    override fun a(name: ComponentName, newClient: Yd0) {
        newClient.f(0L)
        client = newClient
        createSessionIfNeeded()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        // No-op
    }

    companion object Prefetcher {
        private var client: Yd0? = null
        private var session: be0? = null
        private val lock = ReentrantLock()

        // Hands the current session to the caller; the next prefetch creates a new one
        fun takeSession(): be0? {
            lock.lock()
            val current = session
            session = null
            lock.unlock()
            return current
        }

        fun prefetchUrl(url: Uri) {
            createSessionIfNeeded()
            lock.lock()
            // If no client has connected yet, session stays null and the URL is skipped without
            // any error.
            session?.f(url, null, null)
            lock.unlock()
        }

        private fun createSessionIfNeeded() {
            lock.lock()
            if (session == null) {
                client?.let {
                    session = it.d(null)
                }
            }
            lock.unlock()
        }
    }
}
