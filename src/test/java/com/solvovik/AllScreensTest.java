/*
 * Opens every screen index of the fragment manager after seeding one row in each table the screens
 * read and the settings keyed by screen names, and fails if the tested output shows any "SQLITE_"
 * message. A second test hands LoadingManager a view that adds another main layout from inside its
 * own setVisibility. That test passes if setLoading and the settle after it end without an
 * exception.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.forms.BaseActivity.Managers.LoadingManager;
import android.view.View;

import com.solvovik.Activities.MainActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/** Every screen of MyFragmentActivityManager opens with its resources and SQL in place. */
public class AllScreensTest extends AppTestBase {

    /**
     * Entry i is the simple class name expected after changeFragmentTo(i), so this order must
     * follow the manager's indexes.
     */
    private static final String[] SCREENS = {
            "ExercisesFragment", "SettingsFragment", "SetsFragment", "AddExerciseFragment",
            "AddEditSetFragment", "NewSuperSetPickerFragment", "GraphsFragment", "CalendarFragment",
            "PersonalRecordFragment", "CopyDayFragment", "AddPersonalExerciseFragment",
            "PersonalRecordDetailFragment", "BodyWeightFragment", "GraphsFilterFragment", "SetDetail",
            "FilePickerSetFragment"};

    @Test
    public void everyScreenOpensWithoutSqlErrors() {
        // Accepting the EULA seeds the exercise names, so exercise name 1 exists. Each later
        // insert points at id 1, the row just added to that table.
        launchAccepted();
        long today = activity.getDateTrackingActivityManager().getSelectedDate().getTime();
        sql("INSERT INTO Day(Time,Name) VALUES(" + today + ",'Heavy')");
        sql("INSERT INTO ExerciseDay(fkDayID,fkExerciseNameID,Comment) VALUES(1,1,'Paused')");
        sql("INSERT INTO [Set](fkExerciseDayID,fkExerciseNameID,Weight,Rep,RPE,Warmup) VALUES(1,1,100,5,8,0)");
        sql("INSERT INTO FilterSet(fkFilterID,fkSetID) VALUES(1,1)");
        sql("INSERT INTO SetFile(fkSetID,Location) VALUES(1,'/sdcard/squat.mp4')");
        sql("INSERT INTO BodyWeight(Time,Weight) VALUES(" + today + ",82.5)");
        sql("INSERT INTO PersonalRecords(fkExerciseNameID) VALUES(1)");
        // These settings point the screens that open on a chosen record at the id-1 rows seeded
        // above.
        settings().setIntegerSettings("SetsFragment", 1);
        settings().setStringSettings("AddSetFragment", "{\"id\":\"1\",\"fkExerciseDayID\":\"1\",\"fkExerciseNameID\":\"1\"}");
        settings().setIntegerSettings("GraphsFragment", 1);
        settings().setIntegerSettings("SetDetail", 1);

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Tee sends every byte both to the real console and to the buffer checked at the end.
        System.setOut(new PrintStream(new Tee(out, log), true));
        try {
            for (int i = SCREENS.length - 1; i >= 0; i--) {
                activity.getFragmentActivityManager().changeFragmentTo(i);
                settle();
                // settle lets the screen's worker thread finish before its class and display
                // layout are checked.
                assertEquals(SCREENS[i], screen().getClass().getSimpleName());
                assertEquals(SCREENS[i], View.VISIBLE,
                        screen().getView().findViewById(R.id.display_layout).getVisibility());
            }
        } finally {
            // Restored in finally, so a failed assertion does not leave the tee in place.
            System.setOut(out);
        }
        // The whole log is the failure message, so the SQL error is shown.
        assertFalse(log.toString(), log.toString().contains("SQLITE_"));
    }

    @Test
    public void layoutsAddedWhileLoadingIsShownDoNotCrash() {
        launchAccepted();
        LoadingManager<MainActivity> loading = new LoadingManager<>(activity);
        // Created before setLoading, so the extra layout is added while the loading change is
        // still being applied.
        loading.addMainLayout(new View(activity) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                loading.addMainLayout(new View(activity)); // as a screen's worker thread does meanwhile
            }
        });
        loading.setLoading(true);
        settle();
    }

    private static class Tee extends OutputStream {
        private final OutputStream a, b;

        Tee(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }
    }
}
