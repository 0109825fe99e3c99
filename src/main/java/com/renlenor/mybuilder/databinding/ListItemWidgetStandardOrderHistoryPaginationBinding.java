/*
 * Gives typed access to a LinearLayout layout holding a title text and one RecyclerView. The
 * inflate overloads build the tree and defer to bind, which finds both children by ID and fails on
 * the first one that is absent.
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

public final class ListItemWidgetStandardOrderHistoryPaginationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatedText orderHistory;

  @NonNull
  public final RecyclerView recyclerview;

  private ListItemWidgetStandardOrderHistoryPaginationBinding(@NonNull LinearLayout rootView,
      @NonNull TranslatedText orderHistory, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.orderHistory = orderHistory;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetStandardOrderHistoryPaginationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetStandardOrderHistoryPaginationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_widget_standard_order_history_pagination, parent, false);
    // The inflater call above never attaches, so this addView is the only way the root ends up in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetStandardOrderHistoryPaginationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id still naming that view, so
    // the code after the block runs only on failure.
    missingId: {
      id = R.id.order_history;
      TranslatedText orderHistory = (TranslatedText) rootView.findViewById(id);
      if (orderHistory == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ListItemWidgetStandardOrderHistoryPaginationBinding((LinearLayout) rootView,
          orderHistory, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
