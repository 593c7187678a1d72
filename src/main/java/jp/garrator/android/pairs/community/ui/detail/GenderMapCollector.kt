/*
 * Forwards only the gender of each Me value to the wrapped collector, sending one value for each
 * input.
 */
package jp.garrator.android.pairs.community.ui.detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.FlowCollector

class GenderMapCollector(
    private val collector: FlowCollector<Gender>,
) : FlowCollector<Me> {
    override suspend fun emit(value: Me) {
        collector.emit(value.gender)
    }
}
