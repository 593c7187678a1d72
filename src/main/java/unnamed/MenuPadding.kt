package unnamed

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material.MenuKt

object MenuPadding {
    val padding: PaddingValues = PaddingKt.b(MenuKt.g(), DpUtils.toDp(0))
}
