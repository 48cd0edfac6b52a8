package unnamed;

public class ConfigResponse extends BaseResponse {

    @pn(a = "response")
    public ConfigResult result;

    public class ConfigResult {
        @pn(a = "cVersion")
        public String configVersion;
        @pn(a = "cCommentMarkets")
        public String commentMarkets;
        @pn(a = "cSplashScreen")
        public SplashScreen splashScreen;
    }

    public class SplashScreen {

        public String cType;
        public String cLinkUrl;
        public String cPicUrl;
        public int cIsShow;
        public int cTimeout;
    }
}
