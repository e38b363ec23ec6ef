package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class a extends MIDlet {

    public static a midlet;

    protected void startApp() {
        // A new start makes the form and the chat screen once; a resume shows the chat again.
        if (midlet != this) {
            // Set first: the form's constructor may show an alert.
            midlet = this;
            ChatScreen.canvas = new ChatScreen(new thiendz());
        }
        Display.getDisplay(this).setCurrent(ChatScreen.canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
