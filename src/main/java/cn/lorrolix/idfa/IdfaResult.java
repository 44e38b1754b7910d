package cn.lorrolix.idfa;

/**
 * The upload server's answer: a status code and message.
 */
public class IdfaResult {
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "IdfaResult{code=" + code + ", msg=" + msg + "}";
    }
}
