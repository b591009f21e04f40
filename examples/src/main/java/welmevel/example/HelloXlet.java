package welmevel.example;

import java.awt.Color;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HStaticText;
import org.havi.ui.HTextButton;

/**
 *  A disc application: a scene with a text and a button. The button, actioned with Enter or a
 *  click, ends the application. The build packs it as target/disc/BDMV/JAR/00000.jar.
 */
public class HelloXlet implements Xlet {
    private XletContext context;
    private HScene scene;

    public void initXlet( XletContext ctx ) {
        context = ctx;
    }

    public void startXlet() {
        scene = HSceneFactory.getInstance().getDefaultHScene();
        scene.setBackgroundMode( HScene.BACKGROUND_FILL );
        scene.setBackground( new Color( 0, 40, 90 ) );
        HStaticText text = new HStaticText( "Hello from the disc", 560, 380, 800, 100 );
        text.setForeground( Color.white );
        HTextButton button = new HTextButton( "Exit", 860, 560, 200, 70 );
        button.setForeground( Color.white );
        button.setActionCommand( "exit" );
        button.addHActionListener( e -> context.notifyDestroyed() );
        scene.add( text );
        scene.add( button );
        scene.setVisible( true );
        button.requestFocus();
    }

    public void pauseXlet() {
    }

    public void destroyXlet( boolean unconditional ) {
        if ( scene != null ) {
            scene.dispose();
        }
    }
}
