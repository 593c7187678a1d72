/*
 * Ids of the resources that the chat screen (LegacyChatActivity, ChatActivityViewModel) reads under
 * these names. The stamp panel's fragment is looked up in the container it is added to, and the
 * back arrow is the app's back drawable.
 */
package unnamed

object MessageIds {
    const val action_ok_to_date = R.id.action_ok_to_date
    const val view_ok_to_date_status = R.id.view_ok_to_date_status
    const val view_ok_to_date_button = R.id.view_ok_to_date_button
    const val action_call = R.id.action_call
    const val action_audio_call = R.id.action_audio_call
    const val action_video_call = R.id.action_video_call
}

object StampIds {
    const val stamp_fragment_container = R.id.stamp_container
}

object ChatColors {
    const val toolbar_content = R.color.toolbar_content
    const val send_button = R.color.send_button
}

object ChatDrawables {
    const val ic_back = R.drawable.back
}

object ChatMenus {
    const val call_menu = R.menu.call_menu
}

object ChatStrings {
    const val back_content_description = R.string.back_content_description
    const val messageHint = R.string.message_hint
}

object ChatStringArrays {
    const val messageHints = R.array.message_hints
}

/** The chat menu's items use these string ids as their item ids. */
object ChatMenuStrings {
    const val callFeature = R.string.chat_menu_call_feature
    const val videoCall = R.string.chat_menu_video_call
    const val audioCall = R.string.chat_menu_audio_call
    const val violation = R.string.chat_menu_violation
    const val hideAndBlockSetting = R.string.chat_menu_hide_and_block_setting
}
