/*
 * Delayed job body for scheduleFetch: it holds the key, channel and commodity captured at
 * scheduling time. When the TaskRunner runs it, it fetches configs only if that key is still
 * AccountEditCache's current key. Otherwise it makes its own key current without fetching.
 */
package app.accountedit.cache;

import app.media.TaskRunner;

import com.frame.coin.bean.net.Commoditys;
import com.frame.coin.bean.other.ChannelBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountEditCache$CacheRetryTask extends Lambda implements Function2 {
   public final String key;
   public final ChannelBean bean;
   public final Commoditys commoditys;

   public AccountEditCache$CacheRetryTask(String key, ChannelBean bean, Commoditys commoditys) {
      super(2);
      this.key = key;
      this.bean = bean;
      this.commoditys = commoditys;
   }

   public final void retryOrClear(AccountEditCache cache, TaskRunner.Task<AccountEditCache> job) {
      if (Intrinsics.areEqual(this.key, AccountEditCache.getCurrentKey())) {
         // The null callback with mask 4 makes fetchConfigsWithDefault pick DefaultListSink (4 & 4
         // = 4), so the result only fills the cache and reaches the global listener.
         AccountEditCache.fetchConfigsWithDefault(cache, this.bean, this.commoditys, null, 4, null);
      } else {
         AccountEditCache.setCurrentKey(this.key);
      }
   }

   @Override
   public Object invoke(Object cache, Object job) {
      this.retryOrClear((AccountEditCache) cache, (TaskRunner.Task) job);
      return Unit.INSTANCE;
   }
}
