/*
 * Stand-in for the app's backend (the real server can't be had): one area of the API
 * (account, course, shop, mine, messages). ApiServer routes "area/name" paths to it.
 */
package backend;

/**
 * A group of endpoints. call() runs with the Store locked, so areas need no locking of their own.
 */
interface Area {

    /** The endpoint names this area answers, e.g. "course/index" (the path after /api/). */
    String[] endpoints();

    /**
     * Runs one endpoint and returns the envelope's "response" value (a JSONObject or a JSONArray).
     * Business errors are thrown as ApiError with code 1.
     */
    Object call(String name, Req r) throws ApiError;
}
