/*
 * The four size steps of the community pickup badge (CommunityPickupLabel), smallest first.
 */
package unnamed

enum class CommunityPickupLabelSize {
    ExtraSmallSize,
    SmallSize,
    MediumSize,
    LargeSize,
}
