/*
 * Binds the views of the activity_tasks layout to typed fields, so callers reach them without
 * repeated id lookups. Both inflate overloads build the view tree from the layout and pass its
 * root to bind. bind can also be called on a tree that was inflated elsewhere. It finds each
 * required child by id and throws on the first one that is absent. The layout's root is itself a
 * SwipeRefreshLayout, so it serves as both getRoot() and swipeRefresh.
 */
package fr.alrorel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.alrorel.android.R;

public final class ActivityTasksBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(). It is the same object as the public swipeRefresh
   * field.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvUnlockStatus;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no public field is ever
   * null.
   */
  private ActivityTasksBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnRefresh, @NonNull RecyclerView rvTasks,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty, @NonNull TextView tvError,
      @NonNull TextView tvMemberName, @NonNull TextView tvUnlockStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.rvTasks = rvTasks;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
    this.tvError = tvError;
    this.tvMemberName = tvMemberName;
    this.tvUnlockStatus = tvUnlockStatus;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built as a detached tree that the caller must place in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the layout's root comes back
    // rather than the parent, while a parent still supplies layout params. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTasksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed and the
      // message below can name it.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.rv_tasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      // There is no lookup here because the layout's root is the swipe-refresh view. A root of any
      // other type fails this cast with ClassCastException rather than the missing-view error.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_unlock_status;
      TextView tvUnlockStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockStatus == null) {
        break missingId;
      }

      return new ActivityTasksBinding((SwipeRefreshLayout) rootView, btnBack, btnRefresh, rvTasks,
          swipeRefresh, tvEmpty, tvError, tvMemberName, tvUnlockStatus);
    }
    // getResourceName returns the full resource name, so a missing tv_error gives a message ending
    // in a name of the form package:id/tv_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
