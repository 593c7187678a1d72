/*
 * View binding of layout fragment_my_page.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import jp.garrator.android.pairs.R;
import jp.garrator.android.pairs.mypage.ui.introduction.MyPageIntroductionView;
import jp.garrator.android.pairs.mypage.ui.photo.MyPageAddCommittedOptionPhoto;
import jp.garrator.android.pairs.mypage.ui.photo.MyPagePhotoView;

/**
 * Holds the root LinearLayout and fifteen views of the my page layout, five of them ComposeViews
 * and three RecyclerViews. All are final and set once by the private constructor, which only bind
 * calls.
 */
public final class FragmentMyPageBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView myPagePrivateProfileImage;

  @NonNull
  public final MyPageAddCommittedOptionPhoto myPageAddPhotoCommittedOption;

  @NonNull
  public final ComposeView myPageCommunityList;

  /**
   * Typed as plain View, so callers reach only View's methods unless they cast.
   */
  @NonNull
  public final View myPageDesiredProfileGuide;

  @NonNull
  public final TextView myPageDesiredProfileTitle;

  @NonNull
  public final RecyclerView myPageDesiredProfileList;

  @NonNull
  public final MyPageIntroductionView myPageIntroduction;

  @NonNull
  public final MyPagePhotoView myPagePhotoSection;

  @NonNull
  public final ScrollView myPageScrollView;

  @NonNull
  public final ComposeView myPagePinnedCommunityEmpty;

  @NonNull
  public final RecyclerView myPagePairsProfileList;

  @NonNull
  public final RecyclerView myPageDetailProfileList;

  @NonNull
  public final ComposeView myPageProfileHeader;

  @NonNull
  public final ProgressBar myPageLoading;

  @NonNull
  public final ComposeView myPageContent;

  /**
   * Assigns the sixteen arguments by position, and bind supplies them in this exact order. Two
   * views of the same type, such as the RecyclerViews or the ComposeViews, swapped in either place
   * would compile yet bind the wrong views.
   */
  private FragmentMyPageBinding(@NonNull LinearLayout rootView, @NonNull ComposeView myPagePrivateProfileImage, @NonNull MyPageAddCommittedOptionPhoto myPageAddPhotoCommittedOption, @NonNull ComposeView myPageCommunityList, @NonNull View myPageDesiredProfileGuide, @NonNull TextView myPageDesiredProfileTitle, @NonNull RecyclerView myPageDesiredProfileList, @NonNull MyPageIntroductionView myPageIntroduction, @NonNull MyPagePhotoView myPagePhotoSection, @NonNull ScrollView myPageScrollView, @NonNull ComposeView myPagePinnedCommunityEmpty, @NonNull RecyclerView myPagePairsProfileList, @NonNull RecyclerView myPageDetailProfileList, @NonNull ComposeView myPageProfileHeader, @NonNull ProgressBar myPageLoading, @NonNull ComposeView myPageContent) {
    this.rootView = rootView;
    this.myPagePrivateProfileImage = myPagePrivateProfileImage;
    this.myPageAddPhotoCommittedOption = myPageAddPhotoCommittedOption;
    this.myPageCommunityList = myPageCommunityList;
    this.myPageDesiredProfileGuide = myPageDesiredProfileGuide;
    this.myPageDesiredProfileTitle = myPageDesiredProfileTitle;
    this.myPageDesiredProfileList = myPageDesiredProfileList;
    this.myPageIntroduction = myPageIntroduction;
    this.myPagePhotoSection = myPagePhotoSection;
    this.myPageScrollView = myPageScrollView;
    this.myPagePinnedCommunityEmpty = myPagePinnedCommunityEmpty;
    this.myPagePairsProfileList = myPagePairsProfileList;
    this.myPageDetailProfileList = myPageDetailProfileList;
    this.myPageProfileHeader = myPageProfileHeader;
    this.myPageLoading = myPageLoading;
    this.myPageContent = myPageContent;
  }

  /**
   * Overrides with the narrower LinearLayout type, sparing callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no parent-built layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not passed on here, because inflating with true returns the parent rather
    // than the layout's root, and bind needs the root. Parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_my_page, parent, false);
    // A true flag requires a non-null parent, since addView is called on it; root becomes parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned binding's root is already in parent when
    // attachToParent is true.
    return bind(root);
  }

  @NonNull
  public static FragmentMyPageBinding bind(@NonNull View rootView) {
    // Fifteen lookups under rootView follow the root, one per constructor parameter and in the
    // same order, and each result takes its type from that parameter. The cast throws
    // ClassCastException unless the layout's root element is a LinearLayout.
    return new FragmentMyPageBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.my_page_private_profile_image),
        ViewBinding.requireView(rootView, R.id.my_page_add_photo_committed_option),
        ViewBinding.requireView(rootView, R.id.my_page_community_list),
        ViewBinding.requireView(rootView, R.id.my_page_desired_profile_guide),
        ViewBinding.requireView(rootView, R.id.my_page_desired_profile_title),
        ViewBinding.requireView(rootView, R.id.my_page_desired_profile_list),
        ViewBinding.requireView(rootView, R.id.my_page_introduction),
        ViewBinding.requireView(rootView, R.id.my_page_photo_section),
        ViewBinding.requireView(rootView, R.id.my_page_scroll_view),
        ViewBinding.requireView(rootView, R.id.my_page_pinned_community_empty),
        ViewBinding.requireView(rootView, R.id.my_page_pairs_profile_list),
        ViewBinding.requireView(rootView, R.id.my_page_detail_profile_list),
        ViewBinding.requireView(rootView, R.id.my_page_profile_header),
        ViewBinding.requireView(rootView, R.id.my_page_loading),
        ViewBinding.requireView(rootView, R.id.my_page_content));
  }
}
