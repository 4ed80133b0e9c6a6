/*
 * Checks each view binding class in the databinding source folder by reflection under Robolectric:
 * inflate must put the class's TextView directly under the root, and bind on a tree without that
 * view must throw a NullPointerException naming its id.
 */
package com.prinono.jewelpopmatch.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  /**
   * File.list gives null when the relative path is not a directory from the working directory, and
   * names.length then throws a NullPointerException; a file not ending in .java keeps its full
   * name, which Class.forName rejects.
   */
  private static Class<?>[] bindings() throws Exception {
    String[] names = new File("src/main/java/com/prinono/jewelpopmatch/databinding").list();
    Class<?>[] classes = new Class<?>[names.length];
    for (int i = 0; i < names.length; i++) {
      classes[i] = Class.forName(BindingsTest.class.getPackage().getName() + "." + names[i].replace(".java", ""));
    }
    return classes;
  }

  /**
   * getFields sees only public fields and the match is on the exact type, so a field typed as a
   * TextView subclass is skipped; the first match wins.
   */
  private static TextView text(Object binding) throws Exception {
    for (java.lang.reflect.Field f : binding.getClass().getFields()) {
      if (f.getType() == TextView.class) return (TextView) f.get(binding);
    }
    throw new AssertionError("no TextView field in " + binding.getClass());
  }

  @Test
  public void eachBindingInflatesItsLayoutAndBindsItsText() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
    Class<?>[] classes = bindings();
    // Pins the folder at 27 classes, so adding or removing a binding file means changing this
    // number.
    assertEquals(27, classes.length);
    for (Class<?> c : classes) {
      Object binding = c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
      View root = (View) c.getMethod("getRoot").invoke(binding);
      TextView text = text(binding);
      // The TextView's direct parent must be the root, so the text has to sit at the top level of
      // each layout; the class name labels a failure.
      assertSame(c.getSimpleName(), root, text.getParent());
      assertSame(text, root.findViewById(text.getId()));
    }
  }

  @Test
  public void bindWithoutTheTextViewThrowsNamingTheResource() throws Exception {
    for (Class<?> c : bindings()) {
      LinearLayout empty = new LinearLayout(RuntimeEnvironment.getApplication());
      empty.addView(new TextView(RuntimeEnvironment.getApplication()));
      Method bind = c.getMethod("bind", View.class);
      try {
        bind.invoke(null, empty);
        fail(c.getSimpleName());
      } catch (InvocationTargetException e) {
        assertTrue(e.getCause() instanceof NullPointerException);
        assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("com.prinono.jewelpopmatch:id/t"));
      }
    }
  }
}
