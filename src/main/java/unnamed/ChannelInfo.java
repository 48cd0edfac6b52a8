package unnamed;

/**
 * A channel as the news tab shows it: title is its name, id its channel code (the key its
 * article list is fetched and cached by), tag its numeric id as text.
 */
public class ChannelInfo {
    public String title;
    public String id;
    public String tag;
}
