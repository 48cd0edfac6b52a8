/*
 * Lets NearWifiPresenter hand a network's ssid and password to its view.
 */
package unnamed;

public interface NearWifiView {

    void sendWifiCredentials(String ssid, String password);

}
