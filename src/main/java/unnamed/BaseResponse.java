/*
 * Gson base for server replies: a numeric "status" and a description.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("status")
    public int statusCode;
    public String desc;
}
