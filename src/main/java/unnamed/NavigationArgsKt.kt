/*
 * Returns the names of required navigation arguments that the predicate reports as missing.
 */
package unnamed

import androidx.navigation.NavArgument

internal fun Map<String, NavArgument>.findMissingRequiredArgs(
    isArgumentMissing: (String) -> Boolean
): List<String> {
    val requiredArgs = this
        .filterNot {
            // Only arguments with neither flag set are treated as required
            it.value?.d()!! || it.value.b()
        }
        .mapNotNull { it.key }
    // Results follow the map's iteration order.
    return requiredArgs.filter(predicate = isArgumentMissing)
}
