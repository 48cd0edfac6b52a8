package unnamed;

public class FeedbackResponse extends BaseResponse {
    @pn(a = "response")
    public String result;
}
