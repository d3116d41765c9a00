/*
 * Launches the app without accepting the EULA and prints the dialog's text, then presses the
 * positive button. It prints the visible fragment, the toolbar title and the container's texts,
 * and draws the decor view into a bitmap saved as target/start.png. It then checks that the first
 * screen is ExercisesFragment, titled with the Exercises string and showing the selected date in
 * full.
 */
package com.solvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: opens the app in its host as a user would, accepts the EULA,
 * prints the visible screen's title and texts and saves the window as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void startsOnTodaysExercises() throws Exception {
        launch();
        AlertDialog eula = dialog();
        System.out.println("Dialog shown: " + texts(eula.getWindow().getDecorView()).trim());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        String title = String.valueOf(((Toolbar) view(R.id.toolbar)).getTitle());
        String shown = texts(view(R.id.container));
        System.out.println("Screen: " + screen().getClass().getSimpleName());
        System.out.println("Title: " + title);
        System.out.println("Texts:\n" + shown);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the native graphics mode makes draw
        // fill in real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        assertTrue(screen() instanceof ExercisesFragment);
        assertEquals(activity.getString(R.string.Exercises), title);
        // The date text comes from the same date tracker the screen uses, so this holds whatever
        // day the test runs.
        assertTrue(shown.contains(activity.getDateTrackingActivityManager().getFullDate()));
    }
}
