/*
 * Keeps the API 26 setJustificationMode call in its own non-inlined static method.
 */
package unnamed

import android.text.StaticLayout

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(26)
private object StaticLayoutHelper {
    @JvmStatic
    @DoNotInline
    fun setJustificationMode(builder: StaticLayout.Builder, justificationMode: Int) {
        builder.setJustificationMode(justificationMode)
    }
}
