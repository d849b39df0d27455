// The start: runs the app as Robolectric hosts it. Starts the stand-in server on a free port, points
// the app's settings at it, starts the launcher activity (Robolectric has created BaseApplication),
// lets the splash's second pass, then prints the activity shown and saves a screenshot of it.
// Run: mvn -B test -Dtest=AppStart   (see README)
package standin;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w375dp-h812dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ShopServer server = AppHost.serve();
        System.out.println("stand-in server: " + server.url());
        Activity splash = AppHost.launch();
        System.out.println("shown: " + splash.getClass().getName());
        AppHost.idle(1100);
        Activity shown = AppHost.next();
        System.out.println("shown: " + shown.getClass().getName());
        File file = new File("target/start-screenshot.png");
        AppHost.screenshot(shown, file);
        System.out.println("screenshot: " + file.getAbsolutePath());
        server.stop();
    }
}
