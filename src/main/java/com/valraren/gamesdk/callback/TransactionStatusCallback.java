/*
 * Receives doScoinPayment's outcome: a transaction with kind "scoin", or the exception's message.
 */
package com.valraren.gamesdk.callback;

import com.valraren.gamesdk.models.ScoinTransResult;

public interface TransactionStatusCallback {
    void onTransactionError(String message);

    void onTransactionSuccess(ScoinTransResult scoinTransResult);
}
