/*
 * Relays background and foreground transitions to an ExtensionTabController. It records the flag
 * and resumes deferred work on return.
 */
package unnamed;

public final class SwitchStateListener implements BackgroundStateMonitor.Listener {
    public final ExtensionTabController owner;

    @Override
    public final void onStateChanged(boolean inBackground) {
        if (inBackground) {
            ExtensionTabController.setInBackground(this.owner, true);
            this.owner.onEnteredBackground();
            return;
        }
        ExtensionTabController.setInBackground(this.owner, false);
        // Returning to the foreground reschedules only when work was left pending; otherwise
        // nothing runs.
        if (ExtensionTabController.hasPendingWork(this.owner)) {
            ExtensionTabController.getScheduler(this.owner).schedule();
        }
    }
    public SwitchStateListener(ExtensionTabController extensionTabController) {
        this.owner = extensionTabController;
    }
}
