/*
 * Moves worker-thread callbacks onto the main thread. The inner proxy implements
 * ResponseHanderInterface, and each of its callbacks packs the task id into arg1 and any payload
 * into obj of a Message posted to a Handler on the main Looper. handleMessage unpacks that message
 * and calls the matching abstract onAsync method, so subclass callbacks run on the main thread.
 * Callers hand getResponseHanderInterface() to the network task.
 */
package com.hn669.sdk.inner.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class AsyncResponseHandler {

	private final AsyncResponseHandlerProxy handlerProxy;

	public AsyncResponseHandler() {
		// Bound to the main looper whatever thread constructs the handler.
		this.handlerProxy = new AsyncResponseHandlerProxy(Looper.getMainLooper());
	}

	public final ResponseHanderInterface getResponseHanderInterface() {
		return this.handlerProxy;
	}

	public abstract void onAsyncCancel(int flag);

	public abstract void onAsyncException(int flag, Exception exp);

	public abstract void onAsyncNetworkException(int flag, Exception exp);

	public abstract void onAsyncResponseSuccess(int flag, String response);

	public abstract void onAsyncSendRequest(int flag);

	/**
	 * A non-static inner class, so handleMessage can call the outer class's abstract callbacks
	 * directly.
	 */
	class AsyncResponseHandlerProxy extends Handler implements ResponseHanderInterface {

		/**
		 * Message codes only need to be distinct; each value is matched by exactly one case below.
		 */
		private static final int ASYNC_MSG_SEND_REQUEST = 0;
		private static final int ASYNC_MSG_RESPONSE_SUCCESS = 1;
		private static final int ASYNC_MSG_CANCEL_SEND = 2;
		private static final int ASYNC_MSG_NETWORK_EXCEPTION = 4;
		private static final int ASYNC_MSG_OTHER_EXCEPTION = 8;

		AsyncResponseHandlerProxy(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case ASYNC_MSG_SEND_REQUEST:
					onAsyncSendRequest(msg.arg1);
					break;
				case ASYNC_MSG_RESPONSE_SUCCESS:
					String responseStr = (String) msg.obj;
					onAsyncResponseSuccess(msg.arg1, responseStr);
					break;
				case ASYNC_MSG_CANCEL_SEND:
					onAsyncCancel(msg.arg1);
					break;
				case ASYNC_MSG_NETWORK_EXCEPTION:
					Exception e = (Exception) msg.obj;
					onAsyncNetworkException(msg.arg1, e);
					break;
				case ASYNC_MSG_OTHER_EXCEPTION:
					e = (Exception) msg.obj;
					onAsyncException(msg.arg1, e);
					break;
				// Any other code reaches the subclass as an IllegalArgumentException through
				// onAsyncException, with the id taken from arg1.
				default:
					onAsyncException(msg.arg1, new IllegalArgumentException("This condition branch is undefined."));
			}

		}

		@Override
		public void onCancel(int flag) {
			// The id goes into both arg1 and arg2, but only arg1 is read back in handleMessage.
			Message msg = obtainMessage(ASYNC_MSG_CANCEL_SEND, flag, flag);
			sendMessage(msg);
		}

		@Override
		public void onException(int flag, Exception exp) {
			Message msg = obtainMessage(ASYNC_MSG_OTHER_EXCEPTION, flag, flag, exp);
			sendMessage(msg);
		}

		@Override
		public void onNetworkException(int flag, Exception exp) {
			Message msg = obtainMessage(ASYNC_MSG_NETWORK_EXCEPTION, flag, flag, exp);
			sendMessage(msg);
		}

		@Override
		public void onResponseSuccess(int flag, String response) {
			Message msg = obtainMessage(ASYNC_MSG_RESPONSE_SUCCESS, flag, flag, response);
			sendMessage(msg);
		}

		@Override
		public void onSendRequest(int flag) {
			Message msg = obtainMessage(ASYNC_MSG_SEND_REQUEST, flag, flag);
			sendMessage(msg);
		}

	}
}
