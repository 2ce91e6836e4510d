package ir.nordero.environment.Includes.Update;

/**
 * Criteria for receiving an update
 */
public class UpdateEntity {
    /**
     * Empty defaults keep fields non-null when the response leaves them out.
     */
    public String url = "";
    public String updateMessage = "";
    public int versionCode = 0;
}
