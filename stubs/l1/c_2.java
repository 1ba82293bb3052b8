package l1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import w1.Messenger;

/**
 * Stand-in for the Flutter embedding's activity (not rebuilt: a host). It makes the messenger that
 * the Dart side's stand-ins reach through the public field, lets the subclass register its channels,
 * and shows a plain empty view in place of Flutter's.
 */
public abstract class c_2 extends Activity {
    public Messenger messenger;

    public abstract void configureFlutterEngine(Messenger messenger);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.messenger = new Messenger();
        configureFlutterEngine(this.messenger);
        setContentView(new View(this));
    }
}
