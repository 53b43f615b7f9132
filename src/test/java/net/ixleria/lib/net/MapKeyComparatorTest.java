package net.ixleria.lib.net;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class MapKeyComparatorTest {

    /** The request signature is made over the parameters in this order: keys ascending, by code point. */
    @Test
    public void ordersRequestKeysForTheSignature() {
        Map<String, String> params = new TreeMap<>(new MapKeyComparator());
        params.put("sid", "s");
        params.put("app_id", "a");
        params.put("Page", "p");
        params.put("timestamp", "t");
        assertEquals("[Page, app_id, sid, timestamp]", params.keySet().toString());
    }
}
