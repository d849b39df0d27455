/*
 * Static helpers for the picture tests. customizer opens CustomActivity for an item with storage
 * permissions granted or denied and waits for its cover to go. pick answers that activity's
 * pending gallery request with a generated one-colour PNG and returns the sticker editor that
 * opens. tapKey taps the 3D view where a given key is drawn. field reads private fields by
 * reflection, for tapKey and the tests.
 */
package cn.drarivel.custom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.drarivel.custom.R;
import cn.drarivel.custom.custom.MyRenderer;
import cn.drarivel.custom.view.sticker.StickerView;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.AppHost;

/** Test helper for the picture tests: photos in the device's storage and the gallery's answers. */
final class Gallery {

    /**
     * Only static helpers, so no instances.
     */
    private Gallery() {
    }

    /** The customizer of an item with its model shown, the storage permissions granted or denied. */
    static CustomActivity customizer(int itemId, boolean storage) {
        // Both storage permissions are set together on the application's shadow before the
        // activity starts, so its permission checks see the chosen state.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (storage) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        }
        CustomActivity activity = (CustomActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(),
                CustomActivity.class).putExtra("item_id", itemId).putExtra("design_code", ""));
        View cover = activity.findViewById(R.id.tv_cover);
        // The cover going to GONE marks the model as shown; the extra 200 ms idle lets rendering
        // settle before a test taps it.
        assertTrue(AppHost.await(() -> cover.getVisibility() == View.GONE));
        AppHost.idle(200);
        return activity;
    }

    /** The view of the customizer's panel of that class. */
    static View panel(CustomActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that class, or throws an
        // AssertionError naming the class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type);
    }

    /**
     * Answers the gallery pick the activity asked for with a w x h photo of one colour, and
     * returns the editor that opens, its sticker shown.
     */
    static Activity pick(Activity activity, String name, int w, int h, int color) throws Exception {
        // Writes the photo under DCIM in external storage; the parent directories are made first
        // so the stream can open.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the activity's latest request for a result; it must be ACTION_PICK with request
        // code 101, or the test fails.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(101, asked.requestCode);
        // Delivering RESULT_OK with the file's Uri makes the activity start the editor, which
        // AppHost.next returns.
        Shadows.shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Activity editor = AppHost.next();
        StickerView sticker = editor.findViewById(R.id.stick_view);
        // A non-empty sticker bank shows the picked photo has become a sticker.
        assertTrue(AppHost.await(() -> !sticker.getBank().isEmpty()));
        return editor;
    }

    /** Taps the first screen point where the 3D view shows that key nearest. */
    static void tapKey(CustomActivity activity, int id) throws Exception {
        // Reaches the 3D world through the private mRenderer of the activity's customFragment.
        World world = ((MyRenderer) field(activity.customFragment, "mRenderer")).world;
        View gl = activity.findViewById(R.id.glsv);
        // The buffer only sizes the reprojection of screen points to the GL view; no GL context is
        // passed.
        FrameBuffer buffer = new FrameBuffer(null, gl.getWidth(), gl.getHeight());
        Camera camera = world.getCamera();
        // Scans a 4-px grid row by row from the top left, casting a ray from the camera through
        // each point up to a distance of 10000; hit[1] is the nearest object, and a name ending in
        // "T" plus the id marks the key, e.g. "T12" for id 12.
        for (int y = 0; y < gl.getHeight(); y += 4) {
            for (int x = 0; x < gl.getWidth(); x += 4) {
                Object[] hit = world.calcMinDistanceAndObject3D(camera.getPosition(),
                        Interact2D.reproject2D3DWS(camera, buffer, x, y).normalize(), 10000);
                if (hit[1] != null && ((Object3D) hit[1]).getName().endsWith("T" + id)) {
                    long now = SystemClock.uptimeMillis();
                    // As a window 40 px down the screen gets it: on screen the tap is 40 px lower.
                    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        // Because ACTION_DOWN is 0 and ACTION_UP is 1, 50 * action gives the down
                        // at now and the up 50 ms later.
                        MotionEvent tap = MotionEvent.obtain(now, now + 50 * action, action, x, y + 40, 0);
                        tap.offsetLocation(0, -40);
                        activity.dispatchTouchEvent(tap);
                    }
                    // Only the first matching point is tapped.
                    return;
                }
            }
        }
        throw new AssertionError("key " + id + " not on screen");
    }

    /**
     * getDeclaredField searches only the target's runtime class, not its superclasses, so the
     * field must be declared there.
     */
    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
