package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * Presenter of the home screen: watches the counts behind the unread marker and imports the
 * files the user picks.
 */
public interface HomePresenter extends MvpPresenter<HomeView> {
    void subscribe();

    void addFiles(List<Uri> fileList);
}
