package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dialog fragment base: after the views are bound (and BaseFragment's initView) it calls loadData.
 */
public abstract class BaseDialogFragment<P extends MvpPresenter> extends BaseFragment<P> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    protected void loadData() {
    }
}
