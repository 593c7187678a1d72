/*
 * Exposes one partner's profile content as UI state. The current partner id sits in a state flow,
 * and each new id switches the repository observation to that partner. Each emission is mapped
 * into a UI state that is shared while collected.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import unnamed.BaseViewModel
import unnamed.MultiplePartnerProfileUiState
import unnamed.PartnerDataSource
import unnamed.viewModelCoroutineScope

class MultiplePartnerProfileViewModel(
  source: MultiplePartnerProfileSource,
  private val partnerRepository: PartnerDataSource
) : BaseViewModel() {

  /**
   * Seeded from the source's partner id. setPartnerId replaces it, and flatMapLatest then cancels
   * the previous partner's observation.
   */
  private val partnerId = MutableStateFlow(CoreUserType.ID(source.partnerId))

  // Switches to the content of the newly selected partner whenever the id changes.
  val uiState: StateFlow<MultiplePartnerProfileUiState> = partnerId
      .flatMapLatest { partnerRepository.observePartnerContent(it) }
      .map { MultiplePartnerProfileUiState(partner = it?.partner?.toDetailPartner()) }
      .stateIn(
          scope = viewModelCoroutineScope,
          started = SharingStarted.WhileSubscribed(5000),
          initialValue = MultiplePartnerProfileUiState()
      )

  /**
   * May be called before anyone collects uiState. The latest id is the one observed once
   * collection starts.
   */
  fun setPartnerId(value: String) {
    partnerId.update { CoreUserType.ID(value) }
  }
}
