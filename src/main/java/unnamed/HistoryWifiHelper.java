/*
 * Turns a scanned Wi-Fi list into rows for the saved-password list, and installs a Kingroot
 * downloader as the download callback. buildHistoryList keeps only scan items of type 2 or 4,
 * copies their name and password, and marks a row saved when an earlier row with the same SSID was
 * saved.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class HistoryWifiHelper extends WifiHelperBase {

    public HistoryWifiHelper(Activity activity) {
        super(activity);
        this.downloadCallback = new KingrootDownloader(activity);
    }

    public List<WifiPasswordItem> buildHistoryList(boolean hasWiFiInfo, boolean hasRoot, final List<WifiScanItem> wiFiScanList,
                                                   List<WifiPasswordItem> passwordList) {
        List<WifiPasswordItem> dataList = new ArrayList<>();
        List<WifiPasswordItem> savedList = new ArrayList<>();
        if (passwordList != null) {
            for (WifiPasswordItem item : passwordList) {
                if (item.saved) {
                    savedList.add(item);
                }
            }
        }
        // The scan list must be non-null; the fragment checks this before calling. For example,
        // scan types 2, 3 and 4 give two rows, each with viewType and subType 0.
        for (WifiScanItem scanItem : wiFiScanList) {
            WifiPasswordItem item = new WifiPasswordItem();
            item.ssid = scanItem.ssid;
            item.password = scanItem.password;
            switch (scanItem.type) {
                case 2:
                case 4:
                    item.viewType = 0;
                    item.subType = 0;
                    for (WifiPasswordItem saved : savedList) {
                        // Matching is by exact SSID, and the loop stops at the first saved match.
                        if (saved.ssid.equals(item.ssid)) {
                            item.saved = true;
                            break;
                        }
                    }
                    dataList.add(item);
                    break;
                default:
                    break;
            }
        }
        return dataList;
    }
}
