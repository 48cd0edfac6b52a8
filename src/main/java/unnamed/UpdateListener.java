package unnamed;

public interface UpdateListener {
    void showUpdate(boolean hasUpdate, String newVersion, String content, String url);
    void onMarketChannel(String json);
}
