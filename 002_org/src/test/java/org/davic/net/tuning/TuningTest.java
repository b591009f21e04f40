/*
 * Checks two small tuning pieces. A transport stream lookup for a bd locator returns null without
 * any earlier setup, and NetworkInterfaceController gives back the ResourceClient it was built
 * with.
 */
package org.davic.net.tuning;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.davic.net.Locator;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.junit.jupiter.api.Test;

class TuningTest {
    @Test
    void streamTableAndControllerServeTheirCallers() throws Exception {
        // no StreamTable is built first: the lookup still answers
        assertNull(StreamTable.getTransportStreams(new Locator("bd://1")));

        // This client always agrees to a release request; the test only checks that the same
        // client object comes back.
        ResourceClient client = new ResourceClient() {
            public boolean requestRelease(ResourceProxy proxy, Object data) {
                return true;
            }

            public void release(ResourceProxy proxy) {
            }

            public void notifyRelease(ResourceProxy proxy) {
            }
        };
        assertSame(client, new NetworkInterfaceController(client).getClient());
    }
}
