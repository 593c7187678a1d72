/*
 * Keeps service availability in memory and serves it either once or as a stream. loadItem returns
 * the stored value or fetches it, and observeItem starts a fetch when a subscription begins with
 * nothing stored. Only successful fetches update the stored value, so after a failure the next
 * call fetches again.
 */
package jp.garrator.android.pairs.system.domain.repository

import jp.garrator.android.pairs.system.data.ServiceAvailableClient
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.ServiceAvailability
import unnamed.ServiceAvailabilitySource

class ServiceAvailableRepository(
    private val client: ServiceAvailableClient,
) : ServiceAvailabilitySource {
    private val state = MutableStateFlow<ServiceAvailability?>(null)

    /**
     * A failed result is still returned to the caller but leaves the stored value as it was.
     */
    private suspend fun fetchAndStore(): Result<ServiceAvailability> {
        val result = client.fetch()
        result.onSuccess { availability ->
            state.value = availability
        }
        return result
    }

    override suspend fun loadItem(): Result<ServiceAvailability> {
        return state.value?.let { Result.success(it) } ?: fetchAndStore()
    }

    override fun observeItem(): FlowSource2<ServiceAvailability> =
        object : FlowSource2<ServiceAvailability> {
            override suspend fun collect(collector: FlowCollector2<ServiceAvailability>) {
                // まだ値がなければ購読開始時に取得する
                if (state.value == null) fetchAndStore()
                // 未取得 (null) の値は流さない
                state.collect(object : FlowCollector2<ServiceAvailability?> {
                    override suspend fun emit(value: ServiceAvailability?) {
                        // Subscribers never receive null and see only successfully fetched values.
                        if (value != null) collector.emit(value)
                    }
                })
            }
        }
}
