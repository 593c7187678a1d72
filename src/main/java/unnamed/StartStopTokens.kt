/*
 * Keeps one StartStopToken per WorkGenerationalId behind a single lock, so repeated getOrCreate
 * calls on an id return the same token until remove or removeAllByWorkSpecId drops it.
 */
package unnamed

import androidx.work.impl.model.WorkSpec

/**
 * In-flight [StartStopToken]s, keyed by [WorkGenerationalId].
 */
class StartStopTokens {
    private val lock = Any()
    private val workTokens = mutableMapOf<WorkGenerationalId, StartStopToken>()

    operator fun contains(id: WorkGenerationalId): Boolean = synchronized(lock) {
        workTokens.containsKey(id)
    }

    fun remove(id: WorkGenerationalId): StartStopToken? = synchronized(lock) {
        workTokens.remove(id)
    }

    /**
     * Matches every id of one spec: with ids for specs "a", "a" and "b" and workSpecId "a", the
     * two "a" tokens are removed and returned and the "b" token stays.
     */
    fun removeAllByWorkSpecId(workSpecId: String): List<StartStopToken> = synchronized(lock) {
        val matches = workTokens.filter { (k, _) -> k.workSpecId == workSpecId }
        workTokens.keys.removeAll(matches.keys)
        matches.values.toList()
    }

    fun getOrCreate(id: WorkGenerationalId): StartStopToken = synchronized(lock) {
        workTokens.getOrPut(id) { StartStopToken(id) }
    }

    /**
     * Derives the id from the spec first and takes the lock only inside getOrCreate.
     */
    fun getOrCreateForSpec(spec: WorkSpec): StartStopToken = getOrCreate(
        WorkGenerationalIds
            .of(spec),
    )
}
