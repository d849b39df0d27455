package cn.drarivel.custom.view;

import android.app.Dialog;
import android.content.Context;

import cn.drarivel.custom.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loading dialog, at most one per context: show while one is up does nothing, dismiss with none up
 * does nothing.
 */
public class LoadDialog {

    // The dialog holds its context, so it is held weakly here; the window keeps a shown one alive.
    private static final Map<Context, WeakReference<Dialog>> DIALOGS = new WeakHashMap<>();

    public static void show(Context context) {
        Dialog dialog = get(context);
        if (dialog != null && dialog.isShowing()) return;
        dialog = new Dialog(context, R.style.transparentStyle);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
        DIALOGS.put(context, new WeakReference<>(dialog));
        dialog.show();
    }

    public static void dismiss(Context context) {
        Dialog dialog = get(context);
        DIALOGS.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static Dialog get(Context context) {
        WeakReference<Dialog> ref = DIALOGS.get(context);
        return ref == null ? null : ref.get();
    }
}
