/*
 * Feedback reply model: the shared status fields plus a plain-string "response".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class FeedbackResponse extends BaseResponse {
    @SerializedName("response")
    public String result;
}
