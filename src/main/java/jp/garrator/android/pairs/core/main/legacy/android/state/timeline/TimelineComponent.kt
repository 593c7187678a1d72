/*
 * Defines Parcelable value types for timeline state: four Type variants that each carry a style, a
 * code and an index, four Ui variants that each carry a title, a Relation holding a seed, and a
 * Pagination holding a limit, an offset, an enabled flag and a random seed. Each class writes its
 * fields to a Parcel in a fixed order, and its CREATOR reads them back in that same order, so the
 * writer and the reader must always change together. The outer TimelineComponent has no fields,
 * and its parcel form is a single int. The nested classes are parcelled one by one, never through
 * the outer class.
 */
package jp.garrator.android.pairs.core.main.legacy.android.state.timeline

import android.os.Parcel
import android.os.Parcelable

class TimelineComponent : Parcelable {

    /**
     * The four variants have the same shape, but each has its own CREATOR, because reading from a
     * Parcel needs the concrete class. Because the class is sealed, a when over Type must cover
     * exactly these four.
     */
    sealed class Type : Parcelable {
        data class Obento(private val style: String,
                          private val code: String,
                          private val index: Int): Type() {


            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes style, then code, then index; createFromParcel below reads in this order, so
             * reordering either side alone shifts every field read after it.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(style)
                writeString(code)
                writeInt(index)
            }

            companion object CREATOR : Parcelable.Creator<Obento> {
                override fun createFromParcel(parcel: Parcel): Obento = with(parcel) {
                    // readString()!! throws a NullPointerException if the string at this position
                    // in the parcel is null. writeToParcel above never writes null there, because
                    // style and code are non-null.
                    Obento(style = readString()!!,
                            code = readString()!!,
                            index = readInt())
                }

                /**
                 * arrayOfNulls returns an array of the requested size with every slot null, for
                 * the Parcelable machinery to fill; a size of 0 gives an empty array.
                 */
                override fun newArray(size: Int): Array<Obento?> = arrayOfNulls(size)
            }

        }

        data class Carousel(private val style: String,
                            private val code: String,
                            private val index: Int): Type() {


            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same byte layout as Obento: two strings, then an int. The bytes alone do not show
             * which variant wrote them, so the reader has to use the matching CREATOR.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(style)
                writeString(code)
                writeInt(index)
            }

            companion object CREATOR : Parcelable.Creator<Carousel> {
                override fun createFromParcel(parcel: Parcel): Carousel = with(parcel) {
                    Carousel(style = readString()!!,
                            code = readString()!!,
                            index = readInt())
                }

                override fun newArray(size: Int): Array<Carousel?> = arrayOfNulls(size)
            }

        }

        data class Takoyaki(private val style: String,
                            private val code: String,
                            private val index: Int): Type() {


            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(style)
                writeString(code)
                writeInt(index)
            }

            companion object CREATOR : Parcelable.Creator<Takoyaki> {
                /**
                 * Fields are read in the order writeToParcel wrote them, so style comes first and
                 * index comes last.
                 */
                override fun createFromParcel(parcel: Parcel): Takoyaki = with(parcel) {
                    Takoyaki(style = readString()!!,
                            code = readString()!!,
                            index = readInt())
                }

                override fun newArray(size: Int): Array<Takoyaki?> = arrayOfNulls(size)
            }

        }

        data class Chunk(private val style: String,
                         private val code: String,
                         private val index: Int): Type() {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same layout as the other Type variants; a change here has to be mirrored in
             * createFromParcel below.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(style)
                writeString(code)
                writeInt(index)
            }

            companion object CREATOR : Parcelable.Creator<Chunk> {
                override fun createFromParcel(parcel: Parcel): Chunk = with(parcel) {
                    Chunk(style = readString()!!,
                            code = readString()!!,
                            index = readInt())
                }

                override fun newArray(size: Int): Array<Chunk?> = arrayOfNulls(size)
            }

        }
    }

    /**
     * Each Ui variant parcels a single title string. Data class equality also checks the class, so
     * an Obento and a Carousel with the same title are not equal.
     */
    sealed class Ui : Parcelable {
        data class Obento(private val title: String) : Ui() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(title)
            }

            companion object CREATOR : Parcelable.Creator<Obento> {
                override fun createFromParcel(parcel: Parcel): Obento = with(parcel) {
                    Obento(title = readString()!!)
                }

                override fun newArray(size: Int): Array<Obento?> = arrayOfNulls(size)
            }

        }

        data class Carousel(private val title: String) : Ui() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(title)
            }

            companion object CREATOR : Parcelable.Creator<Carousel> {
                override fun createFromParcel(parcel: Parcel): Carousel = with(parcel) {
                    Carousel(title = readString()!!)
                }

                override fun newArray(size: Int): Array<Carousel?> = arrayOfNulls(size)
            }

        }

        data class Takoyaki(private val title: String): Ui() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(title)
            }

            companion object CREATOR : Parcelable.Creator<Takoyaki> {
                /**
                 * The return type is inferred as Takoyaki from the constructor call inside with,
                 * which matches the Creator<Takoyaki> signature without an explicit type.
                 */
                override fun createFromParcel(parcel: Parcel) = with(parcel){
                    Takoyaki(title = readString()!!)
                }

                override fun newArray(size: Int): Array<Takoyaki?> = arrayOfNulls(size)
            }
        }

        data class Chunk(private val title: String): Ui() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
                writeString(title)
            }

            companion object CREATOR : Parcelable.Creator<Chunk> {
                override fun createFromParcel(parcel: Parcel) = with(parcel){
                    Chunk(title = readString()!!)
                }

                override fun newArray(size: Int): Array<Chunk?> = arrayOfNulls(size)
            }
        }

    }

    /**
     * Round-trips a single non-null seed string; reading a null string at that position throws,
     * just as it does for the Type variants.
     */
    data class Relation(private val seed: String): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(seed)
        }

        companion object CREATOR : Parcelable.Creator<Relation> {
            override fun createFromParcel(parcel: Parcel): Relation = with(parcel){
                Relation(seed = readString()!!)
            }

            override fun newArray(size: Int): Array<Relation?> = arrayOfNulls(size)
        }
    }

    /**
     * All four fields take part in the generated equals and hashCode, so two Paginations that
     * differ only in randSeed are unequal.
     */
    data class Pagination(private val limit: Int,
                          private val offset: Int,
                          private val enabled: Boolean,
                          private val randSeed: Long) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
            writeInt(limit)
            writeInt(offset)
            // The Boolean is stored as an int, 1 or 0, and the reader treats any non-zero value as
            // true. For example, enabled=true writes 1 and reads back true, and a value of 2 in
            // the parcel would also read as true.
            writeInt(if (enabled) 1 else 0)
            // The long comes after the three ints. For limit 20, offset 40, enabled true and seed
            // 123L, the parcel holds 20, 40, 1 and then 123L, and createFromParcel reads them in
            // that order.
            writeLong(randSeed)
        }

        companion object CREATOR: Parcelable.Creator<Pagination>{

            override fun createFromParcel(parcel: Parcel): Pagination {
                return with(parcel) {
                    Pagination(
                            limit = readInt(),
                            offset = readInt(),
                            enabled = readInt() != 0,
                            randSeed = readLong()
                    )
                }
            }

            override fun newArray(size: Int): Array<Pagination?> = arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the constant 1 and no nested state, so a round trip through a Parcel always
     * yields a new, empty TimelineComponent.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeInt(1)
    }


    companion object CREATOR: Parcelable.Creator<TimelineComponent>{

        override fun createFromParcel(parcel: Parcel): TimelineComponent {
            // Reads and drops the int written by writeToParcel, so the parcel position stays in
            // step for anything read next from the same Parcel.
            parcel.readInt()
            return TimelineComponent()
        }

        /**
         * Same null-filled array convention as the nested CREATORs.
         */
        override fun newArray(size: Int): Array<TimelineComponent?> = arrayOfNulls(size)
    }
}
