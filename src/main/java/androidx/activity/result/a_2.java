package androidx.activity.result;

/** Receives the result of an activity: a(result). */
public interface a_2 {
    void a(Object result);
}
