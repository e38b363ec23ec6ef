package unnamed;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.app.Headless;

/**
 * Starts unnamed.a in the emulator from ChatPro.jad, as the README's start command does, but with
 * no window and with record stores in memory.
 */
public abstract class Phone {

    static File home;

    @Before
    public void start() throws Exception {
        if (home == null) {
            home = new File("target/phone").getAbsoluteFile();
            new File(home, ".microemulator/filesystem/E:").mkdirs();
            System.setProperty("user.home", home.getPath());
        }
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "ChatPro.jad", "unnamed.a"});
    }

    /** Types a message on the chat screen and sends it; returns the screen then shown. */
    Displayable type(String message) throws Exception {
        ChatScreen.canvas.commandAction(ChatScreen.canvas.nhan, ChatScreen.canvas);
        ChatScreen.canvas.box.setString(message);
        ChatScreen.canvas.commandAction(ChatScreen.canvas.gui, ChatScreen.canvas.box);
        return shown();
    }

    /** The current screen, once the emulator has shown what was asked before. */
    Displayable shown() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(a.midlet).callSerially(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        return Display.getDisplay(a.midlet).getCurrent();
    }
}
