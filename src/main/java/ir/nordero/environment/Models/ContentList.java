package ir.nordero.environment.Models;

import c.d.c.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * One term and its content items; content starts empty when the key is absent.
 */
public class ContentList
{
    @c_2("term")
    public String term;

    @c_2("content")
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
