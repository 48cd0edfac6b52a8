package unnamed;

/**
 * Preset channels, rows of {id, code, name}: subscribed are the tabs shown while the channel table
 * is empty, all every preset channel.
 */
public class DefaultChannels {

    public static final String[][] subscribed = new String[][]{
            {"1", "news_news_top", "要闻"},
            {"2", "news_news_ent", "娱乐"},
            {"3", "news_news_sports", "体育"},
            {"4", "news_news_finance", "财经"},
            {"5", "news_news_tech", "科技"},
    };

    public static final String[][] all = new String[][]{
            {"1", "news_news_top", "要闻"},
            {"2", "news_news_ent", "娱乐"},
            {"3", "news_news_sports", "体育"},
            {"4", "news_news_finance", "财经"},
            {"5", "news_news_tech", "科技"},
            {"6", "news_news_auto", "汽车"},
            {"7", "news_news_mil", "军事"},
            {"8", "news_news_society", "社会"},
            {"9", "news_news_game", "游戏"},
    };
}
