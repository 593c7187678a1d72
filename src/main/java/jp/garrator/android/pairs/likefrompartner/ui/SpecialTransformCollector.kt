/*
 * Maps each tuple to exactly one boolean, checking the carousel flag, the user's age and gender,
 * and two count thresholds.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import com.zhuinden.tupleskt.Tuple4
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.FlowCollector2

class SpecialTransformCollector(
    private val collector: FlowCollector2<Boolean>,
) : FlowCollector2<Tuple4<Me, Int, Int, Boolean>> {
    override suspend fun emit(value: Tuple4<Me, Int, Int, Boolean>) {
        val me = value.component1()
        val partnersSize = value.component2()
        val totalSize = value.component3()
        val showCarousel = value.component4()
        // Age 34 counts as young and 35 does not.
        val isYoung = me.age < 35
        val isMale = me.gender == Gender.Male
        // The comparisons are strict, so partnersSize must be at least 10 and totalSize at least
        // 3.
        val isTooManyPartners = partnersSize > 9
        val isTooManyPartnersTotal = totalSize > 2
        // Emits true only when every condition holds and the carousel is not shown.
        when {
            // The first matching branch wins. For example, a 30-year-old male with 12 partners and
            // a total of 5 emits true, while the same tuple with showCarousel set emits false.
            showCarousel -> collector.emit(false)
            !isYoung -> collector.emit(false)
            !isMale -> collector.emit(false)
            !isTooManyPartners -> collector.emit(false)
            !isTooManyPartnersTotal -> collector.emit(false)
            else -> collector.emit(true)
        }
    }
}
