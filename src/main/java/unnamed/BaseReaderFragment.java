package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment base of the reader panels: BaseFragment plus the reader screen they talk to and the
 * reader settings.
 */
public abstract class BaseReaderFragment<P extends MvpPresenter> extends BaseFragment<P> {
    /** The reader screen the panel sits in (null outside a reader). */
    public ReadEventListener readListener;
    /** The reader's page settings. */
    public NovelConfig novelConfig;
    /** The panel's own view once created. */
    public View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        novelConfig = NovelConfig.getInstance();
        if (context instanceof ReadEventListener) {
            readListener = (ReadEventListener) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }
}
