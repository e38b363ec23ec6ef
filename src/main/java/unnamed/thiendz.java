/*
 * Serves as the settings form of a chat tool and also turns each typed message into the text that
 * gets sent. The constructor loads saved choices through readrms and fills the controls. The OK
 * command copies the controls into the s-prefixed fields, writes them with saverms and returns to
 * ChatScreen.canvas. console is where a message enters: the keywords time, tet, menu and dev
 * return generated text or open this form. Any other text passes in turn through teencode, chen, a
 * colour prefix from nenchumau and luulai, each switched on by one of the shared fields.
 */
package unnamed;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class thiendz extends Form implements CommandListener {

    /**
     * Option indices follow the append order in the constructor: 0 uses the two code fields, 1
     * picks random colours and 2 turns the prefix off; console and nenchumau test snenchu against
     * these numbers.
     */
    ChoiceGroup nenchu = new ChoiceGroup("Auto nền và màu chữ:",
            ChoiceGroup.EXCLUSIVE);
    ChoiceGroup teen = new ChoiceGroup("Auto TeenCode:", ChoiceGroup.EXCLUSIVE);
    ChoiceGroup space = new ChoiceGroup("Auto chèn mỗi KT:",
            ChoiceGroup.EXCLUSIVE);
    /**
     * Index 0 (on) makes console pass each transformed message to luulai, which appends it to a
     * daily file.
     */
    ChoiceGroup cgundo = new ChoiceGroup("Tự động lưu lại nội dung đã nhắn?",
            ChoiceGroup.EXCLUSIVE);
    TextField mamaunen = new TextField("Mã màu nền(nếu chọn mã màu):",
            "F0FF00FF", 8, TextField.ANY);
    TextField mamauchu = new TextField("Mã màu chữ(nếu chọn mã màu):",
            "F0000000", 8, TextField.ANY);
    /**
     * Holds up to 10 characters. chen and saverms read this control's current text directly, not
     * skcach.
     */
    TextField kcach = new TextField("Chèn vào mỗi Kí tự:", "_", 10,
            TextField.ANY);
    Command ok = new Command("Lưu", Command.OK, 1);
    Command back = new Command("Trở Lại", Command.EXIT, 1);

    /**
     * Set to this form at the end of the constructor, so console can show the form when the menu
     * keyword arrives.
     */
    public thiendz tdz;

    /**
     * Each int holds a selected index in the order of its ChoiceGroup's options. For example,
     * steen 0 means teencode is on and sspace 2 means nothing is inserted.
     */
    public int snenchu;
    public int steen;
    public int sspace;
    public int scgundo;
    public int lanundo;
    public String smamaunen;
    public String smamauchu;
    public String skcach;

    // Tết date: day, month, year
    public int ngaytet[] = {5, 2, 2019};

    RecordStore rs;

    public thiendz() {
        super("Menu ChatPro!");
        nenchu.append("Cài mã màu", null);
        nenchu.append("Màu tự động", null);
        nenchu.append("Tắt", null);

        teen.append("Bật", null);
        teen.append("Tắt", null);

        space.append("Chèn xuống dòng", null);
        space.append("Chèn kí tự tuỳ chọn", null);
        space.append("Tắt", null);
        
        cgundo.append("Bật", null);
        cgundo.append("Tắt", null);

        // Must run before the setSelectedIndex calls below, because they read the fields it fills.
        // On a new store it supplies defaults, so every index is in range.
        readrms();

        nenchu.setSelectedIndex(snenchu, true);
        teen.setSelectedIndex(steen, true);
        space.setSelectedIndex(sspace, true);
        mamauchu.setString(smamauchu);
        mamaunen.setString(smamaunen);
        kcach.setString(skcach);
        cgundo.setSelectedIndex(scgundo, true);

        super.append(nenchu);
        super.append(mamauchu);
        super.append(mamaunen);
        super.append(teen);
        super.append(space);
        super.append(kcach);
        super.append(cgundo);
        super.append("-Chat tet để tính thời gian tết 2019\n-Chat time để xem thời gian hiện tại\n-Chat menu để vào menu FB ChatPro\n-Chat dev để xem tác giả\n-Tool được thiết kế độc quyền bởi Trần Minh Khoa (DevAlias) mọi hành vi thay đổi bản quyền đều là thiếu tôn trọng tác giả!");
        super.addCommand(ok);
        super.addCommand(back);
        super.setCommandListener(this);
        tdz = this;

    }

    public void commandAction(Command cm, Displayable dp) {
        if (cm == ok) {
            // kcach has no copy step here because saverms reads the control itself.
            snenchu = nenchu.getSelectedIndex();
            steen = teen.getSelectedIndex();
            sspace = space.getSelectedIndex();
            smamaunen = mamaunen.getString();
            smamauchu = mamauchu.getString();
            scgundo = cgundo.getSelectedIndex();
            saverms();
            // Both commands go back to the chat canvas, but only OK stores the settings.
            Display.getDisplay(a.midlet).setCurrent(ChatScreen.canvas);
        }
        if (cm == back) {
            Display.getDisplay(a.midlet).setCurrent(ChatScreen.canvas);
        }
    }

    /**
     * For each character, scans viet and, on a match, appends the teen entry at the same index;
     * unmatched characters are copied as they are. Example: "đi" gives "d" + "j" = "dj". viet has
     * only lowercase letters, so uppercase letters stay unchanged, and an empty input gives "".
     */
    public String teencode(String in) {
        // teen and viet are parallel arrays of 60 entries each, so an entry added to one must be
        // added to the other at the same position.
        String teen[] = new String[]{"4", "4'", "4'", "4~", "4.", "4^", "4^'", "4^'", "4^~", "4^.", "4", "4'", "4'", "4~", "4.", "d", "d", "3", "3'", "3'", "3~", "3.", "3^", "3^'", "3^'", "3^~", "3^.", "j", "j'", "j'", "j~", "j.", "k", "0", "0'", "0'", "0~", "0.", "0^", "0^'", "0^'", "0^~", "0^.", "0'", "0''", "0''", "0'~", "0'.", "q", "u", "u'", "u'", "u~", "u.", "u'", "u''", "u''", "u'~", "u'.", "5"};
        char viet[] = new char[]{'a', 'á', 'à', 'ã', 'ạ', 'â', 'ấ', 'ầ', 'ẫ', 'ậ', 'ă', 'ắ', 'ằ', 'ẵ', 'ặ', 'd', 'đ', 'e', 'é', 'è', 'ẽ', 'ẹ', 'ê', 'ế', 'ề', 'ễ', 'ệ', 'i', 'í', 'ì', 'ĩ', 'ị', 'h', 'o', 'ó', 'ò', 'õ', 'ọ', 'ô', 'ố', 'ồ', 'ỗ', 'ộ', 'ơ', 'ớ', 'ờ', 'ỡ', 'ợ', 'g', 'u', 'ú', 'ù', 'ũ', 'ụ', 'ư', 'ứ', 'ừ', 'ữ', 'ự', 's'};
        char[] input = in.toCharArray();
        String result = "";
        for (int i = 0; i < input.length; i++) {
            for (int j = 0; j < viet.length; j++) {
                if (input[i] == viet[j]) {
                    result += teen[j];
                    break;
                }
                // The character is copied only after the last viet entry fails to match. The break
                // above skips this step, so each input character adds exactly one piece.
                if (j == (viet.length - 1)) {
                    result += input[i];
                }
            }
        }
        return result;
    }

    /**
     * Appends the separator after every character, the last one included. With sspace 1 and
     * separator "_", "hi" becomes "h_i_". With sspace 0 the separator is a newline. Any other
     * value also uses kcach's text, but console calls this method only for 0 or 1.
     */
    public String chen(String ip) {
        String kt = "";
        if (sspace == 0) {
            kt = "\n";
        } else {
            kt = kcach.getString();
        }
        char[] ch = ip.toCharArray();
        String result = "";
        for (int i = 0; i <ip.length(); i++) {
            result+=ch[i]+kt;
        }
        return result;

    }

    /**
     * Positions are second, minute, hour (0–23), day, month and year, and every caller indexes by
     * them. Calendar counts months from 0, hence the +1.
     */
    public int[] time() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        return new int[]{c.get(Calendar.SECOND), c.get(Calendar.MINUTE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)};
    }

    /**
     * The hour ranges cover 0–23 without overlap, so exactly one branch sets the greeting. Each
     * test reads the clock again.
     */
    public String bot() {
        String result = "";
        if (time()[2] >= 6 && time()[2] <= 9) {
            result = "Chúc ngày mới vui vẻ! <3";
        }
        if (time()[2] >= 10 && time()[2] <= 12) {
            result = "Buổi trưa vui vẻ! <3";
        }
        if (time()[2] >= 13 && time()[2] <= 17) {
            result = "Buổi chiều vui vẻ 8)";
        }
        if (time()[2] >= 18 && time()[2] <= 20) {
            result = "Buổi tối online vui vẻ! -_-";
        }
        if (time()[2] >= 21 && time()[2] <= 23) {
            result = "Chúc ngủ ngon <3";
        }
        if (time()[2] >= 0 && time()[2] <= 5) {
            result = "Chúc ngủ ngon <3";
        }
        return result;
    }

    /**
     * Counts down to the date in ngaytet and picks the wording by whether the month and day counts
     * are zero.
     */
    public String tet() {
        // Every month is counted as 30 days. Example: on 20/1 with Tết on 5/2, months are 2-1-1=0
        // and n is 5+30-20-1=14, so 14 days. On 1/1, n is 33, which becomes 1 month and 3 days.
        // Once Tết's day has come this year, the count wraps across the year end.
        int thang = (ngaytet[1] < time()[4] || (ngaytet[1] == time()[4] && ngaytet[0] <= time()[3])) ? (12 - time()[4] + ngaytet[1] - 1) : ngaytet[1] - time()[4] - 1;
        int n, ngay;
        n = ngaytet[0] + 30 - time()[3] - 1;
        if (n >= 30) {
            ngay = n - 30;
            thang++;
        } else {
            ngay = n;
        }

        // These are the units left in the current day. At 14:25:40, gio is 24-14-1=9, phut is
        // 60-25-1=34 and giay is 60-40=20; at second 0, giay is 60.
        int gio = 24 - time()[2] - 1;
        int phut = 60 - time()[1] - 1;
        int giay = 60 - time()[0];
        // A random number from 0 to 60, not taken from the clock.
        int tichtac = (new Random()).nextInt(61);
        String result = "";
        // With no months and no days left, only hours and smaller units are shown. With no months
        // left, days are shown, and otherwise months too.
        if (thang == 0) {
            if (ngay == 0) {
                result = "[Còn " + gio + " giờ " + phut + " phút " + giay + " giây " + tichtac + " Tích tắc]\n[Còn vài giờ nữa là tết cmnr 8)]";
            } else {
                result = "[Còn " + ngay + " ngày " + gio + " giờ " + phut + " phút " + giay + " giây " + tichtac + " tích tắc]\n[còn vài ngày nữa là tết cmnr :3]";

            }
        } else {
            result = "[Còn " + thang + " tháng " + ngay + " ngày " + gio + " giờ " + phut + " phút " + giay + " giây " + tichtac + " tích tắc]\n[" + thang + " tháng nữa là tết cmnr nhanh vãi :P]";
        }
        return "[Thời gian đến tết nguyên đán]\n" + result;
    }

    /**
     * The loop runs six times, so the result is "F0" plus six random digits, 8 characters in all,
     * the same length the colour text fields allow.
     */
    public String random() {
        String hex[] = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        String result = "F0";
        Random r = new Random();
        for (int i = 0; i <= 5; i++) {
            result = result + hex[r.nextInt(hex.length)];
        }
        return result;
    }

    /**
     * snenchu 0 builds the bg and fg tags from the fields' current text. Otherwise it takes one of
     * five fixed background codes at random and a foreground code from random().
     */
    public String nenchumau() {
        String[] randomnen = new String[]{"F0EE7C6B", "F0F09C42", "F0FC45FC", "F083C75D", "F06EC3C9"};
        return (snenchu == 0) ? ("<bg=" + mamaunen.getString()
                + "><fg=" + mamauchu.getString() + ">") : ("<bg=" + randomnen[(new Random()).nextInt(randomnen.length)]
                + "><fg=" + random() + ">");
    }

    /**
     * Numbers are printed without zero padding, so second 3 shows as 3, not 03. bot's greeting is
     * added on a last line.
     */
    public String lichduong() {
        return "[Thời gian hiện tại:]\n["
                + time()[2] + ":"
                + time()[1] + ":"
                + time()[0] + " - "
                + time()[3] + "/"
                + time()[4] + "/"
                + time()[5] + "]\n["
                + bot() + "]";
    }

    /**
     * Records 1 to 7 are read in the order saverms adds them: three indices, foreground text,
     * background text, separator and the log switch. With fewer than 7 records, defaults are used.
     * Any failure, such as a record that isn't a number, shows a warning Alert, and fields set
     * before the failure keep their values.
     */
    public void readrms() {
        try {
            rs = RecordStore.openRecordStore("DevAlias_TranMinhKhoa", true);
            if (rs.getNumRecords() < 7) {
                snenchu = 2;
                steen = 1;
                sspace = 2;
                smamauchu = "F0FF00FF";
                smamaunen = "F0FFFFFF";
                skcach = "_";
                scgundo = 0;
            } else {
                snenchu = Integer.parseInt(new String(rs.getRecord(1)));
                steen = Integer.parseInt(new String(rs.getRecord(2)));
                sspace = Integer.parseInt(new String(rs.getRecord(3)));
                smamauchu = new String(rs.getRecord(4));
                smamaunen = new String(rs.getRecord(5));
                skcach = new String(rs.getRecord(6));
                scgundo = Integer.parseInt(new String(rs.getRecord(7)));
            }
        } catch (Exception e) {
            Display.getDisplay(a.midlet).setCurrent(new Alert("Lỗi", e.toString(), null, AlertType.WARNING));
        }
    }

    /**
     * The first save adds seven records, which get ids 1 to 7 in a new store, matching readrms.
     * Later saves overwrite those ids. Indices are stored as decimal text, so 2 is stored as "2".
     */
    public void saverms() {
        try {
            rs = RecordStore.openRecordStore("DevAlias_TranMinhKhoa", true);
            if (rs.getNumRecords() < 7) {
                rs.addRecord(("" + snenchu).getBytes(), 0, ("" + snenchu).getBytes().length);
                rs.addRecord(("" + steen).getBytes(), 0, ("" + steen).getBytes().length);
                rs.addRecord(("" + sspace).getBytes(), 0, ("" + sspace).getBytes().length);
                rs.addRecord((mamauchu.getString()).getBytes(), 0, (mamauchu.getString()).getBytes().length);
                rs.addRecord((mamaunen.getString()).getBytes(), 0, (mamaunen.getString()).getBytes().length);
                rs.addRecord((kcach.getString()).getBytes(), 0, (kcach.getString()).getBytes().length);
                rs.addRecord(("" + scgundo).getBytes(), 0, ("" + scgundo).getBytes().length);
            } else {
                rs.setRecord(1, ("" + snenchu).getBytes(), 0, ("" + snenchu).getBytes().length);
                rs.setRecord(2, ("" + steen).getBytes(), 0, ("" + steen).getBytes().length);
                rs.setRecord(3, ("" + sspace).getBytes(), 0, ("" + sspace).getBytes().length);
                rs.setRecord(4, (mamauchu.getString()).getBytes(), 0, (mamauchu.getString()).getBytes().length);
                rs.setRecord(5, (mamaunen.getString()).getBytes(), 0, (mamaunen.getString()).getBytes().length);
                rs.setRecord(6, (kcach.getString()).getBytes(), 0, (kcach.getString()).getBytes().length);
                rs.setRecord(7, ("" + scgundo).getBytes(), 0, ("" + scgundo).getBytes().length);
            }
        } catch (Exception e) {
            Display.getDisplay(a.midlet).setCurrent(new Alert("Lỗi", e.toString(), null, AlertType.WARNING));
        }
    }

    /**
     * Keywords must match the whole text, ignoring case: "TET" gives the countdown, but " tet" is
     * handled as a normal message. Keyword replies skip every transform and are never logged. menu
     * returns "" after showing the form.
     */
    public String console(String result) {
        if (result.toLowerCase().equals("time")) {
            return lichduong();
        }
        if (result.toLowerCase().equals("tet")) {
            return tet();

        }
        if (result.toLowerCase().equals("menu")) {
            Display.getDisplay(a.midlet).setCurrent(tdz);
            return "";

        }
        if (result.toLowerCase().equals("dev")) {
            return dev();

        }
        if (steen == 0) {
            result = teencode(result);
        }
        if (sspace == 0 || sspace == 1) {
            result = chen(result);
        }
        // The colour prefix is added after chen so that no separator lands inside the tags.
        if (snenchu == 0 || snenchu == 1) {
            result = nenchumau() + result;
        }
        // The log receives the final text, tags and separators included.
        if (scgundo == 0) {
            luulai(result);
        }
        return result;
    }

    /**
     * The values come from the application descriptor through getAppProperty, and an absent
     * property shows up as "null" in the joined text.
     */
    public String dev() {
        return "Ứng dụng: " + a.midlet.getAppProperty("MIDlet-Name")
                + "\nPhiên Bản: V" + a.midlet.getAppProperty("MIDlet-Version")
                + "\n Tác giả: " + a.midlet.getAppProperty("MIDlet-Vendor")
                + "\nWebsite: chatpro.example";
    }

    /**
     * Writes "[h:m:s]" plus the message and a newline to a file named after the current day, month
     * and year, so each calendar day has its own file. A new file starts with a header line. The
     * text is encoded as UTF-8 to keep the Vietnamese letters.
     */
    public void luulai(String ip) {
        int ngay[] = time();
        String result = "["+ngay[2]+":"+ngay[1]+":"+ngay[0]+"]"+ip+"\n";
        FileConnection fc = null;
        OutputStream os = null;
        try {
            // Every failure here is caught and ignored, so console still returns the message when
            // the file can't be written.
            fc = (FileConnection) Connector.open("file:///E:/"+ngay[3]+"-"+ngay[4]+"-"+ngay[5]+"_DevAlias.Txt");
            if (fc.exists()) {
                // Opening the stream at the file size makes the write start at the end, so earlier
                // lines are kept.
                os = fc.openOutputStream(fc.fileSize());
                byte[] b = result.getBytes("UTF-8");
                os.write(b, 0, b.length);
            } else {
                fc.create();
                os = fc.openOutputStream();
                byte[] b = ("Fb ChatPro By Trần Minh Khoa (DevAlias)\n"+result).getBytes("UTF-8");
                os.write(b, 0, b.length);
            }
        } catch (Exception e) {
        } finally {
            // Closed even when a write fails, for example on a full or removed card.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fc != null) {
                    fc.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
