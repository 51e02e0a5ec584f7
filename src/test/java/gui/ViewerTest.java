/*
 * Drives the whole viewer, opened by JViewer.main on the sample traces, through its menus, keys
 * and mouse events. It checks what each tab shows and how a marker or selection made in one view
 * reaches the others. Every Swing call goes through edt, which runs it on the event dispatch
 * thread and rethrows any exception on the test thread. paint draws a component into an image
 * after each step, so an error while drawing fails that step. Exceptions thrown anywhere else land
 * in errors through the handler set in display, and close fails the test if any arrived.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import belviVia.ReadersTest;
import events.Ops;
import treetable.JTreeTable;

/**
 * The window as JViewer.main builds it, driven through its tabs, menus, keys and mouse. Needs a
 * display (xvfb-run where there is none).
 */
@Timeout(120)
class ViewerTest {

    /**
     * The two pipe traces, opened as models A and B by most tests.
     */
    static final String A = "samples/sample_a.pipe", B = "samples/sample_b.pipe";
    /**
     * Filled from any thread by the default uncaught exception handler; shared by all tests and
     * emptied after each one.
     */
    static final List<Throwable> errors = new ArrayList<Throwable>();
    /**
     * The viewer of the running test: open sets it and close disposes it.
     */
    JViewer viewer;

    @BeforeAll
    static void display() {
        // Without a display every test here is skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // Exceptions that escape on other threads, such as the event thread while it handles a
        // later repaint, are collected instead of being only printed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
    }

    @AfterEach
    void close() throws Exception {
        edt(() -> viewer.dispose());
        // The errors are copied and cleared before the assertion, so a failing test does not pass
        // its errors on to the next one.
        List<Throwable> seen = new ArrayList<Throwable>(errors);
        errors.clear();
        assertTrue(seen.isEmpty(), () -> seen.toString());
    }

    /**
     * Like Runnable, but the job may throw a checked exception.
     */
    interface Job {
        void run() throws Exception;
    }

    /**
     * invokeAndWait runs the job on the event dispatch thread and blocks until it ends, so this
     * must not be called from that thread.
     */
    static void edt(Job job) throws Exception {
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                // The lambda cannot throw a checked exception, so it is stored and rethrown on the
                // calling thread. Errors instead reach invokeAndWait, which wraps them.
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    JViewer open(String... files) throws Exception {
        // main builds the window. The frame kept is the last displayable JViewer, so frames
        // disposed by earlier tests are skipped.
        JViewer.main(files);
        for (Frame f : Frame.getFrames()) {
            if (f instanceof JViewer && f.isDisplayable()) {
                viewer = (JViewer) f;
            }
        }
        // The window is painted at once, so a fault in drawing the first view fails open itself.
        paint();
        return viewer;
    }

    /** Paints the window as it stands, so that a fault in drawing fails the test. */
    void paint() throws Exception {
        pixels(viewer);
    }

    <T extends Component> T tab(int index, Class<T> type) throws Exception {
        // The tab is selected and painted before the search, so its components are laid out. The
        // first match in depth-first order is returned; if there is none, get(0) throws.
        edt(() -> viewer.getTabbedPane().setSelectedIndex(index));
        paint();
        return find(viewer.getTabbedPane().getComponentAt(index), type).get(0);
    }

    static <T> List<T> find(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // A parent is listed before its children, so an outer match comes ahead of any match
        // inside it.
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    static void items(MenuElement menu, List<JMenuItem> out) {
        for (MenuElement e : menu.getSubElements()) {
            // A leaf is an item with no sub-elements. A menu has its popup as a sub-element, so
            // the search descends into it instead.
            if (e instanceof JMenuItem && e.getSubElements().length == 0) {
                out.add((JMenuItem) e);
            } else {
                items(e, out);
            }
        }
    }

    JMenuItem menu(String text) {
        List<JMenuItem> all = new ArrayList<JMenuItem>();
        items(viewer.getGlobalMenuBar(), all);
        for (JMenuItem item : all) {
            // Texts must match exactly and the first hit wins; an unknown text fails the test with
            // that text in the message.
            if (item.getText().equals(text)) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    void click(String... texts) throws Exception {
        for (String text : texts) {
            JMenuItem item = menu(text);
            // doClick(0) fires the item at once, with no pressed delay. Painting after each item
            // means every state along the way gets drawn.
            edt(() -> item.doClick(0));
            paint();
        }
    }

    static void mouse(Component c, int x, int y, int clicks, int button) throws Exception {
        // Only the press carries the button's down mask; the release and the click carry none, as
        // after a real release.
        int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK
                : button == MouseEvent.BUTTON2 ? MouseEvent.BUTTON2_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
        long when = System.currentTimeMillis();
        edt(() -> {
            // The events go straight to the component through dispatchEvent, not through the event
            // queue, so its listeners have run before edt returns. A clicks value of 2 makes this
            // a double-click.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, when, mask, x, y, clicks, false, button));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, when, 0, x, y, clicks, false, button));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, when, 0, x, y, clicks, false, button));
        });
    }

    /** Runs what a key is bound to on the focused component. */
    static void key(javax.swing.JComponent c, String stroke) throws Exception {
        // The action is looked up in the component's focused input map and run directly, so the
        // component does not need focus; the stroke's modifiers go into the event.
        Object name = c.getInputMap().get(KeyStroke.getKeyStroke(stroke));
        int modifiers = KeyStroke.getKeyStroke(stroke).getModifiers();
        edt(() -> c.getActionMap().get(name).actionPerformed(
                new ActionEvent(c, ActionEvent.ACTION_PERFORMED, stroke, modifiers)));
    }

    String status() {
        // The status bar's first child is the label whose text is read.
        return ((JLabel) viewer.getStatus().getComponent(0)).getText();
    }

    // ---------------------------------------------------------------- Scroll View

    @Test
    void scrollViewShowsBothModelsThroughItsMenus() throws Exception {
        open(A, B);
        ScrollView scroll = viewer.getScrollView();
        // Canvas A lists 30 ops for the two samples, and the first of them is linked to its
        // partner in model B.
        assertEquals(30, scroll.getCanvasA().getOpList().size());
        assertNotNull(scroll.getCanvasA().getOpList().get(0).getLink());
        // Each menu item is clicked in the order given and the window is painted after each.
        click("Unified", "Detached", "Block", "Side-by-side");
        click("Sort by fetch order", "Sort by issue order", "Sort by thread order",
                "Sort by original order", "Sort on ModelB items", "Sort on ModelA items");
        click("Increase font size", "Decrease font size");
        click("Set Crosshairs 2 active", "Use marker 2", "Use marker 1");
        // After Use marker 1 the selected marker index is 0.
        assertEquals(0, viewer.getMarkedSel());
    }

    @Test
    void speculativeOpsShowTheFlushedLoad() throws Exception {
        open(A, B);
        List<Ops> ops = viewer.getScrollView().getCanvasB().getOpList();
        // Showing speculative ops adds exactly one op to canvas B's list.
        click("Show Speculative ops");
        assertTrue(viewer.getScrollView().isSpeculative());
        List<Ops> spec = viewer.getScrollView().getCanvasB().getOpList();
        assertEquals(ops.size() + 1, spec.size());
    }

    @Test
    void blockModeSortsAndFiltersScrolledDown() throws Exception {
        open(A, B);
        ScrollView scroll = viewer.getScrollView();
        javax.swing.JScrollBar vsb = scroll.getCanvasC().getVsb();
        // The view is scrolled to the end both before and after the switch to Block, so the sort,
        // the selection and the font change all run with the view at its last position.
        edt(() -> vsb.setValue(vsb.getMaximum()));
        click("Show Speculative ops", "Block");
        edt(() -> vsb.setValue(vsb.getMaximum()));
        paint();
        click("Sort by issue order", "Select All", "Increase font size");
        // After these steps canvas A holds fewer than all 30 ops.
        assertTrue(scroll.getCanvasA().getOpList().size() < 30);
    }

    @Test
    void iopTypeFilterDropsTheUncheckedType() throws Exception {
        open(A, B);
        DrawingCanvas canvas = viewer.getScrollView().getCanvasA();
        // LD toggles: the first click drops 3 ops, every lwz among them, leaving 27; the second
        // click brings all 30 back.
        click("LD");
        for (Ops op : canvas.getOpList()) {
            assertNotEquals("lwz", op.getPpc().getOpCode());
        }
        assertEquals(27, canvas.getOpList().size());
        click("LD");
        assertEquals(30, canvas.getOpList().size());
    }

    @Test
    void markerAndCrosshairAreSetByTheMouseAndReached() throws Exception {
        open(A, B);
        DrawingCanvas canvas = viewer.getScrollView().getCanvasA();
        int h = canvas.getFmHeight();
        // A double-click at y = 20 * h + 2 falls in text row 20, which is the op at index 20 while
        // the view is at its top. The marker also reaches that op's link in canvas B.
        mouse(canvas, 5, 20 * h + 2, 2, MouseEvent.BUTTON1);
        Ops marked = canvas.getMarkedOp(0);
        assertSame(canvas.getOpList().get(20), marked);
        assertSame(marked.getLink(), viewer.getScrollView().getCanvasB().getMarkedOp(0));

        edt(() -> {
            // The window is made short and scrolled to the top, so Goto has to move the scroll bar
            // away from 0.
            viewer.setSize(1100, 300);
            viewer.validate();
            canvas.getVsb().setValue(0);
        });
        click("Goto marked op 1");
        assertTrue(canvas.getVsb().getValue() > 0);

        // A middle-button click sets a crosshair; the status then contains @(.
        mouse(canvas, 10 * canvas.getFmWidth(), 3 * h + 2, 1, MouseEvent.BUTTON2);
        assertTrue(status().contains("@("), status());
        click("Goto crosshair marker 1");
    }

    @Test
    void gotoIopDialogMovesTheViewToTheIop() throws Exception {
        open(A, B);
        DrawingCanvas canvas = viewer.getScrollView().getCanvasA();
        // The item is clicked through invokeLater, which returns at once while the dialog waits
        // for input. The test then polls up to 50 times, 100 ms apart, for a showing JDialog and
        // takes its first text field.
        SwingUtilities.invokeLater(() -> menu("Goto iop...").doClick(0));
        JTextField field = null;
        for (int i = 0; i < 50 && field == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog) {
                    field = find(w, JTextField.class).get(0);
                }
            }
        }
        JTextField input = field;
        int seq = canvas.getOpList().get(20).getSeq();
        edt(() -> input.setText(Integer.toString(seq)));
        // The action event is also posted later, and the test waits up to 5 s for the dialog to
        // close.
        SwingUtilities.invokeLater(() -> input.postActionEvent());
        for (int i = 0; i < 50 && input.isShowing(); i++) {
            Thread.sleep(100);
        }
        paint();
        assertFalse(input.isShowing());
        // The view's base must then be the index that findIop gives for that sequence number.
        assertEquals(canvas.findIop(seq), canvas.getVbase());
    }

    @Test
    void clickInTheThirdPaneTracesSources() throws Exception {
        open(A, B);
        ScrollView scroll = viewer.getScrollView();
        DrawingCanvas c = scroll.getCanvasC();
        int row = 4;
        // Row 4 of the third pane holds an add. The first click on it fills canvas A's source
        // list, and a second click on the same row empties the list again.
        mouse(c, 5, row * c.getFmHeight() + 2, 1, MouseEvent.BUTTON1);
        assertEquals("add", c.getOpList().get(row).getPpc().getOpCode());
        assertTrue(scroll.getCanvasA().getSrcList().count() > 0);
        mouse(c, 5, row * c.getFmHeight() + 2, 1, MouseEvent.BUTTON1);
        assertEquals(0, scroll.getCanvasA().getSrcList().count());
    }

    @Test
    void hiddenKeysWritePerformanceOutAndEnableDevelopment() throws Exception {
        open(A, B);
        DrawingCanvas canvas = viewer.getScrollView().getCanvasA();
        File out = new File("Performance.out");
        // The file is written to the working directory. It is deleted first, and a missing file
        // has length 0, so a length above 0 proves that this key wrote it.
        out.delete();
        key(canvas, "alt control shift A");
        assertTrue(out.length() > 0);
        out.delete();

        // Tab 5 stays disabled until the development key enables it.
        assertFalse(viewer.getTabbedPane().isEnabledAt(5));
        key(canvas, "alt control shift D");
        assertTrue(viewer.getTabbedPane().isEnabledAt(5));
        JTable table = tab(5, JTable.class);
        assertEquals(5, table.getRowCount());
        // Each run of blanks is replaced by four spaces before comparing, so the cell's padding
        // does not matter.
        assertEquals("BB    2", table.getValueAt(2, 1).toString().trim().replaceAll("\\s+", "    "));
    }

    // ---------------------------------------------------------------- other tabs

    @Test
    void completesViewGraphsAndZoom() throws Exception {
        open(A, B);
        CompletesView view = tab(1, CompletesView.class);
        String cpi = status();
        // The status shows each model's visible cpi per thread; the zoom is judged by whether this
        // text changes.
        assertTrue(cpi.startsWith("=> Visible cpi(A,B): T0:("), cpi);
        // the zoom box: a drag with the right button
        edt(() -> {
            // Press at mid-width and a third of the height, then drag and release 40 pixels in
            // from the lower right corner, all with the right button.
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0,
                    MouseEvent.BUTTON3_DOWN_MASK, view.getWidth() / 2, view.getHeight() / 3, 1, false,
                    MouseEvent.BUTTON3));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0,
                    MouseEvent.BUTTON3_DOWN_MASK, view.getWidth() - 40, view.getHeight() - 40, 0, false));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0,
                    view.getWidth() - 40, view.getHeight() - 40, 1, false, MouseEvent.BUTTON3));
        });
        paint();
        String zoomed = status();
        assertNotEquals(cpi, zoomed);
        click("Reset graph to default view");
        // Reset must bring back exactly the first status.
        assertEquals(cpi, status());
        click("Display model A graphs", "Display cumulative thread graphs", "Display T1 graph",
                "Show all thread graphs", "Display model A, full", "Display full execution",
                "Show models one over other (half line)", "Show models concurrent (full line)");
    }

    @Test
    void completesViewShowsAShortBlockOnly() throws Exception {
        open(A, B);
        CompletesView view = tab(1, CompletesView.class);
        // unmapPoint(0, 0) maps the top left corner to data values; its y is the top of the y
        // scale, 30 for the whole run.
        assertEquals(30, view.unmapPoint(0, 0).y);
        // the selected block is the first, of 3 instructions: the y scale ends at its completions
        click("Display selected block only");
        assertEquals(3, view.unmapPoint(0, 0).y);
        click("Display T0 graph", "Display T1 graph", "Highlight selected block");
    }

    /** A copy of an events.clean trace without the records of thread 0. */
    static String withoutThreadZero(String name) throws Exception {
        byte[] trace = Files.readAllBytes(new File(name).toPath());
        ByteBuffer in = ByteBuffer.wrap(trace).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean kept = true;
        for (int at = 0; at < trace.length;) {
            int type = trace[at];
            // Each record's length comes from this table, indexed by the type byte at the record's
            // start.
            int length = new int[] { 0, 23, 15, 0, 15, 23, 0, 0, 0, 0, 13, 0, 19, 0, 0, 27 }[type];
            // a type-10 record, which carries no thread, goes with the instruction before it
            if (type != 10) {
                // The thread is a little-endian int at offset 5 of the record, or at offset 9 for
                // type 4. The record is kept when the thread is not 0.
                kept = in.getInt(at + (type == 4 ? 9 : 5)) != 0;
            }
            if (kept) {
                out.write(trace, at, length);
            }
            // at moves on by the record's length, so each pass starts at the first byte of a
            // record.
            at += length;
        }
        return ReadersTest.tempTrace(out, ".events.clean");
    }

    @Test
    void modelBWithoutThreadZeroShowsThreadOneOnly() throws Exception {
        // Model B is a filtered copy that holds thread 1 only.
        open("samples/sample_a.events.clean", withoutThreadZero("samples/sample_b.events.clean"));
        // thread 1, the only one in both models, sets the y scale: 11 completions, up to a step of 2
        assertEquals(12, tab(1, CompletesView.class).unmapPoint(0, 0).y);
    }

    @Test
    void completesViewFullExecutionOptionsChangeThePlot() throws Exception {
        open(A, B);
        CompletesView view = tab(1, CompletesView.class);
        click("Display full execution");
        // The plot's pixels are compared. A second click on a toggle must restore the same
        // picture, and the concurrent display must undo the one-over-other one.
        int[] both = pixels(view);
        click("Display model B, full");
        assertFalse(Arrays.equals(both, pixels(view)));
        click("Display model B, full");
        assertArrayEquals(both, pixels(view));
        click("Show models one over other (half line)");
        assertFalse(Arrays.equals(both, pixels(view)));
        click("Show models concurrent (full line)");
        assertArrayEquals(both, pixels(view));
    }

    static int[] pixels(Component c) throws Exception {
        // The image has the component's size; a zero width or height makes the BufferedImage
        // constructor throw.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> c.paint(image.getGraphics()));
        // Packed RGB values, row after row, with the width as the scan size.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void deltaViewModesAndMarker() throws Exception {
        open(A, B);
        JTable table = tab(2, JTable.class);
        // 30 rows, one per op. All deltas show 10 columns and the issue deltas show 7.
        assertEquals(30, table.getRowCount());
        assertEquals(10, table.getColumnCount());
        click("Show issue related deltas");
        assertEquals(7, table.getColumnCount());
        click("Show all deltas");
        assertEquals(10, table.getColumnCount());
        click("Show inorder portion deltas");
        // The blank before Fetch is part of the header text.
        String inorder = "[Instr ID, Address, Disassembly,  Fetch, Dispatch, Complete, Total Delta]";
        assertEquals(inorder, headers(table));
        click("Show issue related deltas");
        assertEquals("[Instr ID, Address, Disassembly, Issue, Issue Count Delta, Dependency Delta, "
                + "Total Delta]", headers(table));
        click("Show inorder portion deltas");
        assertEquals(inorder, headers(table));
        click("Show all deltas");
        assertEquals("[Instr ID, Address, Disassembly,  Fetch, Dispatch, Issue, Finish, Complete, "
                + "Instr Delta, Total Delta]", headers(table));

        java.awt.Rectangle cell = table.getCellRect(3, 1, true);
        // A single click and then a double-click on the address cell of row 3 mark that row's lwz,
        // in the Delta View and in Scroll View canvas A alike.
        mouse(table, cell.x + 2, cell.y + 2, 1, MouseEvent.BUTTON1);
        mouse(table, cell.x + 2, cell.y + 2, 2, MouseEvent.BUTTON1);
        Ops marked = viewer.getDeltaView().getMarkedOp(0);
        assertEquals("lwz", marked.getPpc().getOpCode());
        assertSame(marked, viewer.getScrollView().getCanvasA().getMarkedOp(0));
    }

    static String headers(JTable table) {
        List<Object> names = new ArrayList<Object>();
        for (int c = 0; c < table.getColumnCount(); c++) {
            // Headers in view order, as the column model holds them.
            names.add(table.getColumnModel().getColumn(c).getHeaderValue());
        }
        return names.toString();
    }

    @Test
    void eventsSummaryHandsTheOpsOfAnEventToTheScrollView() throws Exception {
        open(A, B);
        SumCanvas canvas = tab(3, SumCanvas.class);
        SumCanvas b = viewer.getEventsSummaryView().getCanvasB();
        // Both canvases are padded to the same number of rows, so they scroll alike.
        assertEquals(b.mappingSize(), canvas.mappingSize());
        // row 16 of B: the branch flush (310), which only model B has
        int h = canvas.getFontMetrics(canvas.getFont()).getHeight();
        mouse(b, 5, 17 * h + 2, 1, MouseEvent.BUTTON1);
        DrawingCanvas scrollB = viewer.getScrollView().getCanvasB();
        // The click makes Scroll View canvas B the active canvas, and the status counts the ops
        // holding the event: 1 of 1.
        assertSame(scrollB, viewer.getScrollView().getActive());
        assertEquals(310, scrollB.getFoundEvent());
        assertTrue(status().contains("1 of 1"), status());

        mouse(canvas, 5, 5 * h + 2, 1, MouseEvent.BUTTON1);
        DrawingCanvas scrollA = viewer.getScrollView().getCanvasA();
        assertEquals(20, scrollA.getFoundEvent());
        Ops first = scrollA.getFoundOp();
        assertTrue(status().contains("1 of 30"), status());
        // Tab 0, the Scroll View, is selected before its Find next Event item is clicked.
        edt(() -> viewer.getTabbedPane().setSelectedIndex(0));
        click("Find next Event");
        assertNotEquals(first, scrollA.getFoundOp());
        assertTrue(scrollA.getFoundOp().getEvents().contains(20));
        assertTrue(status().contains("2 of 30"), status());

        // PAGE_DOWN on canvas A moves both canvases: the row under the heading, rowAt(h + 1), must
        // be the same in both and above 0.
        key(canvas, "PAGE_DOWN");
        assertEquals(canvas.rowAt(h + 1), b.rowAt(h + 1));
        assertTrue(b.rowAt(h + 1) > 0);
    }

    @Test
    void eventsSummaryPairsTheEventsOfTwoFormats() throws Exception {
        open("samples/sample_a.events.clean", B);
        SumCanvas a = tab(3, SumCanvas.class);
        SumCanvas b = viewer.getEventsSummaryView().getCanvasB();
        int h = a.getFontMetrics(a.getFont()).getHeight();
        // row 0: fetch, 1 in events.clean and 2 in a pipe; row 2: dispatch, 3 and 7
        for (int row : new int[] { 0, 2 }) {
            mouse(a, 5, (row + 1) * h + 2, 1, MouseEvent.BUTTON1);
            mouse(b, 5, (row + 1) * h + 2, 1, MouseEvent.BUTTON1);
            int[] pair = { viewer.getScrollView().getCanvasA().getFoundEvent(),
                    viewer.getScrollView().getCanvasB().getFoundEvent() };
            boolean paired = false;
            // Each pairing holds model A's event at index 0 and model B's at index 1; the two
            // events found must make up one such pairing.
            for (int[] p : viewer.getEventsSummaryView().getPairings()) {
                paired |= p[0] == pair[0] && p[1] == pair[1];
            }
            assertTrue(paired, pair[0] + " " + pair[1]);
        }
    }

    @Test
    void basicBlockViewTreeExpandsAndPrints() throws Exception {
        open(A, B);
        JTreeTable table = tab(4, JTreeTable.class);
        int rows = table.getRowCount();
        assertEquals("T0", table.getValueAt(0, 0).toString());
        assertEquals("B=2", table.getValueAt(0, 3));
        assertEquals("addi     r03,0", table.getValueAt(2, 2));
        // a click in the tree column on an instruction's handle shows its iops
        java.awt.Rectangle cell = table.getCellRect(2, 0, true);
        // The expand handle lies left of the node's bounds, so 8 pixels left of them hits it. The
        // first click adds one row under the instruction and the second removes it.
        int handle = table.getTree().getRowBounds(2).x - 8;
        mouse(table, cell.x + handle, cell.y + cell.height / 2, 1, MouseEvent.BUTTON1);
        assertEquals(rows + 1, table.getRowCount());
        mouse(table, cell.x + handle, cell.y + cell.height / 2, 1, MouseEvent.BUTTON1);
        assertEquals(rows, table.getRowCount());
        // the table and the tree select the same row, whichever is clicked
        java.awt.Rectangle other = table.getCellRect(5, 2, true);
        // A click in a table cell selects the same tree row, and a tree selection selects the same
        // table row, because the two share a selection model.
        mouse(table, other.x + 2, other.y + 2, 1, MouseEvent.BUTTON1);
        assertEquals(5, table.getTree().getSelectionRows()[0]);
        edt(() -> table.getTree().setSelectionRow(3));
        assertEquals(3, table.getSelectedRow());

        // The file is written to the working directory and removed after it is read; its first
        // line is not checked.
        File out = new File("BlockView.out");
        out.delete();
        click("Print view data to file");
        List<String> lines = Files.readAllLines(out.toPath());
        out.delete();
        assertTrue(lines.get(1).startsWith("thread T0 "), lines.get(1));
        assertTrue(lines.get(2).startsWith("block  BB1              0000000010000100"), lines.get(2));
    }

    @Test
    void markerSetElsewhereReachesTheBasicBlockView() throws Exception {
        open(A, B);
        Ops last = null;
        // The loop keeps the last bf of thread 0 in canvas A's list.
        for (Ops op : viewer.getScrollView().getCanvasA().getOpList()) {
            if (op.getThread() == 0 && op.getPpc().getOpCode().equals("bf")) {
                last = op;
            }
        }
        Ops branch = last;
        // syncViews sets the marker from outside the Basic Block View.
        edt(() -> viewer.syncViews(null, 0, branch));
        JTreeTable table = tab(4, JTreeTable.class);
        // the marked op's iop row of its own (second) execution is shown
        String seq = String.format("%06d", branch.getSeq());
        boolean shown = false;
        for (int r = 0; r < table.getRowCount(); r++) {
            shown |= table.getValueAt(r, 0).toString().equals(seq)
                    && table.getValueAt(r, 4).equals("N=1");
        }
        assertTrue(shown);
    }

    @Test
    void graphViewDrawsEachGraph() throws Exception {
        open(A, B);
        tab(6, GraphView.class);
        List<JMenuItem> all = new ArrayList<JMenuItem>();
        // Every leaf item of the first menu, more than 10, is clicked and drawn.
        items(viewer.getGlobalMenuBar().getMenu(0), all);
        assertTrue(all.size() > 10);
        for (JMenuItem item : all) {
            edt(() -> item.doClick(0));
            paint();
        }
        click("Display model B graphs", "Display T0 graph");
    }

    @Test
    void timeViewMarkerReachesTheScrollView() throws Exception {
        open(A, B);
        TimeCanvas canvas = tab(7, TimeCanvas.class);
        // The time axis starts at cycle 100, the first fetch in sample_a.
        assertEquals(100, canvas.getMin());
        Ops op = null;
        // the first op drawn, found by text row and column
        for (int y = 0; y < 40 && op == null; y++) {
            for (int x = 0; x < 48 && op == null; x++) {
                op = canvas.getOpFromXY(x, y);
                if (op != null) {
                    // Text cell (x, y) starts at pixel (x * width, y * height), so one pixel in
                    // lands inside it; the double-click marks the op found there.
                    mouse(canvas, x * canvas.getFmWidth() + 1, y * canvas.getFmHeight() + 1, 2,
                            MouseEvent.BUTTON1);
                }
            }
        }
        assertNotNull(op);
        assertSame(op, canvas.getMarkedOp(0));
        assertSame(op, viewer.getScrollView().getCanvasA().getMarkedOp(0));
        // Clearing the markers while the Time View is shown clears the Scroll View's marker too.
        click("Clear all markers");
        assertNull(viewer.getScrollView().getCanvasA().getMarkedOp(0));
    }

    @Test
    void resourceViewReplaysTheCycles() throws Exception {
        // Both traces are in events.clean form, which turns on resources in the model.
        open("samples/sample_a.events.clean", "samples/sample_b.events.clean");
        ResourceCanvas canvas = tab(8, ResourceCanvas.class);
        List<JSlider> sliders = find(viewer.getTabbedPane().getComponentAt(8), JSlider.class);
        // b is the second ResourceCanvas in the tab.
        ResourceCanvas b = find(viewer.getTabbedPane().getComponentAt(8), ResourceCanvas.class).get(1);
        assertEquals(canvas.getMin(), canvas.getTime());
        // Setting slider 0 moves canvas A through SliderListener.
        edt(() -> sliders.get(0).setValue(104));
        assertEquals(104, canvas.getTime());
        // RIGHT moves canvas A one cycle on and then sets its slider, which SliderListener ignores
        // because the canvas already has that value. Canvas b stays at its minimum throughout.
        key(canvas, "RIGHT");
        assertEquals(105, canvas.getTime());
        assertEquals(105, sliders.get(0).getValue());
        assertEquals(b.getMin(), b.getTime());
        key(canvas, "shift LEFT");
        assertEquals(104, canvas.getTime());
        assertEquals(b.getMin(), b.getTime());
        paint();
    }

    @Test
    void singleModeShowsOneModel() throws Exception {
        open(A);
        // With one trace the viewer runs in single mode, with no canvas B and tab 8 disabled.
        assertTrue(viewer.getSingle());
        assertNull(viewer.getScrollView().getCanvasB());
        assertFalse(viewer.getTabbedPane().isEnabledAt(8));
        SumCanvas canvas = tab(3, SumCanvas.class);
        // 14 events occur in sample_a, one row each.
        assertEquals(14, canvas.mappingSize());
        assertEquals(10, tab(2, JTable.class).getColumnCount());
        // Every enabled tab from 1 to 7 is shown and painted.
        for (int i = 1; i < 8; i++) {
            if (viewer.getTabbedPane().isEnabledAt(i)) {
                tab(i, Component.class);
            }
        }
    }

    @Test
    void singleModeBlockModesOfScrollAndCompletesViews() throws Exception {
        open(A);
        click("Block", "Side-by-side");
        // After Block and then Side-by-side, the Scroll View is not in block mode.
        assertFalse(viewer.getScrollView().isBlock());
        CompletesView view = tab(1, CompletesView.class);
        click("Display selected block only");
        // The selected block alone gives a y scale of 3 here as well.
        assertEquals(3, view.unmapPoint(0, 0).y);
        click("Highlight selected block");
    }
}
