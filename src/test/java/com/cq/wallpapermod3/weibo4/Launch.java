package com.cq.wallpapermod3.weibo4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start in Robolectric, its host here: launches the manifest's launcher activity as the
 * home screen does, lets the ad's start delay pass, saves a picture of the window and prints its path.
 * Run by README's start command; surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity gives null when the manifest declares no launcher activity, and this
		// line then throws.
		String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		intent.setClassName(context, name);
		// setup() runs create, start, resume and makes the window visible, as a real launch does.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
				.setup().get();
		// Runs main-looper work posted with delays up to one second, so the ad is in the picture.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

		View window = activity.getWindow().getDecorView();
		// createBitmap throws if the window was never laid out and has zero width or height.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// Resolved against the working directory; the target folder must exist, or the stream
		// throws.
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started; window saved at " + file.getAbsolutePath());
	}
}
