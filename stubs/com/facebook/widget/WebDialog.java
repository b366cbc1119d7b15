package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;

/**
 * Stand-in for the Facebook SDK 3 web dialog (a sign-in service that can't be had here): it
 * shows nothing, keeps the count of the dialogs sent in the app's preferences, and completes with
 * the request's number.
 */
public class WebDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	final Context context;
	final String action;
	final OnCompleteListener listener;

	public WebDialog(Context context, String action, Bundle parameters, OnCompleteListener listener) {
		this.context = context;
		this.action = action;
		this.listener = listener;
	}

	public void show() {
		final int sent = context.getSharedPreferences("facebook", Context.MODE_PRIVATE).getInt(action, 0) + 1;
		context.getSharedPreferences("facebook", Context.MODE_PRIVATE).edit().putInt(action, sent).apply();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Bundle values = new Bundle();
				values.putString("request", String.valueOf(sent));
				listener.onComplete(values, null);
			}
		});
	}
}
