/*
 * Renders the HTML body of a content response as styled text in a TextView.
 */
package app.browse;

import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ir.nordero.environment.Models.ContentDetail;

public class HtmlBodyCallback implements Callback<ContentDetail> {
    public final TextView target;

    /**
     * Only the TextView is kept, as it is the sole view this callback writes to.
     */
    public HtmlBodyCallback(AboutFragment aboutFragment, TextView aboutText) {
        this.target = aboutText;
    }

    @Override
    public void onResponse(Call<ContentDetail> call, Response<ContentDetail> response) {
        // An unsuccessful response or a missing body leaves the text as it was.
        if (response.isSuccessful()) {
            ContentDetail content = response.body();
            if (content != null) {
                // API 24 and above pass an explicit compact mode, which separates block elements
                // with single line breaks; older versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    target.setText(Html.fromHtml(content.getBody(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    target.setText(Html.fromHtml(content.getBody()));
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ContentDetail> call, Throwable t) {
        Log.i("AboutActivity", "onFailure: " + t.getMessage());
    }
}
