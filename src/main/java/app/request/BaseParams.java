/*
 * Holds a flat set of string request parameters. All default to empty except code, which is "0",
 * and versionNumber, which is "1.0".
 */
package app.request;

public abstract class BaseParams extends BaseMessage {
    public String name = "";
    public String type2 = "";
    public String token = "";
    public String nonce = "";
    public String timestamp = "";
    public String appId = "";
    public String signature = "";
    public String userId = "";
    public String code = "0";
    public String versionNumber = "1.0";
    public String deviceId = "";
    public String channel = "";
    public String extra = "";
    public String data = "";
    public String mode = "";
    public String secret = "";
    public String language = "";
    public String region = "";
    public String protocol = "";
    public String host = "";

    public BaseParams() {
        super(0);
    }

    /**
     * This is final, so every subclass keys its message by the current token value.
     */
    @Override
    public final String getKey(){
        return token;
    }
}
