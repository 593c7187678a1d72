/*
 * Placeholder images of the visitor grid: what a secret visitor's cell shows, on Android 11 and older (where Compose
 * can't blur), in place of the blurred age and residence.
 */
package unnamed

object PlaceholderIconResources {
    val secretPartnerInfo: Int = R.drawable.visitor_blurred_partner_info
    val blurred_partner_info: Int = R.drawable.visitor_blurred_partner_info
}
