package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvivia.app.R;

import java.util.List;

public class ReadNoteAdapter extends BaseListAdapter<Bookmark> {
    public BaseListAdapter.OnItemClickListener<Bookmark> listener;

    public ReadNoteAdapter() {
        super(new rh.f<Bookmark>() {
            @Override
            public boolean a(@NonNull Bookmark oldItem, @NonNull Bookmark newItem) {
                return false;
            }

            @Override
            public boolean b(@NonNull Bookmark oldItem, @NonNull Bookmark newItem) {
                return oldItem.getId() == newItem.getId();
            }
        });
    }

    @Override
    public BaseViewHolder<Bookmark> onCreateViewHolder(ViewGroup parent, int viewType) {
        NoteViewHolder viewHolder = new NoteViewHolder(parent);
        viewHolder.a.findViewById(R.id.tv_delete).setOnClickListener(v -> dispatchDelete(viewHolder, v));
        return viewHolder;
    }

    private void dispatchDelete(NoteViewHolder holder, View view) {
        listener.onItemClick(view, getItem(holder.k()));
    }

    public void setListener(BaseListAdapter.OnItemClickListener<Bookmark> listener) {
        this.listener = listener;
    }

    public static class NoteViewHolder extends BaseViewHolder<Bookmark> {
        public TextView titleView = (TextView) findView(R.id.tv_title);
        public TextView contentView = (TextView) findView(R.id.tv_content);
        public TextView percentView = (TextView) findView(R.id.tv_percent);
        public TextView timeView = (TextView) findView(R.id.tv_time);

        public NoteViewHolder(ViewGroup parent) {
            super(parent, R.layout.itemt_read_note);
        }


        @Override
        public void onBind(Bookmark data) {
            super.onBind(data);
            int color = Color.parseColor(NovelConfig.getInstance().getTextColor());
            titleView.setTextColor(color);
            percentView.setTextColor(color);
            timeView.setTextColor(color);
            contentView.setTextColor(color);
            titleView.setText(data.getTitle());
            contentView.setText(data.getContent());
            timeView.setText(TimeFormat.format(data.getTime()));
        }

        @Override
        public void onBindPayload(Bookmark bookmark, List<Object> payloads) {
            super.onBindPayload(bookmark, payloads);
            timeView.setText(TimeFormat.format(bookmark.getTime()));
            contentView.setText(bookmark.getContent());
            titleView.setText(bookmark.getTitle());
        }
    }
}
