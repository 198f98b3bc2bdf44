/*
 * Dialog fragment that builds a fixed alert with a title, a message and one positive button.
 * BarnFragment.openDialog shows it alongside the interstitial ad. The text is hard-coded, so
 * nothing is passed in or read from arguments.
 */
package com.bratenix.cashcow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

public class ExampleDialog extends AppCompatDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Seviye Yükseldi!")
                .setMessage("Tebrikler! Süt toplama seviyen yükseldi!")
                .setPositiveButton("Devam Et", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                    }
                });
         return builder.create();

    }
}
