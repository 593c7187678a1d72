/*
 * The app's text styles in the Spoqa Han Sans Neo weights (the group talk approach screen's complete buttons): the
 * font itself is not in the project, so the styles take the default family in its weight.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object SpoqaHanSansNeo {
    object Bold {
        val h200 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 14.sp)
    }
}
