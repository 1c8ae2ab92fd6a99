// Stand-in for a Guava-style future: completed once; get waits for the value.
package unnamed;

import java.util.concurrent.CountDownLatch;

public abstract class AbstractFuture<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private T value;

    protected synchronized void complete(T value) {
        if (done.getCount() > 0) {
            this.value = value;
            done.countDown();
        }
    }

    public T get() throws InterruptedException {
        done.await();
        return value;
    }
}
