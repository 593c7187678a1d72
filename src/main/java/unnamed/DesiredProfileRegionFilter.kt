/*
 * The region filter that Section's factories run over the groups they collect: keeps the groups
 * whose desired-profile type the region's service uses, in their order. The lists per region are
 * those of IsDesiredProfileAvailableInCurrentRegionUseCase: Japan leaves out religion; Korea leaves
 * out child, cost of date, holiday, home state, housework, language, lodger, marital status,
 * sociability and want-child. A group with no type (NoValue or none) is kept.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile

fun List<DesiredProfile>.filter(region: Region): List<DesiredProfile> {
    val unused = when (region) {
        Region.Japan -> setOf(DesiredProfileType.DesiredProfileReligion)
        Region.Korea -> setOf(
            DesiredProfileType.DesiredProfileChild,
            DesiredProfileType.DesiredProfileCostOfDate,
            DesiredProfileType.DesiredProfileHoliday,
            DesiredProfileType.DesiredProfileHomeState,
            DesiredProfileType.DesiredProfileHousework,
            DesiredProfileType.DesiredProfileLanguage,
            DesiredProfileType.DesiredProfileLodger,
            DesiredProfileType.DesiredProfileMaritalStatus,
            DesiredProfileType.DesiredProfileSociability,
            DesiredProfileType.DesiredProfileWantChild,
        )
    }
    return filter { it.data.desiredProfileType !in unused }
}
