/*
 * Binds a CardView layout holding two RecyclerViews, a title text and an included view-all layout
 * wrapped in its own binding. inflate builds the tree and calls bind, which checks four IDs in
 * turn. The instance is constructed only after every lookup succeeds. Otherwise bind throws,
 * naming the first absent ID.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class ListItemWidgetStandardPersonallyEnrolledBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewPages;

  @NonNull
  public final TranslatedText tvTitle;

  /**
   * Holds the nested binding rather than the raw view; bind creates it from the view found under
   * view_all_main_layout.
   */
  @NonNull
  public final GridItemStandardViewAllBinding viewAllMainLayout;

  private ListItemWidgetStandardPersonallyEnrolledBinding(@NonNull CardView rootView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewPages,
      @NonNull TranslatedText tvTitle, @NonNull GridItemStandardViewAllBinding viewAllMainLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewPages = recyclerViewPages;
    this.tvTitle = tvTitle;
    this.viewAllMainLayout = viewAllMainLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetStandardPersonallyEnrolledBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetStandardPersonallyEnrolledBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the false flag keeps the inflater from attaching, so
    // attachment stays under this method's control.
    View root = inflater.inflate(R.layout.list_item_widget_standard_personally_enrolled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetStandardPersonallyEnrolledBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup that returns null leaves id at that value and jumps past the return to
      // the throw below.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_pages;
      RecyclerView recyclerViewPages = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewPages == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatedText tvTitle = (TranslatedText) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_all_main_layout;
      // The included layout is fetched as a plain View and checked for null before it reaches the
      // nested bind, so a missing include is reported under this ID.
      View viewAllMainLayout = rootView.findViewById(id);
      if (viewAllMainLayout == null) {
        break missingId;
      }
      // Runs only once all four lookups have succeeded.
      GridItemStandardViewAllBinding binding_viewAllMainLayout = GridItemStandardViewAllBinding.bind(viewAllMainLayout);

      return new ListItemWidgetStandardPersonallyEnrolledBinding((CardView) rootView, recyclerView,
          recyclerViewPages, tvTitle, binding_viewAllMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message; for example, if both RecyclerViews were found
    // but tvTitle was not, tvTitle's name is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
