package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the AdMob SDK's banner, which no registry serves: a plain banner with the word "Ad".
 * A request receives a placeholder ad on the main looper; a tap on a received ad leaves the app, as
 * going to the advertiser does. After destroy() it answers no more.
 */
public class AdView extends TextView implements Ad {
	private AdListener listener;
	private boolean received;
	private boolean destroyed;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(255, 214, 0));
		setTextColor(Color.BLACK);
		setMinWidth(getResources().getDisplayMetrics().widthPixels);
		setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In this stub a tap only calls the listener; the real banner also opens the
				// advertiser's page.
				if (received && !destroyed && listener != null) {
					listener.onLeaveApplication(AdView.this);
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (destroyed) {
					return;
				}
				received = true;
				setText(request.testing ? "Test Ad" : "Ad");
				if (listener != null) {
					listener.onReceiveAd(AdView.this);
				}
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
