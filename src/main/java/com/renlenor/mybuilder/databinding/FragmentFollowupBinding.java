/*
 * Holds typed references to the views of the fragment_followup layout, so callers need not look
 * each view up again. Either inflate overload builds the tree from R.layout.fragment_followup and
 * passes its root to bind. bind finds each required child by id in a fixed order and only then
 * calls the private constructor. The first id that findViewById cannot resolve stops the lookups
 * with a NullPointerException naming that resource, so a returned binding has every field set. The
 * root must be a CoordinatorLayout, because bind casts it both for rootView and for linearLayout,
 * and getRoot returns that same root.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.AccentedText;
import com.renlenor.mybuilder.ui.widgets.PaintedImageView;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Every field is final and set once by the private constructor, which only bind reaches, so a
 * binding never changes which views it points to.
 */
public final class FragmentFollowupBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind fills it by casting the view it was
   * given, the same object it also stores in linearLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TapMaterialButton bMarkAsCompleted;

  @NonNull
  public final AccentedText bProfile;

  @NonNull
  public final LinearLayout clFollowUpDetails;

  @NonNull
  public final ConstraintLayout clOrderDetails;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View dividerTotal;

  /**
   * Group fields take no space of their own: setting visibility on one applies it to the views it
   * references in the layout, so toggling a group shows or hides a whole block at once.
   */
  @NonNull
  public final Group groupCv;

  @NonNull
  public final Group groupOrderDetails;

  @NonNull
  public final Group groupQv;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final PaintedImageView ivIconFollowUp;

  @NonNull
  public final PaintedImageView ivIconFollowUpLater;

  @NonNull
  public final ImageView ivNextLater;

  @NonNull
  public final ImageView ivNextNow;

  /**
   * Not looked up by id. bind stores the root view here, so this is the same CoordinatorLayout
   * object as rootView.
   */
  @NonNull
  public final CoordinatorLayout linearLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RelativeLayout rlFollowUpLaterContainer;

  @NonNull
  public final RelativeLayout rlFollowUpNowContainer;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * bind sets no adapter or layout manager on this list, so what it shows depends on how the
   * caller configures it.
   */
  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TranslatedText tvBarTitle;

  @NonNull
  public final TranslatedText tvCvLabel;

  @NonNull
  public final TranslatedText tvCvValue;

  @NonNull
  public final TranslatedText tvFollowUpLabel;

  @NonNull
  public final TranslatedText tvFollowUpLater;

  @NonNull
  public final TranslatedText tvFollowUpLaterDescription;

  @NonNull
  public final TranslatedText tvFollowUpNow;

  @NonNull
  public final TranslatedText tvFollowUpNowDescription;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TranslatedText tvOrderDetails;

  @NonNull
  public final TranslatedText tvQvLabel;

  @NonNull
  public final TranslatedText tvQvValue;

  @NonNull
  public final TranslatedText tvSubtotalLabel;

  @NonNull
  public final TranslatedText tvSubtotalValue;

  @NonNull
  public final TranslatedText tvTotal;

  private FragmentFollowupBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TapMaterialButton bMarkAsCompleted, @NonNull AccentedText bProfile,
      @NonNull LinearLayout clFollowUpDetails, @NonNull ConstraintLayout clOrderDetails,
      @NonNull RelativeLayout container, @NonNull View divider, @NonNull View divider1,
      @NonNull View divider2, @NonNull View dividerTotal, @NonNull Group groupCv,
      @NonNull Group groupOrderDetails, @NonNull Group groupQv, @NonNull ImageView ivArrow,
      @NonNull ImageView ivAvatar, @NonNull PaintedImageView ivIconFollowUp,
      @NonNull PaintedImageView ivIconFollowUpLater, @NonNull ImageView ivNextLater,
      @NonNull ImageView ivNextNow, @NonNull CoordinatorLayout linearLayout,
      @NonNull Toolbar mainToolbar, @NonNull RelativeLayout rlFollowUpLaterContainer,
      @NonNull RelativeLayout rlFollowUpNowContainer, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvOrders, @NonNull TranslatedText tvBarTitle,
      @NonNull TranslatedText tvCvLabel, @NonNull TranslatedText tvCvValue,
      @NonNull TranslatedText tvFollowUpLabel, @NonNull TranslatedText tvFollowUpLater,
      @NonNull TranslatedText tvFollowUpLaterDescription, @NonNull TranslatedText tvFollowUpNow,
      @NonNull TranslatedText tvFollowUpNowDescription, @NonNull TextView tvLabel,
      @NonNull TextView tvName, @NonNull TranslatedText tvOrderDetails,
      @NonNull TranslatedText tvQvLabel, @NonNull TranslatedText tvQvValue,
      @NonNull TranslatedText tvSubtotalLabel, @NonNull TranslatedText tvSubtotalValue,
      @NonNull TranslatedText tvTotal) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bMarkAsCompleted = bMarkAsCompleted;
    this.bProfile = bProfile;
    this.clFollowUpDetails = clFollowUpDetails;
    this.clOrderDetails = clOrderDetails;
    this.container = container;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dividerTotal = dividerTotal;
    this.groupCv = groupCv;
    this.groupOrderDetails = groupOrderDetails;
    this.groupQv = groupQv;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivIconFollowUp = ivIconFollowUp;
    this.ivIconFollowUpLater = ivIconFollowUpLater;
    this.ivNextLater = ivNextLater;
    this.ivNextNow = ivNextNow;
    this.linearLayout = linearLayout;
    this.mainToolbar = mainToolbar;
    this.rlFollowUpLaterContainer = rlFollowUpLaterContainer;
    this.rlFollowUpNowContainer = rlFollowUpNowContainer;
    this.rlHeader = rlHeader;
    this.rvOrders = rvOrders;
    this.tvBarTitle = tvBarTitle;
    this.tvCvLabel = tvCvLabel;
    this.tvCvValue = tvCvValue;
    this.tvFollowUpLabel = tvFollowUpLabel;
    this.tvFollowUpLater = tvFollowUpLater;
    this.tvFollowUpLaterDescription = tvFollowUpLaterDescription;
    this.tvFollowUpNow = tvFollowUpNow;
    this.tvFollowUpNowDescription = tvFollowUpNowDescription;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvOrderDetails = tvOrderDetails;
    this.tvQvLabel = tvQvLabel;
    this.tvQvValue = tvQvValue;
    this.tvSubtotalLabel = tvSubtotalLabel;
    this.tvSubtotalValue = tvSubtotalValue;
    this.tvTotal = tvTotal;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
   * type without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentFollowupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from it, while inflation
   * itself stays unattached. The root is added to parent by hand only when attachToParent is true,
   * so parent must be non-null in that case.
   */
  @NonNull
  public static FragmentFollowupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root. With true it
    // would return parent instead, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_followup, parent, false);
    if (attachToParent) {
      // Added after inflation so bind still receives the inflated root; addView places it as
      // parent's last child.
      parent.addView(root);
    }
    // A missing view shows up here as the NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * Also usable on a tree that was already inflated from this layout; findViewById checks rootView
   * and all its descendants. Each lookup writes its id into id before searching, so at a break id
   * names the view that was not found. The lookups run in field order, so when several views are
   * missing only the first one is reported.
   */
  @NonNull
  public static FragmentFollowupBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a jump target: a failed lookup breaks out to the error path below, and
    // success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Example: if app_bar is absent, id still equals R.id.app_bar at the break, the exception
      // names that resource, and no later lookup runs.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bMarkAsCompleted;
      TapMaterialButton bMarkAsCompleted = rootView.findViewById(id);
      if (bMarkAsCompleted == null) {
        break missingId;
      }

      id = R.id.bProfile;
      AccentedText bProfile = rootView.findViewById(id);
      if (bProfile == null) {
        break missingId;
      }

      id = R.id.clFollowUpDetails;
      LinearLayout clFollowUpDetails = rootView.findViewById(id);
      if (clFollowUpDetails == null) {
        break missingId;
      }

      id = R.id.clOrderDetails;
      ConstraintLayout clOrderDetails = rootView.findViewById(id);
      if (clOrderDetails == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dividerTotal;
      View dividerTotal = rootView.findViewById(id);
      if (dividerTotal == null) {
        break missingId;
      }

      // Groups are found like any other view; a Group id missing from the layout fails the same
      // way as a missing widget.
      id = R.id.groupCv;
      Group groupCv = rootView.findViewById(id);
      if (groupCv == null) {
        break missingId;
      }

      id = R.id.groupOrderDetails;
      Group groupOrderDetails = rootView.findViewById(id);
      if (groupOrderDetails == null) {
        break missingId;
      }

      id = R.id.groupQv;
      Group groupQv = rootView.findViewById(id);
      if (groupQv == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivIconFollowUp;
      PaintedImageView ivIconFollowUp = rootView.findViewById(id);
      if (ivIconFollowUp == null) {
        break missingId;
      }

      id = R.id.ivIconFollowUpLater;
      PaintedImageView ivIconFollowUpLater = rootView.findViewById(id);
      if (ivIconFollowUpLater == null) {
        break missingId;
      }

      id = R.id.ivNextLater;
      ImageView ivNextLater = rootView.findViewById(id);
      if (ivNextLater == null) {
        break missingId;
      }

      id = R.id.ivNextNow;
      ImageView ivNextNow = rootView.findViewById(id);
      if (ivNextNow == null) {
        break missingId;
      }

      // No lookup here: the root itself is taken. The cast throws ClassCastException if the layout
      // root is not a CoordinatorLayout, and that happens before main_toolbar and the ids after it
      // are checked. id keeps its previous value.
      CoordinatorLayout linearLayout = (CoordinatorLayout) rootView;

      id = R.id.main_toolbar;
      Toolbar mainToolbar = rootView.findViewById(id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.rlFollowUpLaterContainer;
      RelativeLayout rlFollowUpLaterContainer = rootView.findViewById(id);
      if (rlFollowUpLaterContainer == null) {
        break missingId;
      }

      id = R.id.rlFollowUpNowContainer;
      RelativeLayout rlFollowUpNowContainer = rootView.findViewById(id);
      if (rlFollowUpNowContainer == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = rootView.findViewById(id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tvBarTitle;
      TranslatedText tvBarTitle = rootView.findViewById(id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tvCvLabel;
      TranslatedText tvCvLabel = rootView.findViewById(id);
      if (tvCvLabel == null) {
        break missingId;
      }

      id = R.id.tvCvValue;
      TranslatedText tvCvValue = rootView.findViewById(id);
      if (tvCvValue == null) {
        break missingId;
      }

      id = R.id.tvFollowUpLabel;
      TranslatedText tvFollowUpLabel = rootView.findViewById(id);
      if (tvFollowUpLabel == null) {
        break missingId;
      }

      id = R.id.tvFollowUpLater;
      TranslatedText tvFollowUpLater = rootView.findViewById(id);
      if (tvFollowUpLater == null) {
        break missingId;
      }

      id = R.id.tvFollowUpLaterDescription;
      TranslatedText tvFollowUpLaterDescription = rootView.findViewById(id);
      if (tvFollowUpLaterDescription == null) {
        break missingId;
      }

      id = R.id.tvFollowUpNow;
      TranslatedText tvFollowUpNow = rootView.findViewById(id);
      if (tvFollowUpNow == null) {
        break missingId;
      }

      id = R.id.tvFollowUpNowDescription;
      TranslatedText tvFollowUpNowDescription = rootView.findViewById(id);
      if (tvFollowUpNowDescription == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrderDetails;
      TranslatedText tvOrderDetails = rootView.findViewById(id);
      if (tvOrderDetails == null) {
        break missingId;
      }

      id = R.id.tvQvLabel;
      TranslatedText tvQvLabel = rootView.findViewById(id);
      if (tvQvLabel == null) {
        break missingId;
      }

      id = R.id.tvQvValue;
      TranslatedText tvQvValue = rootView.findViewById(id);
      if (tvQvValue == null) {
        break missingId;
      }

      id = R.id.tvSubtotalLabel;
      TranslatedText tvSubtotalLabel = rootView.findViewById(id);
      if (tvSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.tvSubtotalValue;
      TranslatedText tvSubtotalValue = rootView.findViewById(id);
      if (tvSubtotalValue == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TranslatedText tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast a second time for rootView,
      // giving the same object as linearLayout.
      return new FragmentFollowupBinding((CoordinatorLayout) rootView, appBar, bMarkAsCompleted,
          bProfile, clFollowUpDetails, clOrderDetails, container, divider, divider1, divider2,
          dividerTotal, groupCv, groupOrderDetails, groupQv, ivArrow, ivAvatar, ivIconFollowUp,
          ivIconFollowUpLater, ivNextLater, ivNextNow, linearLayout, mainToolbar,
          rlFollowUpLaterContainer, rlFollowUpNowContainer, rlHeader, rvOrders, tvBarTitle,
          tvCvLabel, tvCvValue, tvFollowUpLabel, tvFollowUpLater, tvFollowUpLaterDescription,
          tvFollowUpNow, tvFollowUpNowDescription, tvLabel, tvName, tvOrderDetails, tvQvLabel,
          tvQvValue, tvSubtotalLabel, tvSubtotalValue, tvTotal);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which makes
    // the message name the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so inflate and bind declare no throws clause, but every id searched above must
    // exist in the layout or binding fails at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
