/*
 * Small formatting helpers used by activities: converting a Float to a Double, converting dp to
 * pixels, checking whether a string is numeric, a cached locale decimal separator, and building
 * CSV text from a list of ordered rows.
 */
package android.forms.BaseActivity.Managers;

import android.content.res.Resources;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.forms.R;
import android.util.TypedValue;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FormatTypeActivityManager<A extends BaseActivity> extends ActivityManager<A> {
    private FormatTypeActivityManager() {
        super(null);
    }

    public FormatTypeActivityManager(A myActivity) {
        super(myActivity);
    }

    public Double floatToDouble(Float f) {
        if (f == null)
            return null;
        try {
            // Going through the string keeps the Float's shortest decimal form, so 0.1f becomes
            // 0.1 and not 0.10000000149011612.
            return Double.parseDouble(f + "");
        } catch (Exception ex) {
            return null;
        }
    }

    public int getPixDP(int x) {
        Resources r = getMyActivity().getResources();
        // Scales by the display density and truncates the result, so 10 dp at density 1.5 gives 15
        // px.
        return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, r.getDisplayMetrics());
            }

    public boolean isNumeric(String number) {
        try {
            // Anything Double.parseDouble accepts counts as numeric, including "1e3" and "NaN";
            // null or other input throws and gives false.
            Double.parseDouble(number);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Worked out on first use and cached, so a later change of locale is not picked up.
     */
    private String decSeparator = null;

    public String getDecimalSeparator() {
        if (decSeparator == null) {
            try {
                // this should return an instance of DecimalFormat... most of time
                NumberFormat formatter = NumberFormat.getInstance();
                // The default locale's separator is used, for example "," in German; any other
                // formatter type or any error falls back to ".".
                if (formatter instanceof DecimalFormat) {
                    char sep = ((DecimalFormat) formatter).getDecimalFormatSymbols().getDecimalSeparator();
                    decSeparator = Character.toString(sep);
                }
                else {
                    decSeparator = ".";
                }
            }
            catch (Exception e) {
                decSeparator = ".";
            }
        }
        return decSeparator;
    }

    public String getCSVString(LinkedList<LinkedHashMap<String, Object>> reportTable, List<String> columnNamesThatAreDates) {
        String outputString = "";
        Iterator<LinkedHashMap<String, Object>> reportTableIterator = reportTable.iterator();
        // Header names come only from the first row's keys, in insertion order; an empty table
        // gives an empty string.
        if (reportTableIterator.hasNext()) {
            LinkedHashMap<String, Object> row = reportTableIterator.next();

            Iterator<Map.Entry<String, Object>> rowIterator = row.entrySet().iterator();
            while (rowIterator.hasNext()) {
                // Each header name is quoted, and every field, the last one included, is followed
                // by a comma. Data values are quoted too, with inner quotes doubled.
                outputString += "\"" + rowIterator.next().getKey() + "\",";
            }
            outputString += "\n";
        }

        reportTableIterator = reportTable.iterator();
        while (reportTableIterator.hasNext()) {
            LinkedHashMap<String, Object> row = reportTableIterator.next();

            Iterator<Map.Entry<String, Object>> rowIterator = row.entrySet().iterator();
            while (rowIterator.hasNext()) {
                Map.Entry<String, Object> dataPoint = rowIterator.next();
                // Date columns hold epoch milliseconds as text and are written in the MID_DATE
                // pattern; if parsing fails, including on a null value, the raw value is written
                // instead.
                if (columnNamesThatAreDates.contains(dataPoint.getKey())) {
                    try {
                        Date outputDate = new Date(Long.parseLong(dataPoint.getValue().toString()));
                        outputString += new SimpleDateFormat(getMyActivity().getString(R.string.MID_DATE)).format(outputDate) + ",";
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                        outputString += "\"" + String.valueOf(dataPoint.getValue()).replace("\"", "\"\"") + "\",";
                    }
                } else
                    outputString += "\"" + String.valueOf(dataPoint.getValue()).replace("\"", "\"\"") + "\",";
            }
            outputString += "\n";
        }
        return outputString;
    }
}
