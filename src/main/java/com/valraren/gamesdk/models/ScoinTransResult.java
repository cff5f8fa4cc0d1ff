/*
 * Serializable payment outcome: the server's transaction id, with "scoin" or "sms" as the kind set
 * by the callers.
 */
package com.valraren.gamesdk.models;

import java.io.Serializable;

public class ScoinTransResult implements Serializable {
    public long transId;
    public String paymentType;

    public ScoinTransResult(long transId, String paymentType) {
        this.transId = transId;
        this.paymentType = paymentType;
    }
}
