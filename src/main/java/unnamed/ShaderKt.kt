/*
 * Wraps a fixed Shader so b returns it whatever size is passed.
 */
package unnamed

import android.graphics.Shader

fun fromShader(shader: Shader): XA3 = object : XA3 {
    override fun b(size: Long): Shader = shader
}
