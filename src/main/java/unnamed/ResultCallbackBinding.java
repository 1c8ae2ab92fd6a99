/*
 * Result callback that hands a fixed key and Attribute to the successful result; the session
 * argument is not kept.
 */
package unnamed;

public final class ResultCallbackBinding implements ResultCallback
{
    public final String key;
    public final Attribute value;
    public ResultCallbackBinding(Session session, String key, Attribute value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * The result is cast to ValueConsumer, so any other result type throws ClassCastException.
     */
    @Override
    public final void onSuccess(Object result)
    {
        ((ValueConsumer) result).accept(key, value);
    }

    /**
     * Failures are ignored.
     */
    @Override
    public final void onFailure(Throwable error)
    {

    }
}
