/*
 * Runs an update check from a fragment that has no view. showUpdateDialog adds the fragment with
 * the server address. Attaching it starts an UpdateChecker thread, and that thread calls
 * handleUpdateResponse with the downloaded text. The response is parsed as JSON. If its version
 * code is above the installed one and the fragment still has an activity, an update dialog
 * fragment is added with the message and download address.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import ir.nordero.environment.ApplicationLoader;
import ir.nordero.environment.Includes.Update.UpdateEntity;

public class UpdateCheckFragment extends Fragment {

    /**
     * Set in onAttach, so that handleUpdateResponse can reach the checker thread.
     */
    public Thread checkThread;

    public static void showUpdateDialog(FragmentActivity activity, String url) {

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        UpdateCheckFragment fragment = new UpdateCheckFragment();

        Bundle bundle = new Bundle();
        bundle.putString("app_update_server_url", url);

        fragment.setArguments(bundle);

        // The fragment is added without a container or tag, so it has no view and only drives the
        // check.
        transaction.add(fragment, null);
        transaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = this.getArguments();
        // Without arguments no thread is started, and checkThread stays null.
        if (bundle != null) {
            String url = bundle.getString("app_update_server_url");
            this.checkThread = new UpdateChecker(this, url);
            this.checkThread.start();
        }
    }

    public static void handleUpdateResponse(UpdateCheckFragment owner, String result) {

        // This runs on the checker thread itself, so it only sets that thread's interrupt flag.
        owner.checkThread.interrupt();

        // Looper.prepare throws if the thread already has a Looper, so this method can run only
        // once per thread.
        Looper.prepare();

        // Lenient JSON parse of the response; an empty document yields null
        UpdateEntity updateEntity = new Gson().fromJson(result, UpdateEntity.class);

        // An empty response gives a default entity, which then goes through the same version
        // comparison as a parsed one.
        if (updateEntity == null) {
            updateEntity = new UpdateEntity();
        }

        try {
            int currentVersionCode = ApplicationLoader.appContext
                    .getPackageManager()
                    .getPackageInfo(ApplicationLoader.appContext.getPackageName(), 0)
                    .versionCode;

            // A fragment that has left its activity meanwhile shows nothing.
            if (updateEntity.versionCode > currentVersionCode && owner.getActivity() != null) {

                Fragment fragment = new UpdateAvailableDialog();

                Bundle bundle = new Bundle();

                bundle.putString("updateMessage", updateEntity.updateMessage);
                bundle.putString("url", updateEntity.url);

                fragment.setArguments(bundle);

                FragmentTransaction transaction = owner.getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction();
                transaction.add(fragment, "fragment");
                // The back stack entry lets Back remove the dialog. commitAllowingStateLoss avoids
                // an exception if the activity has already saved its state, but the dialog can
                // then be lost on restore.
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package; a failure is only printed, and no dialog
            // is shown.
            e.printStackTrace();
        }
    }
}
