/*
 * Shows an alert offering an app update, built from the message and download address passed in the
 * fragment's arguments. Accepting starts the download service with that address and then closes
 * the dialog. Declining only closes it.
 */
package app.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import ir.nordero.environment.Includes.Update.DownloadService;

public class UpdateAvailableDialog extends androidx.fragment.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder builder = new StringBuilder();
        if (getArguments() != null && getArguments().getString("updateMessage") != null) {
            // The replacement string is an escaped newline, so each # in the message becomes a
            // line break; for example a#b shows as two lines.
            builder.append(getArguments().getString("updateMessage").replaceAll("#", "\\\n"));
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(ir.nordero.environment.R.string.newUpdateAvailable);

        alertDialogBuilder
                .setMessage(builder.toString())
                .setPositiveButton(ir.nordero.environment.R.string.dialogPositiveButton, (dialog, which) -> {
                    Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
                    // The url extra carries the download address, copied from this fragment's
                    // arguments.
                    intent.putExtra("url", getArguments().getString("url"));
                    getActivity().startService(intent);
                    dismiss();
                })
                .setNegativeButton(ir.nordero.environment.R.string.dialogNegativeButton, (dialog, which) -> {
                    dismiss();
                });

        return alertDialogBuilder.create();
    }
}
