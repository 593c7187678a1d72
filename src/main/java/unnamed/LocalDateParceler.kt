/*
 * Writes a LocalDate to a Parcel as three ints (year, month, day) and reads them back.
 */
package unnamed

import android.os.Parcel
import java.time.LocalDate

object LocalDateParceler {

    /**
     * Reads must follow the write order exactly; LocalDate.of rejects invalid values.
     */
    fun readLocalDate(parcel: Parcel): LocalDate {
        val year = parcel.readInt()
        val month = parcel.readInt()
        val day = parcel.readInt()
        return LocalDate.of(year, month, day)
    }

    fun LocalDate.writeLocalDate(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(monthValue)
        parcel.writeInt(dayOfMonth)
    }
}
