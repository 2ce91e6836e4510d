package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import b.k.a.C;
import b.k.a.h_2;
import b.k.a.i;

import c.d.c.B;
import c.d.c.b.z;
import c.d.c.o;
import c.d.c.u;

import ir.nordero.environment.ApplicationLoader;
import ir.nordero.environment.Includes.Update.UpdateEntity;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

public class UpdateCheckFragment extends h_2 {

    public Thread checkThread;

    public static void showUpdateDialog(i fragmentManager, String url) {

        C transaction = fragmentManager.g().a();
        UpdateCheckFragment fragment = new UpdateCheckFragment();

        Bundle bundle = new Bundle();
        bundle.putString("app_update_server_url", url);

        fragment.f(bundle);

        transaction.a(0, fragment, null, 1);
        transaction.a();
    }

    @Override
    public void a(Context context) {
        super.a(context);
        Bundle bundle = this.g;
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
        o gson = new o();
        Object parsed;
        if (result == null) {
            parsed = null;
        } else {
            c.d.c.d.b_2 reader = gson.a(new StringReader(result));
            boolean wasLenient = reader.r();
            reader.c_4 = true;
            boolean isEmpty = true;
            try {
                reader.B();
                isEmpty = false;
                parsed = gson.a(new c.d.c.c.a_2(UpdateEntity.class)).a(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new B(e);
                }
                parsed = null;
            } catch (IllegalStateException e) {
                throw new B(e);
            } catch (IOException e) {
                throw new B(e);
            } finally {
                reader.c_4 = wasLenient;
            }
            if (parsed != null) {
                try {
                    if (reader.B() != c.d.c.d.c_2.END_DOCUMENT) {
                        throw new u("JSON document was not fully consumed.");
                    }
                } catch (c.d.c.d.e_2 e) {
                    throw new B(e);
                } catch (IOException e) {
                    throw new u(e);
                }
            }
        }
        Class<?> wrappedType = z.a.get(UpdateEntity.class);
        UpdateEntity updateEntity = (UpdateEntity) (wrappedType == null ? UpdateEntity.class : wrappedType).cast(parsed);

        if (updateEntity == null) {
            updateEntity = new UpdateEntity();
        }

        try {
            int currentVersionCode = ApplicationLoader.appContext
                    .getPackageManager()
                    .getPackageInfo(ApplicationLoader.appContext.getPackageName(), 0)
                    .versionCode;

            if (updateEntity.versionCode > currentVersionCode) {

                h_2 fragment = new UpdateAvailableDialog();

                Bundle bundle = new Bundle();

                bundle.putString("updateMessage", updateEntity.updateMessage);
                bundle.putString("url", updateEntity.url);

                fragment.f(bundle);

                C transaction = owner.g()
                        .g()
                        .a();
                transaction.a(0, fragment, "fragment", 1);
                transaction.a((String) null);
                transaction.b();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
