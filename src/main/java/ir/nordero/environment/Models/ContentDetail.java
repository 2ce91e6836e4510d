/*
 * Holds one content item's title, video, body text, panorama flag, gallery and specs, read from
 * JSON keys of the same names through Gson's SerializedName mapping, with plain getters and
 * setters.
 */
package ir.nordero.environment.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentDetail
{
    @SerializedName("title")
    public String title;

    @SerializedName("video")
    public String video;

    @SerializedName("body")
    public String body;

    @SerializedName("panorama")
    public Boolean panorama = false;

    @SerializedName("gallery")
    public List<Image> gallery = new ArrayList<Image>();

    @SerializedName("specs")
    public List<Specs> specs = new ArrayList<Specs>();

    /**
     * Gson builds objects through this no-argument constructor, so keys absent from the JSON keep
     * the defaults: panorama false and empty gallery and specs lists. An explicit null in the JSON
     * still sets null.
     */
    public ContentDetail()
    {

    }

    public String getBody()
    {
        return body;
    }

    public List<Image> getGallery()
    {
        return gallery;
    }

    public Boolean getPanorama()
    {
        return panorama;
    }

    public List<Specs> getSpecs()
    {
        return specs;
    }

    public String getTitle()
    {
        return title;
    }

    public String getVideo()
    {
        return video;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public void setGallery(List<Image> gallery)
    {
        this.gallery = gallery;
    }

    public void setPanorama(Boolean panorama)
    {
        this.panorama = panorama;
    }

    public void setSpecs(List<Specs> specs)
    {
        this.specs = specs;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setVideo(String video)
    {
        this.video = video;
    }
}
