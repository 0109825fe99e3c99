/*
 * Gives typed access to a CardView layout holding a title text, two RecyclerViews and an included
 * view-all layout wrapped in its own binding. Either inflate overload builds the view tree and
 * hands its root to bind, which looks up each child by ID in a fixed order. bind either returns a
 * fully populated instance or throws. Fields are final and set once in the private constructor, so
 * a caller gets either every view or none.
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

public final class ListItemWidgetStandardOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TranslatedText orderHistory;

  @NonNull
  public final RecyclerView recyclerViewPages;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Stores the nested binding rather than the raw view; bind builds it by passing the found child
   * view to GridItemStandardViewAllBinding.bind.
   */
  @NonNull
  public final GridItemStandardViewAllBinding viewAllMainLayout;

  private ListItemWidgetStandardOrderHistoryBinding(@NonNull CardView rootView,
      @NonNull TranslatedText orderHistory, @NonNull RecyclerView recyclerViewPages,
      @NonNull RecyclerView recyclerview, @NonNull GridItemStandardViewAllBinding viewAllMainLayout) {
    this.rootView = rootView;
    this.orderHistory = orderHistory;
    this.recyclerViewPages = recyclerViewPages;
    this.recyclerview = recyclerview;
    this.viewAllMainLayout = viewAllMainLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetStandardOrderHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetStandardOrderHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater even when not attaching, so the root receives layout
    // params suited to that parent; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.list_item_widget_standard_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetStandardOrderHistoryBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails, it still holds the missing ID as
    // control leaves the labelled block.
    int id;
    missingId: {
      id = R.id.order_history;
      TranslatedText orderHistory = (TranslatedText) rootView.findViewById(id);
      if (orderHistory == null) {
        break missingId;
      }

      id = R.id.recycler_view_pages;
      RecyclerView recyclerViewPages = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewPages == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.view_all_main_layout;
      View viewAllMainLayout = rootView.findViewById(id);
      if (viewAllMainLayout == null) {
        break missingId;
      }
      GridItemStandardViewAllBinding binding_viewAllMainLayout = GridItemStandardViewAllBinding.bind(viewAllMainLayout);

      // The cast to CardView throws ClassCastException if the layout root is some other type.
      return new ListItemWidgetStandardOrderHistoryBinding((CardView) rootView, orderHistory,
          recyclerViewPages, recyclerview, binding_viewAllMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by resource name, for example the package-qualified name of
    // recycler_view_pages if that lookup was the first to fail; IDs after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
