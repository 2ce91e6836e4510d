/*
 * Maps a JSON object's locale_name, slug, name and icon keys onto public fields with getters and
 * setters. No field has a default, so any key missing from the JSON leaves its field null,
 * including the locale_name string-to-string map.
 */
package ir.nordero.environment.Models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Taxonomy
{
    @SerializedName("locale_name")
    public HashMap<String, String> localeName;

    @SerializedName("slug")
    public String slug;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    public HashMap<String, String> getLocaleName()
    {
        return localeName;
    }

    public String getSlug()
    {
        return slug;
    }

    public String getName()
    {
        return name;
    }

    public String getIcon()
    {
        return icon;
    }


    public void setLocaleName(HashMap<String, String> localeName)
    {
        this.localeName = localeName;
    }

    public void setSlug(String slug)
    {
        this.slug = slug;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }
}
