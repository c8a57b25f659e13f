/*
 * Delivers request lifecycle events to subclass callbacks on the Android main thread. Code that
 * performs a request gets the ResponseHanderInterface from getResponseHanderInterface and may call
 * its four methods from any thread. Each call is packed into a Message and queued on a Handler
 * bound to the main looper, whose handleMessage unpacks it and calls the matching abstract method.
 * The request code travels in arg1, and the result string or exception travels in obj.
 */
package com.belbetor.sdk.http.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class AsyncResponseHandler  {

	/**
	 * Built with the main looper, so even an instance created on a background thread runs every
	 * callback on the main thread.
	 */
	private final AsyncResponseHandlerProxy handlerProxy = new AsyncResponseHandlerProxy(Looper.getMainLooper());
	
	public final ResponseHanderInterface getResponseHanderInterface() {
		return handlerProxy;
	}
	
	public abstract void onAsyncSendRequest(final int requestCode);
	public abstract void onAsyncResponseSuccess(final int requestCode, final String responseResult);
	public abstract void onAsyncCancel(final int requestCode);
	public abstract void onAsyncException(final int requestCode, final Exception exception);
	
	class AsyncResponseHandlerProxy extends Handler implements ResponseHanderInterface {

		private static final int ASYNC_MSG_SEND_REQUEST = 0;
		private static final int ASYNC_MSG_RESPONSE_SUCCESS = 1;
		private static final int ASYNC_MSG_CANCEL_SEND = 2;
		private static final int ASYNC_MSG_OTHER_EXCEPTION = 4;
		
		AsyncResponseHandlerProxy(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The four senders below use only the values 0, 1, 2 and 4; any other what falls to
			// default and is reported as an exception for arg1.
			switch (msg.what) {
			case ASYNC_MSG_SEND_REQUEST:
				onAsyncSendRequest(msg.arg1);
				break;
			case ASYNC_MSG_RESPONSE_SUCCESS:
				onAsyncResponseSuccess(msg.arg1, (String)msg.obj);
				break;
			case ASYNC_MSG_CANCEL_SEND:
				onAsyncCancel(msg.arg1);
				break;
			case ASYNC_MSG_OTHER_EXCEPTION:
				onAsyncException(msg.arg1, (Exception)msg.obj);
				break;
			default:
				onAsyncException(msg.arg1, new IllegalArgumentException("This condition branch is undefined."));
				break;
			}
		}

		@Override
		public void onCancel(int requestCode) {
			// requestCode is put in both arg1 and arg2, but handleMessage reads only arg1.
			sendMessage(obtainMessage(ASYNC_MSG_CANCEL_SEND, requestCode, requestCode));
		}
		
		@Override
		public void onException(int requestCode, Exception exception) {
			sendMessage(obtainMessage(ASYNC_MSG_OTHER_EXCEPTION, requestCode, requestCode, exception));
		}

		@Override
		public void onResponseSuccess(int requestCode, String responseResult) {
			sendMessage(obtainMessage(ASYNC_MSG_RESPONSE_SUCCESS, requestCode, requestCode, responseResult));
		}

		@Override
		public void onSendRequest(int requestCode) {
			sendMessage(obtainMessage(ASYNC_MSG_SEND_REQUEST, requestCode, requestCode));
		}
	}
}
