/*
 * Holds three named Label3 markers, exposed as static fields to Java.
 */
package unnamed

object ScrollState2 {

     @JvmField
     val NULL_MARKER = Label3("NULL")
     @JvmField
     val UNINITIALIZED_MARKER = Label3("UNINITIALIZED")
     @JvmField
     val DONE_MARKER = Label3("DONE")
}
