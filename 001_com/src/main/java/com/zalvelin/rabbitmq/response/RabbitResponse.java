/*
 * Carries either a result with its response listener or an error with its error listener, and
 * delivers it through an Android Handler. success and error choose the constructor.
 * executeListener posts doExecuteListener to the handler's thread, which calls the response
 * listener if one is set and otherwise the error listener.
 */
package com.zalvelin.rabbitmq.response;

import android.os.Handler;

public class RabbitResponse<T>{

	private Handler mHandler;
	private T mResult;
	private RabbitResponseListener<T> mListener;
	private RabbitErrorListener mError;
	private Throwable mErrorException;

	public static <T> RabbitResponse<T> success(Handler handler, T result, RabbitResponseListener<T> mListener) {
		return new RabbitResponse<>(handler, result, mListener);
	}

	public static <T> RabbitResponse<T> error(Handler handler, Throwable errorException, RabbitErrorListener mError) {
		return new RabbitResponse<>(handler, errorException, mError);
	}

	private RabbitResponse(Handler handler, T result, RabbitResponseListener<T> listener) {
		mHandler = handler;
		mResult = result;
		mListener = listener;
	}

	private RabbitResponse(Handler handler, Throwable exception, RabbitErrorListener error) {
		mHandler = handler;
		mError = error;
		mErrorException = exception;
	}


	public void executeListener(){
		// With no handler, no listener is ever called.
		if(mHandler == null){
			return;
		}

		mHandler.post(this::doExecuteListener);
	}

	public void doExecuteListener(){
		// A success built with a null listener leaves mError null too, so neither branch runs.
		if(mListener != null){

			mListener.onMessage(mResult);
		}else if(mError != null){
			mError.onError(mErrorException);
		}
	}


	public interface RabbitResponseListener<T>{
		void onMessage(T response);

	}

	public interface RabbitErrorListener{
		void onError(Throwable exception);
	}

}
