/*
 * Layout resources read under these names: each field is the id of the layout it names.
 */
package unnamed

object LayoutResources {
    const val partnerCardItem = R.layout.partner_card_item
}
