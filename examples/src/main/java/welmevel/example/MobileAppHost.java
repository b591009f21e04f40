package welmevel.example;

import com.sun.util.logging.Level;
import com.sun.util.logging.LogManager;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.application.LifeCycleListener;
import oracle.adfmf.util.logging.Trace;

import welmevel.application.LifeCycleListenerImpl;
import welmevel.mobile.TimerBean;
import welmevel.mobile.VersionBean;

/**
 *  Does the app container's part for the mobile app: configures logging from the app's
 *  logging.properties, runs the life-cycle callbacks, creates the two beans, fires the
 *  timer's action and prints the values a page would bind to.
 */
public class MobileAppHost {
    public static void main( String[] args ) throws Exception {
        LogManager.getLogManager().readConfiguration();
        LifeCycleListener listener = new LifeCycleListenerImpl();
        listener.start();
        listener.activate();
        Trace.log( "welmevel.example", Level.INFO, MobileAppHost.class, "main", "application started" );

        TimerBean timer = new TimerBean();
        VersionBean version = new VersionBean();
        System.out.println( "timerInfo:      " + timer.getTimerInfo() );
        timer.startTimer( new ActionEvent() );
        Thread.sleep( 50 );
        System.out.println( "timerInfo:      " + timer.getTimerInfo() );
        System.out.println( "instanceInfo:   " + timer.getInstanceInfo() );
        System.out.println( "appVersionInfo: " + version.getAppVersionInfo() );

        Trace.log( "welmevel.example", Level.FINE, MobileAppHost.class, "main", "timer {0} started",
                   new Object[] { timer.getInstanceInfo() } );
        Trace.log( "welmevel.example", Level.FINEST, MobileAppHost.class, "main", "below the level: dropped" );
        listener.deactivate();
        listener.stop();
        Trace.log( "welmevel.example", Level.INFO, MobileAppHost.class, "main", "application stopped" );
    }
}
