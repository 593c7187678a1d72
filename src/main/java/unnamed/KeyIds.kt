/*
 * Exposes a fixed set of numbered key IDs as Long values. Each is built once through
 * KeyIdFactory.create and read through a public getter named after the same number, so adding an
 * ID needs both a private value and its getter.
 */
package unnamed

object KeyIds {
    /**
     * Custom getters read the private values only when called, after the object is fully
     * initialized, so it is fine that those values are declared further down.
     */
    val id29: Long get() = ID_29
    val id31: Long get() = ID_31
    val id36: Long get() = ID_36
    val id50: Long get() = ID_50
    val id52: Long get() = ID_52
    val id53: Long get() = ID_53
    val id54: Long get() = ID_54
    val id61: Long get() = ID_61
    val id66: Long get() = ID_66
    val id67: Long get() = ID_67
    val id73: Long get() = ID_73
    val id19: Long get() = ID_19
    val id20: Long get() = ID_20
    val id21: Long get() = ID_21
    val id22: Long get() = ID_22
    val id112: Long get() = ID_112
    val id122: Long get() = ID_122
    val id123: Long get() = ID_123
    val id124: Long get() = ID_124
    val id92: Long get() = ID_92
    val id93: Long get() = ID_93
    val id277: Long get() = ID_277
    val id278: Long get() = ID_278
    val id279: Long get() = ID_279

    /**
     * The private values are set once, when the object is first accessed, so every getter call
     * returns the same value; their order here differs from the getters' order and has no effect.
     */
    private val ID_29 = KeyIdFactory.create(id = 29)

    private val ID_31 = KeyIdFactory.create(id = 31)

    private val ID_36 = KeyIdFactory.create(id = 36)

    private val ID_50 = KeyIdFactory.create(id = 50)

    private val ID_53 = KeyIdFactory.create(id = 53)

    private val ID_52 = KeyIdFactory.create(id = 52)

    private val ID_54 = KeyIdFactory.create(id = 54)

    private val ID_73 = KeyIdFactory.create(id = 73)

    private val ID_21 = KeyIdFactory.create(id = 21)

    private val ID_22 = KeyIdFactory.create(id = 22)

    private val ID_19 = KeyIdFactory.create(id = 19)

    private val ID_20 = KeyIdFactory.create(id = 20)

    private val ID_92 = KeyIdFactory.create(id = 92)

    private val ID_93 = KeyIdFactory.create(id = 93)

    private val ID_122 = KeyIdFactory.create(id = 122)

    private val ID_123 = KeyIdFactory.create(id = 123)

    private val ID_124 = KeyIdFactory.create(id = 124)

    private val ID_66 = KeyIdFactory.create(id = 66)

    private val ID_67 = KeyIdFactory.create(id = 67)

    private val ID_112 = KeyIdFactory.create(id = 112)

    private val ID_279 = KeyIdFactory.create(id = 279)

    private val ID_277 = KeyIdFactory.create(id = 277)

    private val ID_278 = KeyIdFactory.create(id = 278)

    private val ID_61 = KeyIdFactory.create(id = 61)
}
