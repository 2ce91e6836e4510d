/*
 * One title and details pair, which Gson fills from the JSON keys title and details.
 */
package ir.nordero.environment.Models;

import com.google.gson.annotations.SerializedName;

public class Specs
{
    @SerializedName("title")
    public String title;

    @SerializedName("details")
    public String details;

    public String getTitle()
    {
        return title;
    }

    public String getDetails()
    {
        return details;
    }
}
