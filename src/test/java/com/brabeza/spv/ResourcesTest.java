/*
 * Exports a window over the sample through Resources.exportFile, answering the file chooser that
 * opens, and reads the PNG back. It also checks that the status and key checks return false for
 * the given arguments, and how a path is split at its last separator.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.Test;

import com.brabeza.SwingSupport;

public class ResourcesTest {

    @Test
    public void exportWritesTheWindowAsAPngPictureToTheChosenFile() throws Exception {
        SPVFrame frame = SwingSupport.window(SwingSupport.sample());
        File folder = Files.createTempDirectory("export").toFile();
        // The answer finds the JFileChooser inside the open dialog, picks "view" without an
        // extension in a temp folder and approves it; the file read back is view.png, while the
        // stored last export path keeps the name as chosen.
        SwingSupport.run(Resources::exportFile, dialog -> {
            JFileChooser chooser = SwingSupport.find(dialog.getContentPane(), JFileChooser.class);
            chooser.setSelectedFile(new File(folder, "view"));
            chooser.approveSelection();
        });
        BufferedImage image = ImageIO.read(new File(folder, "view.png"));
        assertEquals(frame.getContentPane().getWidth(), image.getWidth());
        assertTrue(image.getHeight() > 100);
        assertEquals(new File(folder, "view").getPath(), AppContext.getExportSettings().getLastExportPath());

        // a file that cannot be written: the error is shown and the view stays unsaved
        SPVFrame.setSaved(false);
        // This answer approves a file in a folder that was never created, and it closes any dialog
        // without a chooser in it, which is the error message.
        String messages = SwingSupport.run(Resources::exportFile, dialog -> {
            List<JFileChooser> choosers = SwingSupport.findAll(dialog.getContentPane(), JFileChooser.class);
            if (choosers.isEmpty()) {
                dialog.setVisible(false);
            } else {
                choosers.get(0).setSelectedFile(new File(new File(folder, "missing"), "view"));
                choosers.get(0).approveSelection();
            }
        });
        // A limit of -1 keeps the trailing empty piece, so one newline-ended message splits into
        // two pieces, and the count is 1.
        assertEquals(1, messages.split("\n", -1).length - 1);
        // The static field saved is read by reflection.
        Field saved = SPVFrame.class.getDeclaredField("saved");
        saved.setAccessible(true);
        assertFalse(saved.getBoolean(null));
        frame.dispose();
    }

    @Test
    public void statusCheckAndKeysAreRefused() {
        assertFalse(Resources.verifyStatus(false, 0, false));
        assertFalse(Resources.verifyStatus(true, 0, false));
        assertFalse(Resources.validateKey("ABCD-1234", "user"));
    }

    @Test
    public void pathPartsAreSplitAtTheLastSeparator() {
        String s = StringDecoder.SEPARATOR;
        // The path ends in two spaces; getFileName drops them and returns "view.png". parentPath
        // keeps the trailing separator for true and drops it for false, and a name with no
        // separator gives an empty file name.
        String path = s + "data" + s + "reports" + s + "view.png  ";
        assertEquals("view.png", Resources.getFileName(path));
        assertEquals(s + "data" + s + "reports" + s, Resources.parentPath(path, true));
        assertEquals(s + "data" + s + "reports", Resources.parentPath(path, false));
        assertEquals("", Resources.getFileName("view.png"));
    }
}
