/*
 * Adds a countryId to the id, name and sort fields of search masters, and looks up an implementing
 * class's constructor for reflective creation.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

import java.lang.reflect.Constructor

interface SearchConditionStateMasterType : SearchConditionMasterType {

    val countryId: Long
    override val id: Long
    override val name: String
    override val sort: Long

    companion object {
        /**
         * 引数 (id: Long, name: String, sort: Long, countryId: Long) のコンストラクタを取得する
         */
        fun <T : SearchConditionMasterType> findConstructor(
            clazz: Class<T>
        ): Constructor<T> {
            // Primitive long is used because non-null Long constructor parameters compile to long.
            // The order must be long, String, long, long.
            val parameterTypes = arrayOf(
                Long::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType
            )
            // getConstructor only finds public constructors and throws NoSuchMethodException when
            // none match.
            return clazz.getConstructor(*parameterTypes)
        }
    }
}
