/*
 * Transformers over the app-wide AppState used by the photo-request feature. One routes to the
 * partner screen and one stores a list of partners.
 */
package jp.garrator.android.pairs.photo.request.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.PartnerScreenType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import unnamed.AppState
import unnamed.LocalTransformer

sealed class PartnerAction : LocalTransformer<AppState, AppState> {

  /**
   * Passes the string list unchanged to withPartnerScreen, tagged with PhotoRequestScreen.
   */
  data class ToPartnerScreen(val partners: List<String>) : PartnerAction() {
    override fun transform(state: AppState): AppState {
      return state.withPartnerScreen(
        PartnerScreenType.PhotoRequestScreen,
        partners
      )
    }
  }

  /**
   * Hands the whole partner list to AppState.withPartners in a single transform.
   */
  data class ToPutAllPartner(val partners: List<Partner>) : PartnerAction() {
    override fun transform(state: AppState): AppState {
      return state.withPartners(partners)
    }
  }
}
