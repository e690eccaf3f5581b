/*
 * Adapts ChapterReaderPresenter.applyOverallProgress to a Function: apply casts its input to
 * ReadRecord, hands it to the presenter and returns that same record; any other input type throws
 * ClassCastException.
 */
package unnamed;

import java.util.function.Function;

public final /* synthetic */ class ChapterFilter implements Function {
    public final /* synthetic */ ChapterReaderPresenter target;

    public /* synthetic */ ChapterFilter(final ChapterReaderPresenter target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object o) {
        final ReadRecord record = (ReadRecord) o;
        this.target.applyOverallProgress(record);
        return record;
    }
}
