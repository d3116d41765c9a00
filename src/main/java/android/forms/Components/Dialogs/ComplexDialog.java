/*
 * Abstract base for layout-driven dialogs that can swap their content for a loading indicator. The
 * constructor builds a title-less, transparent-background Dialog from the layout; a subclass then
 * registers its main and loading views with setLoadingLayouts, after which setLoading flips which
 * of the two is visible. Dismissing runs killDialog, which drops the Dialog, so hasLoaded turns
 * false and the other calls become no-ops. Subclasses must call setLoadingLayouts before
 * setLoading, or setLoading does nothing.
 */
package android.forms.Components.Dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.forms.BaseActivity.BaseActivity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public abstract class ComplexDialog {
    private BaseActivity activity;
    private Dialog dialog;
    private View loading;
    private View mainLayout;

    private ComplexDialog() {
    }

    public ComplexDialog(BaseActivity baseActivity, int layout) {
        this.activity = baseActivity;
        setupDialog(layout);
    }

    /**
     * Both visibility changes are posted to the UI thread, so background work may call this; true
     * hides the main layout and shows the loader, false does the reverse.
     */
    protected void setLoading(Boolean condition) {
        if (mainLayout != null
                && loading != null) {
            if (condition) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainLayout.setVisibility(View.GONE);
                        loading.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

    }

    protected void setLoadingLayouts(View mainLayout, View loadingBar) {
        this.mainLayout = mainLayout;
        this.loading = loadingBar;
    }

    /**
     * Runs from the constructor, so an override executes before the subclass's own fields are
     * initialised.
     */
    protected void setupDialog(int layout) {
        dialog = new Dialog(activity);
        // Must precede setContentView below, as window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                killDialog();
            }
        });
        dialog.setContentView(layout);
    }

    /**
     * Replacing the listener stops killDialog from running on dismiss, so hasLoaded then stays
     * true.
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

    /**
     * True from construction until the dialog is dismissed through killDialog; the name reflects
     * only that a Dialog is held.
     */
    public boolean hasLoaded() {
        return dialog != null;
    }

    protected BaseActivity getBaseActivity() {
        return activity;
    }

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
