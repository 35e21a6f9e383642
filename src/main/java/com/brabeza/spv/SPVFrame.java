/*
 * Builds and runs the main window: main opens a document, checks its status, then creates the
 * frame on the Swing event thread. The constructor applies the document's settings, fills the
 * table model that the filter toolbar and table share, and adds a chart of the records and an
 * entry panel. Static fields point to the last frame built and its document, so static helpers for
 * the cursor, layout and preferences reach it without a reference; they expect a frame to exist.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Alignment;
import com.brabeza.ColumnDef;
import com.brabeza.Preferences;
import com.brabeza.Record;
import com.brabeza.ValidationException;
import com.brabeza.chart.AnnotationDialog;
import com.brabeza.chart.ChartModel;
import com.brabeza.chart.EventBus;
import com.brabeza.chart.FilterHelper;
import com.brabeza.chart.FilterHost;
import com.brabeza.chart.FilterRefresh;
import com.brabeza.chart.FilterToolBar;
import com.brabeza.chart.GraphPanel;
import com.brabeza.chart.MaxLevelListener;
import com.brabeza.chart.OptionsDialog;
import com.brabeza.chart.RecordTableModel;
import com.brabeza.chart.TransactionPanel;
import com.brabeza.chart.ValuePickerDialog;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The main window: the document's records in a table under the filter toolbar, the chart of their dates and the
 * entry panel. Its <code>main</code> starts the program.
 */
@SuppressWarnings("serial")
public class SPVFrame extends JFrame implements MaxLevelListener, FilterHost {

    /**
     * Set by the constructor; Logger and AlertHandler use it as the parent of their dialogs, so
     * before a frame exists their dialogs have no parent window.
     */
    public static SPVFrame mainFrame = null;
    public static SPVFrame mainWindow = null;
    public static int debugCount = 0;
    public static int flipCounter = 0;

    private static SPVFrame instance = null;
    private static Preferences preferences = null;
    private static boolean updating = false;
    private static boolean saved = true;

    private final RecordTableModel model;
    private final JTable table;
    private final FilterToolBar toolBar;
    private final GraphPanel chart;
    private final HashMap<Integer, Annotation> annotations = new HashMap<Integer, Annotation>();

    /**
     * Starts the program with the document named by <code>args[0]</code>, or the sample document.
     */
    public static void main(String[] args) throws IOException {
        // With an argument the document is read from that file; otherwise the sample is read from
        // the classpath root.
        final Preferences document = args.length > 0 ? new Preferences(new File(args[0]))
                : new Preferences("sample.tsv", SPVFrame.class.getResourceAsStream("/sample.tsv"));
        // A false status ends the process with code 1 before any window is built.
        if (!Resources.verifyStatus(document.isRestricted(), 0, true)) {
            System.exit(1);
        }
        TransactionPanel.validateLicense();
        // The frame is built and shown on the event dispatch thread, where Swing components must
        // be created.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SPVFrame frame = new SPVFrame(document);
                frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
                frame.setVisible(true);
            }
        });
    }

    /**
     * Builds the window over a document.
     */
    public SPVFrame(Preferences document) {
        super(document.getName());
        // The static references are set first so getInstance, getPreferences and Logger's dialogs
        // already refer to this window and document while the rest is built.
        mainFrame = this;
        mainWindow = this;
        instance = this;
        preferences = document;
        // The document's settings are applied before the model and toolbar are created.
        DocumentSettingsLoader loader = new Resources();
        loader.loadFrom(document);

        model = new RecordTableModel();
        // toolBar is assigned before load receives this frame, since setMaxLevel dereferences
        // toolBar.
        toolBar = new FilterToolBar(document.getName(), this, model);
        try {
            model.load(document, false, this);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        table = new JTable(model);
        // With auto-resize off each column keeps its preferred width and the table scrolls
        // sideways instead.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        DefaultTableCellRenderer left = new DefaultTableCellRenderer();
        left.setHorizontalAlignment(JLabel.LEFT);
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(JLabel.RIGHT);
        for (int i = 0; i < model.getColumnCount(); i++) {
            ColumnDef column = model.getColumn(i);
            // Two renderers are shared by all columns; any alignment other than LEFT gets the
            // right-aligned one.
            table.getColumnModel().getColumn(i).setCellRenderer(column.getAlignment() == Alignment.LEFT ? left : right);
            table.getColumnModel().getColumn(i).setPreferredWidth(column.getWidth());
        }
        // Runs on every selection change; getSelectedRow is -1 when the selection is cleared,
        // which selectRow ignores.
        table.getSelectionModel().addListSelectionListener(e -> selectRow(table.getSelectedRow()));
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                // Only a double-click on a real row (rowAtPoint gives -1 below the last row) that
                // the model marks expandable toggles it, by record id, and then the whole table is
                // redrawn.
                if (e.getClickCount() == 2 && row > -1 && model.isExpandable(row)) {
                    model.toggleRow(model.getIdAt(row));
                    model.fireTableDataChanged();
                }
            }
        });

        chart = new GraphPanel(new ChartModel(document.getRecords()));
        chart.initialize();
        chart.setSize(0, 200);

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), new JScrollPane(chart));
        // On resize the table takes 60% of any extra height and the chart 40%.
        split.setResizeWeight(0.6);
        add(toolBar, BorderLayout.NORTH);
        add(split, BorderLayout.CENTER);
        add(new TransactionPanel(new Dimension(700, 170), 0, 0), BorderLayout.SOUTH);
        setJMenuBar(createMenuBar());
        setSize(1000, 750);
    }

    private JMenuBar createMenuBar() {
        JMenu menu = new JMenu("File");
        addItem(menu, "Export...", () -> Resources.exportFile());
        addItem(menu, "Options...", () -> OptionsDialog.showDialog(this));
        addItem(menu, "Annotation...", () -> annotate());
        addItem(menu, "Pick value...", () -> pickValue());
        menu.addSeparator();
        addItem(menu, "Exit", () -> dispose());
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        return bar;
    }

    private static void addItem(JMenu menu, String label, Runnable action) {
        JMenuItem item = new JMenuItem(label);
        // Each menu item runs its Runnable when chosen.
        item.addActionListener(e -> action.run());
        menu.add(item);
    }

    private void selectRow(int viewRow) {
        if (viewRow > -1) {
            // The view row is mapped to the model row because the table's row order can differ
            // from the model's; that model row is then selected and handed to the entry panel.
            int row = model.toModelRow(viewRow);
            model.setSelectedIndex(row);
            TransactionPanel.setDataSource(model.getRow(row));
        }
    }

    /**
     * Adds, changes or deletes the note of the selected record.
     */
    private void annotate() {
        Record record = model.getSelectedRecord();
        if (record == null) {
            return;
        }
        // The dialog opens with this record's existing note, if any; its result then decides: 1
        // stores or replaces the note under the record id, 3 deletes it, any other value keeps it.
        // Notes live only in this frame's map.
        AnnotationDialog.open(record, annotations.get(record.getId()));
        if (AnnotationDialog.result == 1) {
            annotations.put(record.getId(), new Annotation(record.getId(), AnnotationDialog.getNotes(),
                    AnnotationDialog.getSelectedFileName()));
        } else if (AnnotationDialog.result == 3) {
            annotations.remove(record.getId());
        }
    }

    /**
     * Lists the values of the selected column.
     */
    private void pickValue() {
        int column = table.getSelectedColumn();
        // With no column selected (-1) the model's column 0 is used; otherwise the view column is
        // mapped to its model index, as columns can be moved in the view.
        ValuePickerDialog.show(model, model.getColumn(column > -1 ? table.convertColumnIndexToModel(column) : 0).getIndex());
    }

    /**
     * Shows in the table only the records that match the toolbar's filter.
     */
    public void applyFilter(boolean forced, FilterToolBar filterToolBar) {
        // The filter helper updates the model from the toolbar; firing a data change makes the
        // table redraw all rows.
        new FilterHelper(filterToolBar).applyTo(model);
        model.fireTableDataChanged();
    }

    public void setMaxLevel(int maxLevel) {
        toolBar.refreshLevels(maxLevel);
    }

    public String getDisplayName() {
        return preferences.getName();
    }

    /**
     * Writes the window's view as a PNG picture.
     */
    public void saveTo(String filename) throws ValidationException {
        // The picture takes the content pane's current size and is painted off screen; prepareView
        // gives the pane a size first.
        BufferedImage image = new BufferedImage(getContentPane().getWidth(), getContentPane().getHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        getContentPane().paint(g);
        g.dispose();
        try {
            // ImageIO.write returns false when no PNG writer exists; that case and any write error
            // both come out as a ValidationException naming the file.
            if (!ImageIO.write(image, "png", new File(filename))) {
                throw new IOException("No PNG writer");
            }
        } catch (IOException e) {
            throw new ValidationException(filename, e);
        }
    }

    public static SPVFrame getInstance() {
        return instance;
    }

    /**
     * Same as getInstance: the last frame built, null before any constructor has run.
     */
    public static SPVFrame getActiveView() {
        return instance;
    }

    /**
     * Lays the view out, at its preferred size if it has none yet.
     */
    public static void prepareView() {
        // A pane still at width 0 has never been laid out; pack gives it its preferred size before
        // validate lays out the children.
        if (instance.getContentPane().getWidth() == 0) {
            instance.pack();
        }
        instance.validate();
    }

    public static void setSaved(boolean value) {
        saved = value;
    }

    public static String getHomePath() {
        return System.getProperty("user.home");
    }

    public static String getLookAndFeelName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    public static void beginUpdate() {
        updating = true;
    }

    public static void endUpdate() {
        updating = false;
    }

    public static Preferences getPreferences() {
        return preferences;
    }

    public static Preferences getRecordSource() {
        return preferences;
    }

    public static boolean isSyncEnabled() {
        // Unboxes the sync setting, which defaults to true.
        return AppContext.syncSetting().getValue();
    }

    public static void postRefresh(FilterRefresh refresh) {
        EventBus.getInstance().post(refresh);
    }

    public static void startWait() {
        // Pair with endWait, which puts the default cursor back.
        instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void endWait() {
        instance.setCursor(Cursor.getDefaultCursor());
    }
}
