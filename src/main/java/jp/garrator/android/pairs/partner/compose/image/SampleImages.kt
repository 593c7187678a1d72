/*
 * The sample photos that the profile photo source sheet (ProfileImageSourceBottomSheetScreen) shows for a
 * gender, each with its recommendation level: photos that show the person's own vibe, and photos taken by
 * others. Written from the sheet's calls; the photos are the plain sample placeholders of each gender.
 */
package jp.garrator.android.pairs.partner.compose.image

import jp.garrator.android.pairs.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

private fun samples(image: Int): ImmutableList<SampleImage> = persistentListOf(
    SampleImage(image, RecommendationLevel.Good),
    SampleImage(image, RecommendationLevel.NotGood),
    SampleImage(image, RecommendationLevel.Bad),
)

internal fun PersonalVibeSampleImageForMale(): ImmutableList<SampleImage> = samples(R.drawable.ic_sample_male)

internal fun PersonalVibeSampleImageForFemale(): ImmutableList<SampleImage> = samples(R.drawable.ic_sample_female)

internal fun TakenByOthersSampleImageForMale(): ImmutableList<SampleImage> = samples(R.drawable.ic_sample_male)

internal fun TakenByOthersSampleImageForFemale(): ImmutableList<SampleImage> = samples(R.drawable.ic_sample_female)
