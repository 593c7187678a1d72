/*
 * Lets callers holding only a search-condition master Class reflectively fetch its id/name/sort
 * constructor to build entries.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.search

import java.lang.reflect.Constructor

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

interface SearchConditionMasterType : MasterType {
    companion object MasterConstructorFinder {

        /**
         * Looks up the (id: Long, name: String, sort: Long) constructor of the given master class.
         */
        fun <T : SearchConditionMasterType?> findConstructor(clazz: Class<T>): Constructor<T> {
            // Long.TYPE is primitive long, which matches how non-null Long constructor parameters
            // compile.
            val cs = arrayOf(
                java.lang.Long.TYPE,
                String::class.java,
                java.lang.Long.TYPE
            )
            // Throws NoSuchMethodException unless a public constructor takes exactly these types.
            return clazz.getConstructor(*cs)
        }
    }
}
