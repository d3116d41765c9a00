/*
 * An EditText that, after its normal drawing, paints a fixed black label near its top-left corner,
 * and that can read the user's weight-unit setting from the database held by its BaseActivity.
 * getWeightUnits runs a raw query and parses the first row, and getUnits turns that number into
 * the kilograms or pounds string, with 1 meaning pounds.
 */
package com.solvovik.Components.EditText;

import android.content.Context;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solvovik.R;

public class EditTextWithSuffix extends EditText {

    private TextPaint textPaint;

    public EditTextWithSuffix(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        textPaint = new TextPaint();
    }

    public EditTextWithSuffix(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        textPaint = new TextPaint();
    }

    public EditTextWithSuffix(Context context) {
        super(context);
        textPaint = new TextPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The label is drawn after the superclass so it sits on top of the text and background, at
        // a 20 px size, x 0, with its baseline at y 25.
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);
        canvas.drawText("Some Text",0,25,paint);
    }

    public Integer getWeightUnits(){
        // The view's context must be a BaseActivity, or this cast throws.
        BaseActivity baseActivity = (BaseActivity) this.getContext();
        DataBaseManager dataBaseManager = baseActivity.getDataBaseManager();
        if (dataBaseManager == null){
            return 0;
        }
        StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
        if (statementProcessor == null){
            return 0;
        }
        DataSet getSettingWeightUnits = statementProcessor.rawQuery(this.getContext().getString(R.string.Setting_getWeight));
        try {
            // Any failure inside the try, such as an empty result, a missing column or a
            // non-numeric value, yields 0. If the value is null, concatenating it with "" gives
            // "null", which also fails to parse and ends here.
            return Integer.parseInt(getSettingWeightUnits.get(0).get(this.getContext().getString(R.string.Value)) + "");
        } catch (Exception e){
            // no setting found, this is the default setting
            return 0;
        }
    }

    private String getUnits(){
        String kg = this.getContext().getString(R.string.KILOGRAMS);
        int value = getWeightUnits();
        // Only 1 selects pounds; the default 0 and any other number fall back to kilograms.
        if (1 == value){
            return this.getContext().getString(R.string.POUNDS);
        } else {
            return kg;
        }
    }
}
