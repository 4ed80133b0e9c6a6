/*
 * Runs one activity of the app inside Robolectric and reports what it shows, controlled by system
 * properties read in launch. launch may first create and attach a custom Application, then builds
 * the intent, may start the app against the local server, and sets the activity up while pumping
 * the main looper. It prints the view tree, may play the game calls and print the tree again, then
 * saves a picture. call, settle and startApplication print failures in the app's code instead of
 * throwing them, so one broken step does not end the run. stop cuts each trace down to the first
 * frame outside platform and library packages.
 */
package com.prinono.jewelpopmatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import app.coin.manager.GameCoinManager;
import com.frame.coin.bean.OfferWallType;
import com.frame.game.listener.OnGameListener;
import com.frame.tech.FrameCore;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import server.LocalServer;
import testing.AppStart;

/**
 * Starts the program under Robolectric: mvn -q test -Dtest=Launcher [-Dactivity=class] [-Dextras=k=v,k=v] [-Dapp=class]
 * [-Dserver=false] [-Dgame=true|false]. It first runs the app's start against the local server stand-in and fetches the
 * user, as the coin screens do (unless -Dserver=false), builds the activity and gives it 2 s for the server's answers,
 * prints its view tree (ids, texts) and writes target/launcher.png. With the game (the default for FrameTechActivity)
 * it then plays the game's part: it sets an OnGameListener and makes the game's calls into FrameCore, printing the
 * answers and what the listener hears.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
  @Test
  public void launch() throws Exception {
    String appName = System.getProperty("app", "");
    // The Application is set up before the intent and the activity are built, so that
    // RuntimeEnvironment hands this instance to both.
    if (!appName.isEmpty()) startApplication(appName);
    Class<? extends Activity> activityClass = activityClass(System.getProperty("activity", "com.frame.tech.FrameTechActivity"));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
    // extras is a comma-separated list of key=value pairs. A pair without '=' or with an empty key
    // is skipped, and the value keeps any later '=': "a=b=c" gives key a and value "b=c". The
    // empty default yields one empty pair, which is skipped.
    for (String pair : System.getProperty("extras", "").split(",")) {
      int eq = pair.indexOf('=');
      if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
    }
    // The game part is on by default only for FrameTechActivity; -Dgame overrides this either way.
    boolean game = Boolean.parseBoolean(System.getProperty("game", String.valueOf(activityClass.getName().equals("com.frame.tech.FrameTechActivity"))));
    LocalServer server = Boolean.parseBoolean(System.getProperty("server", "true")) ? startApp() : null;
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
    // setup runs the activity through resume, and the idle runs its posted work. With a server,
    // 100 rounds of a 20 ms sleep plus an idle give its answers about 2 s to arrive and run on the
    // main thread.
    ShadowLooper.idleMainLooper();
    for (int i = 0; server != null && i < 100; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    Activity activity = controller.get();
    // root is kept for the picture, while the second print fetches the decor view again after the
    // game calls.
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + activityClass.getName() + " (lifecycle: resumed)");
    print(root, "");
    if (game) playGame(activity);
    print(activity.getWindow().getDecorView(), "");
    shot(root, "target/launcher.png");
    if (server != null) server.stop();
  }

  private static LocalServer startApp() throws Exception {
    System.out.println("== App start (FrameCore.init): it stops at the hidden API URL; it runs again with the URL setting");
    System.out.println("   pointed at the local server stand-in, then fetches the user");
    LocalServer server = com.frame.coin.ui.Screens.start();
    System.out.println("   server: " + AppStart.url);
    return server;
  }

  /** The game's part: its listener and its calls into FrameCore. */
  private static void playGame(Activity activity) throws Exception {
    System.out.println("== Game calls");
    FrameCore core = FrameCore.getInstance();
    // The game side's listener is a printing proxy with nothing behind it, so it only records what
    // reaches the game.
    core.setGameListener(listener("game", null));
    // the app tells FrameCore, which passes some of it on to the game
    GameCoinManager.getInstance().setGameListener(listener("FrameCore", GameCoinManager.getInstance().getListener()));
    // Asked before and after waiting for the ad SDK's session, to show the answer in both states.
    call("isRewardAdReady", core::isRewardAdReady);
    AppStart.waitFor(ad.core.AdSdk::isSessionActive);
    call("isRewardAdReady", core::isRewardAdReady);
    call("getUserCoin", core::getUserCoin);
    call("getMoneyUnit", core::getMoneyUnit);
    call("getLanguage", core::getLanguage);
    call("getUserId", core::getUserId);
    call("getMaxReward", core::getMaxReward);
    call("getRate", core::getRate);
    call("getUserMoney", core::getUserMoney);
    call("getCoinBankTime", core::getCoinBankTime);
    call("isIBU", core::isIBU);
    call("hasRecommends", core::hasRecommends);
    call("isShowOfferWall", core::isShowOfferWall);
    call("canWithdraw", core::canWithdraw);
    call("getGameConfig", core::getGameConfig);
    // Calls with no result are wrapped to return null, so they fit call's Callable and print
    // "null".
    call("report(lv5)", () -> { core.report("lv5"); return null; });
    call("closeBanner", () -> { core.closeBanner(); return null; });
    call("showInterAd(true)", () -> { core.showInterAd(true); return null; });
    settle("showInterAd(true)");
    // Passes the offer wall result straight to the data provider, as the server's answer would,
    // then asks isShowOfferWall again to see whether the switch took effect.
    call("onOfferWallResult(true, BWOW, {}), the server's switch", () -> {
      app.sdk.AnalyticsManager.getInstance().getDataProvider().onOfferWallResult(true, OfferWallType.BWOW, "{}");
      return null;
    });
    call("isShowOfferWall", core::isShowOfferWall);
    call("showOfferWall", () -> { core.showOfferWall(); return null; });
    settle("showOfferWall");
  }

  /** Runs the main thread's work for 5 s (ads and server answers come back there), printing where it stops. */
  private static void settle(String name) throws InterruptedException {
    // 250 rounds of an idle plus a 20 ms sleep take about 5 s. A throwable from one round is
    // printed and the loop goes on.
    for (int i = 0; i < 250; i++) {
      try {
        ShadowLooper.idleMainLooper();
      } catch (Throwable t) {
        System.out.println("   " + name + " stopped: " + stop(t));
      }
      Thread.sleep(20);
    }
  }

  /** An OnGameListener that prints what it hears, then hands it on to next. */
  private static OnGameListener listener(String who, OnGameListener next) {
    // Every call is printed with its arguments and then forwarded to next by reflection. An
    // exception thrown by next is unwrapped from InvocationTargetException, so the caller sees the
    // original. With no next, every call returns null.
    return (OnGameListener) Proxy.newProxyInstance(OnGameListener.class.getClassLoader(),
        new Class<?>[] {OnGameListener.class}, (proxy, method, args) -> {
          System.out.println("   " + who + " heard: " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
          try {
            return next == null ? null : method.invoke(next, args);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        });
  }

  /**
   * Prints the answer, then idles the main looper so that work the call posted runs too. Any
   * throwable, including one from the idle, is printed through stop instead of failing the test.
   */
  private static void call(String name, Callable<Object> call) {
    try {
      System.out.println("   " + name + " -> " + call.call());
      ShadowLooper.idleMainLooper();
    } catch (Throwable t) {
      System.out.println("   " + name + " stopped: " + stop(t));
    }
  }

  /** The failure and the first frame of the app's own code. */
  private static String stop(Throwable t) {
    // The first frame whose class is outside the java, jdk, sun, org, android and com.google
    // packages is taken as the app's. If every frame matches those packages, only the throwable is
    // returned.
    for (StackTraceElement e : t.getStackTrace()) {
      if (!e.getClassName().matches("(java|jdk|sun|org|android|com\\.google)\\..*")) return t + " at " + e;
    }
    return t.toString();
  }

  private static void startApplication(String name) {
    System.out.println("== Application " + name + ".onCreate");
    try {
      // The class is built with its no-argument constructor and given Robolectric's base context
      // through Application.attach, called reflectively, so that it has a working context before
      // onCreate.
      Application app = (Application) Class.forName(name).getDeclaredConstructor().newInstance();
      Context base = RuntimeEnvironment.getApplication().getBaseContext();
      ReflectionHelpers.callInstanceMethod(Application.class, app, "attach", ClassParameter.from(Context.class, base));
      // From here on, RuntimeEnvironment.getApplication returns this instance, including for the
      // intent built in launch.
      RuntimeEnvironment.setApplicationSupplier(() -> app);
      app.onCreate();
      System.out.println("   started");
    } catch (Throwable t) {
      System.out.println("   stopped: " + t);
      // This filter differs from stop's: it drops only frames under org., java and sun., and
      // prints every other frame, not only the first.
      for (StackTraceElement e : t.getStackTrace()) {
        if (!e.getClassName().startsWith("org.") && !e.getClassName().startsWith("java") && !e.getClassName().startsWith("sun.")) {
          System.out.println("     at " + e);
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> activityClass(String name) {
    try {
      // A missing class falls back to a plain Activity, so the run still prints a tree and saves a
      // picture.
      return (Class<? extends Activity>) Class.forName(name);
    } catch (ClassNotFoundException e) {
      System.out.println("== " + name + " is not in the build yet: starting a plain android.app.Activity");
      return Activity.class;
    }
  }

  private static void print(View view, String indent) {
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    // Ids are printed by resource entry name when it resolves; otherwise the lookup throws and the
    // raw number is printed instead.
    if (view.getId() != View.NO_ID) {
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException e) {
        line.append(" #").append(view.getId());
      }
    }
    if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
    if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      // Children are printed depth first, each level indented two more spaces.
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
    }
  }

  private static void shot(View root, String path) {
    // Measuring and laying out at exactly 720 by 1280 fixes the picture's size whatever size the
    // window had. The NATIVE graphics mode on the class lets draw produce real pixels. Any
    // failure, such as a missing target directory, is printed instead of thrown.
    int w = 720, h = 1280;
    try {
      root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, w, h);
      Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      try (FileOutputStream out = new FileOutputStream(path)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("== window saved to " + path);
    } catch (Throwable t) {
      System.out.println("== no picture: " + t);
    }
  }
}
