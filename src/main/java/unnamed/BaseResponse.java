package unnamed;

public class BaseResponse {

    @pn(a = "status")
    public int statusCode;
    public String desc;
}
