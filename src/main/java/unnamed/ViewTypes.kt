/*
 * The view types that list rows give (the id of the layout that each row shows, as Groupie's rows do) and the
 * styleable of SettingSwitchRowView with the index of its text attribute, from values/attrs.xml.
 */
package unnamed

object ViewTypes {
    const val BUTTON = R.layout.button
    const val CAROUSEL_CONTAINER = R.layout.carousel_container
    const val CAROUSEL_ITEM = R.layout.carousel_item
    const val DATE = R.layout.date
    const val GRID_PHOTO = R.layout.grid_photo
    const val itemWithCallback = R.layout.item_with_callback
    const val OFFICIAL_BUBBLE = R.layout.official_bubble
    const val OFFICIAL_ICON = R.layout.item_official_icon
    const val QUICK_REPLY_BUTTON = R.layout.quick_reply_button
    const val QUICK_REPLY_CONTAINER = R.layout.quick_reply_container
    const val sectionHeader = R.layout.section_header
    const val SINGLE_PHOTO = R.layout.single_photo
    const val spacer = R.layout.spacer
    const val SPACER = R.layout.spacer
    const val TEXT = R.layout.text
    const val USER_BUBBLE = R.layout.user_bubble
    const val version = R.layout.version_item
    const val WRITING = R.layout.official_image
    @JvmField val SettingSwitchRowView: IntArray = R.styleable.SettingSwitchRowView
    const val SettingSwitchRowView_text = R.styleable.SettingSwitchRowView_text
}
