/*
 * A navigation request: the action id to navigate by and the destination's arguments (the group talk lists open the
 * room creation and a room's detail with it).
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections

class BundleNavDirections(
    override val actionId: Int,
    override val arguments: Bundle = Bundle(),
) : NavDirections
