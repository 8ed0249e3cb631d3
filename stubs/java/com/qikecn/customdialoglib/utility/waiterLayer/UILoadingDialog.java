/*
 * Stand-in for the loading dialog of the com.qikecn custom dialog library, which no registry
 * serves: a dialog holding an indeterminate progress bar.
 */
package com.qikecn.customdialoglib.utility.waiterLayer;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class UILoadingDialog extends Dialog {

    public UILoadingDialog(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
        setCancelable(false);
    }

}
