/*
 * Binds the item_checklist layout, a card holding a check box and a title text, to typed fields.
 * inflate creates the tree and hands its root to bind. bind finds both children by id, throws a
 * NullPointerException naming the first one that is missing, and then casts the root to
 * MaterialCardView.
 */
package fr.alrorel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.alrorel.android.R;

public final class ItemChecklistBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CheckBox checkboxItem;

  @NonNull
  public final TextView textItemTitle;

  private ItemChecklistBinding(@NonNull MaterialCardView rootView, @NonNull CheckBox checkboxItem,
      @NonNull TextView textItemTitle) {
    this.rootView = rootView;
    this.checkboxItem = checkboxItem;
    this.textItemTitle = textItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the card itself, and a parent only supplies
    // layout params. Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChecklistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when both children are missing the error names
      // checkbox_item.
      id = R.id.checkbox_item;
      CheckBox checkboxItem = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItem == null) {
        break missingId;
      }

      id = R.id.text_item_title;
      TextView textItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textItemTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass. A root that is not a MaterialCardView
      // throws ClassCastException here instead of the missing-view error.
      return new ItemChecklistBinding((MaterialCardView) rootView, checkboxItem, textItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
