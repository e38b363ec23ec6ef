/*
 * These tests cover the settings form reached by typing "menu", and the form's text helpers.
 * Saving with ok stores the choices in a record store that a newly built form reads back, while
 * back stores nothing. The helpers (teencode, chen, nenchumau) and the per-day log file are
 * checked directly. All tests share Phone's emulator home, so the log lands under its E: file
 * system.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsTest extends Phone {

    @Test
    public void savedChoicesAreFollowedAndReadBack() throws Exception {
        // The cast holds because "menu" leaves the form on screen.
        thiendz form = (thiendz) type("menu");
        form.teen.setSelectedIndex(0, true);
        form.space.setSelectedIndex(1, true);
        form.kcach.setString("-");
        form.nenchu.setSelectedIndex(0, true);
        form.cgundo.setSelectedIndex(1, true);
        form.commandAction(form.ok, form);
        assertSame(ChatScreen.canvas, shown());

        // A second form reads the store that ok just wrote.
        thiendz again = new thiendz();
        assertEquals(0, again.steen);
        assertEquals(1, again.sspace);
        assertEquals("-", again.skcach);
        assertEquals(0, again.snenchu);
        assertEquals(1, again.scgundo);
        assertEquals("F0FFFFFF", again.smamaunen);
        type("đi");
        // This trace uses the choices saved above. Teencode turns "đi" into "dj", separator choice
        // 1 puts "-" after each character to give "d-j-", and colour choice 0 prefixes the typed
        // codes.
        assertEquals("<bg=F0FFFFFF><fg=F0FF00FF>d-j-\n", ChatScreen.canvas.chat);
    }

    @Test
    public void backLeavesTheStoreAsItWas() throws Exception {
        thiendz form = (thiendz) type("menu");
        form.teen.setSelectedIndex(0, true);
        form.commandAction(form.back, form);
        assertSame(ChatScreen.canvas, shown());
        // Opening with create true and finding no records shows that back saved nothing.
        assertEquals(0, RecordStore.openRecordStore("DevAlias_TranMinhKhoa", true).getNumRecords());
        type("đi");
        // With nothing saved, the message goes out unchanged.
        assertEquals("đi\n", ChatScreen.canvas.chat);
    }

    @Test
    public void eachMessageIsLoggedToTheDayFile() throws Exception {
        int[] t = ChatScreen.canvas.form.time();
        // The file name is built from three fields of time().
        File log = new File(home, ".microemulator/filesystem/E:/" + t[3] + "-" + t[4] + "-" + t[5] + "_DevAlias.Txt");
        // Deleting first means the header is written once and old runs add nothing.
        log.delete();
        type("xin chào");
        type("time");
        type("đi học");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // Only the plain messages are logged, each with a time; the "time" keyword is not.
        assertTrue(text, text.matches("Fb ChatPro By Trần Minh Khoa \\(DevAlias\\)\n\\[\\d+:\\d+:\\d+\\]xin chào\n\\[\\d+:\\d+:\\d+\\]đi học\n"));
    }

    @Test
    public void teencodeTakesTheFirstCodeAndKeepsWhatIsNotListed() throws Exception {
        thiendz form = ChatScreen.canvas.form;
        // Each listed letter maps to its code: "đ" becomes "d", "i" becomes "j", "h" becomes "k",
        // "o" becomes "0" and "c" becomes ".c".
        assertEquals("dj k0.c", form.teencode("đi học"));
        assertEquals("m4.t", form.teencode("mặt"));
        // Characters with no code pass through unchanged.
        assertEquals("X!", form.teencode("X!"));
    }

    @Test
    public void separatorIsNewlineOrTheTypedText() throws Exception {
        thiendz form = ChatScreen.canvas.form;
        form.sspace = 0;
        // Choice 0 puts a newline after every character.
        assertEquals("a\nb\n", form.chen("ab"));
        form.sspace = 1;
        form.kcach.setString("*");
        // Choice 1 puts the typed text after every character.
        assertEquals("a*b*", form.chen("ab"));
    }

    @Test
    public void colourTagIsTheTypedCodesOrAPaletteWithRandomText() throws Exception {
        thiendz form = ChatScreen.canvas.form;
        form.snenchu = 0;
        form.mamaunen.setString("F0123456");
        form.mamauchu.setString("F0ABCDEF");
        assertEquals("<bg=F0123456><fg=F0ABCDEF>", form.nenchumau());
        form.snenchu = 1;
        // Choice 1 picks a background from a five-code palette and a random foreground, so only a
        // pattern can be checked.
        assertTrue(form.nenchumau().matches("<bg=(F0EE7C6B|F0F09C42|F0FC45FC|F083C75D|F06EC3C9)><fg=F0[0-9A-F]{6}>"));
    }

    @Test
    public void tooFewRecordsGiveTheDefaults() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("DevAlias_TranMinhKhoa", true);
        // Six one-byte records are not read as settings.
        for (int i = 0; i < 6; i++) {
            rs.addRecord("0".getBytes(), 0, 1);
        }
        thiendz form = new thiendz();
        // Every value below is a default rather than the stored 0, apart from scgundo, whose
        // default is 0.
        assertEquals(2, form.snenchu);
        assertEquals(1, form.steen);
        assertEquals(2, form.sspace);
        assertEquals(0, form.scgundo);
        assertEquals("F0FF00FF", form.smamauchu);
    }
}
