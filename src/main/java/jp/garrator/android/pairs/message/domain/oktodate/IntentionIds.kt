/*
 * Lists the dating intentions, each with a numeric id and a string resource for its title.
 */
package jp.garrator.android.pairs.message.domain.oktodate

import unnamed.StringResources2

enum class IntentionIds(val id: Int, val title: Int) {
    MeetingDesire(1, StringResources2.meetingDesireTitle),
    InviteDesire(2, StringResources2.inviteDesireTitle),
    CallDesire(3, StringResources2.callDesireTitle);

    companion object {
        /**
         * An id with no matching constant throws NoSuchElementException.
         */
        fun fromId(id: Int): IntentionIds = values().first { it.id == id }
    }
}
