/*
 * Gives typed access to a LinearLayout page holding a RecyclerView and a title text. The inflate
 * overloads build that tree and pass its root to bind, which resolves both IDs and returns the
 * instance, or throws naming the first ID that is absent.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class ListItemWidgetStandardPersonallyEnrolledPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved first in bind, so its ID is the one reported if both views are missing.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TranslatedText tvTitle;

  private ListItemWidgetStandardPersonallyEnrolledPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull TranslatedText tvTitle) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetStandardPersonallyEnrolledPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetStandardPersonallyEnrolledPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false sizes the root's layout params for it without adding it; addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.list_item_widget_standard_personally_enrolled_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetStandardPersonallyEnrolledPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatedText tvTitle = (TranslatedText) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ListItemWidgetStandardPersonallyEnrolledPageBinding((LinearLayout) rootView,
          recyclerview, tvTitle);
    }
    // Runs only when a lookup broke out of the block; id then names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
