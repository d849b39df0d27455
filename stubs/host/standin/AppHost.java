// Host part: what Android's activity manager does for the app under Robolectric. Robolectric only
// records the activities the app asks to start; this starts them, lets time pass on the main
// thread and takes screenshots. It also starts the stand-in server and points the app's settings
// (Constant.BASE_URL, OssService.ENDPOINT) at it.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.utils.OssService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public final class AppHost {

    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the stand-in server on a free port of this machine and points the app at it. */
    public static ShopServer serve() {
        ShopServer server = ShopServer.start(0);
        Constant.BASE_URL = server.url();
        OssService.ENDPOINT = server.url();
        return server;
    }

    /** Starts the manifest's launcher activity, as a tap on the app's icon does. */
    public static Activity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity the app asked for last, or returns null when it asked for none. */
    public static Activity next() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            STARTED.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the activity anew from its saved state, as the system does on a configuration change. */
    public static Activity recreate(Activity activity) {
        for (ActivityController<? extends Activity> controller : STARTED) {
            if (controller.get() == activity) {
                return controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not started here: " + activity);
    }

    /** Destroys every activity started here that is still alive, as leaving the app does. */
    public static void close() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            if (!STARTED.get(i).get().isDestroyed()) {
                STARTED.get(i).pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    /** Lets the given time pass on the main thread, running what falls due. */
    public static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits up to five seconds (real time) until the condition holds, running the main thread. */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** Draws what the activity shows into a PNG file (needs GraphicsMode NATIVE). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
