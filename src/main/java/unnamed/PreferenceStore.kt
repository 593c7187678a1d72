/*
 * Declares one nullable Boolean and three nullable Int properties, each readable and writable.
 */
package unnamed

interface PreferenceStore {

    var enabled: Boolean?

    var count: Int?

    var limit: Int?

    var offset: Int?

}
