/*
 * Starts DalvotorRealNameActivity through showRealNameActivity and fills its form. Empty name,
 * empty id and a bad id number must each raise their own toast and leave the page open. A valid id
 * is then sent to the local server, the page finishes, and the callback gets the age worked out
 * from the id's birth date.
 */
package cn.dalvotor.commonsdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotor.commonsdk.module.realname.impl.DalvotorRealNameActivity;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.AppTestBase;

/** showRealNameActivity → name and id number checked → server → age to the callback. */
public class RealNameTest extends AppTestBase {
    @Test
    public void formIsCheckedThenServerAgeGoesToCallback() throws Exception {
        startServer(new fusionserver.FusionServer.Config());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> ages = new ArrayList<>();
        PermissionTest.sdk().showRealNameActivity(game, ages::add);
        Activity page = Robolectric.buildActivity(DalvotorRealNameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // The form is found by position: the first child of the content view, with the name at 0,
        // the id at 1 and the submit button at 2; reordering the layout breaks these indexes.
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        TextView name = (TextView) form.getChildAt(0);
        TextView id = (TextView) form.getChildAt(1);
        // The third case differs from the valid id only in its last digit, which the form must
        // reject.
        for (String[] c : new String[][]{{"", "110101200001010010", "姓名不能为空"}, {"张三", "", "身份证号不能为空"},
                {"张三", "110101200001010011", "身份证号不正确"}}) {
            name.setText(c[0]);
            id.setText(c[1]);
            form.getChildAt(2).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
        }
        id.setText("110101200001010010");
        form.getChildAt(2).performClick();
        // Submission goes to the server asynchronously, so the test polls until the page finishes.
        await(page::isFinishing);
        // Exactly one age must arrive: full years since 2000-01-01, the birth date in the id.
        assertEquals(Arrays.asList(Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears()), ages);
    }
}
