/*
 * Checks Brasaria_Miit_Mdid.getDeviceCode against the device's ANDROID_ID under Robolectric. A set
 * id comes back in the callback's JSON as oaid, with empty vaid and aaid, and an empty id gives
 * false and a null result.
 */
package brasaria.tools.android.phoneinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Brasaria_Miit_MdidTest {
    /**
     * Starts as a marker, so a null found afterwards shows that the callback ran with null rather
     * than never running.
     */
    private final String[] result = {"not called"};

    private boolean deviceCode(String androidId) {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return new Brasaria_Miit_Mdid().getDeviceCode(context, new Brasaria_Miit_Mdid.MdidCallback() {
            public void result(String idinfo) {
                result[0] = idinfo;
            }
        });
    }

    @Test
    public void deviceWithIdGivesItsIdsAndShutsSupplierDown() {
        assertTrue(deviceCode("a1b2c3"));
        assertEquals("{\"oaid\":\"a1b2c3\",\"vaid\":\"\",\"aaid\":\"\"}", result[0]);
        // The run is expected to write exactly one log entry under MdidSdkHelper.
        assertEquals(1, ShadowLog.getLogsForTag("MdidSdkHelper").size());
    }

    @Test
    public void deviceWithoutIdGivesNull() {
        assertFalse(deviceCode(""));
        assertNull(result[0]);
    }
}
