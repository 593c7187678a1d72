package jp.garrator.android.pairs.community.ui.detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.Flow
import unnamed.FlowCollector

class GenderMapFlow(
    private val source: Flow<Me>,
) : Flow<Gender> {
    /**
     * Each collect call collects the source again and wraps the downstream collector so it
     * receives genders.
     */
    override suspend fun collect(collector: FlowCollector<Gender>) {
        source.collect(
            GenderMapCollector(collector),
        )
    }
}
