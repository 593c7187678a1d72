/*
 * Ids of the layouts that list items and bindings inflate under these names: each field is the id of the layout of
 * the matching name, or of the binding's layout that the item shows.
 */
package unnamed

object ItemLayouts {
    const val community_section = R.layout.community_section
    const val item_profile_partner_images = R.layout.profile_partner_images
    const val itemDesiredProfile = R.layout.item_desired_profile
    const val PROFILE_DETAIL_PROMPT = R.layout.profile_detail_prompt
    const val profileUserRating = R.layout.profile_user_rating_item
    const val relative_layout = R.layout.relative_layout
    const val SELECT_DOCUMENT_ITEM = R.layout.item_select_document
    const val similarPartnerHeader = R.layout.profile_detail_similar_partner_header
    const val staticItem = R.layout.static_item
}
