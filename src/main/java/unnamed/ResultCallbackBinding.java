package unnamed;

public final class ResultCallbackBinding implements ResultCallback2
{
    public final String key;
    public final Attribute value;
    public ResultCallbackBinding(Session session, String key, Attribute value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * The result must be a ValueConsumer; any other type throws ClassCastException.
     */
    @Override
    public final void onSuccess(Object o)
    {
        ((ValueConsumer) o).accept(key, value);
    }

    /**
     * Failures are ignored.
     */
    @Override
    public final void onFailure(Throwable o)
    {

    }
}
