/*
 * Row model for the saved-password list: viewType picks the holder, 0 or 1, and saved starts
 * false.
 */
package unnamed;

public class WifiPasswordItem {

    public int viewType;

    public int subType;

    public boolean saved = false;

    public String ssid;

    public String password;
}
