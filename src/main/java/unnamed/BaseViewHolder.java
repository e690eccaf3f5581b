package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * View holder that inflates its row layout into the parent and binds its ButterKnife views.
 * Subclasses override bind(T) (or onBind) for a full bind and one of the payload methods for a
 * partial one; each payload method hands on to the next, and the last to a full bind.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public <V extends View> V findView(int id) {
        return itemView.findViewById(id);
    }

    public void bind(T item) {
        onBind(item);
    }

    public void onBind(T item) {
    }

    public void bindPayload(T item, Object payload) {
        bind(item, payload);
    }

    public void bind(T item, Object payload) {
        bindPayloads(item, payload);
    }

    public void bindPayloads(T item, Object payload) {
        bindWithPayload(item, payload);
    }

    public void bindWithPayload(T item, Object payload) {
        bindWithPayloads(item, payload);
    }

    public void bindWithPayloads(T item, Object payload) {
        onBindPayload(item, payload);
    }

    public void onBindPayload(T item, Object payload) {
        onPartialBind(item, payload);
    }

    public void onPartialBind(T item, Object payload) {
        onBind(item, payload);
    }

    public void onBind(T item, Object payload) {
        bindPartial(item, payload);
    }

    public void bindPartial(T item, Object payload) {
        bind(item);
    }
}
