/*
 * Wraps fetchLikeFromPartnersInternal as a suspending callable object, so a
 * LikeFilterConditionStatus can be passed to it like a function.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import jp.garrator.android.pairs.core.main.domain.value.likefilter.LikeFilterConditionStatus

internal class FetchLikeFromPartnersReference(
  private val viewModel: LikeFromPartnerViewModel
) {

  suspend operator fun invoke(state: LikeFilterConditionStatus) {
    viewModel.fetchLikeFromPartnersInternal(state)
  }
}
