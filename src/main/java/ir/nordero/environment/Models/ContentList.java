/*
 * Pairs a "term" string with the list of Content items read from the "content" key; the list
 * starts empty, so a missing key leaves it empty rather than null.
 */
package ir.nordero.environment.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentList
{
    @SerializedName("term")
    public String term;

    @SerializedName("content")
    public List<Content> content = new ArrayList<Content>();

    // Constructor
    public ContentList()
    {

    }

    // Getters
    public List<Content> getContent()
    {
        return content;
    }

    public String getTerm()
    {
        return term;
    }

    // Setters
    public void setContent(List<Content> newContent)
    {
        content = newContent;
    }

    public void setTerm(String newTerm)
    {
        term = newTerm;
    }

}
