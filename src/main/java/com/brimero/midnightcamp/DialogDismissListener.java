/*
 * Click listener that dismisses the dialog it was built with whenever any view it is attached to
 * is clicked.
 */
package com.brimero.midnightcamp;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DialogOwner owner;
    final Dialog dialog;
    DialogDismissListener(DialogOwner owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
