package unnamed;

/**
 * A report form (AddReportFragment) as ReportPresenterImpl drives it.
 */
public interface ReportView {

    void showLoading();

    void hideLoading();

    /** The rich part of the form as HTML, its images uploaded. */
    void onContentReady(String content);

    void onSubmitSuccess(Integer id);

    void showSubmitError();
}
