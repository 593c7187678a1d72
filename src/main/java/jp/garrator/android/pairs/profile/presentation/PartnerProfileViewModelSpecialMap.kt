/*
 * Adapts an upstream of seven-part tuples into a stream of view states: collecting it subscribes
 * the upstream with a collector that builds one ViewState per tuple using the view model.
 */
package jp.garrator.android.pairs.profile.presentation

import com.zhuinden.tupleskt.Tuple7
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.profile.presentation.PartnerProfileViewModel.ViewState
import unnamed.ContentResult
import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.UserRatingMaster

class PartnerProfileViewModelSpecialMap(
  private val source: FlowSource2<Tuple7<
    ProfileState,
    Me,
    UserRatingMaster,
    Pair<ContentResult, List<Community>>,
    Boolean,
    List<Long>,
    Boolean,
  >>,
  private val viewModel: PartnerProfileViewModel
) : FlowSource2<ViewState> {
  override suspend fun collect(downstream: FlowCollector2<ViewState>) {
    // Each call subscribes the source once, so nothing is computed until a collector arrives.
    source.collect(PartnerProfileViewModelSpecialMapCollector(downstream, viewModel))
  }
}
