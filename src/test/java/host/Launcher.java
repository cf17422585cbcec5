/*
 * The start: runs the app as Android would, with Robolectric as the device. It finds the
 * launcher activity through the manifest, starts it, moves the main looper's clock on so the
 * app's own timers fire, starts each activity that the app asks for, then prints the screen it
 * reached and saves its picture as target/screen.png. The catalog server in stubs/ answers for
 * the promo and catalog hosts, from the sample catalog.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import example.catalog.CatalogServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode is needed for root.draw to produce real pixels in the saved PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// The sample catalog is served on port 80. The finally block stops the server so the port
		// is released even when the run fails.
		CatalogServer server = CatalogServer.start(Paths.get("stubs/catalog/catalog.tsv"), 80);
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The launch intent comes from the manifest's launcher entry.
			Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			// 20 s of the app's time, in steps that leave real time for its network threads
			for (int step = 0; step < 80; step++) {
				// Each step gives 100 ms of real time, 8 s in all, for the app's network threads,
				// then moves the clock on by 250 ms so the app's timers fire.
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
				Intent next = shadowOf(app).getNextStartedActivity();
				// Only intents that name a component are launched, so implicit ones such as store
				// links are skipped. One intent is popped per step; any others wait for later
				// steps.
				if (next != null && next.getComponent() != null) {
					activity = launch(next);
				}
			}
			View root = activity.getWindow().getDecorView();
			// Uses the decor view's size after setup's layout pass.
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			// Written relative to the working directory, so the target folder must already exist.
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen reached: " + activity.getClass().getSimpleName()
					+ (activity.isFinishing() ? " (finishing)" : "") + "; picture: target/screen.png");
		} finally {
			server.stop();
		}
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		System.out.println("Starting " + intent.getComponent().getClassName());
		// The intent is passed to the built activity so getIntent sees its extras. setup() runs
		// create, start and resume. A class that cannot be found throws ClassNotFoundException,
		// and one that is not an Activity throws ClassCastException.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}
}
