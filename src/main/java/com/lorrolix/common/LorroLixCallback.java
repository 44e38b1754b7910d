package com.lorrolix.common;

/**
 * Answer of a platform call (purchase, ad, upload): result tells success, msg the reason.
 */
public interface LorroLixCallback {
    void callback(CallbackData data);

    class CallbackData {
        public boolean result;
        public String msg;
        public Object data;
    }
}
