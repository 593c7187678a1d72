/*
 * Holds direct references to the views of the group talk screen so callers avoid repeated lookups.
 * Instances come only from inflate or bind. inflate builds the view tree from LayoutIds6.groupTalk
 * and hands it to bind. bind finds every required child by its CarouselStyles id, binds the
 * included sub-layout through SecondIncludedBinding, and only then calls the private constructor.
 * Because construction happens only after every lookup succeeds, each public field is set once and
 * is non-null for the life of the binding. A missing view instead ends in a NullPointerException
 * that names the first absent id.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.GroupTalkWaitingUserRecyclerView;
import jp.garrator.android.pairs.group_talk.presentation.widget.GroupTalkRoundedConstraintLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot, while screen code
 * reads the typed fields directly. All fields are final, so a binding never changes which views it
 * points to.
 */
public final class GroupTalkLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final GroupTalkRoundedConstraintLayout groupTalkLayout;

    /**
     * ComposeView hosts Jetpack Compose content inside this view tree. Like composeFooter and
     * composeBanner, it is only located here, and the caller must set its content.
     */
    @NonNull
    public final ComposeView composeHeader;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * Group is a ConstraintLayout helper whose visibility is applied to the views it references,
     * so toggling this one field shows or hides a whole set of views together. The same holds for
     * stateGroup, loadingGroup and errorGroup.
     */
    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final MaterialButton joinButton;

    /**
     * Unlike the other fields, this is a nested binding rather than a view. bind wraps the
     * included layout's root with SecondIncludedBinding.bind, so its children are reached through
     * this object's own fields.
     */
    @NonNull
    public final SecondIncludedBinding includedLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Group stateGroup;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final ComposeView composeFooter;

    @NonNull
    public final MaterialButton sendButton;

    @NonNull
    public final ComposeView composeBanner;

    @NonNull
    public final TextView countText;

    @NonNull
    public final Group loadingGroup;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final Group errorGroup;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final MaterialButton finishButton;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A project view type rather than a platform one. bind casts the found view to it, so the
     * layout must declare this class, or a subclass, for that id.
     */
    @NonNull
    public final GroupTalkWaitingUserRecyclerView waitingUserList;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final TextView freeStartCountText;

    @NonNull
    public final ComposeView composeReaction;

    /**
     * Private so that instances come only from bind, which guarantees every argument was found.
     * The constructor itself only stores references and performs no checks.
     */
    private GroupTalkLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton primaryButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull GroupTalkRoundedConstraintLayout groupTalkLayout,
            @NonNull ComposeView composeHeader, @NonNull TextView titleText,
            @NonNull MaterialButton secondaryButton, @NonNull Group emptyGroup,
            @NonNull TextView subtitleText, @NonNull ConstraintLayout bottomLayout,
            @NonNull MaterialButton joinButton, @NonNull SecondIncludedBinding includedLayout,
            @NonNull ImageView iconImage, @NonNull Group stateGroup,
            @NonNull MaterialButton cancelButton, @NonNull ComposeView composeFooter,
            @NonNull MaterialButton sendButton, @NonNull ComposeView composeBanner,
            @NonNull TextView countText, @NonNull Group loadingGroup,
            @NonNull AppCompatImageView avatarImage, @NonNull TextView nameText,
            @NonNull Button retryButton, @NonNull Group errorGroup,
            @NonNull AppCompatImageView closeImage, @NonNull TextView hintText,
            @NonNull MaterialButton finishButton, @NonNull Toolbar toolbar,
            @NonNull GroupTalkWaitingUserRecyclerView waitingUserList,
            @NonNull MaterialButton confirmButton, @NonNull FrameLayout containerLayout,
            @NonNull TextView freeStartCountText, @NonNull ComposeView composeReaction) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.groupTalkLayout = groupTalkLayout;
        this.composeHeader = composeHeader;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.emptyGroup = emptyGroup;
        this.subtitleText = subtitleText;
        this.bottomLayout = bottomLayout;
        this.joinButton = joinButton;
        this.includedLayout = includedLayout;
        this.iconImage = iconImage;
        this.stateGroup = stateGroup;
        this.cancelButton = cancelButton;
        this.composeFooter = composeFooter;
        this.sendButton = sendButton;
        this.composeBanner = composeBanner;
        this.countText = countText;
        this.loadingGroup = loadingGroup;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.retryButton = retryButton;
        this.errorGroup = errorGroup;
        this.closeImage = closeImage;
        this.hintText = hintText;
        this.finishButton = finishButton;
        this.toolbar = toolbar;
        this.waitingUserList = waitingUserList;
        this.confirmButton = confirmButton;
        this.containerLayout = containerLayout;
        this.freeStartCountText = freeStartCountText;
        this.composeReaction = composeReaction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, which is the top of the inflated tree. This is what
        // must be added to a parent or window for the screen to show.
        return rootView;
    }

    @NonNull
    public static GroupTalkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and
        // stays detached until the caller adds it somewhere.
        return GroupTalkLayoutBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static GroupTalkLayoutBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters suited to that container.
        // attachToRoot is always false, so the returned view is the layout root itself rather than
        // the parent, which is what bind needs.
        View root = inflater.inflate(LayoutIds6.groupTalk, parent, false);
        // Attaching is done by hand after inflation. parent must be non-null whenever
        // attachToParent is true, otherwise the addView call fails with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attaching, so a layout that lacks a required view is still added
        // to parent before bind throws.
        return bind(root);
    }

    @NonNull
    public static GroupTalkLayoutBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; leaving the block means the view with id is missing.
        int id;
        // The labeled block replaces a chain of nested ifs. Every successful lookup falls through
        // to the next, and the single return at the end of the block is reached only when all
        // views exist.
        missingId: {
            // id is assigned before each lookup so that, after a break, it still holds the id that
            // failed and the error message can name it.
            id = CarouselStyles.appBarLayout;
            // The cast runs before the null check. A view that exists under this id but has an
            // incompatible type raises ClassCastException instead of the missing-view error.
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = CarouselStyles.primaryButton;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = CarouselStyles.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = CarouselStyles.groupTalkLayout;
            GroupTalkRoundedConstraintLayout groupTalkLayout =
                    (GroupTalkRoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (groupTalkLayout == null) {
                break missingId;
            }

            id = CarouselStyles.composeHeader;
            ComposeView composeHeader = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeHeader == null) {
                break missingId;
            }

            id = CarouselStyles.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = CarouselStyles.secondaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = CarouselStyles.emptyGroup;
            Group emptyGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (emptyGroup == null) {
                break missingId;
            }

            id = CarouselStyles.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = CarouselStyles.bottomLayout;
            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = CarouselStyles.joinButton;
            MaterialButton joinButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (joinButton == null) {
                break missingId;
            }

            id = CarouselStyles.includedLayout;
            // Fetched as a plain View, because the contents of the included layout are handled by
            // SecondIncludedBinding rather than by this class.
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // Runs as soon as the include is found, before the remaining lookups. Any exception it
            // throws propagates out of this method before the later views are checked.
            SecondIncludedBinding bindingIncludedLayout = SecondIncludedBinding.bind(includedLayout);

            id = CarouselStyles.iconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = CarouselStyles.stateGroup;
            Group stateGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (stateGroup == null) {
                break missingId;
            }

            id = CarouselStyles.cancelButton;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = CarouselStyles.composeFooter;
            ComposeView composeFooter = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeFooter == null) {
                break missingId;
            }

            id = CarouselStyles.sendButton;
            MaterialButton sendButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = CarouselStyles.composeBanner;
            ComposeView composeBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeBanner == null) {
                break missingId;
            }

            id = CarouselStyles.countText;
            TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = CarouselStyles.loadingGroup;
            Group loadingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup == null) {
                break missingId;
            }

            id = CarouselStyles.avatarImage;
            AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = CarouselStyles.nameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = CarouselStyles.retryButton;
            Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = CarouselStyles.errorGroup;
            Group errorGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (errorGroup == null) {
                break missingId;
            }

            id = CarouselStyles.closeImage;
            AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = CarouselStyles.hintText;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = CarouselStyles.finishButton;
            MaterialButton finishButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) {
                break missingId;
            }

            id = CarouselStyles.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = CarouselStyles.waitingUserList;
            GroupTalkWaitingUserRecyclerView waitingUserList =
                    (GroupTalkWaitingUserRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (waitingUserList == null) {
                break missingId;
            }

            id = CarouselStyles.confirmButton;
            MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = CarouselStyles.containerLayout;
            FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.freeStartCountText;
            TextView freeStartCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (freeStartCountText == null) {
                break missingId;
            }

            id = R.id.composeReaction;
            ComposeView composeReaction = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeReaction == null) {
                break missingId;
            }

            // Reached only after all thirty-three lookups succeed. The cast of rootView to
            // ConstraintLayout happens here, so the root's type is checked last. For example, if
            // every child exists but the root is a FrameLayout, all lookups pass and this cast
            // throws.
            return new GroupTalkLayoutBinding((ConstraintLayout) rootView, appBarLayout,
                    primaryButton, contentLayout, groupTalkLayout, composeHeader, titleText,
                    secondaryButton, emptyGroup, subtitleText, bottomLayout, joinButton,
                    bindingIncludedLayout, iconImage, stateGroup, cancelButton, composeFooter,
                    sendButton, composeBanner, countText, loadingGroup, avatarImage, nameText,
                    retryButton, errorGroup, closeImage, hintText, finishButton, toolbar,
                    waitingUserList, confirmButton, containerLayout, freeStartCountText, composeReaction);
        }
        // Only the first absent view is reported, in the fixed lookup order above. For example, if
        // both toolbar and confirmButton were missing, id holds CarouselStyles.toolbar when the
        // block exits, and the message names that resource. getResourceName turns the numeric id
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is signaled with an unchecked NullPointerException, so callers are not
        // forced to catch it, and an unhandled layout mismatch ends the call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
