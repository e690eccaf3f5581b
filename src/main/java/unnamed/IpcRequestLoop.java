/*
 * Drains a RequestQueue's waiting requests and sends each one to the remote Messenger as a
 * Message, one per loop pass. Under the queue's lock, it checks that the queue is in state 2,
 * moves the head request into the pending map by id, and schedules a DeferredCallback for 30
 * seconds later on the client's executor. Sending happens outside the lock. The loop ends when the
 * state changes, or when the queue is empty, in which case unbindIfIdle runs first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class IpcRequestLoop implements Runnable {

    public final RequestQueue ipcClient;

    public IpcRequestLoop(RequestQueue ipcClient) {
        this.ipcClient = ipcClient;
    }

    @Override
    public final void run() {
        RequestQueue ipcClient = this.ipcClient;
        while (true) {
            Request request;
            synchronized (ipcClient) {
                // The state is re-read on every pass, so a failed send that moves the queue out of
                // state 2 ends the loop.
                if (ipcClient.state != 2) {
                    return;
                }
                if (ipcClient.requests.isEmpty()) {
                    ipcClient.unbindIfIdle();
                    return;
                }
                request = ipcClient.requests.poll();
                ipcClient.pending.put(request.id, request);
                ScheduledExecutorService executorService = MessengerIpcClient.getExecutor(ipcClient.client);
                executorService.schedule(new DeferredCallback(ipcClient, request), 30L, TimeUnit.SECONDS);
            }
            if (Log.isLoggable("MessengerIpcClient", 3)) {
                String string = String.valueOf(request);
                // The extra capacity of 8 covers the "Sending " prefix.
                StringBuilder stringBuilder = new StringBuilder(string.length() + 8);
                stringBuilder.append("Sending ").append(string);
                Log.d("MessengerIpcClient", stringBuilder.toString());
            }
            Context context = MessengerIpcClient.getContext(ipcClient.client);
            Messenger messenger = ipcClient.replyTo;
            Message message = Message.obtain();
            message.what = request.what;
            // arg1 carries the request id, the same key the request was stored under in pending,
            // so a reply can be matched to it.
            message.arg1 = request.id;
            message.replyTo = messenger;
            Bundle data = new Bundle();
            data.putBoolean("oneWay", request.isOneWay());
            data.putString("pkg", context.getPackageName());
            data.putBundle("data", request.data);
            message.setData(data);
            try {
                ipcClient.remote.send(message);
            } catch (RemoteException e) {
                // A send failure is reported through fail, and the loop then continues to the next
                // pass rather than returning.
                ipcClient.fail(2, e.getMessage());
            }
        }
    }

}
