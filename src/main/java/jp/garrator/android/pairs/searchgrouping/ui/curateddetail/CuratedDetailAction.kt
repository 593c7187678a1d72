/*
 * Lists every action the curated detail screen can raise: closing, navigating, opening a dialog,
 * or reacting to a partner. Like, Nope and Thanks carry the partner and the ActionSource it came
 * from, and Like also carries the free-like flag. OpenPartnerProfile adds the section type and id,
 * so the profile can be opened for that section. Because the class is sealed, a `when` over it can
 * be exhaustive, and adding a case forces every such handler to cover it.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource

internal sealed class CuratedDetailAction {
  public data object Close : CuratedDetailAction() {
    
  }

  public data class Like(
    public final val partner: Partner.DetailPartner,
    public final val actionSource: ActionSource,
    public final val isFreeLike: Boolean,
  ) : CuratedDetailAction()

  public data object NavigateToAddCommitOptionMembershipLimitedPhoto : CuratedDetailAction() {
    
  }

  public data object NavigateToRealMindMatchCountLabelDescription : CuratedDetailAction() {
    
  }

  public data class Nope(
    public final val partner: Partner.DetailPartner,
    public final val actionSource: ActionSource,
  ) : CuratedDetailAction()

  public data object OpenCommitOptionMembershipLimitedPhotoDialog : CuratedDetailAction() {
    
  }

  /**
   * sectionType and sectionId are plain strings that go along unchanged with the partner and flag.
   */
  public data class OpenPartnerProfile(
    public final val sectionType: String,
    public final val sectionId: String,
    public final val isFreeLike: Boolean,
    public final val partner: Partner.DetailPartner,
  ) : CuratedDetailAction()

  public data class Thanks(
    public final val partner: Partner.DetailPartner,
    public final val actionSource: ActionSource,
  ) : CuratedDetailAction()
}
