/*
 * An empty class whose annotation marks it as a DeepLinkDispatch deep link module.
 */
package unnamed

import com.airbnb.deeplinkdispatch.DeepLinkModule

@DeepLinkModule
class AppDeepLinkModule
