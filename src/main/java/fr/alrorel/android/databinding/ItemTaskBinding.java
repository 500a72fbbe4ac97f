/*
 * Binds the item_task layout to typed fields for a card showing a check box, a title, a
 * description, a status and a type icon. inflate builds the tree and passes its root to bind. bind
 * first takes the root as the card, then finds the other children by id in a fixed order. It
 * throws a NullPointerException naming the first one that is missing. The card is exposed twice,
 * as getRoot() and as cardTask.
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

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, because bind assigns the layout's root to both.
   */
  @NonNull
  public final MaterialCardView cardTask;

  @NonNull
  public final CheckBox checkboxTask;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTaskDescription;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTypeIcon;

  /**
   * Only reached from bind once all five lookups have returned non-null views.
   */
  private ItemTaskBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardTask,
      @NonNull CheckBox checkboxTask, @NonNull TextView tvStatus,
      @NonNull TextView tvTaskDescription, @NonNull TextView tvTaskTitle,
      @NonNull TextView tvTypeIcon) {
    this.rootView = rootView;
    this.cardTask = cardTask;
    this.checkboxTask = checkboxTask;
    this.tvStatus = tvStatus;
    this.tvTaskDescription = tvTaskDescription;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTypeIcon = tvTypeIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the card itself is returned. If attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root with no lookup or null check, because the layout's root is the task
      // card. A root of any other type throws ClassCastException before any id is assigned.
      MaterialCardView cardTask = (MaterialCardView) rootView;

      // Order matters for the error: checkbox_task, tv_status, tv_task_description, tv_task_title,
      // then tv_type_icon. If both tv_status and tv_type_icon are absent, tv_status is the one
      // reported.
      id = R.id.checkbox_task;
      CheckBox checkboxTask = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTask == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_description;
      TextView tvTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDescription == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_icon;
      TextView tvTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeIcon == null) {
        break missingId;
      }

      return new ItemTaskBinding((MaterialCardView) rootView, cardTask, checkboxTask, tvStatus,
          tvTaskDescription, tvTaskTitle, tvTypeIcon);
    }
    // Resolves the failing id to its full name, so a missing tv_status produces a message ending
    // in a name of the form package:id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
