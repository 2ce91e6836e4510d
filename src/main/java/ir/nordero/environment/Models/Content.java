package ir.nordero.environment.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One item of a content list; type names the detail screen's layout.
 */
public class Content
{
    /**
     * Gson fills the fields by these JSON keys; a missing key leaves 0 or null.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("type")
    public String type;

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getType()
    {
        return type;
    }
}
