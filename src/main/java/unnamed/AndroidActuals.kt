/*
 * Creates an IntValueSetting from an Int by delegating to ActualAndroid_androidKt.b.
 */
package unnamed

import androidx.compose.runtime.ActualAndroid_androidKt

private fun create(value: Int): IntValueSetting {
  return ActualAndroid_androidKt.b(value)
}
