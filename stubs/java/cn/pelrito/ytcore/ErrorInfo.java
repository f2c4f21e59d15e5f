// Stand-in for the cn.pelrito.ytcore share SDK, which can't be had here: the answer to a share.
package cn.pelrito.ytcore;

public class ErrorInfo {
    private final String errorMessage;

    public ErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
