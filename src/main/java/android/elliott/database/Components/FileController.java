package android.elliott.database.Components;

import android.elliott.database.DatabaseController;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Date;

/**
 * file controller
 * @param <A> activity
 * @param <dc> database controller
 */
public class FileController<A extends AppCompatActivity, dc extends DatabaseController> {
    /**
     * database file path
     */
    private String DB_FILEPATH = "";

    /**
     * default constructor
     */
    private FileController() {}

    /**
     * constructor
     * @param activity activity
     * @param fullFilePath database file path
     * @param databaseController database controller
     */
    public FileController(A activity, String fullFilePath, dc databaseController) {
        this.activity = activity;
        this.databaseController=databaseController;
        this.DB_FILEPATH = fullFilePath;
    }

    /**
     * get database path
     * @return database path
     */
    public String getDataBasePath() {
        return DB_FILEPATH;
    }

    /**
     * main activity
     */
    private A activity;

    /**
     * database controller
     */
    private dc databaseController;

    /**
     * get main activity
     * @return main activity
     */
    private A getMyActivity() {
        return activity;
    }

    /**
     * backup database
     * @param filename database file name
     */
    public void backupDatabase(String filename) {
        if(filename == null)
            return;
        if("".equals(filename))
            return;

        System.out.println("Saving file:"+filename);
        String inFileName = DB_FILEPATH;
        File dbFile = new File(inFileName);
        FileInputStream fis = null;
        OutputStream output = null;

        try {
            fis = new FileInputStream(dbFile);
            String outFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filename + ".db";

            //Open the backup file as the output stream
            output = new FileOutputStream(outFileName);

            //Transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

            //Close the streams
            output.flush();
            output.close();
            fis.close();
        } catch (Exception e) {
            databaseController.sendErrorMessage(e.getMessage());
            //Close what the failure left open
            try {
                if (output != null)
                    output.close();
                if (fis != null)
                    fis.close();
            } catch (IOException closeError) {
            }
        }
    }

    /**
     * import database from source path
     * @param sourcePath source path
     * @return true if success otherwise false
     */
    public boolean importDatabase(String sourcePath) {
        backupDatabase(getMyActivity().getApplication().getPackageName()+(new Date()).getTime());
        File sourceFile = new File(sourcePath);
        File backupFile = new File(DB_FILEPATH);
        if (sourceFile.exists()) {
            try {
                File parentDir = backupFile.getParentFile();
                if (parentDir != null)
                    parentDir.mkdirs();
                copyDatabaseFile(new FileInputStream(sourceFile), new FileOutputStream(backupFile));
                System.out.println("Copying file from " + sourceFile.getPath() + " to " + backupFile.getPath());
                databaseController.updateDataBase();
            } catch (Exception e) {
                databaseController.sendErrorMessage("Failed to copy file:" + e.getMessage());
                return false;
            }
        } else {
            databaseController.sendErrorMessage("Failed to copy file: source file doesn't exist");
            return false;
        }
        return true;
    }


    /**
     * copy file
     * @param src source
     * @param dst destination
     * @throws IOException I/O exception
     */
    private void copyDatabaseFile(FileInputStream src, FileOutputStream dst) throws IOException {
        FileChannel inChannel = null, outChannel = null;

        inChannel = src.getChannel();
        outChannel = dst.getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();

            if (outChannel != null)
                outChannel.close();
        }
    }
}
