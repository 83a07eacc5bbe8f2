/*
 * Click handler that empties the EditText given at construction by setting its text to an empty
 * string on each tap.
 */
package com.soldalin.platform.single.ui;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {

    private final EditText phoneEdit;

    ClearTextClickListener(EditText phoneEdit) {
        this.phoneEdit = phoneEdit;
    }

    @Override
    public void onClick(View v) {
        phoneEdit.setText("");
    }
}
