/*
 * Routes an RPC outcome to completer: an error string becomes a Status through ErrorMapper.a, and
 * a success is cast to RpcResponse and its a() value is passed to completer.b.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

public final class StatusCallback implements ResultCallback {

  public final TaskSource completer;

  @Override
  public final void onFailure(@Nullable String errorStr) {
    Status status = ErrorMapper.a(errorStr);
    completer.h(status);
  }

  @Override
  public final void onSuccess(Object rpcResult) {
    RpcResponse response = (RpcResponse) rpcResult;
    completer.b(response.a());
  }

  public StatusCallback(AuthFlow flow, TaskSource completer) {
    this.completer = completer;
  }
}
