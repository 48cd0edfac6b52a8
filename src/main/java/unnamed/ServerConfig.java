package unnamed;

public class ServerConfig {

    /** The app's own server; a run points it elsewhere with -Dbackend.baseUrl=http://host:port/ */
    public static String baseUrl = System.getProperty("backend.baseUrl", "https://service.example/");

    public static int defaultErrorCode = -2;
}
