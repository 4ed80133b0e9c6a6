/*
 * Shared no-op list callback that fetchConfigsWithDefault substitutes when its mask has the 4 bit
 * set, so a fetch started by the delayed retry task only fills the cache and notifies the global
 * listener.
 */
package app.accountedit.cache;

import com.frame.coin.bean.net.AccountEditBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccountEditCache$DefaultListSink extends Lambda implements Function1 {
   public static final AccountEditCache$DefaultListSink INSTANCE = new AccountEditCache$DefaultListSink();

   public AccountEditCache$DefaultListSink() {
      super(1);
   }

   // Ignores the delivered list.
   public final void invoke(List<AccountEditBean> it) {
   }

   @Override
   public Object invoke(Object list) {
      this.invoke((List) list);
      return Unit.INSTANCE;
   }
}
