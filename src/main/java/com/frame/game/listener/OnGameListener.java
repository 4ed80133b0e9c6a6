/*
 * Declares the calls the app makes into the game: balance and asset updates, login, logo and
 * config changes, coin-bank data and extraction, ad and reward results, dialogs, messages and
 * typed remote values. onReward is overloaded: one form carries a success flag and a numeric
 * value, the other an info string instead.
 */
package com.frame.game.listener;

/** What the game hears from the app; the game implements it. */
public interface OnGameListener {
    void updateBalance(String phone, String gameAsset, double value);

    void loginCallback(String asset);

    void hideProgress();

    void changeLogo(String logoBigPath, String logoSmallPath, String logoBackground);

    void changeIbuCallback(String gameAsset);

    void freshMoneyTxt();

    void oWS(boolean show);

    void gameSwitch(String configs);

    void coinBankData(boolean show, int value);

    void extractCoinBank(int coins, int cash);

    void AdsInform(String deviceId, String networkType, String adName, String prefix);

    void onReward(boolean success, String cash, String unit, double value);

    void onReward(String info, String cash, String unit);

    void onNullReward(boolean noAd);

    void notifyShowDialog(int mode);

    void notifyInform(String message);

    void haveCompletedTX(String status);

    void firebaseInt(String path, int value);

    void firebaseString(String path, String value);
}
