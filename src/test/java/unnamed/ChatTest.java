/*
 * These tests drive the chat screen through Phone.type and check the chat text it keeps: plain
 * messages are added in order, each with a newline, keywords get preset answer blocks, and "menu"
 * moves to the settings form without adding text. Each test expects the chat to start empty.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ChatTest extends Phone {

    @Test
    public void plainMessageIsSentAsTyped() throws Exception {
        // A non-empty answer puts the chat screen back, so type returns that same canvas.
        assertSame(ChatScreen.canvas, type("xin chào"));
        type("đi học");
        assertEquals("xin chào\nđi học\n", ChatScreen.canvas.chat);
    }

    @Test
    public void timeAnswersInAnyCase() throws Exception {
        type("time");
        type("TIME");
        // The pattern asks for exactly two three-line blocks, so the keyword must match whatever
        // its letter case.
        assertTrue(ChatScreen.canvas.chat, ChatScreen.canvas.chat.matches("(\\[Thời gian hiện tại:\\]\n\\[\\d+:\\d+:\\d+ - \\d+/\\d+/\\d+\\]\n\\[.+\\]\n){2}"));
    }

    @Test
    public void tetCountsDown() throws Exception {
        type("tet");
        assertTrue(ChatScreen.canvas.chat.startsWith("[Thời gian đến tết nguyên đán]\n[Còn "));
    }

    @Test
    public void devAnswersFromTheDescriptor() throws Exception {
        // Phone starts the emulator with ChatPro.jad's properties, which this answer is built
        // from.
        type("dev");
        assertEquals("Ứng dụng: Fb ChatPro\nPhiên Bản: V1.0\n Tác giả: Trần Minh Khoa (DevAlias)\nWebsite: chatpro.example\n",
                ChatScreen.canvas.chat);
    }

    @Test
    public void menuOpensTheSettingsForm() throws Exception {
        // An empty answer leaves the form on screen and adds nothing to the chat.
        assertSame(ChatScreen.canvas.form, type("menu"));
        assertEquals("", ChatScreen.canvas.chat);
    }
}
