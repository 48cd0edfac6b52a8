package unnamed;

public class ServerConfig {

    public static String baseUrl = "https://service.example/";

    public static int defaultErrorCode = -2;
}
