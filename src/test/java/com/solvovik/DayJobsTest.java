/*
 * Tests for the day screen. Each test seeds the database through the inherited sql helper, drives
 * the activity with clicks, menus, drags and synthetic touch events, and then checks both the
 * visible texts and the stored rows. The private helpers support this: count and onDay build
 * counting queries, addExercise inserts an exercise with numbered sets, shift moves dates by
 * calendar days, and shown, header and exercisesShown read the screen. Day rows are matched on
 * their exact millisecond Time, so fixtures take their times from day() and shift() to line up
 * with what the screen selects.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.forms.Components.Layouts.DragLinearLayout;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.solvovik.Fragments.CalendarFragment.CalendarFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.AddExerciseFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.BodyWeightFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.CopyDayFragment.CopyDayFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The jobs of the day screen, each driven from MainActivity as a user would.
 */
public class DayJobsTest extends AppTestBase {

    /**
     * The selected date in milliseconds. Day.Time values are compared to it exactly, so rows keyed
     * by it belong to the day on screen.
     */
    private long day() {
        return activity.getDateTrackingActivityManager().getSelectedDate().getTime();
    }

    /**
     * Calendar.add on DAY_OF_MONTH rolls over months and years and keeps the wall-clock time in
     * the default zone rather than adding 24-hour blocks. For example, shifting the 1st of a month
     * by -1 gives the last day of the previous month at the same hour.
     */
    private static long shift(long time, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis();
    }

    /** How many entries of the named exercise the day at the given time has. */
    private int onDay(long time, String name) {
        // Joins ExerciseDay to its Day and ExerciseName and matches the exact Time and name; names
        // containing an apostrophe, such as Farmer's walk, go through quote.
        return count("ExerciseDay ed JOIN Day d ON d.id=ed.fkDayID JOIN ExerciseName e ON e.id=ed.fkExerciseNameID"
                + " WHERE d.Time=" + time + " AND e.Name=" + quote(name));
    }

    private int count(String from) {
        // The argument may carry joins and a WHERE clause after FROM; the single result column is
        // aliased n and read back as an Integer.
        return (Integer) sql("SELECT COUNT(*) AS n FROM " + from).get(0).get("n");
    }

    /** Puts the named exercise on the day with sets of 100, 101, ... x 5; returns its ExerciseDay id. */
    private int addExercise(long time, String name, int sets) {
        // OR IGNORE keeps this insert from failing on a conflict, so a test may insert a Day row
        // for the same time beforehand, for example with a Name.
        sql("INSERT OR IGNORE INTO Day(Time) VALUES(" + time + ")");
        // The cross join yields a row only when both the time and the name exist, so the name must
        // already be in ExerciseName or nothing is added.
        sql("INSERT INTO ExerciseDay(fkDayID, fkExerciseNameID) SELECT d.id, e.id FROM Day d, ExerciseName e"
                + " WHERE d.Time=" + time + " AND e.Name=" + quote(name));
        // The highest id is taken as the row just inserted; the sets below hang off it.
        int id = (Integer) sql("SELECT MAX(id) AS id FROM ExerciseDay").get(0).get("id");
        for (int i = 0; i < sets; i++) {
            // Set is bracketed because it is an SQL keyword. Each set copies the exercise name id
            // from its ExerciseDay; with sets=3 the weights are 100, 101 and 102, each at 5 reps.
            sql("INSERT INTO [Set](fkExerciseDayID, fkExerciseNameID, Weight, Rep) SELECT " + id
                    + ", fkExerciseNameID, " + (100 + i) + ", 5 FROM ExerciseDay WHERE id=" + id);
        }
        return id;
    }

    /** The visible texts of the current screen, one per line. */
    private String shown() {
        // Holds everything under the container, so its first line is the header and, on a named
        // day, the next line is the day name.
        return texts(view(R.id.container));
    }

    /**
     * Matches the first line of shown(), so tests assert on startsWith(header() + "\n").
     */
    private String header() {
        return activity.getDateTrackingActivityManager().getWeekDayName() + ", "
                + activity.getDateTrackingActivityManager().getFullDate();
    }

    /**
     * As the tests read them, each row is the exercise name followed by its set count, such as
     * "Squat 3".
     */
    private List<String> exercisesShown() {
        return rows((ListView) view(R.id.exerciseListView));
    }

    /**
     * The tray buttons are clicked only after the floating button has opened the tray.
     */
    private void openTray(int button) {
        click(R.id.fab);
        click(button);
    }

    /**
     * Synthesises a horizontal swipe at y=500: a down event, four moves at fifths of the distance,
     * then an up event 50 ms after the start. From 900 to 100 the moves land at 740, 580, 420 and
     * 260. The tests show a right-to-left fling moves to the next day and a left-to-right fling to
     * the previous one.
     */
    private void fling(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = 500;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    @Test
    public void firstStartAsksForTheEulaOnceAndSeedsExerciseNames() {
        // On a fresh launch the EULA is showing and no exercise names exist until it is accepted.
        launch();
        AlertDialog eula = dialog();
        assertTrue(eula.isShowing());
        assertEquals(0, count("ExerciseName"));

        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        assertFalse(eula.isShowing());
        // Acceptance is recorded as 1 under the EULA key in private preferences.
        assertEquals(1, activity.getSharedPreferences(activity.getString(R.string.SHARED_PREFERENCES_ID),
                Context.MODE_PRIVATE).getInt(activity.getString(R.string.EULA_HASEXCEPTED_KEY), 0));
        List<String> seeded = new ArrayList<>();
        // Ordered by id so the seeded names can be compared with the resource array in order.
        for (Row row : sql("SELECT Name FROM ExerciseName ORDER BY id")) {
            seeded.add((String) row.get("Name"));
        }
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.Exercises)), seeded);

        // A second launch must show no new dialog, since dialog() still returns the first one, and
        // must not seed the names again.
        launch();
        assertTrue(screen() instanceof ExercisesFragment);
        assertSame(eula, dialog());
        assertEquals(seeded.size(), count("ExerciseName"));
    }

    @Test
    public void todayListsTheDaysExercisesInOrderAndOpensTheirSets() {
        launchAccepted();
        long today = day();
        // The named Day row is inserted first; addExercise then adds to it, and the header is
        // followed by "Heavy day".
        sql("INSERT INTO Day(Time, Name) VALUES(" + today + ", 'Heavy day')");
        addExercise(today, "Squat", 3);
        int bench = addExercise(today, "Bench Press", 1);
        // Yesterday's exercise must not appear in today's list.
        addExercise(shift(today, -1), "Deadlift", 2);

        // Relaunched so the screen reads the rows inserted after the first launch.
        launch();

        assertTrue(shown().startsWith(header() + "\nHeavy day\n"));
        assertEquals(Arrays.asList("Squat 3", "Bench Press 1"), exercisesShown());

        clickListRow((ListView) view(R.id.exerciseListView), 1);
        assertTrue(screen() instanceof SetsFragment);
        // Opening a row stores that row's ExerciseDay id under the SetsFragment setting; row 1 is
        // Bench Press.
        assertEquals(bench, settings().getIntegerSettings("SetsFragment"));
    }

    @Test
    public void arrowsAndSwipesMoveTheSelectedDayByOne() {
        launchAccepted();
        long today = day();
        addExercise(shift(today, -1), "Deadlift", 2);
        addExercise(shift(today, 1), "Front Squat", 4);

        // Each arrow click moves by exactly one day: right once gives +1, then left twice gives
        // -1.
        click(R.id.rightArrow);
        assertEquals(shift(today, 1), day());
        assertTrue(shown().startsWith(header() + "\n"));
        assertEquals(Arrays.asList("Front Squat 4"), exercisesShown());

        click(R.id.leftArrow);
        click(R.id.leftArrow);
        assertEquals(shift(today, -1), day());
        assertEquals(Arrays.asList("Deadlift 2"), exercisesShown());

        // From -1, two forward flings pass through today, which has an empty list, to +1; one
        // backward fling returns to today.
        fling(900, 100);
        assertEquals(today, day());
        assertTrue(exercisesShown().isEmpty());
        fling(900, 100);
        assertEquals(Arrays.asList("Front Squat 4"), exercisesShown());
        fling(100, 900);
        assertEquals(today, day());
        assertTrue(shown().startsWith(header() + "\n"));
    }

    @Test
    public void addsAnExercisePickedByNameToTheDay() {
        launchAccepted();
        long today = day();
        // The doubled quote escapes the apostrophe inside the SQL literal.
        sql("INSERT INTO ExerciseName(Name) VALUES('Farmer''s walk')");
        // Dip, logged three days earlier, is expected at the top of the picker, while the list
        // still holds every name.
        addExercise(shift(today, -3), "Dip", 1);

        openTray(R.id.add_exercisename_btn);
        assertTrue(screen() instanceof AddExerciseFragment);
        ListView list = view(R.id.exerciseList);
        assertEquals("Dip", rows(list).get(0));
        assertEquals(count("ExerciseName"), list.getAdapter().getCount());

        EditText search = view(R.id.exerciseSearch);
        // Searching is case-insensitive and the matches are alphabetical: lower-case "squat" lists
        // the three names containing Squat.
        search.setText("squat");
        settle();
        assertEquals(Arrays.asList("Front Squat", "Pause Squat", "Squat"), rows(list));
        search.setText("farmer's");
        settle();
        assertEquals(Arrays.asList("Farmer's walk"), rows(list));
        // Picking a row copies its name into the search box, and save uses that text.
        clickListRow(list, 0);
        assertEquals("Farmer's walk", search.getText().toString());

        menu(R.id.save);

        assertTrue(screen() instanceof ExercisesFragment);
        assertEquals(Arrays.asList("Farmer's walk 0"), exercisesShown());
        // Saving creates today's Day row exactly once, and the new exercise starts with 0 sets.
        assertEquals(1, count("Day WHERE Time=" + today));
        assertEquals(1, onDay(today, "Farmer's walk"));
    }

    @Test
    public void unknownNameIsCreatedOnlyAfterAskingAndEmptyNameDoesNothing() {
        launchAccepted();
        long today = day();
        int names = count("ExerciseName");
        openTray(R.id.add_exercisename_btn);
        AlertDialog eula = dialog();

        // Saving with an empty box stays on the picker, opens no dialog and adds no ExerciseDay.
        menu(R.id.save);
        assertTrue(screen() instanceof AddExerciseFragment);
        assertSame(eula, dialog());
        assertEquals(0, count("ExerciseDay"));

        ((EditText) view(R.id.exerciseSearch)).setText("Zercher Squat");
        menu(R.id.save);
        // An unknown name brings up a confirmation that quotes it; ExerciseName is unchanged until
        // the positive button is pressed.
        AlertDialog ask = dialog();
        assertTrue(ask.isShowing());
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Zercher Squat"));
        assertEquals(names, count("ExerciseName"));

        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        assertTrue(screen() instanceof ExercisesFragment);
        assertEquals(Arrays.asList("Zercher Squat 0"), exercisesShown());
        assertEquals(names + 1, count("ExerciseName"));
        assertEquals(1, onDay(today, "Zercher Squat"));
    }

    @Test
    public void addsASuperSetAndOpensItsSets() {
        launchAccepted();
        long today = day();

        openTray(R.id.add_super_set_btn);

        assertTrue(screen() instanceof SetsFragment);
        // A super set is stored as an ExerciseDay whose name id is -1, and SetsFragment opens on
        // that row's id.
        DataSet added = sql("SELECT ed.id AS id, ed.fkExerciseNameID AS name FROM ExerciseDay ed JOIN Day d"
                + " ON d.id=ed.fkDayID WHERE d.Time=" + today);
        assertEquals(1, added.size());
        assertEquals(-1, added.get(0).get("name"));
        assertEquals(added.get(0).get("id"), settings().getIntegerSettings("SetsFragment"));
    }

    @Test
    public void bodyWeightIsStoredOncePerDayAndPrefilled() {
        launchAccepted();
        long today = day();
        // A weight from a week earlier supplies both the latest value and the graph's single
        // series starting at that time.
        sql("INSERT INTO BodyWeight(Time, Weight) VALUES(" + shift(today, -7) + ", 84.5)");

        openTray(R.id.add_body_weight_btn);
        assertTrue(screen() instanceof BodyWeightFragment);
        assertEquals(activity.getDateTrackingActivityManager().getMidDate() + " Body Weight (kg)",
                String.valueOf(((TextInputLayout) view(R.id.bodyWeightHint)).getHint()));
        assertEquals("84.5kg", ((TextView) view(R.id.bwLatest)).getText().toString());
        assertEquals(1, ((GraphView) view(R.id.graph1)).getSeries().size());
        assertEquals(shift(today, -7), (long) ((GraphView) view(R.id.graph1)).getSeries().get(0).getLowestValueX());
        EditText weight = view(R.id.bodyWeightEdit);
        // The field is empty while today has no stored weight.
        assertEquals("", weight.getText().toString());

        weight.setText("82.5");
        menu(R.id.save);
        assertTrue(screen() instanceof ExercisesFragment);
        // The weight is read back as a Float, so the expected value is a float literal.
        assertEquals(82.5f, sql("SELECT Weight FROM BodyWeight WHERE Time=" + today).get(0).get("Weight"));

        openTray(R.id.add_body_weight_btn);
        weight = view(R.id.bodyWeightEdit);
        // Reopening prefills today's value. Saving 83 updates today's row rather than adding one,
        // so there is one row for today and two in total.
        assertEquals("82.5", weight.getText().toString());
        assertEquals("82.5kg", ((TextView) view(R.id.bwLatest)).getText().toString());
        weight.setText("83");
        menu(R.id.save);
        DataSet stored = sql("SELECT Weight FROM BodyWeight WHERE Time=" + today);
        assertEquals(1, stored.size());
        assertEquals(83f, stored.get(0).get("Weight"));
        assertEquals(2, count("BodyWeight"));
    }

    @Test
    public void bodyWeightRejectsTextAndShowsPoundsWhenSet() {
        launchAccepted();
        // With this setting row, the hint is expected to show pounds instead of kilograms.
        sql("INSERT INTO Settings(fkSettingID, Value) VALUES(1, 1)");

        openTray(R.id.add_body_weight_btn);
        assertTrue(String.valueOf(((TextInputLayout) view(R.id.bodyWeightHint)).getHint()).endsWith("(lb)"));
        ((EditText) view(R.id.bodyWeightEdit)).setText("abc");
        // Non-numeric input shows a toast, keeps the form open and stores nothing.
        menu(R.id.save);

        assertEquals(activity.getString(R.string.NOT_A_VALID_NUMBER), toast());
        assertTrue(screen() instanceof BodyWeightFragment);
        assertEquals(0, count("BodyWeight"));
    }

    @Test
    public void namesTheDayFromItsHistory() {
        launchAccepted();
        long today = day();
        // Names from earlier days are offered newest first, so Leg day is listed above Push day.
        sql("INSERT INTO Day(Time, Name) VALUES(" + shift(today, -2) + ", 'Push day')");
        sql("INSERT INTO Day(Time, Name) VALUES(" + shift(today, -1) + ", 'Leg day')");
        // Gives today a Day row, which is the row the chosen name is written to.
        addExercise(today, "Squat", 1);
        launch();

        click(R.id.Name);
        AlertDialog history = dialog();
        ListView names = history.findViewById(R.id.list);
        assertEquals(Arrays.asList("Leg day", "Push day"), rows(names));
        // Picking a history row fills the input, and the positive button saves it to today's Day
        // row and shows it under the header.
        clickListRow(names, 1);
        EditText input = history.findViewById(R.id.input);
        assertEquals("Push day", input.getText().toString());

        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        assertFalse(history.isShowing());
        assertEquals("Push day", sql("SELECT Name FROM Day WHERE Time=" + today).get(0).get("Name"));
        assertTrue(shown().startsWith(header() + "\nPush day\n"));
    }

    @Test
    public void reorderDragsAnExercisePastAnother() {
        launchAccepted();
        long today = day();
        addExercise(today, "Squat", 3);
        addExercise(today, "Bench Press", 1);
        addExercise(today, "Deadlift", 2);

        // The reorder dialog lists the exercises in their stored order as draggable rows.
        menu(R.id.reorder);
        Dialog swap = ShadowDialog.getLatestDialog();
        DragLinearLayout rowsLayout = swap.findViewById(R.id.mainScrollView);
        assertEquals("Squat\nBench Press\nDeadlift\n", texts(rowsLayout));
        View squat = rowsLayout.getChildAt(0);
        // Layout must have given the rows a height, since the drag distance is one row height; one
        // row's height moves Squat from index 0 to 1.
        assertTrue(squat.getHeight() > 0);

        drag(squat, squat.getHeight());
        assertEquals(1, rowsLayout.indexOfChild(squat));

        // Dismissing the dialog applies the new order to the list.
        swap.dismiss();
        settle();

        assertTrue(screen() instanceof ExercisesFragment);
        assertEquals(Arrays.asList("Bench Press 1", "Squat 3", "Deadlift 2"), exercisesShown());
        // Rows are grouped per ExerciseDay in id order, so the expected order means the ids
        // themselves follow the new order. MIN of the equality is 1 only if every set still
        // carries its own exercise's name id, so sets moved with their exercise.
        DataSet sets = sql("SELECT e.Name AS Name, COUNT(s.id) AS n, MIN(s.fkExerciseNameID=ed.fkExerciseNameID) AS own"
                + " FROM ExerciseDay ed JOIN ExerciseName e ON e.id=ed.fkExerciseNameID"
                + " JOIN [Set] s ON s.fkExerciseDayID=ed.id GROUP BY ed.id ORDER BY ed.id");
        assertEquals("Bench Press", sets.get(0).get("Name"));
        assertEquals(1, sets.get(0).get("n"));
        assertEquals("Squat", sets.get(1).get("Name"));
        assertEquals(3, sets.get(1).get("n"));
        assertEquals(2, sets.get(2).get("n"));
        for (Row row : sets) {
            assertEquals(1, row.get("own"));
        }
    }

    @Test
    public void copiesADayWithItsSetsAndEquipmentToAPickedDate() {
        launchAccepted();
        long today = day();
        long target = shift(today, 3);
        int squat = addExercise(today, "Squat", 2);
        addExercise(today, "Bench Press", 1);
        // Tags the lowest-id Squat set, the one weighing 100, with filter 7.
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) SELECT 7, MIN(id) FROM [Set] WHERE fkExerciseDayID=" + squat);

        menu(R.id.copyday);
        assertTrue(screen() instanceof CopyDayFragment);
        CalendarPickerView calendar = view(R.id.calendar_view);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        // selectDate returns true only when the date can be selected in the picker.
        assertTrue(calendar.selectDate(new Date(target)));

        menu(R.id.save);

        assertTrue(screen() instanceof ExercisesFragment);
        // After copying, the screen moves to the target date and shows the same exercises and set
        // counts.
        assertEquals(target, day());
        assertEquals(Arrays.asList("Squat 2", "Bench Press 1"), exercisesShown());
        String copied = "[Set] s JOIN ExerciseDay ed ON ed.id=s.fkExerciseDayID JOIN Day d ON d.id=ed.fkDayID WHERE d.Time=";
        // All three sets are copied, and the source day keeps its own three.
        assertEquals(3, count(copied + target));
        assertEquals(3, count(copied + today));
        // The filter tag travels with the copied 100-weight set, giving two FilterSet rows in
        // total.
        assertEquals(1, count("FilterSet f JOIN " + copied + target + " AND f.fkSetID=s.id AND f.fkFilterID=7"
                + " AND s.Weight=100"));
        assertEquals(2, count("FilterSet"));
    }

    @Test
    public void emptyDayMenusShowToastsAndOpenNothing() {
        launchAccepted();

        // On a day without exercises, reorder shows a toast instead of a dialog.
        menu(R.id.reorder);
        assertEquals(activity.getString(R.string.Exercise_NoExercises), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An exercise with zero sets still leaves nothing to copy, and the screen does not change.
        addExercise(day(), "Squat", 0);
        menu(R.id.copyday);
        assertEquals(activity.getString(R.string.NOTHING_TO_COPY), toast());
        assertTrue(screen() instanceof ExercisesFragment);
    }

    @Test
    public void calendarHighlightsLoggedDaysAndOpensThePickedOne() throws Exception {
        launchAccepted();
        long today = day();
        // Three kinds of day: -5 has an exercise with a set, -2 has an exercise with no sets, and
        // -1 has a bare Day row. Only the first two are expected to be highlighted, in date order.
        addExercise(shift(today, -5), "Squat", 1);
        addExercise(shift(today, -2), "Deadlift", 0);
        sql("INSERT INTO Day(Time) VALUES(" + shift(today, -1) + ")");

        drawer(R.id.nav_calendar);
        assertTrue(screen() instanceof CalendarFragment);
        CalendarPickerView calendar = view(R.id.calendar_view);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        // Highlighted dates are read by reflection from the picker's private highlightedCals
        // field.
        Field field = CalendarPickerView.class.getDeclaredField("highlightedCals");
        field.setAccessible(true);
        List<Long> highlighted = new ArrayList<>();
        for (Object cal : (List) field.get(calendar)) {
            highlighted.add(((Calendar) cal).getTimeInMillis());
        }
        assertEquals(Arrays.asList(shift(today, -5), shift(today, -2)), highlighted);

        // Choosing a date and then GoToSelected switches the day screen to that date.
        assertTrue(calendar.selectDate(new Date(shift(today, -2))));
        menu(R.id.GoToSelected);

        assertTrue(screen() instanceof ExercisesFragment);
        assertEquals(shift(today, -2), day());
        assertEquals(Arrays.asList("Deadlift 0"), exercisesShown());
    }
}
