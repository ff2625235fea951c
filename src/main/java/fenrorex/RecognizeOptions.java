/*
 * Mutable option holder whose setters return this so calls can be chained. Several setters take no
 * argument and store a fixed value: setModeTwo stores 2, setTimeout 10, setFormat 1, and
 * setWithPunctuation and setCacheEnabled store true. verbose, level and silent have only getters,
 * so they keep false, 0 and false.
 */
package fenrorex;

public final class RecognizeOptions {
    /**
     * Public like label, so it can be assigned directly as well as through setTimeout.
     */
    public int timeout;
    private String appId;
    private String apiKey;
    private String token;
    private String userId;
    public String label;
    /**
     * Stays 0 until setModeTwo is called, and no setter returns it to 0.
     */
    private int mode;
    private int format;
    private boolean cacheEnabled;
    private boolean verbose = false;
    private int level = 0;
    private boolean silent = false;
    /**
     * withPunctuation and cacheEnabled default to false and can only be switched on.
     */
    private boolean withPunctuation;

    public final String getAppId() {
        return appId;
    }

    public final RecognizeOptions setAppId(String id) {
        appId = id;
        return this;
    }

    public final String getApiKey() {
        return apiKey;
    }

    public final RecognizeOptions setApiKey(String key) {
        apiKey = key;
        return this;
    }

    public final String getToken() {
        return token;
    }

    public final RecognizeOptions setToken(String token) {
        this.token = token;
        return this;
    }

    public final String getUserId() {
        return userId;
    }

    public final RecognizeOptions setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public final int getMode() {
        return mode;
    }

    public final RecognizeOptions setModeTwo() {
        mode = 2;
        return this;
    }

    public final boolean isWithPunctuation() {
        return withPunctuation;
    }

    public final RecognizeOptions setWithPunctuation() {
        withPunctuation = true;
        return this;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final RecognizeOptions setTimeout() {
        timeout = 10;
        return this;
    }

    public final int getFormat() {
        return format;
    }

    public final RecognizeOptions setFormat() {
        format = 1;
        return this;
    }

    public final String getLabel() {
        return label;
    }

    public final RecognizeOptions setLabel(String label) {
        this.label = label;
        return this;
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public final RecognizeOptions setCacheEnabled() {
        cacheEnabled = true;
        return this;
    }

    public final boolean isVerbose() {
        return verbose;
    }

    public final int getLevel() {
        return level;
    }

    public final boolean isSilent() {
        return silent;
    }
}
