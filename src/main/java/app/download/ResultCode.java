/*
 * Wraps one integer result code in a mutable object.
 */
package app.download;

public class ResultCode {
    public int code;

    public ResultCode(int code) {
        this.code = code;
    }
}
