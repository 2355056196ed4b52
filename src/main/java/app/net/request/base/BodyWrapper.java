package app.net.request.base;

public class BodyWrapper implements BodyProvider {

    // the passed body is not kept
    public BodyWrapper(Body delegate) {
    }

    /**
     * Always returns null, whatever body the constructor received.
     */
    @Override
    public Body getBody() {
        return null;
    }
}
