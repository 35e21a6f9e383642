package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.Test;

import com.brabeza.SwingSupport;

public class ResourcesTest {

    @Test
    public void exportWritesTheWindowAsAPngPictureToTheChosenFile() throws Exception {
        SPVFrame frame = SwingSupport.window(SwingSupport.sample());
        File folder = Files.createTempDirectory("export").toFile();
        SwingSupport.run(Resources::exportFile, dialog -> {
            JFileChooser chooser = SwingSupport.find(dialog.getContentPane(), JFileChooser.class);
            chooser.setSelectedFile(new File(folder, "view"));
            chooser.approveSelection();
        });
        BufferedImage image = ImageIO.read(new File(folder, "view.png"));
        assertEquals(frame.getContentPane().getWidth(), image.getWidth());
        assertTrue(image.getHeight() > 100);
        assertEquals(new File(folder, "view").getPath(), AppContext.getExportSettings().getLastExportPath());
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
        String path = s + "data" + s + "reports" + s + "view.png  ";
        assertEquals("view.png", Resources.getFileName(path));
        assertEquals(s + "data" + s + "reports" + s, Resources.parentPath(path, true));
        assertEquals(s + "data" + s + "reports", Resources.parentPath(path, false));
        assertEquals("", Resources.getFileName("view.png"));
    }
}
