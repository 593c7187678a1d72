/*
 * Builds the curated detail screen's state once per screen view model, card view model and
 * lifecycle owner (the composition's own), so the card stack keeps its state across
 * recompositions; the dialog hands it to SearchGroupingCuratedDetailScreen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import jp.garrator.android.pairs.partner.compose.card.PartnerCardViewModel
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailScreenState
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailScreenStateType
import jp.garrator.android.pairs.searchgrouping.ui.curateddetail.SearchGroupingCuratedDetailViewModel

@Composable
fun rememberSearchGroupingCuratedDetailState(
    viewModel: SearchGroupingCuratedDetailViewModel,
    cardViewModel: PartnerCardViewModel,
): SearchGroupingCuratedDetailScreenStateType {
    val lifecycleOwner = LocalLifecycleOwner.current
    return remember(viewModel, cardViewModel, lifecycleOwner) {
        SearchGroupingCuratedDetailScreenState(viewModel, cardViewModel, lifecycleOwner)
    }
}
