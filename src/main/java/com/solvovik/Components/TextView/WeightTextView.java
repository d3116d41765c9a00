/*
 * An abstract base for TextViews that need the weight-unit setting. getWeightUnits reads the
 * setting through the hosting BaseActivity's database manager and statement processor. Subclasses
 * use the result to choose a unit label in their setText overrides.
 */
package com.solvovik.Components.TextView;

import android.content.Context;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvovik.R;

public abstract class WeightTextView extends TextView {

    public WeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }

    public WeightTextView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public WeightTextView(Context context){
        super(context);
    }

    /**
     * Each call runs a fresh query, so a changed setting shows up the next time text is set.
     * Returns 0 when the manager or processor is missing, or when the first row's value cannot be
     * read as an integer, so callers always get a number. The context must be a BaseActivity.
     */
    public Integer getWeightUnits(){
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
            return Integer.parseInt(getSettingWeightUnits.get(0).get(this.getContext().getString(R.string.Value)) + "");
        } catch (Exception e){
            // no setting found, this is the default setting
            return 0;
        }
    }
}
