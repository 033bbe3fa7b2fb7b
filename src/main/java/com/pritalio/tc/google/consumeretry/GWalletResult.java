package com.pritalio.tc.google.consumeretry;

/**
 * The result of a GWallet (Google Play billing) operation: a response code (billing's own codes 0..8,
 * GWalletHelper's codes -1001..-1008) and a message. Only response 0 (OK) is a success; the message
 * ends with the description of the code.
 */
public class GWalletResult {
    private static final String[] BILLING_DESC = ("OK/User Canceled/Unknown/Billing Unavailable/Item unavailable/"
            + "Developer Error/Error/Item Already Owned/Item not owned").split("/");
    private static final String[] HELPER_DESC = ("Remote exception during initialization/Bad response received/"
            + "Purchase signature verification failed/Send intent failed/User cancelled/Unknown purchase response/"
            + "Missing token/Unknown error").split("/");

    private int mResponse;
    private String mMessage;

    public GWalletResult(int response, String message) {
        mResponse = response;
        if (message == null || message.trim().length() == 0) {
            mMessage = getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + getResponseDesc(response) + ")";
        }
    }

    /** "code:description" of a response code. */
    private static String getResponseDesc(int code) {
        if (code < GWalletHelper.GWALLET_ERROR_BASE) {
            int index = GWalletHelper.GWALLET_ERROR_BASE - code - 1;
            return index < HELPER_DESC.length ? code + ":" + HELPER_DESC[index] : code + ":Unknown GWallet Helper Error";
        }
        return code >= 0 && code < BILLING_DESC.length ? code + ":" + BILLING_DESC[code] : code + ":Unknown";
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == GWalletHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "GWalletResult: " + getMessage();
    }
}
