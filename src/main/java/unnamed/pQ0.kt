/*
 * The fragment-result call of androidx fragment-ktx under the name that the files call it by:
 * pQ0.b(fragment, key, result) hands the result to the fragment manager's listener for that key.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

object pQ0 {
    fun b(fragment: Fragment, requestKey: String, result: Bundle) =
        fragment.setFragmentResult(requestKey, result)
}
