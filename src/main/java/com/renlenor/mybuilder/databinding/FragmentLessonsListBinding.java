/*
 * Holds typed references to the views of fragment_lessons_list, whose root must be a
 * CoordinatorLayout. inflate builds the layout unattached and calls bind. bind first takes the
 * root itself as activityAddCampaign, then finds each other child by id in field order. The first
 * id not found ends the lookups with a NullPointerException naming its resource; otherwise the
 * private constructor stores all the views, so every field of a returned binding is set.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.HeadingText;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class FragmentLessonsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id. bind stores the root view here, so this is the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout activityAddCampaign;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TranslatedText emptySubtitle;

  @NonNull
  public final HeadingText emptyTitle;

  @NonNull
  public final ImageView ivCourseBanner;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RelativeLayout rlEmptyContainer;

  @NonNull
  public final RecyclerView rvLessons;

  @NonNull
  public final TextView tvCourseDescription;

  @NonNull
  public final TextView tvCourseLessons;

  @NonNull
  public final TextView tvCourseTitle;

  /**
   * Only bind calls this, after all lookups succeed. Several parameters share a type (three
   * TextViews, two CoordinatorLayouts), so the arguments in bind must stay in this order or fields
   * would silently get the wrong views.
   */
  private FragmentLessonsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityAddCampaign, @NonNull AppBarLayout appBar,
      @NonNull TranslatedText emptySubtitle, @NonNull HeadingText emptyTitle,
      @NonNull ImageView ivCourseBanner, @NonNull Toolbar mainToolbar,
      @NonNull RelativeLayout rlEmptyContainer, @NonNull RecyclerView rvLessons,
      @NonNull TextView tvCourseDescription, @NonNull TextView tvCourseLessons,
      @NonNull TextView tvCourseTitle) {
    this.rootView = rootView;
    this.activityAddCampaign = activityAddCampaign;
    this.appBar = appBar;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
    this.ivCourseBanner = ivCourseBanner;
    this.mainToolbar = mainToolbar;
    this.rlEmptyContainer = rlEmptyContainer;
    this.rvLessons = rvLessons;
    this.tvCourseDescription = tvCourseDescription;
    this.tvCourseLessons = tvCourseLessons;
    this.tvCourseTitle = tvCourseTitle;
  }

  /**
   * Narrows the return type to CoordinatorLayout for callers that need the concrete root.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always unattached so the inflater returns the layout root and not parent. The
   * root is added to parent only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentLessonsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lessons_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException rather than the missing-view message, whichever ids are present.
      CoordinatorLayout activityAddCampaign = (CoordinatorLayout) rootView;

      // Example: if app_bar is absent, the block is left here with id equal to R.id.app_bar, and
      // the exception names that resource.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.empty_subtitle;
      TranslatedText emptySubtitle = rootView.findViewById(id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_title;
      HeadingText emptyTitle = rootView.findViewById(id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.ivCourseBanner;
      ImageView ivCourseBanner = rootView.findViewById(id);
      if (ivCourseBanner == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = rootView.findViewById(id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.rlEmptyContainer;
      RelativeLayout rlEmptyContainer = rootView.findViewById(id);
      if (rlEmptyContainer == null) {
        break missingId;
      }

      id = R.id.rvLessons;
      RecyclerView rvLessons = rootView.findViewById(id);
      if (rvLessons == null) {
        break missingId;
      }

      id = R.id.tvCourseDescription;
      TextView tvCourseDescription = rootView.findViewById(id);
      if (tvCourseDescription == null) {
        break missingId;
      }

      id = R.id.tvCourseLessons;
      TextView tvCourseLessons = rootView.findViewById(id);
      if (tvCourseLessons == null) {
        break missingId;
      }

      id = R.id.tvCourseTitle;
      TextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and activityAddCampaign refer to the same
      // view.
      return new FragmentLessonsListBinding((CoordinatorLayout) rootView, activityAddCampaign, appBar,
          emptySubtitle, emptyTitle, ivCourseBanner, mainToolbar, rlEmptyContainer, rvLessons,
          tvCourseDescription, tvCourseLessons, tvCourseTitle);
    }
    // Reached only through a break; id then holds the id that was last searched and not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate need no throws clause, but every id above must
    // exist in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
