/*
 * Fails a TaskCompletion with the exception that StatusErrors builds from a stored Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusDelivery implements DeliveryAction {
	public final Status status;

	@Override
	public final void deliver(TaskCompletion completion, Object... args) {
		completion.setException(StatusErrors.toException(status));
	}

	public StatusDelivery(DeliveryDispatcher dispatcher, Status status) {
		this.status = status;
	}
}
