/*
 * Binds the item_shopping layout, a card holding two text views, to typed fields. inflate creates
 * the tree from the layout and passes its root to bind. bind looks up each child by id and throws
 * a NullPointerException that names the first one missing. It then wraps both children together
 * with the root, which is cast to MaterialCardView.
 */
package fr.alrorel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.alrorel.android.R;

public final class ItemShoppingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as a TextView, so callers set its content through TextView methods rather than image
   * ones.
   */
  @NonNull
  public final TextView iconShopping;

  @NonNull
  public final TextView textShoppingItem;

  private ItemShoppingBinding(@NonNull MaterialCardView rootView, @NonNull TextView iconShopping,
      @NonNull TextView textShoppingItem) {
    this.rootView = rootView;
    this.iconShopping = iconShopping;
    this.textShoppingItem = textShoppingItem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the card is returned. addView then attaches
    // it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShoppingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so when both children are absent the message reports icon_shopping.
      id = R.id.icon_shopping;
      TextView iconShopping = ViewBindings.findChildViewById(rootView, id);
      if (iconShopping == null) {
        break missingId;
      }

      id = R.id.text_shopping_item;
      TextView textShoppingItem = ViewBindings.findChildViewById(rootView, id);
      if (textShoppingItem == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed. A root of another type therefore raises
      // ClassCastException instead of the missing-view error.
      return new ItemShoppingBinding((MaterialCardView) rootView, iconShopping, textShoppingItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
