package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;

import org.junit.Test;

/** Jobs 1-7 of the sets screens, each driven from the Exercises screen of MainActivity. */
public class SetsJobsATest extends AppTestBase {

    /** Adds an exercise of the given name to today, returns its ExerciseDay id. */
    private int addExercise(String name, String comment) {
        long time = activity.getDateTrackingActivityManager().getSelectedDate().getTime();
        sql("INSERT OR IGNORE INTO Day(Time) VALUES(" + time + ")");
        sql("INSERT INTO ExerciseDay(fkDayID, fkExerciseNameID, Comment) SELECT d.id, en.id, " + comment
                + " FROM Day d, ExerciseName en WHERE d.Time=" + time + " AND en.Name=" + quote(name));
        return (Integer) sql("SELECT MAX(id) AS id FROM ExerciseDay").get(0).get("id");
    }

    private int addSet(int exerciseDay, String weight, int rep, String rpe, int warmup, String comment) {
        sql("INSERT INTO [Set](fkExerciseDayID, fkExerciseNameID, Weight, Rep, RPE, Warmup, Comment) SELECT id, fkExerciseNameID, "
                + weight + ", " + rep + ", " + rpe + ", " + warmup + ", " + comment + " FROM ExerciseDay WHERE id=" + exerciseDay);
        return (Integer) sql("SELECT MAX(id) AS id FROM [Set]").get(0).get("id");
    }

    /** Shows the Exercises screen again and taps the row of the given exercise day. */
    private ListView openSets(int exerciseDay) {
        activity.getFragmentActivityManager().refreshFragment();
        settle();
        ListView exercises = view(R.id.exerciseListView);
        for (int i = 0; i < exercises.getAdapter().getCount(); i++) {
            if (exercises.getAdapter().getItemId(i) == exerciseDay) {
                clickListRow(exercises, i);
                assertTrue(screen() instanceof SetsFragment);
                return view(R.id.setListView);
            }
        }
        throw new AssertionError("exercise day " + exerciseDay + " not listed");
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void setsScreenShowsHeaderAndOneRowPerSet() {
        launchAccepted();
        int day = addExercise("Squat", quote("Low bar"));
        int first = addSet(day, "100", 5, "8", 1, "NULL");
        int second = addSet(day, "120.5", 3, "9.5", 0, quote("Grindy"));
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(1, " + second + ")");
        sql("INSERT INTO FilterSet(fkFilterID, fkSetID) VALUES(5, " + second + ")");

        ListView list = openSets(day);

        assertEquals("Squat", ((TextView) view(R.id.Name)).getText().toString());
        assertEquals("Low bar", ((TextView) view(R.id.DayComment)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.DayComment).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View one = row(list, 0);
        View two = row(list, 1);
        System.out.println(texts(one) + "--\n" + texts(two));
        assertEquals(first, list.getAdapter().getItemId(0));
        assertEquals("1", ((TextView) one.findViewById(R.id.position)).getText().toString());
        assertEquals("2", ((TextView) two.findViewById(R.id.position)).getText().toString());
        assertEquals("100 kg", ((TextView) one.findViewById(R.id.Weight)).getText().toString());
        assertEquals("120.5 kg", ((TextView) two.findViewById(R.id.Weight)).getText().toString());
        assertEquals("3", ((TextView) two.findViewById(R.id.Rep)).getText().toString());
        assertEquals("9.5", ((TextView) two.findViewById(R.id.RPE)).getText().toString());
        assertEquals("Grindy", ((TextView) two.findViewById(R.id.Comment)).getText().toString());
        assertEquals(View.GONE, one.findViewById(R.id.Comment).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.LinearLayoutbelt).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.LinearLayoutbelt).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.LinearLayoutShoes).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.LinearLayoutkwrap).getVisibility());
        assertTrue(!((CheckBox) one.findViewById(R.id.checkBox)).isChecked());
        assertTrue(((CheckBox) two.findViewById(R.id.checkBox)).isChecked());
    }
}
