/*
 * Shows an issue or request post. bind fills the user name, title, time, comment count and avatar
 * from the ReportItem's Topic, styles a rounded comment-count pill and a coloured type label
 * chosen from the Topic's type, and sets a status icon. onPartialBind refreshes only the status
 * icon, time and comment count, leaving the label and avatar from the last full bind. This holder
 * takes no listener and sets no click handlers.
 */
package com.cyvivia.app.ui.community.community.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvivia.app.R;

import unnamed.BaseViewHolder;
import unnamed.Topic;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.ReportItem;
import unnamed.ThemeUtils;

public class ReportViewHolder extends BaseViewHolder<ReportItem> {
  @BindView(R.id.iv_status) public ImageView ivStatus;
  @BindView(R.id.tv_title) public TextView tvTitle;
  @BindView(R.id.tv_type) public TextView tvType;
  @BindView(R.id.tv_comment_count) public TextView tvCommentCount;
  @BindView(R.id.iv_avatar) public ImageView ivAvatar;
  @BindView(R.id.tv_user_name) public TextView tvUserName;
  @BindView(R.id.tv_time) public TextView tvTime;
  @BindView(R.id.ll_comment_count) public View llCommentCount;


  public ReportViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_issue_report);
  }

  @Override public void bind(ReportItem data) {
    Topic book = data.getBook();

    tvUserName.setText(book.getUser().getName());
    tvTitle.setText(book.getTitle());
    tvTime.setText(KeyboardUtils.formatTime(book.getTime()));
    // Here the comment count is shown as a bare number, not through a formatted string resource.
    tvCommentCount.setText(String.valueOf(book.getCommentCount()));

    ImageLoader.loadAvatarPlain(
        itemView.getContext(),
        book.getUser().getAvatar(),
        ivAvatar
    );

    // The pill passes two theme colours plus 1dp and 20dp sizes, where the type label below passes
    // 0, 0 and 20dp.
    llCommentCount.setBackground(DrawableUtils.createRoundedBackground(
        ThemeUtils.resolveColor(R.attr.colorBackgroundPrimary),
        ThemeUtils.resolveColor(R.attr.colorBackgroundLight),
        DisplayUtils.dpToPx(1f),
        DisplayUtils.dpToPx(20f)
    ));

    // Green is the default and only types 1 and 4 switch to red. Types outside 1 to 4 clear the label
    // text.
    int typeColor = itemView.getResources().getColor(R.color.color_Green);

    // Example: type 2 shows feature_request on green, type 4 shows source_issue_report on red, and
    // type 0 leaves empty text on a green pill.
    switch (book.getType()) {
      case 1:
        tvType.setText(R.string.issue_report);
        typeColor = itemView.getResources().getColor(R.color.color_Red);
        break;
      case 2:
        tvType.setText(R.string.feature_request);
        break;
      case 3:
        tvType.setText(R.string.source_request);
        break;
      case 4:
        tvType.setText(R.string.source_issue_report);
        typeColor = (itemView.getResources().getColor(R.color.color_Red));
        break;
      default:
        tvType.setText(null);
        break;
    }

    tvType.setBackground(DrawableUtils.createRoundedBackground(typeColor, 0, 0, DisplayUtils.dpToPx(20f)));

    updateStatusIcon(book);
  }

  @Override public void onPartialBind(ReportItem data, Object payload) {
    Topic book = data.getBook();
    updateStatusIcon(book);

    tvTime.setText(KeyboardUtils.formatTime(book.getTime()));
    tvCommentCount.setText(String.valueOf(book.getCommentCount()));
  }

  /**
   * Status 4 picks ic_status_open. Every other value, including ones this code does not list,
   * picks ic_status_done.
   */
  public final void updateStatusIcon(Topic book) {
    ivStatus.setImageResource(book.getStatus() == 4
        ? R.drawable.ic_status_open
        : R.drawable.ic_status_done
    );
  }
}
