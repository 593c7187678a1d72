/*
 * Holds five nullable fields that the Builder fills in and then copies once at construction;
 * only field d is exposed, through a(). Equality compares all five fields, and toString leaves
 * every value out.
 */
package unnamed

/**
 * The private constructor means instances come only from Builder.a(). Later setter calls on
 * that builder leave an existing instance unchanged.
 */
class DetectEntitiesResponse private constructor(builder: Builder) {
    private val a: List<yu>? = builder.c()

    private val b: yt0? = builder.d()

    private val c: List<lu0>? = builder.e()

    private val d: List<LD0>? = builder.f()

    private val e: List<JE0>? = builder.g()

    fun a(): List<LD0>? = d

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || javaClass != obj.javaClass) return false

        val other = obj as DetectEntitiesResponse

        if (a != other.a) return false
        if (b != other.b) return false
        if (c != other.c) return false
        if (d != other.d) return false
        if (e != other.e) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds a through d with multiplier 31, counting null as 0, then adds e unmultiplied;
        // all-null gives 0.
        var result = 31 * (31 * (31 * (31 * (a?.hashCode() ?: 0) + (b?.hashCode() ?: 0)) + (c?.hashCode() ?: 0)) + (d?.hashCode() ?: 0))
        result += (e?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DetectEntitiesResponse(" +
                "*** Sensitive Data Redacted ***" +
                ")"
    }

    companion object

    /**
     * A mutable builder: any field never set through h to l stays null in the built response.
     */
    class Builder {
        private var a: List<yu>? = null
        private var b: yt0? = null
        private var c: List<lu0>? = null
        private var d: List<LD0>? = null
        private var e: List<JE0>? = null

        fun a(): DetectEntitiesResponse {
            return DetectEntitiesResponse(this)
        }

        /**
         * Returns the same builder so that calls can be chained.
         */
        fun b(): Builder {
            return this
        }

        fun c(): List<yu>? = a

        fun d(): yt0? = b

        fun e(): List<lu0>? = c

        fun f(): List<LD0>? = d

        fun g(): List<JE0>? = e

        fun h(a: List<yu>?) {
            this.a = a
        }

        fun i(b: yt0?) {
            this.b = b
        }

        fun j(c: List<lu0>?) {
            this.c = c
        }

        fun k(d: List<LD0>?) {
            this.d = d
        }

        fun l(e: List<JE0>?) {
            this.e = e
        }
    }
}
