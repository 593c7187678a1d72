/*
 * Reaches Android's dalvik.system.CloseGuard through reflected methods, so leak warnings work
 * where that class exists and do nothing elsewhere. open returns a guard object that the caller
 * keeps and later passes to warnIfOpen. A null guard, from a missing class or a failed call, makes
 * warnIfOpen return false. Every reflective exception is swallowed.
 */
package unnamed

import java.lang.reflect.Method

class CloseGuardWrapper(
    private val getMethod: Method?,
    private val openMethod: Method?,
    private val warnIfOpenMethod: Method?
) {

    fun open(closer: String): Any? {
        if (getMethod != null) {
            try {
                // get is static, so it is invoked with a null receiver; openMethod is non-null
                // here whenever create built this object, because create sets all three methods or
                // none.
                val closeGuardInstance: Any? = getMethod.invoke(null)
                openMethod!!.invoke(closeGuardInstance, closer)
                return closeGuardInstance
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    fun warnIfOpen(closeGuardInstance: Any?): Boolean {
        if (closeGuardInstance != null) {
            try {
                // True is returned only when the call completed; any thrown exception falls
                // through to false.
                warnIfOpenMethod!!.invoke(closeGuardInstance)
                return true
            } catch (ignored: Exception) {
            }
        }
        return false
    }

    // Looks up dalvik.system.CloseGuard by reflection; if any lookup fails, all methods stay null.
    companion object Factory {
        fun create(): CloseGuardWrapper {
            var getMethod: Method? = null
            var openMethod: Method? = null
            var warnIfOpenMethod: Method? = null

            try {
                val closeGuardClass: Class<*> = Class.forName("dalvik.system.CloseGuard")
                getMethod = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", String::class.java)
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (ignored: Exception) {
                getMethod = null
                openMethod = null
                warnIfOpenMethod = null
            }

            return CloseGuardWrapper(getMethod, openMethod, warnIfOpenMethod)
        }
    }
}
