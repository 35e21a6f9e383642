package com.brabeza;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.brabeza.spv.SPVFrame;

/**
 * Test helpers: the window over a document, its parts, and modal dialogs answered by the test.
 */
public class SwingSupport {

    /**
     * Class.getResourceAsStream gives null when /sample.tsv is not on the class path, and that
     * null goes on to Preferences.
     */
    public static Preferences sample() throws Exception {
        return new Preferences("sample.tsv", SPVFrame.class.getResourceAsStream("/sample.tsv"));
    }

    public static Preferences document(String text) throws Exception {
        return new Preferences("test.tsv", new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static SPVFrame window(Preferences document) throws Exception {
        SPVFrame[] frame = new SPVFrame[1];
        // The frame is built on the event thread. The one-element array holds the result, since
        // the lambda can only assign into an effectively final variable.
        SwingUtilities.invokeAndWait(() -> frame[0] = new SPVFrame(document));
        return frame[0];
    }

    /**
     * @return the parts of the given type under <code>root</code>, in layout order.
     */
    public static <T> List<T> findAll(Container root, Class<T> type) {
        // Walks depth first, so a parent comes before its children. A part that matches is still
        // searched, so matches nested inside it are found too.
        List<T> found = new ArrayList<T>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    public static <T> T find(Container root, Class<T> type) {
        // Throws IndexOutOfBoundsException when no part of that type is found.
        return findAll(root, type).get(0);
    }

    /**
     * Runs the action on the event thread and closes each message dialog it opens.
     *
     * @return the messages shown, one a line.
     */
    public static String run(Runnable action) throws Exception {
        // Hiding a modal dialog ends its setVisible call, so the blocked action carries on.
        return run(action, dialog -> dialog.setVisible(false));
    }

    /**
     * Runs the action on the event thread; each modal dialog it opens is handed to <code>answer</code>.
     *
     * @return the messages of the message dialogs shown, one a line.
     */
    public static String run(Runnable action, Consumer<JDialog> answer) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // invokeLater, not invokeAndWait: this thread must stay free to answer the modal dialogs
        // that block the action. The finally block ends the wait even when the action throws, but
        // that exception stays on the event thread.
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } finally {
                done.countDown();
            }
        });
        StringBuilder messages = new StringBuilder();
        // The action has 20 s to finish, checked every 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!done.await(50, TimeUnit.MILLISECONDS)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The action did not end");
            }
            // A dialog still showing on the next check is handed to answer again and its message
            // is recorded again, so answer must hide it.
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    JDialog dialog = (JDialog) window;
                    // This runs on the event thread while a modal dialog pumps events.
                    SwingUtilities.invokeAndWait(() -> {
                        List<JOptionPane> panes = findAll(dialog.getContentPane(), JOptionPane.class);
                        if (!panes.isEmpty()) {
                            // Only the first option pane counts. Dialogs without one, such as a
                            // file chooser, add nothing.
                            messages.append(panes.get(0).getMessage()).append('\n');
                        }
                        answer.accept(dialog);
                    });
                }
            }
        }
        return messages.toString();
    }
}
