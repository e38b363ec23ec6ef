package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class ChatScreen extends Canvas implements CommandListener {

    public static ChatScreen canvas;

    thiendz form;
    // Each text sent, one after another, each ending with a newline.
    String chat = "";
    Command nhan = new Command("Nhắn", Command.SCREEN, 1);
    Command gui = new Command("Gửi", Command.OK, 1);
    TextBox box = new TextBox("Nhắn tin:", "", 500, TextField.ANY);

    public ChatScreen(thiendz form) {
        this.form = form;
        addCommand(nhan);
        setCommandListener(this);
        box.addCommand(gui);
        box.setCommandListener(this);
    }

    public void commandAction(Command cm, Displayable dp) {
        if (cm == nhan) {
            box.setString("");
            Display.getDisplay(a.midlet).setCurrent(box);
        }
        if (cm == gui) {
            String result = form.console(box.getString());
            // An empty answer sends nothing and leaves on screen what console showed.
            if (result.length() > 0) {
                chat += result + "\n";
                Display.getDisplay(a.midlet).setCurrent(this);
            }
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        Font f = g.getFont();
        // Lines break at each newline and at the screen's width.
        Vector lines = new Vector();
        int start = 0;
        for (int i = 0; i < chat.length(); i++) {
            if (chat.charAt(i) == '\n' || f.substringWidth(chat, start, i - start + 1) > getWidth()) {
                lines.addElement(chat.substring(start, i));
                start = (chat.charAt(i) == '\n') ? i + 1 : i;
            }
        }
        // When the chat outgrows the screen, its newest lines stay in sight.
        int y = Math.min(0, getHeight() - lines.size() * f.getHeight());
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), 0, y + i * f.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
