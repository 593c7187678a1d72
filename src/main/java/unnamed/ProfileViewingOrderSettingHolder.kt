/*
 * Narrows the generic Holder interface to HeldSetting without adding any members.
 */
package unnamed

interface ProfileViewingOrderSettingHolder : Holder<HeldSetting>
