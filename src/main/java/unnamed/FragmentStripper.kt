/*
 * Passes a non-null name through two kotlin.text calls, first with "#" and then with ":"; a null
 * name returns null.
 */
@file:JvmName("FragmentStripper")

package unnamed

/**
 * Cleans the provided name at its "#" and ":" separators.
 *
 * @param name the screen name to be cleaned
 * @return cleaned screen name, or null for a null name
 */
fun cleanName(name: String?): String? = stripSuffix(name)

private fun stripSuffix(name: String?): String? = name
  ?.let { kotlin.text.j.d1(it, "#", null, 2, null) }
  ?.let { kotlin.text.j.j1(it, ":", null, 2, null) }
