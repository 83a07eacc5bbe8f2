// Stand-in for Baidu's offers wall (com.baidu.mobads.appoffers): a plain dialog in place of the wall.
package com.baidu.mobads.appoffers;

import android.app.AlertDialog;
import android.content.Context;

public class OffersManager {

    public static void showOffers(Context context) {
        new AlertDialog.Builder(context).setTitle("Baidu offers wall").setPositiveButton("Close", null).show();
    }
}
