/*
 * Builds and posts order and withdrawal notifications, logs an analytics event for each, and sends
 * taps back into the app. start fetches the Firebase messaging token and caches it through
 * CoinFun. It calls its ready callback once, through a shared CallbackGuard, when the first of
 * three things happens: a cached token is found, the token task finishes, or three seconds pass.
 * showNotification needs setTarget to have run first; it packs the notification's fields and JSON
 * into a launch intent and posts the notification at once, or after an image loads. handleIntent
 * reads those extras back when the activity opens, logs the opened event and fetches the order to
 * show its detail screen.
 */
package notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LifecycleOwner;

import com.frame.coin.R;
import com.frame.coin.bean.other.NotificationBean;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.outside.CoinFun;
import com.frame.coin.ui.activity.OrderDetailActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import media.CurrencyProvider;
import app.media.MainHandler;

import app.sdk.AnalyticsManager;

import Keys.Strings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import api.CountryApi;

import kotlin.Unit;

import internal.CallbackGuard;
import kotlin.jvm.internal.Lambda;
import internal.NullChecks;

import crypt.StringCrypt;

public final class NotificationHelper {
    /**
     * Shared instance used by the static helpers and by handleIntent. Its methods keep no
     * per-instance state; all state lives in the static fields below.
     */
    public static final NotificationHelper INSTANCE = new NotificationHelper();
    /**
     * Joined with the package name in showNotification to form the action of the tap intent.
     */
    public static final String ACTION = StringCrypt.decode(Strings.join("", ""), Strings.join("", ""));

    /**
     * Set only by setTarget. showNotification returns without posting while this is null, and it
     * supplies the small icon.
     */
    public static NotificationTarget currentTarget;
    /**
     * Activity class launched when a notification is tapped; getNotifyClass fails if this was
     * never set.
     */
    public static Class<?> notifyClass;

    /**
     * Runs when observeOrder's fetch returns, and opens the detail screen for the fetched order.
     */
    public static final void openOrder(Activity activity, OrderBean order) {
        NullChecks.checkNotNull(activity, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        StringCrypt.decode(Strings.join("", ""), Strings.join("", ""));
        order.toString();
        OrderDetailActivity.start(activity, order);
    }

    /**
     * Posted by start to run three seconds later. It calls the callback only if the cache check
     * and the token listeners have not already done so.
     */
    public static final void onTimeout(CallbackGuard guard, Function0 callback) {
        NullChecks.checkNotNull(guard, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        NullChecks.checkNotNull(callback, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        if (!guard.invoked) {
            callback.invoke();
            guard.invoked = true;
        }
    }

    /**
     * Failure listener for the token task. A failed task also reaches onTokenTask, so the guard
     * lets only whichever of the two runs first call the callback.
     */
    public static final void onTokenFailure(CallbackGuard guard, Function0 callback, Exception e) {
        NullChecks.checkNotNull(guard, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        NullChecks.checkNotNull(callback, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        NullChecks.checkNotNull(e, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        if (!guard.invoked) {
            callback.invoke();
            guard.invoked = true;
        }
    }

    /**
     * Completion listener, run on success and on failure. On success it caches the token before
     * calling back, so a later start call finds a non-empty cache and fires onReady at once.
     */
    public static final void onTokenTask(CallbackGuard guard, Function0 callback, Task task) {
        NullChecks.checkNotNull(guard, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        NullChecks.checkNotNull(callback, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        NullChecks.checkNotNull(task, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        StringCrypt.decode(Strings.join("", ""), Strings.join("", ""));
        NullChecks.trace(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), task.isSuccessful());
        if (!task.isSuccessful()) {
            if (!guard.invoked) {
                callback.invoke();
                guard.invoked = true;
            }
        } else {
            String value = (String) task.getResult();
            StringCrypt.decode(Strings.join("", ""), Strings.join("", ""));
            NullChecks.trace(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), value);
            CoinFun.getInstance().saveCachedString(value);
            if (!guard.invoked) {
                callback.invoke();
                guard.invoked = true;
            }
        }
    }

    /**
     * Fetches the order by id, tied to the owner's lifecycle, and opens its detail screen when the
     * result arrives.
     */
    public final void observeOrder(LifecycleOwner owner, Activity activity, long orderId) {
        CountryApi.getInstance().getOrder(owner, orderId, order -> openOrder(activity, order));
    }

    /**
     * Handles the intent that opened the activity; a null intent, as with a normal launch, does
     * nothing.
     */
    public final void handleIntent(LifecycleOwner owner, Activity activity, Intent intent) {
        NullChecks.checkNotNull(owner, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        NullChecks.checkNotNull(activity, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        if (intent == null) {
            return;
        }
        // Only intents that carry the marker extra written by showNotification, with the expected
        // text in it, go further; all others return silently.
        String action = intent.getStringExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        if (action == null || !NullChecks.contains(action, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")))) {
            return;
        }
        try {
            StringCrypt.decode(Strings.join("", ""), Strings.join("", ""));
            intent.getStringExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
            // The JSON copy comes from data.toJson() in showNotification. Gson returns null for a
            // missing or empty string, and the throw below sends that case to the fallback.
            String json = intent.getStringExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
            NotificationBean bean = new Gson().fromJson(json, NotificationBean.class);
            if (bean == null) {
                throw new RuntimeException(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
            }
            NotificationHelper helper = INSTANCE;
            helper.sendStatusNotice(bean.getType(), bean.getOrderState(), true);
            // An order id of 0 means the notification has no order, so no fetch is made.
            if (bean.getOrderId() != 0L) {
                helper.observeOrder(owner, activity, bean.getOrderId());
            }
        } catch (Exception e) {
            // Fall back to the single extras when the JSON payload cannot be read
            int type = intent.getIntExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), 0);
            // Missing extras default to 0. An intent with none of them therefore logs the type 0
            // opened event and opens no order.
            int orderState = intent.getIntExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), 0);
            long orderId = intent.getLongExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), 0L);
            StringCrypt.decode(Strings.join("", ""), Strings.join("", ""));
            intent.getLongExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), 0L);
            NotificationHelper helper = INSTANCE;
            helper.sendStatusNotice(type, orderState, true);
            if (orderId != 0L) {
                helper.observeOrder(owner, activity, orderId);
            }
        }
    }

    /**
     * Calls onReady once the messaging token is ready or three seconds have passed, whichever
     * comes first, and also refreshes the cached token.
     */
    public final void start(Function0<Unit> onReady) {
        NullChecks.checkNotNull(onReady, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        // onReady runs once: right away when a token is cached, else on the token result or after three seconds
        CallbackGuard guard = new CallbackGuard();
        CharSequence cached = CoinFun.getInstance().getCachedString();
        NullChecks.checkNotEmpty(cached, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        // With a cached token the app need not wait. The guard is set so the timeout and the token
        // listeners do not call onReady again, but the token is still fetched below to refresh the
        // cache.
        if (cached.length() > 0) {
            onReady.invoke();
            guard.invoked = true;
        }
        // Makes sure onReady runs even if Firebase never answers.
        MainHandler.getHandler().postDelayed(() -> onTimeout(guard, onReady), 3000L);
        StringCrypt.decode(Strings.join("", ""), Strings.join("", ""));
        StringCrypt.decode(Strings.join("", ""), Strings.join("", ""));
        // Both listeners are registered. On failure both fire, and the shared guard keeps the
        // callback to a single call.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> onTokenTask(guard, onReady, task))
                .addOnFailureListener(e -> onTokenFailure(guard, onReady, e));
    }

    /**
     * Pairs the activity class to launch on tap with the drawable used as the notification's small
     * icon.
     */
    public static final class NotificationTarget {
        public final Class<?> targetClass;
        public final int iconRes;

        public NotificationTarget(Class<?> targetClass, @DrawableRes int iconRes) {
            NullChecks.checkNotNull(targetClass, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
            this.targetClass = targetClass;
            this.iconRes = iconRes;
        }

        public final Class<?> getTargetClass() {
            return this.targetClass;
        }

        public final int getIconRes() {
            return this.iconRes;
        }
    }

    /**
     * Returns the class set through setTarget or setNotifyClass; with neither called, it reports a
     * failure through NullChecks.fail.
     */
    public final Class<?> getNotifyClass() {
        Class<?> result = notifyClass;
        if (result != null) {
            return result;
        }
        NullChecks.fail(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        return null;
    }

    /**
     * Must be called before showNotification. It sets the icon source and the launch class
     * together, so the two stay consistent.
     */
    public final void setTarget(NotificationTarget target) {
        NullChecks.checkNotNull(target, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        currentTarget = target;
        setNotifyClass(target.getTargetClass());
    }

    /**
     * Same as Context.getString, plus a check that the resource text is not empty.
     */
    public final String getString(Context context, int resId) {
        String text = context.getString(resId);
        NullChecks.checkNotEmpty(text, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        return text;
    }

    /**
     * Maps a notification type to an analytics event; opened picks the opened name over the
     * received name. Types 1 and 3 share one event, type 0 splits on orderState 3, and types
     * outside 0 to 9 log nothing. showNotification passes false and handleIntent passes true, so
     * one notification can log a received event and later an opened one.
     */
    public final void sendStatusNotice(int type, int orderState, boolean opened) {
        StringCrypt.decode(Strings.join("", ""), Strings.join("", ""));
        switch (type) {
            case 0:
                if (orderState == 3) {
                    AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                } else {
                    AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                }
                break;
            case 1:
            case 3:
                AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                break;
            case 2:
                AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                break;
            case 4:
                AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                break;
            case 5:
                AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                break;
            case 6:
                AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                break;
            case 7:
                AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                break;
            case 8:
                AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                break;
            case 9:
                AnalyticsManager.getInstance().getTracker().trackEvent(opened ? StringCrypt.decode(Strings.join("", ""), Strings.join("", "")) : StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), null);
                break;
        }
    }

    /**
     * Builds and posts one notification, or does nothing when no target has been set.
     */
    public final void showNotification(Context context, NotificationBean data) {
        NullChecks.checkNotNull(context, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        NullChecks.checkNotNull(data, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        if (currentTarget == null) {
            return;
        }
        // The notification id also serves as the channel id below, so an empty one is rejected.
        if (data.getNotificationId().length() == 0) {
            throw new RuntimeException(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        }
        String action = NullChecks.trace(context.getPackageName(), ACTION);
        // The tap launches the class from setTarget, using the action built just above.
        Intent intent = new Intent(context, this.getNotifyClass());
        intent.setAction(action);
        // A unique data URI keeps each pending intent distinct
        Uri uri = Uri.parse(String.valueOf(System.currentTimeMillis()));
        intent.setData(uri);
        // Writes the marker, then type, order id, order state and the full JSON. handleIntent
        // checks the marker and reads the JSON first, falling back to the single values.
        intent.putExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        intent.putExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), data.getType());
        intent.putExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), data.getOrderId());
        intent.putExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), data.getOrderState());
        intent.putExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), data.toJson());
        // Every request uses code 0 for the same component, so only the unique data URI keeps the
        // pending intents apart. FLAG_IMMUTABLE satisfies the mutability flag that Android 12 and
        // later require.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Object manager = context.getSystemService(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        if (manager == null) {
            throw new NullPointerException(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        }
        NotificationManager notificationManager = (NotificationManager) manager;
        // Notification channels exist only from API 26. Creating a channel that already exists
        // with the same values has no effect, so repeating this per notification is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(data.getNotificationId(), StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Logs the received event, with opened set to false, before the content is built.
        sendStatusNotice(data.getType(), data.getOrderState(), false);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, data.getNotificationId());
        // Chooses title and text by type. For type 4 with a withdraw cash of 10, the title becomes
        // the currency symbol, then 10, a space and the withdraw title string; types 1 to 3 and
        // any unknown type use the title and content sent in the payload.
        switch (data.getType()) {
            case 0:
                if (data.getOrderState() == 3) {
                    builder.setContentTitle(context.getString(R.string.order_cash_title));
                    builder.setContentText(CurrencyProvider.getSymbol() + data.getCash() + " " + getString(context, R.string.order_cash_text));
                } else {
                    builder.setContentTitle(getString(context, R.string.order_state_title));
                    builder.setContentText(getString(context, R.string.order_state_text));
                }
                break;
            case 1:
            case 2:
            case 3:
                builder.setContentTitle(data.getTitle());
                builder.setContentText(data.getContent());
                break;
            case 4:
                builder.setContentTitle(CurrencyProvider.getSymbol() + data.getWithdrawCash() + " " + context.getString(R.string.withdraw_cash_title));
                builder.setContentText(getString(context, R.string.withdraw_cash_text));
                break;
            case 5:
                builder.setContentTitle(context.getString(R.string.withdraw_state_title));
                builder.setContentText(CurrencyProvider.getSymbol() + data.getWithdrawCash() + " " + getString(context, R.string.withdraw_state_text));
                break;
            default:
                builder.setContentTitle(data.getTitle());
                builder.setContentText(data.getContent());
        }
        // Millisecond time truncated to int serves as the notification id, so two notifications
        // posted in the same millisecond share an id and the second replaces the first.
        int notifyId = (int) System.currentTimeMillis();
        NotificationCompat.Builder result = builder.setDefaults(NotificationCompat.DEFAULT_ALL).setAutoCancel(true);
        // Read again from the static field for the icon; setTarget keeps it in step with the
        // launch class used above.
        NotificationTarget target = currentTarget;
        NullChecks.checkInitialized(target);
        result.setSmallIcon(target.getIconRes()).setContentIntent(contentIntent);
        // An image URI means an asynchronous load, and ImageCallback posts the notification once
        // the load finishes.
        if (data.getImageUri().length() > 0) {
            // The notification is posted once the image has loaded
            BitmapLoader.load(data.getImageUri(), new NotificationHelper.ImageCallback(builder, notificationManager, notifyId));
        } else {
            // Maximum priority is set on both branches, so text-only and image notifications rank
            // the same.
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationManager.notify(notifyId, builder.build());
        }
    }

    /**
     * Changes only the launch class; currentTarget, and so the icon, is left as it was.
     */
    public final void setNotifyClass(Class<?> targetClass) {
        NullChecks.checkNotNull(targetClass, StringCrypt.decode(Strings.join("", ""), Strings.join("", "")));
        notifyClass = targetClass;
    }

    /**
     * Holds what is needed to finish and post a notification after its image loads, under the id
     * chosen in showNotification.
     */
    public static final class ImageCallback extends Lambda<Unit> implements Function1<Bitmap, Unit> {
        public final NotificationCompat.Builder builder;
        public final NotificationManager manager;
        public final int notifyId;

        public ImageCallback(NotificationCompat.Builder builder, NotificationManager manager, int notifyId) {
            super(1);
            this.builder = builder;
            this.manager = manager;
            this.notifyId = notifyId;
        }

        public final void onBitmapLoaded(Bitmap bitmap) {
            // A null bitmap still results in a posted notification, just without the large icon or
            // big-picture style.
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
            }
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            manager.notify(notifyId, builder.build());
        }

        /**
         * Function1 entry point used by the loader; it forwards to onBitmapLoaded and returns Unit
         * as Kotlin expects.
         */
        @Override
        public Unit invoke(Bitmap p1) {
            onBitmapLoaded(p1);
            return Unit.INSTANCE;
        }
    }
}
