/*
 * Gson model of the update reply: package, version code, download URL, market list, description
 * and names, all under "response".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse extends BaseResponse {

    @SerializedName("response")
    public UpdateResult result;

    public class UpdateResult {
        @SerializedName("wPName")
        public String pName;
        /**
         * Kept as a string; UpdatePresenter treats an empty value as no update.
         */
        @SerializedName("wVcode")
        public String versionCode;
        @SerializedName("wUrl")
        public String url;
        @SerializedName("wMarkets")
        public String updateMarket;
        @SerializedName("wDesc")
        public String desc;
        @SerializedName("wVname")
        public String versionName;
        @SerializedName("wName")
        public String name;
    }
}
