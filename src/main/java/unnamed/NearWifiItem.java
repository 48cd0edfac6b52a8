package unnamed;

public class NearWifiItem {

    public int viewType;

    public int rank;

    public String ssid;

    public String bssid;

    public int signalLevel;

    public int networkType = -1;

    public int authType = -1;

    public int connectState = 1;

    public boolean selected = false;
}
