package cn.drarivel.custom.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.drarivel.custom.R;
import cn.drarivel.custom.Shop;
import cn.drarivel.custom.view.NoMoreDataView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.AppHost;

/** Test helper for the browse screens: what a list shows and where a tap led. */
final class Screens {

    private Screens() {
    }

    /** The screen the app asked for last (without starting it), or null. */
    static Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> screen, String key, Object value) {
        Intent intent = started();
        org.junit.Assert.assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        if (key != null) {
            org.junit.Assert.assertEquals(value, intent.getExtras().get(key));
        }
    }

    /** How many rows a list's adapter holds (0 before it has one). */
    static int count(View list) {
        RecyclerView.Adapter<?> adapter = list == null ? null : ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The design names on the rows a list shows, once laid out. */
    static List<String> names(View list) {
        AppHost.idle(20);
        RecyclerView rv = (RecyclerView) list;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(Shop.text(rv.getChildAt(i), R.id.tv_name));
        }
        return names;
    }

    /** Whether a refresh layout shows its no-more-data footer. */
    static boolean noMoreShown(View refreshLayout) {
        android.view.ViewGroup layout = (android.view.ViewGroup) refreshLayout;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof NoMoreDataView && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
