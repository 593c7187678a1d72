/*
 * Builds the fixed, ordered list of icon and title resource pairs shown for five plan features.
 * Only the third entry varies: it picks an on or an off icon and keeps the same title. Each call
 * returns a new list, and because the class is a data class, two entries with equal resource ids
 * compare equal.
 */
package unnamed

data class FemaleRegularPlanLimitedFeature(
    val iconResId: Int,
    val titleResId: Int,
) {

    companion object {

        /**
         * 女性レギュラープランの機能一覧を返す
         */
        fun createFeatureList(
            showMatchingCount: Boolean,
        ): List<FemaleRegularPlanLimitedFeature> {
            // The list always has five entries in this order, so showMatchingCount never changes
            // the size of the list or the position of any item.
            return listOf(
                FemaleRegularPlanLimitedFeature(
                    iconResId = IconResources.firstFeatureIcon,
                    titleResId = StringIds.firstFeatureTitle,
                ),
                FemaleRegularPlanLimitedFeature(
                    iconResId = IconResources.secondFeatureIcon,
                    titleResId = StringIds.secondFeatureTitle,
                ),
                if (showMatchingCount) {
                    FemaleRegularPlanLimitedFeature(
                        iconResId = IconResources.thirdFeatureIconOn,
                        titleResId = StringIds.thirdFeatureTitle,
                    )
                } else {
                    FemaleRegularPlanLimitedFeature(
                        iconResId = IconResources.thirdFeatureIconOff,
                        titleResId = StringIds.thirdFeatureTitle,
                    )
                },
                FemaleRegularPlanLimitedFeature(
                    iconResId = IconResources.fourthFeatureIcon,
                    titleResId = StringIds.fourthFeatureTitle,
                ),
                FemaleRegularPlanLimitedFeature(
                    iconResId = IconResources.fifthFeatureIcon,
                    titleResId = StringIds.fifthFeatureTitle,
                ),
            )
        }
    }
}
