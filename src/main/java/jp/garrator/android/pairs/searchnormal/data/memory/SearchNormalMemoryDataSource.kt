/*
 * Keeps the current search sections, query and error message in memory as state flows for
 * observers, and updates them from search responses. replace overwrites all three, or resets them
 * to their starting values when given null, which is what clear uses. upsert merges new sections
 * into the existing list. Both run on the stored dispatcher while holding the mutex,
 * so their writes never interleave. Any exception is returned as a failed Result instead of being
 * thrown.
 */
package jp.garrator.android.pairs.searchnormal.data.memory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.Es0
import unnamed.SG0
import unnamed.SearchNormalSection
import unnamed.SearchResponse

class SearchNormalMemoryDataSource {
    private val dispatcher = Es0.a()
    private val mutex = Mutex(false)

    /**
     * Starts as an empty section list, the same value that clear restores.
     */
    private val itemsState = MutableStateFlow(SG0.g(emptyList<SearchNormalSection>()))
    val items = itemsState.asStateFlow()

    private val queryState = MutableStateFlow("")
    val query = queryState.asStateFlow()

    private val errorState = MutableStateFlow<String?>(null)
    /**
     * Only a snapshot of the latest value is exposed, not a flow, so callers must read it again
     * after each replace or upsert.
     */
    val currentError: String?
        get() = errorState.value

    suspend fun clear(): Result<Unit> = replace(null)

    suspend fun replace(freshResponse: SearchResponse?): Result<Unit> = runCatching {
        withContext(dispatcher) {
            // Acquire the lock; it is released in the finally block.
            mutex.lock(null)
            try {
                // A null response restores all three states to their initial values.
                if (freshResponse == null) {
                    // Each state is set by retrying compare-and-set until it succeeds.
                    do {
                        val previousItems = itemsState.value
                    } while (!itemsState.compareAndSet(previousItems, SG0.g(emptyList<SearchNormalSection>())))
                    do {
                        val previousError = errorState.value
                    } while (!errorState.compareAndSet(previousError, null))
                    do {
                        val previousQuery = queryState.value
                    } while (!queryState.compareAndSet(previousQuery, ""))
                } else {
                    do {
                        val previousItems = itemsState.value
                    } while (!itemsState.compareAndSet(previousItems, SG0.g(freshResponse.sections)))
                    do {
                        val previousError = errorState.value
                    } while (!errorState.compareAndSet(previousError, freshResponse.error))
                    do {
                        val previousQuery = queryState.value
                    } while (!queryState.compareAndSet(previousQuery, freshResponse.query))
                }
            } finally {
                mutex.unlock(null)
            }
        }
    }

    suspend fun upsert(freshResponse: SearchResponse): Result<Unit> = runCatching {
        withContext(dispatcher) {
            // Acquire the lock; it is released in the finally block.
            mutex.lock(null)
            try {
                // Unknown sections from the incoming response are dropped before merging.
                val newSections = freshResponse.sections.filter { it !is SearchNormalSection.UnknownSection }
                // Each state is set by retrying compare-and-set until it succeeds.
                do {
                    val current = itemsState.value
                    // distinctBy keeps the first occurrence, so existing sections win. For
                    // example, if the current list has partner 5 and the new one has partners 5
                    // and 7, the result keeps the old 5 and appends 7. Every unknown section maps
                    // to the same key, so at most one survives.
                    val merged = SG0.g(
                        current
                            .plus(newSections)
                            .distinctBy { section: SearchNormalSection ->
                                when (section) {
                                    is SearchNormalSection.PartnerSection -> section.partner.id
                                    is SearchNormalSection.BannerSection -> section.hashCode()
                                    is SearchNormalSection.UnknownSection -> {}
                                }
                            }
                    )
                } while (!itemsState.compareAndSet(current, merged))
                // Error and query are replaced with the response's values rather than merged, even
                // here.
                do {
                    val previousError = errorState.value
                } while (!errorState.compareAndSet(previousError, freshResponse.error))
                do {
                    val previousQuery = queryState.value
                } while (!queryState.compareAndSet(previousQuery, freshResponse.query))
            } finally {
                mutex.unlock(null)
            }
        }
    }
}
