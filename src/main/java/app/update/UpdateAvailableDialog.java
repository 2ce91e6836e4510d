package app.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import ir.nordero.environment.Includes.Update.DownloadService;

public class UpdateAvailableDialog extends b.k.a.e_2 {

    @Override
    public Dialog g(Bundle savedInstanceState) {
        StringBuilder builder = new StringBuilder();
        if (g != null && g.getString("updateMessage") != null) {
            builder.append(g.getString("updateMessage").replaceAll("#", "\\\n"));
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(g());
        alertDialogBuilder.setTitle(ir.nordero.environment.R.string.newUpdateAvailable);

        alertDialogBuilder
                .setMessage(builder.toString())
                .setPositiveButton(ir.nordero.environment.R.string.dialogPositiveButton, (dialog, which) -> {
                    Intent intent = new Intent(g().getApplicationContext(), DownloadService.class);
                    intent.putExtra("url", g.getString("url"));
                    g().startService(intent);
                    a(false,false);
                })
                .setNegativeButton(ir.nordero.environment.R.string.dialogNegativeButton, (dialog, which) -> {
                    a(false,false);
                });

        return alertDialogBuilder.create();
    }
}
