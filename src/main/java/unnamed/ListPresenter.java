package unnamed;

import java.util.List;

public class ListPresenter extends BasePresenter<ExtensionListView> implements BookView {
    private void showItems(List list) {
        ((ExtensionListView) this.view).setItems(list);
    }

    @Override
    public void hideLoading() {
        // Loads every stored record and maps each one to an item state on the IO scheduler. The
        // list is shown on the main thread.
        addSubscription(NovelRepository.getInstance().getAll().map(list -> ListUtils.map(list, entity -> {
            ExtensionItemState state = new ExtensionItemState();
            state.setId(entity.getId());
            state.setVersion(entity.getVersion());
            state.setUrl(entity.getUrl());
            state.setName(entity.getName());
            return state;
        })).subscribeOn(getIoScheduler()).observeOn(getMainScheduler()).subscribe(list -> showItems(list), ErrorLogger::log));
    }

    @Override
    public void setTimer(final long j) {
        // Deletes the record with id j. Failures are dropped without notice.
        addSubscription(NovelRepository.getInstance().delete(j).subscribeOn(getIoScheduler()).observeOn(getMainScheduler()).subscribe(() -> {
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
            }
        }));
    }

    @Override
    public void showMessage(final String str) {
        // The URL returned by the remote config is never added as a record.
        if (str.equals(RemoteConfig.getInstance().getExtensionUrl())) {
            return;
        }
        addSubscription(Observable2.<ExtensionPackage>create(emitter -> {
            ExtensionPackage extensionPackage = new ExtensionDownloader().fetch(str);
            // When fetch returns null, nothing is emitted, so no record is inserted and no error
            // is reported.
            if (extensionPackage != null) {
                emitter.onSuccess(extensionPackage);
            }
        }).flatMap(extensionPackage -> {
            ExtensionRecord extensionRecord = new ExtensionRecord();
            extensionRecord.setName(extensionPackage.getInfo().getName());
            // The id comes from the URL's hashCode, so adding the same URL again yields the same
            // id.
            extensionRecord.setId(str.hashCode());
            extensionRecord.setUrl(str);
            extensionRecord.setVersion(extensionPackage.getInfo().getVersion());
            return NovelRepository.getInstance().insert(extensionRecord);
        }).subscribeOn(getIoScheduler()).observeOn(getMainScheduler()).subscribe(() -> {
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
            }
        }));
    }
}
