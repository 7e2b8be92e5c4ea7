package text.caps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "tr")
public class AllCapsTransformationTest {

    @Test
    public void uppercasesByTheLocaleOfTheContext() {
        AllCapsTransformation caps = new AllCapsTransformation(RuntimeEnvironment.getApplication());
        assertEquals("\u0130STANBUL", caps.getTransformation("istanbul", null).toString());
        assertNull(caps.getTransformation(null, null));
    }
}
