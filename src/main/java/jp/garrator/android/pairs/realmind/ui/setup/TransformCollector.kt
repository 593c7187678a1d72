/*
 * Builds the full list of setup page states from a six-part snapshot: selected count, surveys,
 * recommends, error, offline flag and the user. The list always starts with header, intro and
 * footer, followed by either an offline page or the survey list, the user's image and a spacer.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import com.zhuinden.tupleskt.Tuple6
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract.PageState
import jp.garrator.android.pairs.realmind.ui.setup.page.SurveyListPageUiState
import unnamed.CollectionUtils
import unnamed.FlowCollector2
import unnamed.ImmutableList2
import unnamed.RealMindSetupOfflinePageUiState
import unnamed.ResizedImageItem
import unnamed.ResizedImageUrl
import unnamed.SetupFooter
import unnamed.SetupHeader
import unnamed.SetupIntro
import unnamed.SetupSpacer
import unnamed.SizeSpec

class TransformCollector(private val downstream: FlowCollector2<ImmutableList2<PageState>>, private val model: RealMindSetupViewModel) : FlowCollector2<Tuple6<Int, List<Any>, List<Any>, Throwable?, Boolean, Me>> {
    override suspend fun emit(value: Tuple6<Int, List<Any>, List<Any>, Throwable?, Boolean, Me>) {
        val selectedCount = value.component1()
        val surveys = value.component2()
        val recommends = value.component3()
        val error = value.component4()
        val isOffline = value.component5()
        val me = value.component6()
        val base = listOf(SetupHeader, SetupIntro, SetupFooter)
        // An error or an empty survey list both lead to the offline page, where isOnline is the
        // negation of the offline flag. Otherwise, failed item building falls back to an empty
        // list, isRecommendLoading is true whenever recommends is non-empty, and a failing image
        // URL read becomes an empty URL.
        val body = if (error != null || surveys.isEmpty()) listOf(RealMindSetupOfflinePageUiState(isOnline = !isOffline))
        else listOf(SurveyListPageUiState(gender = me.gender, selectedCount = selectedCount, items = this.model.callBuildItemsFrom(surveys, recommends).getOrElse { CollectionUtils.emptyImmutableList() }, isRecommendLoading = recommends.isNotEmpty()), ResizedImageItem(image = ResizedImageUrl(url = runCatching { me.mainImage.url }.getOrElse { "" }, sizeSpec = SizeSpec.Small())), SetupSpacer)
        return this.downstream.emit(value = CollectionUtils.toImmutableList(base + body))
    }
}
