// Stand-in for com.badoo.mobile.util.WeakHandler (android-weak-handler), which no registry here
// serves. Only what the app calls: postDelayed runs the task on the main thread after the delay.
// The main thread's queue holds the task only weakly; this handler holds it until it runs, so a
// pending task lives as long as its owner keeps the handler, and no longer.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = Collections.synchronizedList(new ArrayList<Runnable>());

    public boolean postDelayed(Runnable task, long delayMillis) {
        pending.add(task);
        return handler.postDelayed(new WeakRunnable(task, pending), delayMillis);
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> task;
        private final WeakReference<List<Runnable>> owner;

        WeakRunnable(Runnable task, List<Runnable> owner) {
            this.task = new WeakReference<>(task);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            Runnable runnable = task.get();
            List<Runnable> list = owner.get();
            if (list != null) {
                list.remove(runnable);
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
