/*
 * Sets up the image loader singleton once per process, using the library's default configuration
 * for this application context.
 */
package com.elmevel.pedometer;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises the image loader once for the whole app, before any avatar is shown.
 */
public class PedometerApplication extends Application {
	@Override
	public void onCreate() {
		// Application.onCreate runs before any activity is created, so the loader is ready before
		// the first screen can ask it for an image.
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
