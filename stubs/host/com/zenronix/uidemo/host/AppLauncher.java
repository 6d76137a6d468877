// The host's part of starting the app, played by Robolectric (no device here): it starts the stand-in
// server (stubs/server), points util.AppConstants.SERVER_URL at it, starts the manifest's launcher activity
// with the app's own Application (base.SingleData), runs the main looper, follows each activity the app
// starts, prints each screen's texts and writes a PNG of it to target/screens/. The app's data (files/,
// shared_prefs/) and the server's state are kept in target/app-data/ from one run to the next.
// Run: mvn -q test -Dtest=AppLauncher   (not part of the normal test run)
package com.zenronix.uidemo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenronix.uidemo.util.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import uidemo.server.UIDemoServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
	private final File store = new File("target/app-data");
	private final File screens = new File("target/screens");
	private int shots;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File prefs = new File(app.getDataDir(), "shared_prefs");
		copy(new File(store, "files"), app.getFilesDir());
		copy(new File(store, "shared_prefs"), prefs);
		UIDemoServer server = new UIDemoServer(0, new File(store, "server"));
		server.start();
		AppConstants.SERVER_URL = server.baseUrl();
		screens.mkdirs();
		for (File old : screens.listFiles())
			old.delete();

		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> shown = null;
		// Runs until no new screen has come for 5 s of the app's clock (and of real time).
		for (int quiet = 0; quiet < 50; quiet++) {
			// An intent with no component is only printed and not followed; Android would resolve
			// it through intent filters, which may also name an activity of this app.
			if (intent != null && intent.getComponent() == null) {
				System.out.println("-> leaves the app: " + intent);
			} else if (intent != null) {
				if (shown != null) {
					show(shown.get());
					shown.pause().stop();
					if (shown.get().isFinishing())
						shown.destroy();
				}
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// Every started intent gets a new activity whatever its flags. A stopped activity
				// below is never brought back when the shown one finishes, unlike Android's back
				// stack, which resumes it.
				shown = Robolectric.buildActivity(type, intent).setup();
				quiet = 0;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			intent = shadowOf(app).getNextStartedActivity();
		}
		show(shown.get());
		copy(app.getFilesDir(), new File(store, "files"));
		copy(prefs, new File(store, "shared_prefs"));
		server.stop();
	}

	/** Prints the screen's name and texts and writes a PNG of what it shows. */
	private void show(Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(screens, ++shots + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Screen: " + activity.getClass().getName().replace(activity.getPackageName() + ".", ""));
		System.out.println("   texts: " + texts);
		System.out.println("   picture: " + png);
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}

	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File child : from.listFiles())
				copy(child, new File(to, child.getName()));
		} else if (from.isFile()) {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
