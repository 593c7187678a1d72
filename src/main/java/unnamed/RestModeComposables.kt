package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable builders for Rest Mode
 */
object RestModeComposables {

    /**
     * Creates secondary button content for Rest Mode
     * 
     * @return Composable content for secondary button
     */
    fun createSecondaryButtonContent(): @Composable ButtonScope.() -> Unit = {
        Text(text = StringResources.string(StringIds.restModeSecondaryButton))
    }
    
    /**
     * Creates a full-width Rest Mode action with a click handler that does nothing
     * 
     * @return Composable content for the action
     */
    fun createFillerContent(): @Composable () -> Unit = {
        RestModeActionButton({}, Modifier.fillMaxWidth())
    }
}
