/*
 * Presenter base that keeps the measurement host and hands the host's runtime to the base class.
 */
package unnamed;

public class HostPresenterBase extends BasePresenter implements HostContract {
    public final MeasurementHost host;

    public HostPresenterBase(MeasurementHost measurementHost) {
        super(measurementHost.getRuntime());
        ArgumentChecks.checkNotNull(measurementHost);
        this.host = measurementHost;
    }
}
