/*
 * Gson model of the config reply, with a version string, a comment-market string and a
 * splash-screen block under "response", on top of the shared status fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse extends BaseResponse {

    @SerializedName("response")
    public ConfigResult result;

    public class ConfigResult {
        @SerializedName("cVersion")
        public String configVersion;
        @SerializedName("cCommentMarkets")
        public String commentMarkets;
        @SerializedName("cSplashScreen")
        public SplashScreen splashScreen;
    }

    /**
     * ConfigService turns this block back into JSON before saving it.
     */
    public class SplashScreen {

        public String cType;
        public String cLinkUrl;
        public String cPicUrl;
        public int cIsShow;
        public int cTimeout;
    }
}
