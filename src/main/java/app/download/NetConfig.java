package app.download;

/**
 * Network config carrying the current user's token; the HTTP client sends it as the "token"
 * header when it is non-empty.
 */
public class NetConfig {

    public String token;

    public NetConfig() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
