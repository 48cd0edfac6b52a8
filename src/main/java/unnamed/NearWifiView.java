package unnamed;

public interface NearWifiView {

    void onRefreshFinished();

    void onWifiItemClick(String bssid, String authentication);

}
