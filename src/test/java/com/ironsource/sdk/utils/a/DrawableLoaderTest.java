/*
 * Calls a on a fresh c with the path of a PNG from the module's drawable resources, relative to
 * the working directory, and expects a Drawable. A missing file in the same directory must give a
 * kotlin Result.Failure with the message checked.
 */
package com.ironsource.sdk.utils.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import java.io.File;
import kotlin.Result;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** IronSource's drawable loader on local files. */
@RunWith(RobolectricTestRunner.class)
public class DrawableLoaderTest {
  @Test
  public void loadsALocalPngAndReportsAMissingFile() throws Exception {
    File png = new File("src/main/res/drawable/fb_ts_button_background_default.png");
    assertTrue(new c().a(png.getPath()) instanceof Drawable);

    Object missing = new c().a(new File(png.getParent(), "missing.png").getPath());
    assertEquals("file does not exists", ((Result.Failure) missing).exception.getMessage());
  }
}
