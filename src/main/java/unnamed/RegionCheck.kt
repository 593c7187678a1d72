/*
 * Holds a single flag, isAlreadyRegistered, from a region check (also the result of linking an
 * account, AccountLinkResult). isNewUser reads a login response's new-user flag (0 = off, 1 = on).
 */
package unnamed

data class RegionCheck(val isAlreadyRegistered: Boolean) {
    companion object {
        fun isNewUser(newUserFlag: Int): Boolean = newUserFlag.toBool()
    }
}

typealias AccountLinkResult = RegionCheck
