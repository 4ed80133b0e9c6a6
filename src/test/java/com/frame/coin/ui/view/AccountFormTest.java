/*
 * Tests the account-edit views. The form tests build an EditAccountBaseView and call setup with
 * one AccountEditBean parsed from FIELD, a flag, a key and a validity callback. They then type
 * into the first row's input and read its error text, the callback history and the request JSON.
 * The last test lays out GuideCornerView at 100 × 100, draws it into a bitmap in native graphics
 * mode and samples single pixels.
 */
package com.frame.coin.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.R;
import com.frame.coin.bean.net.AccountEditBean;
import com.frame.coin.ui.Screens;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.accountedit.cache.LocalJsonStore;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountFormTest {
    /**
     * One field named account whose rule, after Java and JSON unescaping, is ^\d{10}$ (exactly ten
     * digits), with "Ten digits" as its error text.
     */
    private static final String FIELD = "{paramName:'account',hint:'Phone',msg:'Phone number',paramRegular:'^\\\\d{10}$',redMsg:'Ten digits'}";

    /**
     * The account form checks each field with its rule and tells when the whole form turns valid or invalid.
     * Hidden prefix: every field is built as the bank field.
     */
    @Test
    public void accountFormIsValidOnlyWhenTheFieldMatchesItsRule() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EditAccountBaseView form = new EditAccountBaseView(activity, null);
        List<Boolean> valid = new ArrayList<>();
        // The callback is a Kotlin function, so the lambda has to return Unit.INSTANCE; it records
        // each validity value the form reports.
        form.setup(activity, Collections.singletonList(new Gson().fromJson(FIELD, AccountEditBean.class)), false, "ovo", v -> {
            valid.add(v);
            return Unit.INSTANCE;
        });
        assertTrue(form.getChildAt(0) instanceof EditAccountBankView);
        EditAccountBankView row = (EditAccountBankView) form.getChildAt(0);
        EditText input = row.getBinding().input;

        // Nine digits fail the rule and show the field's error text; the four edits then give
        // false, true, false, true as the form turns invalid and valid in turn.
        input.setText("123456789");
        assertEquals("Ten digits", row.getBinding().errorText.getText().toString());
        input.setText("1234567890");
        input.setText("");
        input.setText("0987654321");
        assertEquals(List.of(false, true, false, true), valid);
        // The request JSON is keyed by the field's paramName, so the last valid input is found
        // under "account".
        assertEquals("0987654321", form.getRequestJson().optString("account"));
    }

    /** A saved account fills the form; the hidden separator cuts the value to its first character. */
    @Test
    public void savedAccountIsCutToItsFirstCharacter() {
        // A value is stored under the same key that setup receives below, so the form finds it and
        // pre-fills the row.
        LocalJsonStore.instance.storeValue("{\"account\":\"0987654321\"}", "dana");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EditAccountBaseView form = new EditAccountBaseView(activity, null);
        form.setup(activity, Collections.singletonList(new Gson().fromJson(FIELD, AccountEditBean.class)), false, "dana", v -> Unit.INSTANCE);
        EditAccountBankView row = (EditAccountBankView) form.getChildAt(0);
        assertEquals(View.VISIBLE, row.getBinding().actionButton.getVisibility());
        // Only the first character of the stored ten digits reaches both the input and the request
        // JSON.
        assertEquals("0", row.getBinding().input.getText().toString());
        assertEquals("0", form.getRequestJson().optString("account"));
    }

    /** The guide view is its background colour with a clear, rounded hole inset 8dp at the sides. */
    @Test
    public void guideViewDrawsAClearHole() {
        GuideCornerView view = new GuideCornerView(RuntimeEnvironment.getApplication(), null);
        // Measuring and laying out at exactly 100 × 100 gives draw a real size; without it the
        // view would draw into zero bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The centre is inside the hole and fully transparent, while x = 2 lies in the side inset
        // and keeps the background colour.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
        assertEquals(view.getResources().getColor(R.color.cornerBackground), bitmap.getPixel(2, 50));
        // The point near the top edge differs from the side point, so the top is not filled the
        // way the sides are.
        assertFalse(bitmap.getPixel(2, 50) == bitmap.getPixel(50, 2));
    }
}
