/*
 * Streams the user's private mode, replaced by NotAvailable whenever the service reports itself
 * unavailable.
 */
package jp.garrator.android.pairs.core.main.domain.usecase

import jp.garrator.android.pairs.core.main.legacy.java.value.PrivateModeType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import unnamed.MeRepository
import unnamed.ServiceAvailableRepository

class GetPrivateMode(
  private val serviceAvailableRepository: ServiceAvailableRepository,
  private val meRepository: MeRepository
) {
  operator fun invoke(): Flow<PrivateModeType> {
    // Combine emits only once both sources have emitted, then recomputes on each change from
    // either, while distinctUntilChanged drops repeated input values.
    return combine(
      meRepository.observeMe().map { it.privateMode }.distinctUntilChanged(),
      serviceAvailableRepository.observeItem().map { it.isAvailable() }.distinctUntilChanged()
    ) { privateMode, isAvailable ->
      if (isAvailable.not()) {
        // Availability wins: any stored mode with isAvailable false yields NotAvailable.
        PrivateModeType.NotAvailable
      } else {
        privateMode
      }
    }
  }
}
