/*
 * Holds a Bundle parameter-type array and a cache of reflected Methods per NavArgs class.
 */
package unnamed

import android.os.Bundle
import java.lang.reflect.Method

val bundleParameterTypes = arrayOf<Class<Bundle>>(Bundle::class.java)
val methodCache = CacheMap<KClassRef<out NavArgs>, Method>()
