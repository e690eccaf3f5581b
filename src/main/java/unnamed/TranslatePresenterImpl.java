package unnamed;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Converts the text with the general dictionaries off the main thread and hands the VietPhrase
 * result to the view.
 */
public class TranslatePresenterImpl extends BasePresenter<TranslateView> implements TranslatePresenter {

    @Override
    public void translate(String text) {
        addDisposable(Single.fromCallable(() -> ChineseTextConverter.getInstance().convertText(text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) view.showVietphraseResult(result);
                }, AppLogger::logError));
    }
}
