/*
 * Checks two mobile beans: TimerBean numbers its instances in creation order and reports the time
 * since its action ran, and VersionBean gives a fixed version line.
 */
package welmevel.mobile;

import static org.junit.jupiter.api.Assertions.*;

import oracle.adfmf.amx.event.ActionEvent;

import org.junit.jupiter.api.Test;

class BeansTest {
    @Test
    void timerBeanCountsFromItsActionAndNumbersItsInstances() throws Exception {
        TimerBean a = new TimerBean();
        TimerBean b = new TimerBean();
        // Instance info has the form id - start; a's id is read so the test does not depend on how
        // many beans earlier tests made, and b must come next with start 0.
        int id = Integer.parseInt( a.getInstanceInfo().split( " - " )[0] );
        assertEquals( id + 1 + " - 0", b.getInstanceInfo() );
        assertEquals( "no timer info yet", a.getTimerInfo() );

        long before = System.currentTimeMillis();
        a.startTimer( new ActionEvent() );
        long after = System.currentTimeMillis();
        long start = Long.parseLong( a.getInstanceInfo().substring( ( id + " - " ).length() ) );
        assertTrue( start >= before && start <= after );
        Thread.sleep( 30 );
        String info = a.getTimerInfo();
        long elapsed = System.currentTimeMillis() - start;
        assertTrue( info.matches( "timer started \\d+ milliseconds ago" ), info );
        long n = Long.parseLong( info.split( " " )[2] );
        // The reported count must lie between the 30 ms slept and the time measured afterwards.
        assertTrue( n >= 30 && n <= elapsed, info );
        assertEquals( "no timer info yet", b.getTimerInfo() );
    }

    @Test
    void versionBeanReportsTheShippedDescriptor() {
        assertEquals( "Welmevel version 1.0", new VersionBean().getAppVersionInfo() );
    }
}
