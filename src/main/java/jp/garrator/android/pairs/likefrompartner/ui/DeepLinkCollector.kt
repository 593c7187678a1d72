/*
 * Passes each received deep link string straight to the fragment to open.
 */
package jp.garrator.android.pairs.likefrompartner.ui

context(fragment: LikeFromPartnerFragment)
internal suspend fun DeepLinkCollector(It: String) {
    fragment.openDeepLinkRequested(It)
}
