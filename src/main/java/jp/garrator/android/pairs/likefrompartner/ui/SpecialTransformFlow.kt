/*
 * Turns a source of user, two counts and a carousel flag into a stream of booleans by passing
 * every tuple through SpecialTransformCollector.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import com.zhuinden.tupleskt.Tuple4
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.FlowCollector2
import unnamed.FlowSource2

class SpecialTransformFlow(
    private val source: FlowSource2<Tuple4<Me, Int, Int, Boolean>>
) {
    suspend fun collect(collector: FlowCollector2<Boolean>) {
        source.collect(SpecialTransformCollector(collector))
    }
}
