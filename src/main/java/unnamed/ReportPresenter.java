package unnamed;

import android.text.Spanned;

/**
 * Actions of a report form: turn its rich text into HTML, then send the report.
 */
public interface ReportPresenter extends MvpPresenter<ReportView> {

    void uploadContent(Spanned content);

    void submit(String title, String content, int type);
}
