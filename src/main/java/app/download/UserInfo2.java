package app.download;

/**
 * Network config carrying the current user's token; the HTTP client sends it as the "token"
 * header when it is non-empty.
 */
public class UserInfo2 {

    public String token;

    public UserInfo2() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
