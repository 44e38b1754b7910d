// Stand-in for the User Messaging Platform's FormError (the real SDK isn't served here): why a consent update or form failed.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(int errorCode, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
