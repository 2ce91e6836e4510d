package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import ir.nordero.environment.ApplicationLoader;
import ir.nordero.environment.Includes.Update.UpdateEntity;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

public class UpdateCheckFragment extends Fragment {

    public Thread checkThread;

    public static void showUpdateDialog(FragmentActivity fragmentManager, String url) {

        FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
        UpdateCheckFragment fragment = new UpdateCheckFragment();

        Bundle bundle = new Bundle();
        bundle.putString("app_update_server_url", url);

        fragment.setArguments(bundle);

        transaction.add(fragment, null);
        transaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String url = bundle.getString("app_update_server_url");
            this.checkThread = new UpdateChecker(this, url);
            this.checkThread.start();
        }
    }

    public static void handleUpdateResponse(UpdateCheckFragment owner, String result) {

        owner.checkThread.interrupt();

        Looper.prepare();

        // Lenient JSON parse of the response; an empty document yields null
        Gson gson = new Gson();
        Object parsed;
        if (result == null) {
            parsed = null;
        } else {
            com.google.gson.stream.JsonReader reader = gson.newJsonReader(new StringReader(result));
            boolean wasLenient = reader.isLenient();
            reader.setLenient(true);
            boolean isEmpty = true;
            try {
                reader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(com.google.gson.reflect.TypeToken.get(UpdateEntity.class)).read(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
                parsed = null;
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } finally {
                reader.setLenient(wasLenient);
            }
            if (parsed != null) {
                try {
                    if (reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (com.google.gson.stream.MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        Class<?> wrappedType = Primitives.wrap(UpdateEntity.class);
        UpdateEntity updateEntity = (UpdateEntity) (wrappedType == null ? UpdateEntity.class : wrappedType).cast(parsed);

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
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
