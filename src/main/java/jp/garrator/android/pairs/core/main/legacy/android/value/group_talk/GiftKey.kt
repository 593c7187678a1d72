/*
 * Identifies a gift for the group call store. ID wraps the numeric gift id. ItemKey names an
 * ordinary gift by that id, and RandomBoxKey adds the box type and its contents. All compare by
 * value, so equal keys match in maps and sets.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import unnamed.GroupTalkRandomBoxContent

sealed class GiftKey {
    /**
     * ID is a plain wrapper, not a GiftKey, and equality compares only the int.
     */
    class ID(val value: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ID) return false
            return value == other.value
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "ID(value=$value)"
        }
    }

    class ItemKey(val giftId: ID) : GiftKey() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Each key type accepts only its own class. So an ItemKey and a RandomBoxKey with the
            // same giftId are never equal.
            if (other !is ItemKey) return false

            if (giftId != other.giftId) return false

            return true
        }

        override fun hashCode(): Int {
            return giftId.hashCode()
        }

        override fun toString(): String {
            return "Item(giftId=$giftId)"
        }
    }

    class RandomBoxKey(val giftId: ID, val type: GroupTalkStoreGift.RandomBox.RandomBoxType, val randomBoxContent: List<GroupTalkRandomBoxContent>) : GiftKey() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RandomBoxKey) return false

            if (giftId != other.giftId) return false
            if (type != other.type) return false
            // The contents lists are compared in order. The same items in a different order make
            // two random box keys unequal.
            if (randomBoxContent != other.randomBoxContent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = giftId.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + randomBoxContent.hashCode()
            return result
        }

        override fun toString(): String {
            return "RandomBox(giftId=$giftId, type=$type, randomBoxContent=$randomBoxContent)"
        }
    }
}
