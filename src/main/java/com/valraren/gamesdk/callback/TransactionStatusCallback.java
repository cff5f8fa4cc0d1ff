package com.valraren.gamesdk.callback;

import com.valraren.gamesdk.models.ScoinTransResult;

public interface TransactionStatusCallback {
    void onTransactionError(String s);

    void onTransactionSuccess(ScoinTransResult scoinTransResult);
}
