/*
 * Holds one image URL, which Gson fills from the JSON key url.
 */
package ir.nordero.environment.Models;

import com.google.gson.annotations.SerializedName;

public class Image
{
    @SerializedName("url")
    public String url;

    public String getUrl()
    {
        return url;
    }
}
