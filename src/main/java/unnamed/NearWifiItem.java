/*
 * Mutable row model for the nearby list. connectState starts at 1, the value resetStates restores;
 * networkType and authType start at -1, and selected starts false.
 */
package unnamed;

public class NearWifiItem {

    public int viewType;

    public int rank;

    public String password;

    public String ssid;

    public int status;

    public int networkType = -1;

    public int authType = -1;

    public int connectState = 1;

    public boolean selected = false;
}
