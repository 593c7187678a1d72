/*
 * Mutable holder for a flush result that starts at SUCCESS and a counter that starts at zero.
 */
package unnamed

import com.facebook.appevents.FlushResult

class FlushState {
    var result = FlushResult.SUCCESS
    var count = 0
}
