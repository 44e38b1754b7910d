package ea;

import da.ContextElement;

/**
 * A context that knows the frame a suspended call resumes at.
 */
public interface StackTraceRecoverable extends ContextElement {
    StackTraceElement getStackTraceElement();
}
