/*
 * Checks that convert gives null for an HTML error page and for a JSON error object without
 * "posts".
 */
package com.garvidex.movie;

import static org.junit.Assert.assertNull;

import com.garvidex.movie.ultis.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

    @Test
    public void aBodyThatIsNotAResponseGivesNull() {
        assertNull(new DataUtil().convert("<html>Bad gateway</html>"));
        assertNull(new DataUtil().convert("{\"status\":\"error\",\"error\":\"Unknown method\"}"));
    }
}
