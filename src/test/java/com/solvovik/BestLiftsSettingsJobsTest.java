/*
 * Each test starts a fresh MainActivity and drives it the way a user would. The tests cover drawer
 * navigation, the shop and the ad slot with and without a fake billing store, and back handling.
 * They also cover the best-lifts list with its add, reorder, detail and delete steps, the
 * weight-unit switches, and database backup and restore. Data is written straight into SQL by
 * addSet and track. Results are read back as list row texts, per-table row counts, and the
 * intents, dialogs, toasts and permission requests Robolectric records.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.forms.Components.Layouts.DragLinearLayout;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.solvovik.Fragments.BestLiftFragment.Children.AddPersonalExercise.AddPersonalExerciseFragment;
import com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.PersonalRecordDetailFragment;
import com.solvovik.Fragments.BestLiftFragment.PersonalRecordFragment;
import com.solvovik.Fragments.CalendarFragment.CalendarFragment;
import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.solvovik.Fragments.SettingsFragment.SettingsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The jobs of the best-lifts list, the settings and the app frame, each run from MainActivity. */
public class BestLiftsSettingsJobsTest extends AppTestBase {

    /**
     * The tables counts() compares. [Set] is bracketed because SET is an SQL keyword.
     */
    private static final String[] TABLES = {"Day", "ExerciseName", "ExerciseDay", "[Set]", "FilterSet", "PersonalRecords", "Settings"};

    @Test
    public void drawerOpensEachScreenAndShopBuysNothingWithoutStore() {
        launchAccepted();
        // The navigation menu is kept so the checked item can be tested after each drawer tap.
        Menu nav = ((NavigationView) view(R.id.nav_view)).getMenu();

        drawer(R.id.nav_calendar);
        assertTrue(screen() instanceof CalendarFragment);
        assertTrue(nav.findItem(R.id.nav_calendar).isChecked());
        drawer(R.id.nav_bestlifts);
        assertTrue(screen() instanceof PersonalRecordFragment);
        assertTrue(nav.findItem(R.id.nav_bestlifts).isChecked());
        drawer(R.id.nav_settings);
        assertTrue(screen() instanceof SettingsFragment);
        assertTrue(nav.findItem(R.id.nav_settings).isChecked());
        // With no billing store bound, the subscription text stays empty.
        assertEquals("", text(R.id.sub_expire_date));
        drawer(R.id.nav_home);
        assertTrue(screen() instanceof ExercisesFragment);
        assertTrue(nav.findItem(R.id.nav_home).isChecked());

        // With no store bound, the shop tap changes nothing: the screen, the checked item and the
        // visible ad slot all stay, and no purchase intent is sent.
        drawer(R.id.nav_shop);
        assertTrue(screen() instanceof ExercisesFragment);
        assertTrue(nav.findItem(R.id.nav_home).isChecked());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertEquals(View.VISIBLE, view(R.id.adWrapper).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.adAlt).getVisibility());
    }

    @Test
    public void paidNoAdsSubscriptionHidesAdSlotAndIsListed() {
        // Both times are built in the default time zone, as date() formats them, so the expected
        // strings match.
        long bought = time(2026, Calendar.MARCH, 3);
        long cancelled = time(2025, Calendar.JULY, 9);
        // noads has purchase state 0 and coaching has state 1. The expected text lists them in the
        // store's order, as Purchased and Canceled, joined by the line separator.
        bindStore(new Store().with("noads", 0, bought).with("coaching", 1, cancelled));
        launchAccepted();

        drawer(R.id.nav_settings);
        assertEquals(View.GONE, view(R.id.adWrapper).getVisibility());
        assertEquals("Purchased:" + date(bought) + System.getProperty("line.separator") + "Canceled:" + date(cancelled),
                text(R.id.sub_expire_date));
    }

    @Test
    public void shopAsksStoreForNoAdsAndPurchaseHidesAdSlot() {
        // An empty store answers the purchase query with empty lists, so the ad slot stays and no
        // subscription is listed.
        Store store = new Store();
        bindStore(store);
        launchAccepted();
        drawer(R.id.nav_settings);
        assertEquals(View.VISIBLE, view(R.id.adWrapper).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.adAlt).getVisibility());
        assertEquals(View.GONE, view(R.id.ad).getVisibility());
        assertEquals("", text(R.id.sub_expire_date));

        drawer(R.id.nav_shop);
        // The store records the sku and type of the buy-intent request.
        assertEquals("noads/subs", store.bought);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(activity.getResources().getInteger(R.integer.ADD_FREE), request.requestCode);
        // The test reports the purchase as done with RESULT_OK and a RESPONSE_CODE of 0, then
        // expects the ad wrapper to be hidden after settle.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
        settle();
        assertEquals(View.GONE, view(R.id.adWrapper).getVisibility());
    }

    @Test
    public void backGoesToParentAndTwiceOnExercisesGoesHome() {
        launchAccepted();
        drawer(R.id.nav_bestlifts);
        // On best lifts the floating button opens the add screen, and both the back key and the
        // toolbar's navigation button return to the list.
        click(R.id.fab);
        assertTrue(screen() instanceof AddPersonalExerciseFragment);
        back();
        assertTrue(screen() instanceof PersonalRecordFragment);
        click(R.id.fab);
        click(toolbarNavigationButton());
        assertTrue(screen() instanceof PersonalRecordFragment);
        drawer(R.id.nav_settings);
        back();
        assertTrue(screen() instanceof ExercisesFragment);

        // The first back on the exercises screen only shows the toast and starts nothing. The
        // second starts the launcher's home intent and leaves the screen as it was.
        back();
        assertEquals(activity.getString(R.string.PRESS_BACK_BUTTON), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        back();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen() instanceof ExercisesFragment);
    }

    @Test
    public void bestLiftsListShowsBestSetPerTrackedExerciseAndFabAddsPicked() {
        launchAccepted();
        long today = today();
        long lastWeek = today - 7 * 86400000L;
        // Squat has a heavier set last week (140 x 3, codes 1 and 6) than today (130 x 5, code 2).
        // Deadlift is not tracked, and Overhead Press is tracked but has no sets.
        addSet(lastWeek, "Squat", 140, 3, 1, 6);
        addSet(today, "Squat", 130, 5, 2);
        addSet(today, "Bench Press", 100, 5, 4);
        addSet(today, "Deadlift", 180, 2);
        track("Squat");
        track("Bench Press");
        track("Overhead Press");

        drawer(R.id.nav_bestlifts);
        // Only tracked exercises with sets appear, ranked from 1. Squat shows last week's 140 kg
        // set with that set's equipment, not today's lighter one. Overhead Press has no set and is
        // not listed.
        assertEquals(Arrays.asList(
                "1 Squat " + date(lastWeek) + " 140kg x 3 Belt Sleeves",
                "2 Bench Press " + date(today) + " 100kg x 5 Wrist wraps"), rows());

        click(R.id.fab);
        assertTrue(screen() instanceof AddPersonalExerciseFragment);
        ((EditText) view(R.id.exerciseSearch)).setText("dead");
        settle();
        clickListRow(view(R.id.exerciseList), 0);
        assertEquals("Deadlift", text(R.id.exerciseSearch));
        menu(R.id.save);
        assertTrue(screen() instanceof PersonalRecordFragment);
        // The new entry is ranked third with no equipment, since its set has no FilterSet rows.
        // The table then holds 4 rows: the three tracked here plus Deadlift.
        assertEquals("3 Deadlift " + date(today) + " 180kg x 2", rows().get(2));
        assertEquals(4, sql("SELECT id FROM PersonalRecords").size());
    }

    @Test
    public void reorderDragSwapsTwoEntries() {
        launchAccepted();
        drawer(R.id.nav_bestlifts);
        menu(R.id.reorder);
        // With nothing tracked, reorder shows a toast and leaves no dialog open.
        assertEquals(activity.getString(R.string.Exercise_NoExercises), toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Best lifts is left and reopened after seeding, so the screen loads the new rows.
        drawer(R.id.nav_home);

        long today = today();
        addSet(today, "Squat", 140, 3);
        addSet(today, "Bench Press", 100, 5);
        addSet(today, "Deadlift", 180, 2);
        track("Squat");
        track("Bench Press");
        track("Deadlift");
        drawer(R.id.nav_bestlifts);

        menu(R.id.reorder);
        Dialog swap = ShadowDialog.getLatestDialog();
        DragLinearLayout list = swap.findViewById(R.id.mainScrollView);
        assertEquals("Squat\nBench Press\nDeadlift\n", texts(list));
        View squat = list.getChildAt(0);
        // The row itself gets the touch and is dragged down by its own height h. If the rows are
        // equally tall, with Squat at 0 and Bench at h: at h/2 the bottom is 1.5h, which is not
        // past Bench's middle (1.5h), so nothing swaps. At h the bottom is 2h, which is past it,
        // so Squat and Bench swap once. Deadlift's middle at 2.5h is not reached.
        drag(squat, squat.getHeight());
        assertEquals("Bench Press\nSquat\nDeadlift\n", texts(list));
        // Closing the dialog is expected to save the new order, which the list then shows
        // renumbered.
        swap.dismiss();
        settle();

        assertTrue(screen() instanceof PersonalRecordFragment);
        List<String> rows = rows();
        assertTrue(rows.get(0), rows.get(0).startsWith("1 Bench Press"));
        assertTrue(rows.get(1), rows.get(1).startsWith("2 Squat"));
        assertTrue(rows.get(2), rows.get(2).startsWith("3 Deadlift"));
    }

    @Test
    public void detailShowsBestSetsByRepsAndDeleteRemovesExercise() {
        launchAccepted();
        long today = today();
        long lastWeek = today - 7 * 86400000L;
        addSet(lastWeek, "Squat", 140, 3);
        addSet(today, "Squat", 150, 3);
        // Squat has 140 x 3 last week and 150 x 3 and 120 x 5 today.
        addSet(today, "Squat", 120, 5);
        addSet(today, "Bench Press", 100, 5);
        track("Squat");
        track("Bench Press");
        drawer(R.id.nav_bestlifts);

        clickListRow(view(R.id.best_lifts), 0);
        assertTrue(screen() instanceof PersonalRecordDetailFragment);
        assertEquals("Squat", text(R.id.Name));
        // One detail row per rep count, each with its heaviest set: the 150 kg set beats the 140
        // kg one for 3 reps. The 8 is the RPE that addSet writes.
        assertEquals(Arrays.asList("3 150kg 8 " + date(today), "5 120kg 8 " + date(today)), rows());

        menu(R.id.delete);
        assertTrue(screen() instanceof PersonalRecordFragment);
        assertEquals(Arrays.asList("1 Bench Press " + date(today) + " 100kg x 5"), rows());
        // Delete only stops tracking Squat: Bench Press moves up to rank 1, and all three Squat
        // sets stay in [Set].
        assertEquals(3, sql("SELECT id FROM [Set] WHERE fkExerciseNameID=" + exercise("Squat")).size());
    }

    @Test
    public void weightUnitSwitchesExcludeEachOtherAndLabelWeights() {
        launchAccepted();
        addSet(today(), "Squat", 140, 3);
        track("Squat");
        drawer(R.id.nav_settings);
        Switch kg = view(R.id.kg_switch);
        Switch lb = view(R.id.pounds_switch);
        assertTrue(kg.isChecked());
        assertFalse(lb.isChecked());

        // Turning pounds on turns kilograms off and stores 1 as setting 1.
        click(lb);
        assertTrue(lb.isChecked());
        assertFalse(kg.isChecked());
        assertEquals("1", units());
        drawer(R.id.nav_bestlifts);
        // The stored weight 140 is now labelled lb, with the same number.
        assertTrue(rows().get(0), rows().get(0).contains(" 140lb"));

        drawer(R.id.nav_settings);
        assertTrue(((Switch) view(R.id.pounds_switch)).isChecked());
        click(R.id.kg_switch);
        assertTrue(((Switch) view(R.id.kg_switch)).isChecked());
        assertFalse(((Switch) view(R.id.pounds_switch)).isChecked());
        assertEquals("0", units());
    }

    @Test
    public void backupWritesNamedCopyOfDatabase() {
        launchAccepted();
        addSet(today(), "Squat", 140, 3, 1);
        track("Squat");
        drawer(R.id.nav_settings);
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(R.id.backupbtn);
        // Without the permission, the first tap asks for storage access and opens no name dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // once denied: the reason shows and the permission is asked for again
        ShadowActivity.PermissionsRequest denied = shadowOf(activity).getLastRequestedPermission();
        // Once the rationale flag is set, the tap shows the reason toast and makes a new
        // permission request, not the one recorded before.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        click(R.id.backupbtn);
        assertEquals(activity.getString(R.string.STORAGE_PERMISSION_WHY), toast());
        assertTrue(denied != shadowOf(activity).getLastRequestedPermission());

        grantStorage();
        File copy = backupAs("gym");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "gym.db"), copy);
        // The copy holds the same row count and highest id in every table as the live database.
        assertEquals(counts(null), counts(copy));
    }

    @Test
    public void restoreReplacesDataWithPickedBackup() {
        launchAccepted();
        grantStorage();
        addSet(today(), "Squat", 140, 3);
        track("Squat");
        drawer(R.id.nav_settings);
        File backup = backupAs("before");
        // After the backup the data is changed: Squat is untracked and Bench Press is tracked.
        // These changed counts are what the safety copy must hold.
        sql("DELETE FROM PersonalRecords");
        addSet(today(), "Bench Press", 100, 5);
        track("Bench Press");
        String changed = counts(null);

        click(R.id.restorebtn);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker's result hands back the backup's path, as the file picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(FilePickerActivity.RESULT_FILE_PATH, backup.getPath()));
        settle();

        assertEquals(counts(backup), counts(null));
        // The regex escapes the package name's dots and matches the package name, then digits,
        // then .db, which is the form of the copy made just before the restore.
        File[] safety = Environment.getExternalStorageDirectory().listFiles(
                (dir, name) -> name.matches(activity.getPackageName().replace(".", "\\.") + "\\d+\\.db"));
        assertEquals(1, safety.length);
        // Exactly one such copy exists, and it holds the data as it was just before the restore.
        assertEquals(changed, counts(safety[0]));
        drawer(R.id.nav_bestlifts);
        assertEquals(1, rows().size());
        // After the restore only Squat is tracked again, as in the backup.
        assertTrue(rows().get(0), rows().get(0).startsWith("1 Squat"));
    }

    @Test
    public void feedbackAndReportProblemOpenMailChooser() {
        launchAccepted();
        drawer(R.id.nav_settings);
        click(R.id.feedback);
        // Each button starts a chooser around an email send intent with the app's address and that
        // button's subject.
        assertMail(activity.getString(R.string.SETTING_FEEDBACK));
        click(R.id.report_problem);
        assertMail(activity.getString(R.string.SETTING_REPORT_PROBLEM));
    }

    @Test
    public void settingsShowDeviceLanguage() {
        launchAccepted();
        drawer(R.id.nav_settings);
        // The language button shows the display name of the JVM's default locale.
        assertEquals(Locale.getDefault().getDisplayLanguage(), text(R.id.language_btn));
    }

    /** A store for the billing bind intent that answers with the given subscriptions. */
    private static class Store extends IInAppBillingService.Stub {
        /**
         * These lists run in parallel, one entry per subscription at the same index.
         */
        final ArrayList<String> skus = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        final ArrayList<String> signatures = new ArrayList<>();
        String bought;

        Store with(String sku, int state, long time) {
            skus.add(sku);
            // Purchase data in JSON, with purchaseState and purchaseTime as numbers, as the app is
            // expected to parse them.
            data.add("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + ",\"purchaseTime\":" + time + "}");
            signatures.add("signature");
            return this;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Subscriptions are returned only for the subs type; every other type gets empty
            // lists. The response code is always 0.
            boolean subs = "subs".equals(type);
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", subs ? skus : new ArrayList<String>());
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", subs ? data : new ArrayList<String>());
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", subs ? signatures : new ArrayList<String>());
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // Recorded as "sku/type", which the shop test compares with "noads/subs".
            bought = sku + "/" + type;
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            // The PendingIntent targets a plain intent, so starting it only records an
            // intent-sender request in Robolectric.
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }
    }

    private static void bindStore(Store store) {
        // Must run before launch: the activity binds the billing service in onCreate, and this
        // makes that bind intent connect to the given store.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Taps the backup button on the open settings screen and saves under the given name. */
    private File backupAs(String name) {
        // The backup button must be on screen, so the settings screen has to be open already.
        click(R.id.backupbtn);
        AlertDialog box = dialog();
        EditText input = find(box.getWindow().getDecorView(), EditText.class);
        // The name field is prefilled with the package name and an underscore before it is
        // overwritten.
        assertTrue(input.getText().toString().startsWith(activity.getPackageName() + "_"));
        input.setText(name);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // The path is built from the given name where the test expects the copy, not taken from
        // the app.
        return new File(Environment.getExternalStorageDirectory(), name + ".db");
    }

    /** Row counts of every table, of the app's database (null) or of a database file. */
    private String counts(File file) {
        StringBuilder sb = new StringBuilder();
        // A null file means the app's own database, read through sql(); a file is opened
        // read-only.
        SQLiteDatabase db = file == null ? null : SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        for (String table : TABLES) {
            // The count and the highest id are used together, and IFNULL turns an empty table's
            // MAX into 0.
            String query = "SELECT COUNT(*) AS n, IFNULL(MAX(id),0) AS m FROM " + table;
            if (db == null) {
                // Row keeps its columns in select order, so values() prints "[n, m]", the same
                // form the file branch builds below.
                sb.append(table).append('=').append(sql(query).get(0).values()).append(' ');
            } else {
                try (Cursor c = db.rawQuery(query, null)) {
                    c.moveToFirst();
                    sb.append(table).append("=[").append(c.getInt(0)).append(", ").append(c.getInt(1)).append("] ");
                }
            }
        }
        if (db != null) {
            db.close();
        }
        return sb.toString();
    }

    private void assertMail(String subject) {
        // Takes the next started activity, so each call checks the intent started by the click
        // before it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Arrays.asList(activity.getString(R.string.GPLEX_EMAIL)), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private View toolbarNavigationButton() {
        // The first ImageButton in the toolbar, searched depth-first, is taken as the navigation
        // button.
        return find(view(R.id.toolbar), ImageButton.class);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // A pre-order depth-first search. It returns the first view of the type, root included, or
        // null if there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of each row of the visible screen's best_lifts list. */
    private List<String> rows() {
        // Reads the list from the visible screen's own view, so a best_lifts list elsewhere in the
        // window is not picked.
        return rows((ListView) screen().getView().findViewById(R.id.best_lifts));
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String units() {
        // Setting 1 is the weight unit the switch test checks. String.valueOf turns a number or
        // null into the text compared there.
        return String.valueOf(sql("SELECT Value FROM Settings WHERE fkSettingID=1").get(0).get("Value"));
    }

    private long today() {
        return activity.getDateTrackingActivityManager().getSelectedDate().getTime();
    }

    private static long time(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so the result is midnight in the default zone. The month
        // is the zero-based Calendar constant.
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    private static String date(long time) {
        // Formats with the default locale and zone, so the expected texts follow the machine the
        // test runs on.
        return new SimpleDateFormat("dd MMM yyyy").format(new Date(time));
    }

    private String exercise(String name) {
        // A subquery, not a literal id, so sets and tracking follow the seeded names. quote
        // escapes and wraps the name for SQL.
        return "(SELECT id FROM ExerciseName WHERE Name=" + quote(name) + ")";
    }

    private void track(String name) {
        sql("INSERT INTO PersonalRecords(fkExerciseNameID) VALUES(" + exercise(name) + ")");
    }

    /** One working set of an exercise on the given day, with its equipment codes. */
    private void addSet(long day, String name, double weight, int reps, int... equip) {
        // OR IGNORE lets a second set on the same day go on if the insert is rejected. The next
        // line finds the day by its Time either way.
        sql("INSERT OR IGNORE INTO Day(Time,Name) VALUES(" + day + ",'')");
        sql("INSERT INTO ExerciseDay(fkDayID,fkExerciseNameID) VALUES((SELECT id FROM Day WHERE Time=" + day + ")," + exercise(name) + ")");
        // MAX(id) is the ExerciseDay added just above, so every call makes its own ExerciseDay.
        // Each set has RPE 8 and is not a warmup.
        sql("INSERT INTO [Set](fkExerciseDayID,fkExerciseNameID,Weight,Rep,RPE,Warmup) VALUES((SELECT MAX(id) FROM ExerciseDay),"
                + exercise(name) + "," + weight + "," + reps + ",8,0)");
        for (int code : equip) {
            // Each equipment code is linked to the set just inserted, the newest in [Set].
            sql("INSERT INTO FilterSet(fkFilterID,fkSetID) VALUES(" + code + ",(SELECT MAX(id) FROM [Set]))");
        }
    }
}
