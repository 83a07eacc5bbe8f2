// Stand-in for Baidu's banner ad view (com.baidu.mobads): a plain view with a word in place of the ad.
package com.baidu.mobads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

    private AdViewListener mListener;

    public AdView(Context context) {
        super(context);
        setText("Baidu ad");
    }

    public void setListener(AdViewListener listener) {
        mListener = listener;
    }
}
