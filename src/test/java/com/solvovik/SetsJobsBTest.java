/*
 * Robolectric tests of the rest timer, the exercise comment and rename, super sets, file links,
 * graphs and best-set details. Here addExercise launches the app itself and then forces the
 * Exercises screen to reload, so tests using it must not call launchAccepted again. openSets then
 * taps the last listed entry. The rest timer is kept statically, so stopTimer closes it after each
 * test. Results are read from views, the notification's custom layout, graph series and SQL rows.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.elliott.database.Components.DataSet.DataSet;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.FilePickerSetFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Children.GraphsFilterFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.GraphsFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.NewSuperSetPickerFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.SetDetails.SetDetail;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.setTimerWorker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Iterator;

/** Jobs 8-13 of the sets screens (issue 6), each driven from MainActivity's Exercises screen. */
public class SetsJobsBTest extends AppTestBase {

    /** Puts the named exercise on the selected day (shown on a fresh Exercises screen); returns the day entry's id. */
    private int addExercise(String name) {
        // Launching happens here, so each test calling addExercise launches exactly once.
        launchAccepted();
        long day = activity.getDateTrackingActivityManager().getSelectedDate().getTime();
        sql("INSERT OR IGNORE INTO Day(Time) VALUES(" + day + ")");
        sql("INSERT INTO ExerciseDay(fkDayID, fkExerciseNameID) SELECT d.id, n.id FROM Day d, ExerciseName n WHERE d.Time="
                + day + " AND n.Name=" + quote(name));
        // Re-creating the Exercises screen makes the row inserted above appear, and settle runs
        // the pending main-looper work.
        activity.getFragmentActivityManager().forceChangeFragment(ExercisesFragment.class, "ExercisesFragment");
        settle();
        return (Integer) sql("SELECT MAX(id) AS id FROM ExerciseDay").get(0).get("id");
    }

    /** Adds a work set (weight, reps, RPE 8) of the day entry's exercise. */
    private void addSetRow(int day, double weight, int reps) {
        // Every row gets RPE 8 and Warmup 0. A double weight goes into the SQL as, e.g., 200.0.
        sql("INSERT INTO [Set](fkExerciseDayID, fkExerciseNameID, Weight, Rep, RPE, Warmup) SELECT id, fkExerciseNameID, "
                + weight + ", " + reps + ", 8, 0 FROM ExerciseDay WHERE id=" + day);
    }

    /** Taps the last row of the Exercises screen, which opens its Sets screen. */
    private void openSets() {
        ListView list = view(R.id.exerciseListView);
        // Relies on the entry just added being the last row of the list.
        clickListRow(list, list.getCount() - 1);
        assertTrue(screen() instanceof SetsFragment);
    }

    /** The texts of a list's row, space separated. */
    private String row(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        settle();
        // Newlines between the row's texts become spaces, giving strings such as "3 120kg 8
        // <date>".
        return texts(v).trim().replace('\n', ' ');
    }

    private int nameId(String name) {
        return (Integer) sql("SELECT id FROM ExerciseName WHERE Name=" + quote(name)).get(0).get("id");
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(2);
    }

    private String notificationText() {
        Notification n = notification();
        FrameLayout parent = new FrameLayout(activity);
        // The notification uses a custom content view. It is inflated into a throwaway parent so
        // that its centre text can be read.
        return ((TextView) n.contentView.apply(activity, parent).findViewById(R.id.centerText)).getText().toString();
    }

    /** On the add-set screen: types weight and reps, then saves. */
    private void addSet(String weight, String reps) {
        assertTrue(screen() instanceof AddEditSetFragment);
        ((TextView) view(R.id.Weight)).setText(weight);
        ((TextView) view(R.id.Rep)).setText(reps);
        menu(R.id.save);
        assertTrue(screen() instanceof SetsFragment);
    }

    /** The "x=y" points of a graph series, x as epoch ms. */
    private static String points(Series<?> series) {
        StringBuilder sb = new StringBuilder();
        // The infinite bounds return every point of the series. x is printed as a long and y as a
        // double, e.g. "120.0".
        Iterator<? extends DataPointInterface> it = series.getValues(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        while (it.hasNext()) {
            DataPointInterface p = it.next();
            sb.append(sb.length() == 0 ? "" : " ").append((long) p.getX()).append('=').append(p.getY());
        }
        return sb.toString();
    }

    private String graph(int id, int series) {
        return points(((GraphView) view(id)).getSeries().get(series));
    }

    /** The rest timer is static: leave it stopped for the next test. */
    @After
    public void stopTimer() {
        // Calling the close receiver with a null intent stops the shared timer.
        new setTimerWorker.closeNotification().onReceive(activity, null);
    }

    @Test
    public void restTimerCountsDownRunsAloneAndStopsWhenDismissed() throws Exception {
        addExercise("Squat");
        openSets();
        menu(R.id.timer);
        ((NumberPicker) dialog().findViewById(R.id.numberPicker)).setValue(3);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, settings().getIntegerSettings("TimerExerciseDialog"));

        // After 1.1 s of looper time the countdown shows 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("2", notificationText());

        menu(R.id.timer);
        assertEquals(3, ((NumberPicker) dialog().findViewById(R.id.numberPicker)).getValue());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // Starting the timer while it runs is refused with a toast, and exactly one toast has been
        // shown so far.
        assertEquals(activity.getString(R.string.Timer_already_going), toast());
        assertEquals(1, ShadowToast.shownToastCount());

        // Firing the delete intent, as dismissing the notification does, stops the timer. The next
        // start therefore shows no toast and counts from 3.
        notification().deleteIntent.send();
        settle();
        menu(R.id.timer);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("3", notificationText());
        // After the full 3 seconds the text switches to the times-up string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.Timesup), notificationText());

        // a cleared field starts the timer from the picker's value
        menu(R.id.timer);
        NumberPicker picker = (NumberPicker) dialog().findViewById(R.id.numberPicker);
        for (int i = 0; i < picker.getChildCount(); i++) {
            // The picker's inner EditText is cleared to check that the picker value is still used.
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setText("");
            }
        }
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("3", notificationText());
    }

    @Test
    public void exerciseCommentAndRename() {
        int day = addExercise("Squat");
        openSets();
        // The comment goes to ExerciseDay.Comment and shows under the name at once.
        menu(R.id.comment);
        ((EditText) dialog().findViewById(R.id.input)).setText("Felt heavy");
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Felt heavy", sql("SELECT Comment FROM ExerciseDay WHERE id=" + day).get(0).get("Comment"));
        assertEquals("Felt heavy", ((TextView) view(R.id.DayComment)).getText().toString());

        int squat = nameId("Squat");
        // Tapping the name opens a rename dialog prefilled with the current name. The rename
        // updates the same ExerciseName row in place, so the Exercises list shows the new name.
        click(R.id.Name);
        assertEquals("Squat", ((EditText) dialog().findViewById(R.id.input)).getText().toString());
        ((EditText) dialog().findViewById(R.id.input)).setText("Back Squat");
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Back Squat", sql("SELECT Name FROM ExerciseName WHERE id=" + squat).get(0).get("Name"));
        assertEquals("Back Squat", ((TextView) view(R.id.Name)).getText().toString());
        back();
        assertTrue(texts(view(R.id.exerciseListView)).contains("Back Squat"));
    }

    @Test
    public void superSetAddsSetsOfPickedAndNewExercises() {
        launchAccepted();
        click(R.id.fab);
        // The super-set button opens the Sets screen of a new entry, found below as the newest
        // ExerciseDay with fkExerciseNameID -1. On it the graphs item is hidden and tapping
        // details stays on this screen.
        click(R.id.add_super_set_btn);
        assertTrue(screen() instanceof SetsFragment);
        int day = (Integer) sql("SELECT MAX(id) AS id FROM ExerciseDay WHERE fkExerciseNameID=-1").get(0).get("id");
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.graphs).isVisible());
        click(R.id.details);
        assertTrue(screen() instanceof SetsFragment);

        click(R.id.fab);
        assertTrue(screen() instanceof NewSuperSetPickerFragment);
        ((EditText) view(R.id.exerciseSearch)).setText("bench");
        settle();
        ListView found = view(R.id.exerciseList);
        clickListRow(found, 0);
        assertEquals("Bench Press", ((EditText) view(R.id.exerciseSearch)).getText().toString());
        menu(R.id.save);
        addSet("100", "5");

        click(R.id.fab);
        ((EditText) view(R.id.exerciseSearch)).setText("Farmer's Carry");
        settle();
        menu(R.id.save);
        // A name with no match asks for confirmation before it is added as a new exercise.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        addSet("80", "3");
        click(R.id.fab);
        ((EditText) view(R.id.exerciseSearch)).setText("farmer's carry");
        settle();
        menu(R.id.save);
        addSet("90", "2");

        String rows = texts(view(R.id.setListView));
        assertTrue(rows, rows.contains("Bench Press") && rows.contains("Farmer's Carry"));
        // Each set of the super set stores the exercise name it was added with.
        DataSet sets = sql("SELECT n.Name AS Name, s.Weight AS Weight, s.Rep AS Rep FROM [Set] s JOIN ExerciseName n ON n.id=s.fkExerciseNameID WHERE s.fkExerciseDayID=" + day + " ORDER BY s.id");
        assertEquals(3, sets.size());
        assertEquals("Bench Press", sets.get(0).get("Name"));
        assertEquals(100f, sets.get(0).get("Weight"));
        assertEquals("Farmer's Carry", sets.get(1).get("Name"));
        assertEquals(3, sets.get(1).get("Rep"));
        assertEquals("Farmer's Carry", sets.get(2).get("Name"));
        assertEquals(1, sql("SELECT id FROM ExerciseName WHERE Name=" + quote("Farmer's Carry")).size());
    }

    @Test
    public void fileLinksOfASetAreListedOpenedAndDeleted() throws Exception {
        int day = addExercise("Deadlift");
        addSetRow(day, 200, 1);
        int set = (Integer) sql("SELECT MAX(id) AS id FROM [Set]").get(0).get("id");
        openSets();
        clickListRow((ListView) view(R.id.setListView), 0);
        menu(R.id.attach_file);
        assertTrue(screen() instanceof FilePickerSetFragment);

        click(R.id.fab);
        // Without storage permission the button only starts the permission request, and nothing
        // else is started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.fab);
        // Once permission is granted, the file picker is started for a result under the
        // RESTORE_LINK request code.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(activity.getResources().getInteger(R.integer.RESTORE_LINK), picker.requestCode);
        File file = new File(activity.getFilesDir(), "deadlift.mp4");
        // A real file is created so that the picker's result path exists.
        assertTrue(file.createNewFile());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", file.getAbsolutePath()));
        settle();

        ListView files = view(R.id.fileList);
        // The linked path is listed and stored in SetFile for the set.
        assertEquals(file.getAbsolutePath() + "\n", texts(files));
        assertEquals(file.getAbsolutePath(), sql("SELECT Location FROM SetFile WHERE fkSetID=" + set).get(0).get("Location"));

        clickListRow(files, 0);
        // Confirming opens the file with ACTION_VIEW through the app's content provider, typed
        // from the .mp4 name. Declining deletes the link.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.solvovik.provider", open.getData().getAuthority());
        assertEquals("video/mp4", open.getType());

        clickListRow(files, 0);
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, sql("SELECT id FROM SetFile").size());
        assertEquals(0, ((ListView) view(R.id.fileList)).getCount());
    }

    @Test
    public void graphsShowTheExerciseOverTimeAndHideFilteredEquipment() {
        int today = addExercise("Squat");
        long now = activity.getDateTrackingActivityManager().getSelectedDate().getTime();
        long before = now - 7 * 86400000L;
        sql("INSERT INTO Day(Time) VALUES(" + before + ")");
        // Copies today's exercise name onto an entry seven days earlier.
        sql("INSERT INTO ExerciseDay(fkDayID, fkExerciseNameID) SELECT d.id, e.fkExerciseNameID FROM Day d, ExerciseDay e WHERE d.Time="
                + before + " AND e.id=" + today);
        int earlier = (Integer) sql("SELECT MAX(id) AS id FROM ExerciseDay").get(0).get("id");
        addSetRow(earlier, 100, 5);
        addSetRow(earlier, 120, 3);
        addSetRow(today, 130, 2);
        addSetRow(today, 110, 5);
        // Filter 1, the belt, is put on the 120 and 130 sets, the heaviest set of each day.
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) SELECT 1, id FROM [Set] WHERE Weight IN (120, 130)");
        sql("INSERT INTO BodyWeight(Time, Weight) VALUES(" + before + ", 90.5)");
        openSets();

        menu(R.id.graphs);
        assertTrue(screen() instanceof GraphsFragment);
        assertEquals("Squat", ((TextView) view(R.id.Name)).getText().toString());
        // Graph 1 plots the heaviest weight per day (120, then 130) with body weight as a second
        // series. Its second scale holds the reps of those heaviest sets (3, then 2).
        assertEquals(before + "=120.0 " + now + "=130.0", graph(R.id.graph1, 0));
        assertEquals(before + "=90.5", graph(R.id.graph1, 1));
        assertEquals(before + "=3.0 " + now + "=2.0",
                points(((GraphView) view(R.id.graph1)).getSecondScale().getSeries().get(0)));
        // Graph 2 holds volume per day: 100*5 + 120*3 = 860 and 130*2 + 110*5 = 810. Graph 3 holds
        // the same values, with its x stripped before comparing.
        assertEquals(before + "=860.0 " + now + "=810.0", graph(R.id.graph2, 0));
        assertEquals("860.0 810.0", graph(R.id.graph3, 0).replaceAll("\\d+=", ""));

        menu(R.id.filter);
        assertTrue(screen() instanceof GraphsFilterFragment);
        Switch belt = view(R.id.belt_switch);
        assertTrue(belt.isChecked());
        // Switching the belt off stores setting 3 with value 1 and drops the belt sets: the maxima
        // become 100 and 110, and the volumes 500 and 550.
        click(belt);
        assertEquals(1, sql("SELECT id FROM Settings WHERE fkSettingID=3 AND Value=1").size());
        back();
        assertTrue(screen() instanceof GraphsFragment);
        assertEquals(before + "=100.0 " + now + "=110.0", graph(R.id.graph1, 0));
        assertEquals(before + "=500.0 " + now + "=550.0", graph(R.id.graph2, 0));
        assertEquals("500.0 550.0", graph(R.id.graph3, 0).replaceAll("\\d+=", ""));

        menu(R.id.filter);
        // The switch states persist, so the belt stays off and shoes on when the filter is
        // reopened.
        assertFalse(((Switch) view(R.id.belt_switch)).isChecked());
        assertTrue(((Switch) view(R.id.shoes_switch)).isChecked());
    }

    @Test
    public void detailsShowBestSetByRepCount() {
        int day = addExercise("Bench Press");
        addSetRow(day, 100, 5);
        addSetRow(day, 110, 5);
        addSetRow(day, 120, 3);
        addSetRow(day, 60, 10);
        // The 10-rep set is made a warm-up, which keeps it out of the best-lift list.
        sql("UPDATE [Set] SET Warmup=1 WHERE Weight=60");
        openSets();

        click(R.id.details);
        assertTrue(screen() instanceof SetDetail);
        assertEquals("Bench Press", ((TextView) view(R.id.Name)).getText().toString());
        ListView best = view(R.id.best_lifts);
        assertEquals(2, best.getCount());
        String date = new SimpleDateFormat("dd MMM yyyy").format(activity.getDateTrackingActivityManager().getSelectedDate());
        // There is one row per rep count, each showing the heaviest set for it: 120 for 3 reps,
        // and 110 over 100 for 5 reps. A row reads reps, weight, RPE and the date formatted as dd
        // MMM yyyy.
        assertEquals("3 120kg 8 " + date, row(best, 0));
        assertEquals("5 110kg 8 " + date, row(best, 1));
    }
}
