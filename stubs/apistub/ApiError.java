// Part of the API stand-in (see ApiServer): a refusal. The server answers it with
// {"status":0,"msg":<message>}, which the app's JsonCallback turns into onError(message).
package apistub;

public class ApiError extends RuntimeException {

    public ApiError(String msg) {
        super(msg);
    }
}
