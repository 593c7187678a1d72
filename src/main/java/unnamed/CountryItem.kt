/*
 * One country of a country drop-down (DropDownCountryMenu): its master id and its name, which the
 * menu shows as its text.
 */
package unnamed

data class CountryItem(
    val id: Long,
    val name: String,
) {
    val text: String
        get() = name
}
