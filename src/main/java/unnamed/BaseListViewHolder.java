package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseListViewHolder<T> extends RecyclerView.ViewHolder {

  public BaseListViewHolder(ViewGroup parent, @LayoutRes int resId) {
    // Inflated with attachToRoot false: the parent supplies layout params, and RecyclerView
    // attaches the view itself.
    super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
      // Binding happens after super(), so itemView already exists.
      ButterKnife.bind(this, itemView);
  }

  public <V extends View> V findView(@IdRes int id) {
    return itemView.findViewById(id);
  }

  /**
   * The hooks below do nothing by default, so subclasses override only what they need.
   */
  public void bindData(T item) {
  }

  public void bindPayloads(T item, List<Object> payloads) {
  }

  /** Full bind, as BaseListAdapter calls it; subclasses override this or bindData. */
  public void bind(T item) {
    bindData(item);
  }

  /** Partial bind, as BaseListAdapter calls it; subclasses override this or bindPayloads. */
  public void bindWithPayloads(T item, List<Object> payloads) {
    bindPayloads(item, payloads);
  }

  public void onAttached() {
  }

  public void onDetached() {
  }

  public void onRecycled() {
  }
}
