package com.solvovik;

import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovik.Activities.MainActivity;

import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app from MainActivity as a user would: every screen loads on a worker thread that
 * posts to the main looper, so each step idles the looper until those threads are done.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Exceptions that ended a worker thread: on a device each one kills the app. */
    private static final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** Opens the app as a fresh install would: the EULA shows over today's exercises. */
    protected MainActivity launch() {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Opens the app and accepts the EULA, which seeds the exercise names. */
    protected MainActivity launchAccepted() {
        launch();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    /** Idles the main looper until no screen or dialog worker thread is left running. */
    protected void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = workerRunning() ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!crashes.isEmpty()) {
            Throwable error = crashes.remove(0);
            throw new AssertionError("a worker thread crashed the app: " + error, error);
        }
    }

    private static boolean workerRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getName().startsWith("Thread-")) {
                return true;
            }
        }
        return false;
    }

    protected Fragment screen() {
        return activity.getFragmentActivityManager().getVisibleFragment();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        click(view(id));
    }

    protected void click(View v) {
        v.performClick();
        settle();
    }

    protected void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        settle();
    }

    /** Taps the drawer's row of that item, as NavigationView shows it. */
    protected void drawer(int itemId) {
        click(drawerRow(view(R.id.nav_view), itemId));
    }

    private static View drawerRow(View v, int itemId) {
        if (v instanceof MenuView.ItemView && ((MenuView.ItemView) v).getItemData().getItemId() == itemId) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = drawerRow(((ViewGroup) v).getChildAt(i), itemId);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    protected void back() {
        activity.onBackPressed();
        settle();
    }

    protected void clickListRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        settle();
    }

    /** Drags a row by its handle: presses it, moves it by dy pixels (negative: up) and lets go. */
    protected void drag(View handle, float dy) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy / 2, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        settle();
    }

    /** The texts of each row of a list as the user sees them, one line per row. */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)).trim().replace('\n', ' '));
        }
        return rows;
    }

    protected AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected void clickDialogButton(int which) {
        dialog().getButton(which).performClick();
        settle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected DataSet sql(String query) {
        return activity.getDataBaseManager().getDatabaseController().getStatementProcessor().rawQuery(query);
    }

    protected String quote(String text) {
        return DatabaseUtils.sqlEscapeString(text);
    }

    protected SettingActivityManager settings() {
        return activity.getSettingActivityManager();
    }

    /** The texts of the visible TextViews below root, one per line. */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
