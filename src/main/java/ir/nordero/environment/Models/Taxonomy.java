package ir.nordero.environment.Models;

import c.d.c.a.c_2;

import java.util.HashMap;

public class Taxonomy
{
    /**
     * Names keyed by language code; this stays null when the key is absent.
     */
    @c_2("locale_name")
    public HashMap<String, String> localeName;

    @c_2("slug")
    public String slug;

    @c_2("name")
    public String name;

    @c_2("icon")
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
