/*
 * Maps integer status ids to enum entries and fails loudly on an id that matches none.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value.legacy

import java.util.NoSuchElementException

enum class UserStatus(val id: Int) {
    Free(1),
    Paid(2),
    Premium(3),
    Ladies(4);

    companion object {
        /**
         * Scans the entries in order, so 3 gives Premium, while 0 or 5 throws
         * NoSuchElementException.
         */
        fun fromId(id: Int): UserStatus {
            for (status in values()) {
                if (status.id == id) {
                    return status
                }
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
