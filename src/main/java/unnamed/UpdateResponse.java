package unnamed;

public class UpdateResponse extends BaseResponse {

    @pn(a = "response")
    public UpdateResult result;

    public class UpdateResult {
        @pn(a = "wPName")
        public String pName;
        @pn(a = "wVcode")
        public String versionCode;
        @pn(a = "wUrl")
        public String url;
        @pn(a = "wMarkets")
        public String updateMarket;
        @pn(a = "wDesc")
        public String desc;
        @pn(a = "wVname")
        public String versionName;
        @pn(a = "wName")
        public String name;
    }
}
