/*
 * Checks a yyyyMMdd birthday string by slicing fixed positions into year, month and day. Any
 * missing or non-numeric slice makes it invalid, and the calendar check is left to DateValidator;
 * for example, "19900115" yields 1990, 1, 15.
 */
package unnamed

data class BirthdayState(
    val input: String
) {
    fun isValidBirthday(): Boolean {
        val year = parseYear()
        val month = parseMonth()
        val day = parseDay()

        if (year == null || month == null || day == null) {
            return false
        }

        // 年月日の妥当性
        val isDateValid = DateValidator.isValidDate(
            year,
            month,
            day
        )

        return isDateValid
    }

    private fun parseYear(): Int? =
        if (input.length >= 4) input.substring(0, 4).toIntOrNull() else null

    private fun parseMonth(): Int? =
        if (input.length >= 6) input.substring(4, 6).toIntOrNull() else null

    private fun parseDay(): Int? =
        if (input.length == 8) input.substring(6, 8).toIntOrNull() else null
}
