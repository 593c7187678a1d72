/*
 * Reports whether night mode is on by masking the night bits out of the current Compose
 * configuration's uiMode.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

// 시스템 설정의 다크모드 여부 체크
val isSystemDark: Boolean
    @Composable
    get() {
        val configuration = LocalConfiguration.current
        return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
