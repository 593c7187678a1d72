/*
 * Holds a single integer layout resource identifier as a compile-time constant, and the ids of the layouts that the
 * screens and bindings read under these names.
 */
package unnamed;

public final class LayoutIds {
    public static final int layoutId = 2131427402;
    public static final int BOOST_VISITOR_FOOTER = R.layout.boost_visitor_footer;
    public static final int BOOST_VISITOR_HEADER = R.layout.boost_visitor_header;
    public static final int ONGOING_ROOM_CAROUSEL = R.layout.ongoing_room_carousel;
    public static final int VISITOR_PARTNER = R.layout.visitor_partner;
    public static final int VISITOR_PRIVATE_MODE = R.layout.visitor_private_mode;
    public static final int appealSubPhoto = R.layout.appeal_sub_photo;
    public static final int firstJackDialog = R.layout.first_jack_dialog;
    public static final int fragmentContainer = R.layout.fragment_container;
    public static final int fragmentLayout = R.layout.fragment_layout;
    public static final int fragmentContainerLayout = R.layout.fragment_container_layout;
    public static final int frameLayout = R.layout.frame_layout;
    public static final int groupTalkRoomListTopReactionLeftTime = R.layout.group_talk_room_list_top_reaction_left_time;
    public static final int group_talk_top_appointments_item = R.layout.group_talk_top_appointments_item;
    public static final int imageSourceItem = R.layout.image_source_item;
    public static final int partnerItem = R.layout.partner_item;
    public static final int photo = R.layout.photo;
    public static final int profile_group_item = R.layout.profile_group_item;
    public static final int section_item = R.layout.section_item;
    public static final int stamp_image = R.layout.stamp_image;
    public static final int list_screen = R.layout.list_screen_collapsing;
}
