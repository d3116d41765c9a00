/*
 * Writes a string to a file named fileName.extension in the root of external storage. Any failure
 * is printed and reported to the user with a toast.
 */
package android.forms.BaseActivity.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileSaverActivityManager<A extends BaseActivity> extends ActivityManager<A> {
    public FileSaverActivityManager(A myActivity) {
        super(myActivity);
    }

    private FileSaverActivityManager() {
        super(null);
    }

    public void saveFile(String fileName, String fileContent, String extension) {
        try {
            // For example, fileName "report" with extension "csv" gives the external storage
            // directory plus "/report.csv".
            String path = Environment.getExternalStorageDirectory() + "/" + fileName + "." + extension;
            OutputStream output = new FileOutputStream(path);
            // getBytes uses the platform default charset, so the file's encoding follows the
            // device.
            byte[] bytes = fileContent.getBytes();
            try {
                output.write(bytes);
            } finally {
                output.close();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            getMyActivity().getPopupActivityManager().sendToastMessage("Could not save file");
        }
    }

}
