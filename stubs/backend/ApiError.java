/*
 * Stand-in for the app's backend (the real server can't be had): an error answered in the
 * envelope as {"code": code, "errorMessage": message}.
 */
package backend;

/**
 * Code 1 = business error (message toasted by the app), 2 = token missing or unknown,
 * 4 = token expired. The app logs out on 2, 4 and 5 only.
 */
class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    /** A business error (code 1) with a Chinese message for the user. */
    static ApiError biz(String message) {
        return new ApiError(1, message);
    }
}
