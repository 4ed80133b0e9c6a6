package app.callback;

import com.frame.coin.bean.net.WithdrawMainBean;

/** The withdraw page data: loaded, or not (with what came back, if anything). */
public interface WithdrawListener {
    void onSuccess(WithdrawMainBean data);

    void onFailure(WithdrawMainBean data);
}
