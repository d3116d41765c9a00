/*
 * Wraps an android.app.Dialog built from a layout resource, with no title and a transparent window
 * background so the layout draws its own frame. The constructor installs a dismiss listener that
 * calls killDialog, which dismisses and drops the Dialog reference; from then on showDialog,
 * findViewInDialog and setOnDismissListener do nothing or return null. Subclasses reach their
 * widgets through findViewInDialog and the host activity through getBaseActivity.
 */
package android.forms.Components.Dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.LoadingManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog {
    private BaseActivity baseActivity;
    private Dialog dialog;
    private LoadingManager loadingManager;

    private BaseDialog() {
    }

    public BaseDialog(BaseActivity baseActivity, int layout) {
        this.baseActivity = baseActivity;
        this.dialog = new Dialog(baseActivity);
        this.dialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                killDialog();
            }
        });
        this.loadingManager = new LoadingManager(baseActivity);
        setBackGroundResource(layout);
    }

    /**
     * The no-title request must come before setContentView, since Android refuses window features
     * once content is set.
     */
    protected void setBackGroundResource(int layout) {
        removeTitle();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(layout);
    }

    public void removeTitle() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setFullScreen() {
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setCancelable(boolean condition) {
        dialog.setCancelable(condition);
    }

    /**
     * This replaces the internal listener, so after a custom one is set, dismissing no longer runs
     * killDialog and the Dialog reference is kept.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    protected View findViewInDialog(int id) {
        if (dialog != null) {
            return dialog.findViewById(id);
        } else {
            return null;
        }
    }

    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * The null check makes a second call, such as the one from the dismiss listener, a no-op.
     */
    protected void killDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
