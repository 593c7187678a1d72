/*
 * Orders messages by send time in microseconds, earliest first, for the review check.
 */
package jp.garrator.android.pairs.message.presentation.chat

import unnamed.LongComparator
import unnamed.Message

class ReviewCriteriaComparator : Comparator<Message> {
    override fun compare(o1: Message, o2: Message): Int =
        LongComparator.compare(o1.sentAtMicros, o2.sentAtMicros)
}
