/*
 * Narrows a list of profile types to those used for a region, keeping their input order and any
 * duplicates, since each element is checked on its own. Each region's branch walks the source
 * list, adds accepted items to a persistent list builder and then builds an immutable result, so
 * an empty input gives an empty list. Japan keeps every listed type except Religion; Korea keeps
 * sixteen of the same types plus Religion and drops the other thirteen.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * For example, [Nickname, Religion, Hobby] becomes [Nickname, Hobby] for Japan and [Nickname,
 * Religion] for Korea.
 */
internal fun filterProfileTypes(
    value: ImmutableList<ProfileType>,
    region: Region,
) = value.filterByRegion(region = region)

/**
 * The region when is an expression with no else branch, so Japan and Korea must cover every Region
 * value, and a new region needs its own branch before this compiles.
 */
private fun ImmutableList<ProfileType>.filterByRegion(region: Region) = when (region) {
    Region.Japan -> persistentListOf<ProfileType>().builder().apply {
        // The label is required here: inside apply a plain this is the builder being filled, so
        // iterating it would walk an empty list and return nothing.
        this@filterByRegion.forEach {
            // Twenty-nine types are kept for Japan, and Religion is the only one left out. A new
            // profile type must be placed in a branch here and in the Korea when, or it is never
            // added for that region.
            when (it) {
                is ProfileType.Select.Single.BloodType,
                is ProfileType.State.HomeState,
                is ProfileType.Select.Single.BrothersAndSisters,
                is ProfileType.Select.Multiple.Language,
                is ProfileType.Select.Single.MartialStatus,
                is ProfileType.Select.Single.HasChild,
                is ProfileType.Select.Single.WantChild,
                is ProfileType.Select.Single.Housework,
                is ProfileType.Select.Single.CostOfDate,
                is ProfileType.Select.Single.Sociability,
                is ProfileType.Select.Single.Lodger,
                is ProfileType.Select.Single.Holiday,
                is ProfileType.Input.Single.Nickname,
                is ProfileType.Select.Single.Height,
                is ProfileType.Select.Single.WhenMarry,
                is ProfileType.State.ResidenceState,
                is ProfileType.Select.Single.Education,
                is ProfileType.Input.Single.EducationOther,
                is ProfileType.Select.Single.Job,
                is ProfileType.Select.Single.AnnualIncome,
                is ProfileType.Input.Single.JobOther,
                is ProfileType.Select.Single.HowToMeet,
                is ProfileType.Select.Single.BodyBuild,
                is ProfileType.Select.Single.Smoking,
                is ProfileType.Select.Multiple.Pet,
                is ProfileType.Input.Multiple.Hobby,
                is ProfileType.Select.Multiple.Personality,
                is ProfileType.Select.Single.SixteenPersonalityType,
                is ProfileType.Select.Single.Drinking -> add(it)

                is ProfileType.ValueText, is ProfileType.Editable,
                is ProfileType.Select.Single.Religion -> {
                    // exclude
                }
            }
        }
    }.build()

    Region.Korea -> persistentListOf<ProfileType>().builder().apply {
        this@filterByRegion.forEach {
            // Korea keeps the sixteen types it shares with Japan plus Religion, so the same input
            // yields a shorter list here, still in source order.
            when (it) {
                is ProfileType.Input.Single.Nickname,
                is ProfileType.Select.Single.Height,
                is ProfileType.Select.Single.WhenMarry,
                is ProfileType.State.ResidenceState,
                is ProfileType.Select.Single.Education,
                is ProfileType.Input.Single.EducationOther,
                is ProfileType.Select.Single.Job,
                is ProfileType.Select.Single.AnnualIncome,
                is ProfileType.Input.Single.JobOther,
                is ProfileType.Select.Single.HowToMeet,
                is ProfileType.Select.Single.BodyBuild,
                is ProfileType.Select.Single.Smoking,
                is ProfileType.Select.Multiple.Pet,
                is ProfileType.Select.Multiple.Personality,
                is ProfileType.Select.Single.SixteenPersonalityType,
                is ProfileType.Select.Single.Drinking,
                is ProfileType.Select.Single.Religion -> add(it)

                is ProfileType.ValueText, is ProfileType.Editable,
                is ProfileType.Select.Single.BloodType,
                is ProfileType.State.HomeState,
                is ProfileType.Select.Single.BrothersAndSisters,
                is ProfileType.Select.Multiple.Language,
                is ProfileType.Select.Single.MartialStatus,
                is ProfileType.Select.Single.HasChild,
                is ProfileType.Select.Single.WantChild,
                is ProfileType.Select.Single.Housework,
                is ProfileType.Select.Single.CostOfDate,
                is ProfileType.Select.Single.Sociability,
                is ProfileType.Select.Single.Lodger,
                is ProfileType.Select.Single.Holiday,
                is ProfileType.Input.Multiple.Hobby -> {
                    // exclude
                }
            }
        }
    }.build()
}
