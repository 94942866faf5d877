/*
 * Unblocks a waiting thread once a task finishes: each success, failure or cancellation callback
 * counts down a latch created with a count of one, so a thread awaiting it resumes after the first
 * outcome. The kind set by the constructor only picks a switch branch, and both branches count
 * down the same way.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

import m6.FailureListener;
import m6.SuccessListener;

public final class BlockingTaskWaiter implements OnSuccessListener, OnFailureListener, OnCanceledListener, SuccessListener, FailureListener {
    public final CountDownLatch latch;
    public final int kind;




    public BlockingTaskWaiter() {
        this.kind = 0;
        this.latch = new CountDownLatch(1);
    }



    // selects the second variant; the argument's value is not used
    public BlockingTaskWaiter(int ignored) {
        this.kind = 1;
        this.latch = new CountDownLatch(1);
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.kind) {
            default: {
                this.latch.countDown();
                break;
            }
            case 0: {
                this.latch.countDown();
            }
        }
    }

    @Override
    public final void ʼ(Exception exception) {
        switch (this.kind) {
            default: {
                this.latch.countDown();
                break;
            }
            case 0: {
                this.latch.countDown();
            }
        }
    }

    @Override
    public final void ʽ() {
        // Cancellation counts down without checking kind; extra calls after the first leave the
        // count at zero.
        this.latch.countDown();
    }
}
