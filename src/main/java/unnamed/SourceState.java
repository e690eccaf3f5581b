/*
 * Holder for a we0 source and a Boolean TaskSource2 named ready. Both are set directly through
 * public fields.
 */
package unnamed;

public final class SourceState {
    public we0<?> source;
    public TaskSource2<Boolean> ready;

    public final we0<?> getSource() {
        return this.source;
    }



    public final TaskSource2<Boolean> getReady() {
        return this.ready;
    }


}
