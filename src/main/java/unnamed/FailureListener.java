package unnamed;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * logFailure (0) passes the exception message to ViewUtils.log, and ignoreFailure (1) drops it. Both throw
 * on a null exception. getMessage may itself return null.
 */
public final class FailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final FailureListener logFailure = new FailureListener(0);
    public static final FailureListener ignoreFailure = new FailureListener(1);
    public final int caseIndex;

    public FailureListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void onFailure(Exception it) {
        if (this.caseIndex != 0) {
            if (this.caseIndex != 1) {
                throw null;
            }
            if (it == null) {
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
            return;
        }
        if (it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        ViewUtils.log(it.getMessage());
    }
}
