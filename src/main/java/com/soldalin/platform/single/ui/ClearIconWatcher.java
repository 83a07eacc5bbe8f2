/*
 * Reacts only after an edit has been applied, so the icon's state follows the text's final length;
 * the other two callbacks do nothing.
 */
package com.soldalin.platform.single.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/** Shows the clear icon only while the phone field holds text. */
class ClearIconWatcher implements TextWatcher {

    private final ImageView clearIv;

    ClearIconWatcher(ImageView clearIv) {
        this.clearIv = clearIv;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
