/*
 * Exposes a GroupTalkMaster through stateFlow and through a settable current property.
 */
package unnamed

interface ViolationStateHolder {
    val stateFlow: pN0<GroupTalkMaster>
    var current: GroupTalkMaster
}
