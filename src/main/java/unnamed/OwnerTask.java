/*
 * Runnable whose run calls ReloadController.reload on the stored controller with 0.
 */
package unnamed;

public final class OwnerTask implements Runnable {
	public final ReloadController owner;
	
	public OwnerTask(ReloadController controller) {
		this.owner = controller;
	}
	
	@Override
	public final void run(){
		ReloadController.reload(owner, 0);
	}
}
