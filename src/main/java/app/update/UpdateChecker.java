package app.update;

import android.util.Log;

import f.E;
import f.H;
import f.I;
import f.M;
import f.O;

import g.i;

import java.io.IOException;

public class UpdateChecker extends Thread {
    public final UpdateCheckFragment owner;
    public final String url;

    @Override
    public void run() {

        String result;
        try {
            E client = new E();
            I.a_2 requestBuilder = new I.a_2();
            requestBuilder.a(this.url);
            H call = (H) client.a(requestBuilder.a());
            M response = call.b();
            if (!response.j()) {
                return;
            }
            O body = response.g;
            if (body == null) {
                return;
            }
            // Read the whole body as text using its declared charset
            i source = body.m();
            try {
                result = source.a(f.a.e_2.a(source, body.j()));
            } finally {
                f.a.e_2.a(source);
            }
        } catch (IOException e) {
            Log.i("UpdateChecker", "run: " + e.getMessage());
            return;
        }
        UpdateCheckFragment.handleUpdateResponse(owner, result);
    }

    public UpdateChecker(UpdateCheckFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }
}
