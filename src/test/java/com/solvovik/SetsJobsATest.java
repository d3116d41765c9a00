/*
 * Robolectric tests of the sets screens. Each test calls launchAccepted, writes Day, ExerciseDay,
 * Set, FilterSet, SetFile or Settings rows with raw SQL, and opens the wanted exercise day through
 * openSets. It then drives the screens with the AppTestBase helpers (click, menu, type, dialog,
 * clickDialogButton). Every check is made twice, once on the views and once on the rows read back
 * with sql. The insert helpers report a new row's id as SELECT MAX(id), so they depend on ids
 * growing with each insert.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-7 of the sets screens, each driven from the Exercises screen of MainActivity. */
public class SetsJobsATest extends AppTestBase {

    /** Adds an exercise of the given name to today, returns its ExerciseDay id. */
    private int addExercise(String name, String comment) {
        // Uses a daysAgo of 0, so the exercise lands on the currently selected date itself.
        return addExercise(name, comment, 0);
    }

    /** Adds an exercise of the given name to the day daysAgo before today, returns its ExerciseDay id. */
    private int addExercise(String name, String comment, int daysAgo) {
        // Counts back whole days in milliseconds from the selected date, e.g. daysAgo 7 subtracts
        // 7 * 86400000 = 604800000. The L suffix keeps the multiplication in long arithmetic.
        long time = activity.getDateTrackingActivityManager().getSelectedDate().getTime() - daysAgo * 86400000L;
        // OR IGNORE lets a second exercise on the same time go through without failing when a
        // constraint rejects a duplicate Day row.
        sql("INSERT OR IGNORE INTO Day(Time) VALUES(" + time + ")");
        // The comment is spliced into the SQL as it stands, so callers pass either quote(text) or
        // the literal NULL. If no ExerciseName matches, the SELECT yields no row and nothing is
        // inserted.
        sql("INSERT INTO ExerciseDay(fkDayID, fkExerciseNameID, Comment) SELECT d.id, en.id, " + comment
                + " FROM Day d, ExerciseName en WHERE d.Time=" + time + " AND en.Name=" + quote(name));
        // The newest ExerciseDay id is taken as the id of the row just inserted. After an insert
        // that added nothing, this is the previous row's id.
        return (Integer) sql("SELECT MAX(id) AS id FROM ExerciseDay").get(0).get("id");
    }

    /**
     * Weight and rpe are SQL literals passed as strings, such as "120.5". Warmup 1 marks a warm-up
     * and 0 a work set. The set copies fkExerciseNameID from its ExerciseDay row, and its id is
     * read back the same way as in addExercise.
     */
    private int addSet(int exerciseDay, String weight, int rep, String rpe, int warmup, String comment) {
        // Set is bracketed because SET is an SQL keyword.
        sql("INSERT INTO [Set](fkExerciseDayID, fkExerciseNameID, Weight, Rep, RPE, Warmup, Comment) SELECT id, fkExerciseNameID, "
                + weight + ", " + rep + ", " + rpe + ", " + warmup + ", " + comment + " FROM ExerciseDay WHERE id=" + exerciseDay);
        return (Integer) sql("SELECT MAX(id) AS id FROM [Set]").get(0).get("id");
    }

    /** Shows the Exercises screen again and taps the row of the given exercise day. */
    private ListView openSets(int exerciseDay) {
        // Stepping the date back and then forward reloads the Exercises list for the same day, so
        // that rows written by SQL after launch are listed.
        click(R.id.leftArrow);
        click(R.id.rightArrow);
        ListView exercises = view(R.id.exerciseListView);
        // Rows are matched by adapter item id, which is the ExerciseDay id, not by list position.
        for (int i = 0; i < exercises.getAdapter().getCount(); i++) {
            if (exercises.getAdapter().getItemId(i) == exerciseDay) {
                clickListRow(exercises, i);
                assertTrue(screen() instanceof SetsFragment);
                return view(R.id.setListView);
            }
        }
        // Reached only when no row carries that id.
        throw new AssertionError("exercise day " + exerciseDay + " not listed");
    }

    private View row(ListView list, int position) {
        // Passing a null convertView builds a fresh row view, so rows that are scrolled off screen
        // can be read too.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Reads a text field inside one given row rather than on the whole screen.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The message line of the latest alert dialog. */
    private String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the keypad keys for the given digits and dots. */
    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Only digits and '.' are handled. Any other character indexes outside KEYS: ',' - '0'
            // is -4, which throws.
            click(c == '.' ? R.id.ButtonDot : KEYS[c - '0']);
        }
    }

    /**
     * Indexed by digit value, so KEYS[7] is the seven key.
     */
    private static final int[] KEYS = {R.id.ButtonZero, R.id.ButtonOne, R.id.ButtonTwo, R.id.ButtonThree,
            R.id.ButtonFour, R.id.ButtonFive, R.id.ButtonSix, R.id.ButtonSeven, R.id.ButtonEight, R.id.ButtonNine};

    @Test
    public void setsScreenShowsHeaderAndOneRowPerSet() {
        // Sets 100 x 5 and 120.5 x 3 are built with filters 1 and 5. The assertions below show
        // these as the belt and shoes tiles of the second row only.
        launchAccepted();
        int day = addExercise("Squat", quote("Low bar"));
        int first = addSet(day, "100", 5, "8", 1, "NULL");
        int second = addSet(day, "120.5", 3, "9.5", 0, quote("Grindy"));
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(1, " + second + ")");
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(5, " + second + ")");

        ListView list = openSets(day);

        assertEquals("Squat", text(R.id.Name));
        assertEquals("Low bar", text(R.id.DayComment));
        assertEquals(View.VISIBLE, view(R.id.DayComment).getVisibility());
        // There is one row per set, ordered by id, and the position label counts from 1.
        assertEquals(2, list.getAdapter().getCount());
        View one = row(list, 0);
        View two = row(list, 1);
        assertEquals(first, list.getAdapter().getItemId(0));
        assertEquals("1", text(one, R.id.position));
        assertEquals("2", text(two, R.id.position));
        assertEquals("100kg", text(one, R.id.Weight));
        assertEquals("120.5kg", text(two, R.id.Weight));
        assertEquals("3", text(two, R.id.Rep));
        assertEquals("9.5", text(two, R.id.RPE));
        assertEquals("Grindy", text(two, R.id.Comment));
        assertEquals(View.GONE, one.findViewById(R.id.Comment).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.LinearLayoutbelt).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.LinearLayoutbelt).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.LinearLayoutShoes).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.LinearLayoutkwrap).getVisibility());
        // The checkbox is unchecked for a warm-up (Warmup 1) and checked for a work set.
        assertTrue(!((CheckBox) one.findViewById(R.id.checkBox)).isChecked());
        assertTrue(((CheckBox) two.findViewById(R.id.checkBox)).isChecked());

        int plain = addExercise("Bench Press", "NULL");
        addSet(plain, "225", 5, "8", 0, "NULL");
        // Setting 1 with value 1 switches the display to pounds. It is written before the screen
        // is reopened, so the new screen reads it, and the stored 225 is shown as "225lb".
        sql("INSERT INTO Settings(fkSettingID, Value) VALUES(1, 1)");
        // Returns to the Exercises screen so that openSets can find the new day.
        back();
        list = openSets(plain);
        assertEquals("Bench Press", text(R.id.Name));
        assertEquals(View.GONE, view(R.id.DayComment).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("225lb", text(row(list, 0), R.id.Weight));
    }

    @Test
    public void fabAddsSetsFromKeypadPercentagesAndTiles() {
        launchAccepted();
        // The history is one work set of 100 x 5 at RPE 8 and one warm-up of 110 x 1, both seven
        // days back. Today's entry has no sets yet.
        int old = addExercise("Bench Press", "NULL", 7);
        addSet(old, "100", 5, "8", 0, "NULL");
        addSet(old, "110", 1, "10", 1, "NULL");
        int day = addExercise("Bench Press", "NULL");
        openSets(day);

        // The add screen opens prefilled with 100, 5 and 8, the figures of the earlier 100 x 5
        // set.
        click(R.id.fab);
        assertTrue(screen() instanceof AddEditSetFragment);
        assertEquals("Add set", String.valueOf(((Toolbar) view(R.id.toolbar)).getTitle()));
        assertEquals("100", text(R.id.Weight));
        assertEquals("5", text(R.id.Rep));
        assertEquals("8", text(R.id.RPE));
        // The 80 percent button takes the prefilled 100 to 80.
        click(R.id.percentage80);
        assertEquals("80", text(R.id.Weight));
        // Tapping a field and then typing replaces its value instead of appending to it.
        click(R.id.Rep);
        type("3");
        click(R.id.RPE);
        type("7.5");
        // The set field gives how many copies one save creates: 3 here, which is why the list then
        // holds three rows.
        click(R.id.set);
        type("3");
        // Belt is tapped once and stays on. Sleeves is tapped twice and ends off.
        click(R.id.LinearLayoutbelt);
        click(R.id.LinearLayoutSleeves);
        click(R.id.LinearLayoutSleeves);
        menu(R.id.save);

        assertTrue(screen() instanceof SetsFragment);
        ListView list = view(R.id.setListView);
        assertEquals(3, list.getAdapter().getCount());
        View third = row(list, 2);
        assertEquals("80kg", text(third, R.id.Weight));
        assertEquals("3", text(third, R.id.Rep));
        assertEquals("7.5", text(third, R.id.RPE));
        assertEquals(View.VISIBLE, third.findViewById(R.id.LinearLayoutbelt).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.LinearLayoutSleeves).getVisibility());
        assertEquals(3, sql("SELECT id FROM [Set] WHERE fkExerciseDayID=" + day
                + " AND Weight=80 AND Rep=3 AND RPE=7.5 AND Warmup=0").size());
        // Each of the three copies gets its own belt FilterSet row. Since the whole table holds
        // exactly three rows, the sleeves tile left none.
        assertEquals(3, sql("SELECT f.id FROM FilterSet f JOIN [Set] s ON s.id=f.fkSetID WHERE s.fkExerciseDayID="
                + day + " AND f.fkFilterID=1").size());
        assertEquals(3, sql("SELECT id FROM FilterSet").size());

        // The next add screen is prefilled from today's latest set (80, 3, 7.5), and its
        // percentage reads 80 against the 100 base.
        click(R.id.fab);
        assertEquals("80", text(R.id.Weight));
        assertEquals("3", text(R.id.Rep));
        assertEquals("7.5", text(R.id.RPE));
        assertEquals("80", text(R.id.percentage));
        click(R.id.Weight);
        type("102.5");
        // For 102.5 against the base of 100, the percentage shows 102, so the fraction is not
        // rounded up.
        assertEquals("102", text(R.id.percentage));
        menu(R.id.save);

        assertEquals(4, ((ListView) view(R.id.setListView)).getAdapter().getCount());
        // The new set also carries the belt filter, although no tile was tapped: the tiles are
        // prefilled from the latest set.
        assertEquals(1, sql("SELECT s.id FROM [Set] s JOIN FilterSet f ON f.fkSetID=s.id AND f.fkFilterID=1 WHERE s.fkExerciseDayID="
                + day + " AND s.Weight=102.5 AND s.Rep=3").size());
    }

    private boolean tileOn(int id) {
        // A tile counts as on when its background is any color other than white. This assumes the
        // background is a ColorDrawable.
        return ((ColorDrawable) view(id).getBackground()).getColor() != Color.WHITE;
    }

    @Test
    public void rowTapEditsCommentsAndDeletesSet() {
        launchAccepted();
        // The three-days-old set supplies "Felt easy" as the one entry of the comment history used
        // below.
        int old = addExercise("Squat", "NULL", 3);
        addSet(old, "90", 5, "7", 0, quote("Felt easy"));
        int day = addExercise("Squat", "NULL");
        int set = addSet(day, "100", 5, "8", 0, "NULL");
        int other = addSet(day, "120", 3, "9", 0, "NULL");
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(1, " + set + ")");
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(5, " + set + ")");
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(2, " + other + ")");
        sql("INSERT INTO SetFile(fkSetID, Location) VALUES(" + set + ", '/sdcard/squat.mp4')");
        ListView list = openSets(day);

        clickListRow(list, 0);
        assertTrue(screen() instanceof AddEditSetFragment);
        assertEquals("Edit set", String.valueOf(((Toolbar) view(R.id.toolbar)).getTitle()));
        assertEquals("100", text(R.id.Weight));
        assertEquals("5", text(R.id.Rep));
        assertEquals("8", text(R.id.RPE));
        // When editing, the set-count field is hidden, so a save changes one row only.
        assertEquals(View.GONE, view(R.id.setWrapper).getVisibility());
        assertTrue(tileOn(R.id.LinearLayoutbelt) && tileOn(R.id.LinearLayoutShoes) && !tileOn(R.id.LinearLayoutkwrap));
        click(R.id.Weight);
        type("105");
        // Shoes is turned off and strap on, which leaves filter ids 1 and 3 on the set.
        click(R.id.LinearLayoutShoes);
        click(R.id.LinearLayoutstrap);
        menu(R.id.save);

        assertTrue(screen() instanceof SetsFragment);
        list = view(R.id.setListView);
        View first = row(list, 0);
        assertEquals("105kg", text(first, R.id.Weight));
        assertEquals(View.VISIBLE, first.findViewById(R.id.LinearLayoutstrap).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.LinearLayoutShoes).getVisibility());
        // Weight comes back from the query as a Float, hence the 105f.
        assertEquals(105f, sql("SELECT Weight FROM [Set] WHERE id=" + set).get(0).get("Weight"));
        // GROUP_CONCAT over the ordered subquery joins the remaining filter ids as "1,3".
        assertEquals("1,3", sql("SELECT GROUP_CONCAT(fkFilterID) AS f FROM (SELECT fkFilterID FROM FilterSet WHERE fkSetID="
                + set + " ORDER BY fkFilterID)").get(0).get("f"));

        clickListRow(list, 0);
        // The comment menu lists earlier comments of this exercise. Picking one fills the input,
        // and confirming writes it to the set at once, before any save.
        menu(R.id.comment);
        ListView history = dialog().findViewById(R.id.list);
        assertEquals(1, history.getAdapter().getCount());
        clickListRow(history, 0);
        assertEquals("Felt easy", ((EditText) dialog().findViewById(R.id.input)).getText().toString());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen() instanceof AddEditSetFragment);
        assertEquals("Felt easy", text(R.id.Comment));
        assertEquals("Felt easy", sql("SELECT Comment FROM [Set] WHERE id=" + set).get(0).get("Comment"));

        // Deleting the set also removes its FilterSet and SetFile rows and leaves the other set's
        // filter in place.
        menu(R.id.delete);
        assertEquals("Delete this set?", message());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen() instanceof SetsFragment);
        list = view(R.id.setListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(other, list.getAdapter().getItemId(0));
        assertEquals(0, sql("SELECT id FROM [Set] WHERE id=" + set).size());
        assertEquals(0, sql("SELECT id FROM FilterSet WHERE fkSetID=" + set).size());
        assertEquals(0, sql("SELECT id FROM SetFile WHERE fkSetID=" + set).size());
        assertEquals(1, sql("SELECT id FROM FilterSet WHERE fkSetID=" + other).size());
    }

    private CheckBox box(int position) {
        ListView list = view(R.id.setListView);
        // getChildAt counts only the laid-out rows, so the adapter position is shifted by the
        // first visible position. This works only for rows on screen.
        return (CheckBox) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.checkBox);
    }

    @Test
    public void checkboxAndAllButtonMarkWarmups() {
        launchAccepted();
        int day = addExercise("Deadlift", "NULL");
        addSet(day, "140", 5, "7", 0, "NULL");
        addSet(day, "180", 3, "8", 0, "NULL");
        addSet(day, "200", 1, "9", 0, "NULL");
        openSets(day);

        // Unchecking the first box marks that set as a warm-up in the database straight away.
        click(box(0));
        assertEquals("1,0,0", column(day, "Warmup"));
        assertTrue(!box(0).isChecked());
        click(box(0));
        click(box(2));
        assertEquals("0,0,1", column(day, "Warmup"));

        // With one warm-up among three sets, the header button offers to make all of them work
        // sets.
        click(R.id.inc_btn);
        assertEquals("Count all sets as work sets?", message());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("0,0,0", column(day, "Warmup"));
        assertTrue(box(0).isChecked() && box(1).isChecked() && box(2).isChecked());

        // With no warm-ups left, the same button offers the reverse, turning every set into a
        // warm-up.
        click(R.id.inc_btn);
        assertEquals("Mark all sets as warm-up?", message());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1,1,1", column(day, "Warmup"));
        assertTrue(!box(0).isChecked() && !box(1).isChecked() && !box(2).isChecked());
    }

    /** Taps the header view, types the value into the input dialog and confirms. */
    private void updateAll(int header, String value) {
        click(header);
        ((EditText) dialog().findViewById(R.id.input)).setText(value);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    private String column(int day, String column) {
        // column is spliced in as a raw SQL expression, so callers may pass concatenations such as
        // RPE||'|'||Rep. Values are joined with commas in id order, and an entry with no sets
        // gives null.
        return (String) sql("SELECT GROUP_CONCAT(v) AS c FROM (SELECT " + column
                + " AS v FROM [Set] WHERE fkExerciseDayID=" + day + " ORDER BY id)").get(0).get("c");
    }

    @Test
    public void headerButtonsUpdateAllSets() {
        launchAccepted();
        int day = addExercise("Overhead Press", "NULL");
        addSet(day, "50", 5, "7", 0, "NULL");
        addSet(day, "55", 3, "8", 1, "NULL");
        int other = addExercise("Squat", "NULL");
        addSet(other, "100", 5, "7", 0, "NULL");
        openSets(day);

        // "8,5" is accepted as 8.5, and 52.567 is stored as 52.57, rounded to two places.
        updateAll(R.id.rpe_btn, "8,5");
        updateAll(R.id.rep_btn, "4");
        updateAll(R.id.weight_title, "52.567");
        assertEquals("8.5,8.5", column(day, "RPE"));
        assertEquals("4,4", column(day, "Rep"));
        assertEquals("52.57,52.57", column(day, "Weight"));
        // Sets of another exercise are left alone. SQLite prints REAL values such as 100 as
        // "100.0" when concatenating.
        assertEquals("100.0|5|7.0", column(other, "Weight||'|'||Rep||'|'||RPE"));
        View second = ((ListView) view(R.id.setListView)).getChildAt(1);
        assertEquals("52.57kg", text(second, R.id.Weight));
        assertEquals("4", text(second, R.id.Rep));
        assertEquals("8.5", text(second, R.id.RPE));

        // The RPE inputs are above 10, negative, or not a number. The rep inputs are negative or
        // fractional, and the weight is not a number. Each must be refused.
        String[][] bad = {{"rpe_btn", "10.5"}, {"rpe_btn", "-1"}, {"rpe_btn", "hard"}, {"rep_btn", "-2"},
                {"rep_btn", "4.5"}, {"weight_title", "heavy"}};
        for (String[] input : bad) {
            // Clearing the toasts first means toast() sees only this input's message.
            ShadowToast.reset();
            // getIdentifier turns the id name held as a string into its resource id.
            updateAll(activity.getResources().getIdentifier(input[0], "id", activity.getPackageName()), input[1]);
            assertEquals(input[0] + " " + input[1], "Not a valid number", toast());
        }
        // No refused input changed any stored value.
        assertEquals("8.5|4|52.57,8.5|4|52.57", column(day, "RPE||'|'||Rep||'|'||Weight"));
    }

    @Test
    public void reorderDragSwapsSets() {
        launchAccepted();
        int day = addExercise("Front Squat", "NULL");
        int a = addSet(day, "60", 8, "6", 0, "NULL");
        addSet(day, "70", 6, "7", 0, "NULL");
        addSet(day, "80", 4, "8", 0, "NULL");
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(1, " + a + ")");
        int single = addExercise("Pause Squat", "NULL");
        addSet(single, "90", 3, "8", 0, "NULL");
        // Three sets of Front Squat can be reordered. Pause Squat has a single set and is used for
        // the refusal at the end.
        openSets(day);

        menu(R.id.reorder);
        Dialog reorder = ShadowDialog.getLatestDialog();
        LinearLayout rows = reorder.findViewById(R.id.mainScrollView);
        assertEquals(3, rows.getChildCount());
        // A non-zero height is needed, since the drag distances below are measured in row heights.
        assertTrue(rows.getChildAt(0).getHeight() > 0);
        assertEquals("60kg", text(rows.getChildAt(0), R.id.Weight));
        // Dragging the first row down by one row height swaps it with the second.
        drag(rows.getChildAt(0), rows.getChildAt(0).getHeight());
        assertEquals("70kg", text(rows.getChildAt(0), R.id.Weight));
        assertEquals("60kg", text(rows.getChildAt(1), R.id.Weight));
        // Ordered by id, the rows now read 70, 60, 80: the reorder moves set contents between the
        // existing ids.
        assertEquals("70,60,80", column(day, "CAST(Weight AS INTEGER)"));
        // Dragging the last row up by two heights moves it to the top, turning 70, 60, 80 into 80,
        // 70, 60.
        drag(rows.getChildAt(2), -2 * rows.getChildAt(2).getHeight());
        assertEquals("80,70,60", column(day, "CAST(Weight AS INTEGER)"));
        // The belt filter follows the 60 kg set to its new place.
        assertEquals(1, sql("SELECT f.id FROM FilterSet f JOIN [Set] s ON s.id=f.fkSetID WHERE s.Weight=60").size());
        reorder.cancel();
        // Cancelling the dialog returns to the sets list, which shows the new order and the belt
        // tile on the 60 kg row.
        settle();

        assertTrue(screen() instanceof SetsFragment);
        ListView list = view(R.id.setListView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("80kg", text(row(list, 0), R.id.Weight));
        assertEquals("70kg", text(row(list, 1), R.id.Weight));
        assertEquals("60kg", text(row(list, 2), R.id.Weight));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.LinearLayoutbelt).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.LinearLayoutbelt).getVisibility());

        back();
        openSets(single);
        menu(R.id.reorder);
        // With fewer than two sets the menu only shows a toast and leaves the set unchanged.
        assertEquals("You need at least two sets to reorder", toast());
        assertEquals("90", column(single, "CAST(Weight AS INTEGER)"));
    }

    @Test
    public void deleteMenuRemovesExerciseFromDay() {
        launchAccepted();
        int day = addExercise("Squat", quote("Heavy day"));
        int a = addSet(day, "100", 5, "8", 0, "NULL");
        addSet(day, "110", 3, "9", 0, "NULL");
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(1, " + a + ")");
        sql("INSERT INTO SetFile(fkSetID, Location) VALUES(" + a + ", '/sdcard/squat.mp4')");
        int kept = addExercise("Bench Press", "NULL");
        int b = addSet(kept, "80", 5, "8", 0, "NULL");
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(4, " + b + ")");
        sql("INSERT INTO SetFile(fkSetID, Location) VALUES(" + b + ", '/sdcard/bench.mp4')");
        openSets(day);

        // The first confirmation is declined, which keeps both sets. The second is accepted, which
        // goes back to the Exercises screen.
        menu(R.id.delete);
        assertEquals("Delete Squat?", message());
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen() instanceof SetsFragment);
        assertEquals(2, sql("SELECT id FROM [Set] WHERE fkExerciseDayID=" + day).size());

        menu(R.id.delete);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen() instanceof ExercisesFragment);
        ListView exercises = view(R.id.exerciseListView);
        assertEquals(1, exercises.getAdapter().getCount());
        assertEquals(kept, exercises.getAdapter().getItemId(0));
        assertTrue(texts(exercises).contains("Bench Press"));
        assertTrue(!texts(exercises).contains("Squat"));
        // The Squat entry goes along with its sets, filter rows and file links, while the Bench
        // Press set, filter and link remain.
        assertEquals(0, sql("SELECT id FROM ExerciseDay WHERE id=" + day).size());
        assertEquals(0, sql("SELECT id FROM [Set] WHERE fkExerciseDayID=" + day).size());
        assertEquals("" + b, column(kept, "id"));
        assertEquals(1, sql("SELECT id FROM FilterSet").size());
        assertEquals(1, sql("SELECT id FROM SetFile WHERE fkSetID=" + b).size());
        assertEquals(1, sql("SELECT id FROM SetFile").size());
    }
}
