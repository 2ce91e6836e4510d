package app.browse;

import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import h.E;
import h.b_2;
import h.d_2;

import ir.nordero.environment.Models.ContentDetail;

public class HtmlBodyCallback implements d_2<ContentDetail> {
    public final TextView target;

    public HtmlBodyCallback(AboutFragment aboutFragment, TextView aboutText) {
        this.target = aboutText;
    }

    @Override
    public void a(b_2<ContentDetail> call, E<ContentDetail> response) {
        // Only a successful response with a non-null body updates the text. On failure the
        // TextView keeps whatever it already shows.
        if (response.a()) {
            ContentDetail content = response.b;
            if (content != null) {
                // FROM_HTML_MODE_COMPACT exists only from API 24. Older devices use the
                // single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= 24) {
                    target.setText(Html.fromHtml(content.getBody(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    target.setText(Html.fromHtml(content.getBody()));
                }
            }
        }
    }

    @Override
    public void a(b_2<ContentDetail> call, Throwable t) {
        // A network failure is only logged, so the about text stays empty.
        Log.i("AboutActivity", "onFailure: " + t.getMessage());
    }
}
