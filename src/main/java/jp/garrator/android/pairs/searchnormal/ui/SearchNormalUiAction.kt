/*
 * Each event the normal search screen can report is a subclass of this sealed type, so a single
 * handler taking SearchNormalUiAction can match every case exhaustively with when.
 */
package jp.garrator.android.pairs.searchnormal.ui

import unnamed.BottomBar

sealed class SearchNormalUiAction {

  data object OnClickInitialize : SearchNormalUiAction()

  data object OnClickSearchCondition : SearchNormalUiAction()

  data object OnClickSearchSortType : SearchNormalUiAction()

  data class OnClickPartner(val partner: SearchNormalUiState.Section.PartnerSection) : SearchNormalUiAction()

  /**
   * The favorite value travels with the partner, so the handler receives the requested state
   * without reading it from the partner.
   */
  data class OnClickPartnerFavorite(val partner: SearchNormalUiState.Section.PartnerSection, val newValue: Boolean) : SearchNormalUiAction()

  data class OnClickGridBannerItem(val banner: SearchNormalUiState.Section.Banner) : SearchNormalUiAction()

  data class OnDisplayGridBannerItem(val banner: SearchNormalUiState.Section.Banner) : SearchNormalUiAction()

  /**
   * Top banners are identified by their position index, while grid banners carry the Banner
   * section itself.
   */
  data class OnClickTopBannerItem(val position: Int) : SearchNormalUiAction()

  data class OnDisplayTopBannerItem(val position: Int) : SearchNormalUiAction()

  data class OnClickBottomBannerItem(val bottomBar: BottomBar) : SearchNormalUiAction()

  data class OnDisplayBottomBannerItem(val bottomBar: BottomBar) : SearchNormalUiAction()

  data object OnNext : SearchNormalUiAction()

  data object OnRefresh : SearchNormalUiAction()
}
