/*
 * Checked exception that carries a GWalletResult, uses that result's message as its own message,
 * and may chain a cause.
 */
package com.pritalio.tc.google.consumeretry;

/**
 * Exception thrown when something went wrong with GWallet.
 */
public class GWalletException extends Exception {
    private static final long serialVersionUID = 1L;
    /**
     * Package-private, so classes in this package can read it directly as well as through
     * getResult().
     */
    GWalletResult mResult;

    public GWalletException(GWalletResult r) {
        this(r, null);
    }

    public GWalletException(int response, String message) {
        this(new GWalletResult(response, message));
    }

    public GWalletException(GWalletResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }

    public GWalletException(int response, String message, Exception cause) {
        this(new GWalletResult(response, message), cause);
    }

    /** Returns the GWalletResult of the failure. */
    public GWalletResult getResult() { return mResult; }
}
