/*
 * Binds a CardView layout holding an image, two accented texts, five translated texts, a plain
 * divider view, a ViewPager2 and a RecyclerView. Inflation and binding follow one path. inflate
 * builds the view tree from the layout resource, bind resolves ten child IDs in the order the
 * fields are declared, and the private constructor stores them in final fields. A missing ID stops
 * the lookup at once and becomes a NullPointerException naming that ID, so no partial binding is
 * returned.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.AccentedText;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class ListItemWidgetStandardOverviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AccentedText joinDate;

  @NonNull
  public final TranslatedText joinDateTitle;

  @NonNull
  public final AccentedText name;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final TranslatedText rankTxt;

  /**
   * Typed as ViewPager2, not RecyclerView; the cast at its lookup throws ClassCastException if the
   * layout puts another type under this ID.
   */
  @NonNull
  public final ViewPager2 rvGrid;

  @NonNull
  public final RecyclerView rvGridPages;

  @NonNull
  public final TranslatedText subtitleTxt;

  @NonNull
  public final TranslatedText title;

  /**
   * Kept as a plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View titleDivider;

  private ListItemWidgetStandardOverviewBinding(@NonNull CardView rootView,
      @NonNull AccentedText joinDate, @NonNull TranslatedText joinDateTitle,
      @NonNull AccentedText name, @NonNull ImageView profilePhoto,
      @NonNull TranslatedText rankTxt, @NonNull ViewPager2 rvGrid,
      @NonNull RecyclerView rvGridPages, @NonNull TranslatedText subtitleTxt,
      @NonNull TranslatedText title, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.joinDate = joinDate;
    this.joinDateTitle = joinDateTitle;
    this.name = name;
    this.profilePhoto = profilePhoto;
    this.rankTxt = rankTxt;
    this.rvGrid = rvGrid;
    this.rvGridPages = rvGridPages;
    this.subtitleTxt = subtitleTxt;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetStandardOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetStandardOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build layout params for that parent
    // without adding the view; attaching, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.list_item_widget_standard_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetStandardOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which ID the error names: if both name and title were absent, name is
      // reported because it is checked first.
      id = R.id.join_date;
      AccentedText joinDate = (AccentedText) rootView.findViewById(id);
      if (joinDate == null) {
        break missingId;
      }

      id = R.id.join_date_title;
      TranslatedText joinDateTitle = (TranslatedText) rootView.findViewById(id);
      if (joinDateTitle == null) {
        break missingId;
      }

      id = R.id.name;
      AccentedText name = (AccentedText) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      ImageView profilePhoto = (ImageView) rootView.findViewById(id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.rank_txt;
      TranslatedText rankTxt = (TranslatedText) rootView.findViewById(id);
      if (rankTxt == null) {
        break missingId;
      }

      id = R.id.rvGrid;
      ViewPager2 rvGrid = (ViewPager2) rootView.findViewById(id);
      if (rvGrid == null) {
        break missingId;
      }

      id = R.id.rvGridPages;
      RecyclerView rvGridPages = (RecyclerView) rootView.findViewById(id);
      if (rvGridPages == null) {
        break missingId;
      }

      id = R.id.subtitle_txt;
      TranslatedText subtitleTxt = (TranslatedText) rootView.findViewById(id);
      if (subtitleTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatedText title = (TranslatedText) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_divider;
      // Not cast, matching the field type, so only the presence of this ID is checked.
      View titleDivider = rootView.findViewById(id);
      if (titleDivider == null) {
        break missingId;
      }

      return new ListItemWidgetStandardOverviewBinding((CardView) rootView, joinDate, joinDateTitle,
          name, profilePhoto, rankTxt, rvGrid, rvGridPages, subtitleTxt, title, titleDivider);
    }
    // Reached only after a break; id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
