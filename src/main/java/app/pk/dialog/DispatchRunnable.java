/*
 * Runnable that picks one of four jobs by kind. Kind 0 adds a player line for arg to the matching
 * dialog's fourth content group, and kind 1 marks a board's level started and then runs an
 * optional follow-up. Kind 2 chains a Play Services Task continuation, and any other value
 * delivers a task's result to a success listener. target and arg are cast to the type each kind
 * expects, so callers must pair them correctly.
 */
package app.pk.dialog;

import app.pk.ui.PkPlayerLine;
import app.reward.GameBoard;
import app.tasks.CompletableTask;
import app.tasks.TaskListener;

import cn.lorrolix.pk.core.restful.entities.PKInfoUser;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object arg;

	public DispatchRunnable(int kind, Object target, Object arg) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				PkPlayerLine pkPlayerLine = new PkPlayerLine((PKInfoUser) arg);
				((Group) ((MatchingDialog) target).views.d).addActor(pkPlayerLine);
				break;
			case 1:
				((GameBoard) target).level.started = true;
				Runnable runnable = (Runnable) arg;
				if (runnable != null) {
					runnable.run();
					break;
				}
				break;
			case 2:
				TaskListener taskListener = (TaskListener) target;
				Task continuationTask;
				try {
					// Applies the continuation held in handler to the finished task arg; errors go
					// to the CompletableTask in listener instead of propagating.
					continuationTask = (Task) ((Continuation) taskListener.handler).then((Task) arg);
				} catch (RuntimeExecutionException e) {
					// A RuntimeExecutionException wraps the real failure, so its cause is reported
					// when it is an Exception, and otherwise the wrapper itself is reported.
					if (e.getCause() instanceof Exception) {
						((CompletableTask) taskListener.listener).setException((Exception) e.getCause());
					} else {
						((CompletableTask) taskListener.listener).setException(e);
					}
					break;
				} catch (Exception e) {
					((CompletableTask) taskListener.listener).setException(e);
					break;
				}
				if (continuationTask == null) {
					taskListener.onFailure(new NullPointerException("Continuation returned null"));
					break;
				} else {
					Executor executor = TaskExecutors.a;
					// The same listener subscribes to all three outcomes of the returned task, on
					// one executor.
					continuationTask.addOnSuccessListener(executor, taskListener);
					continuationTask.addOnFailureListener(executor, taskListener);
					continuationTask.addOnCanceledListener(executor, taskListener);
					break;
				}
			default:
				TaskListener successListener = (TaskListener) target;
				// Locks on handler, so delivery cannot interleave with other code synchronizing on
				// that object.
				synchronized (successListener.handler) {
					OnSuccessListener listener = (OnSuccessListener) successListener.listener;
					if (listener != null) {
						listener.onSuccess(((Task) arg).getResult());
					}
				}
				break;
		}
	}
}
