/*
 * Translates an integer edge-treatment code into an Android Shader.TileMode by testing it against
 * each EdgeTreatments value in turn; a code that matches none of them clamps.
 */
package unnamed

import android.graphics.Shader
import android.os.Build

object TileModes {
    fun toTileMode(i: Int): Shader.TileMode {

        return if (EdgeTreatments.f(i, EdgeTreatments.a())) {
            Shader.TileMode.CLAMP
        } else if (EdgeTreatments.f(i, EdgeTreatments.d())) {
            Shader.TileMode.REPEAT
        } else if (EdgeTreatments.f(i, EdgeTreatments.c())) {
            Shader.TileMode.MIRROR
        } else if (EdgeTreatments.f(i, EdgeTreatments.b())) {
            // Only available from API 31; older versions fall back to clamping.
            if (Build.VERSION.SDK_INT >= 31) {
                // On API 31 and later the mode comes from the shared ShaderDefaults instance.
                ShaderDefaults.instance.getTileMode()
            } else {
                Shader.TileMode.CLAMP
            }
        } else {
            Shader.TileMode.CLAMP
        }
    }
}
