/*
 * Plain record for one stored channel, read and written through the channel DAO and filled
 * directly by ChannelPresenter when it parses the navigation reply.
 */
package unnamed;

public class ChannelModel{
    public long id;
    public String code;
    public String name;
    /**
     * Set true on the first import only for ids listed in DefaultChannels.subscribed; channels
     * added later start as false.
     */
    public boolean subscribed;
    /**
     * Position of the matching row in DefaultChannels.subscribed; left at 0 for every other
     * channel.
     */
    public int index;
    public String extraText;
    public String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraText() {
        return extraText;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ChannelModel(
            long id,
            String code,
            String name,
            boolean subscribed,
            int index,
            String extraText,
            String extraInfo
    ){
        this.id = id;
        this.code = code;
        this.name = name;
        this.subscribed = subscribed;
        this.index = index;
        this.extraText = extraText;
        this.extraInfo = extraInfo;
    }


    public ChannelModel(){

    }
}
