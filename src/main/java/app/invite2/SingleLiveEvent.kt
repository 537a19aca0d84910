/*
 * A LiveData that hands each value set on it to at most one observer, and only once, using the
 * pending flag.
 */
package app.invite2

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )

        }

        // compareAndSet clears the flag on the first delivery, so a second observer or a
        // resubscribe after rotation sees false and skips the same value.
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * The flag is raised before super.setValue so that the dispatch it starts finds the value
     * pending.
     */
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
