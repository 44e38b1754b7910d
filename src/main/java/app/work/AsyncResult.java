/*
 * Describes the outcome of asynchronous work as a ResultState. Success and in-progress are shared
 * singletons, and each Failure instance carries its cause. The toString methods give readable
 * labels.
 */
package app.work;

import android.annotation.SuppressLint;

import cn.lorrolix.jigsaw.restful.services.DeferredInitCallback;

public interface AsyncResult {
    @SuppressLint({"SyntheticAccessor"})
    public static final ResultState.Success SUCCESS = new ResultState.Success();
    @SuppressLint({"SyntheticAccessor"})
    public static final ResultState.InProgress IN_PROGRESS = new ResultState.InProgress();

    public static abstract class ResultState {

        public static final class Failure extends ResultState {
            /**
             * toString calls this cause's getMessage, so the cause must not be null when the state
             * is printed.
             */
            public final Throwable cause;

            public Failure(Throwable th) {
                this.cause = th;
            }

            @Override
            public final String toString() {
                return DeferredInitCallback.appendStrings("FAILURE (", this.cause.getMessage(), ")");
            }
        }

        public static final class Success extends ResultState {
            @Override
            public final String toString() {
                return "SUCCESS";
            }
        }

        public static final class InProgress extends ResultState {
            @Override
            public final String toString() {
                return "IN_PROGRESS";
            }
        }
    }
}
