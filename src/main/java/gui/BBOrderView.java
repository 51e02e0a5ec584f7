/*
 * Shows every synchronized basic-block instance as one row of a read-only, sortable Swing table,
 * and prints per-instance cycle statistics to standard output while the rows are built. The
 * constructor first reads the crucial-event index arrays from the viewer's models, then calls
 * updateBBOrderList to fill rows, then wraps rows in a table model. The sixth model column holds
 * the BBInstance object itself but is removed from the visible column model, so model indices keep
 * it while view indices do not. A right-click popup holds a "Sum Rows" item whose handler reads
 * mouseLoc and mouseRow, so those must be set before the item fires.
 */
package gui;

import events.BBInstance;
import events.Ops;
import events.Ppc;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BBOrderView extends JPanel implements ActionListener {


    /**
     * Viewer that supplies model A, model B, the synchronizer and the single-model flag that
     * decides whether B statistics are computed.
     */
    private JViewer overlord;
    private BBInstance[][] instanceList;
    private JScrollPane scrollPane;
    private DefaultTableModel model;
    private JTable table;
    /**
     * viewNum stays -1 until set, and acts as the anchor row for summing whenever markedOp is
     * non-null.
     */
    private int modelNum = -1, viewNum = -1;
    /**
     * When null, "Sum Rows" sums from row 0 to the clicked row instead of from the marked row.
     */
    private Ops markedOp = null;
    private int widthSize;
    private int numCols;


// Columns for table
    private String[] columns = {
        "Thread",
        "Block Number",
        "Instance",
        "Start Address",
        "End Address",
        "bbi-hide-me",      // Column of BBInstances, removed from the visible columns
    };

// BB Objects for table
    private Object[][] rows;

    /**
     * Index 1 of each array is used to find first events and index 0 to find last events;
     * crucialBEvents is only assigned when two models are loaded, and every read of it is guarded
     * by the same getSingle check.
     */
    private int[] crucialAEvents, crucialBEvents;

    private RowSorter rsort;
    private int maxCount;

// right click stuff
    private JPopupMenu popup;
    private JMenuItem p_sumRows;
    private Point mouseLoc;
    private int mouseRow;

    /**
     * The order matters: updateBBOrderList indexes the crucial-event arrays, and the table model
     * below needs rows to already exist.
     */
    BBOrderView(JViewer n) {

        overlord = n;

        crucialAEvents = overlord.getModelA().getMEvents();
        if (!overlord.getSingle()) {
            crucialBEvents = overlord.getModelB().getMEvents();
        }


        numCols = 5;

        updateBBOrderList();

        // Column classes come from row 0, so sorting compares Strings in columns 0 to 4 and
        // BBInstance in column 5; this relies on at least one row existing.
        model = new DefaultTableModel(rows, columns) {
            public Class getColumnClass(int column) {
                Class c;
                if(column >= 0 && column < getColumnCount()) {
                    c = getValueAt(0, column).getClass();
                } else {
                    c = Object.class;
                }
                return c;
            }
        };

        // Every cell refuses edits, so the table only displays and sorts.
        table = new JTable(model) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            public String getToolTipText(MouseEvent e) {
                String tip = null;
                Point p = e.getPoint();
                // rowAtPoint returns -1 when the mouse is below the last row, which the check
                // below skips.
                int rowIndex = rowAtPoint(p);
                columnAtPoint(p);

                if(rowIndex >= 0) {

                    // Note this could have changed because of sorting
                    rowIndex = table.convertRowIndexToModel(rowIndex);

                    // Column 5 is the hidden BBInstance column, reachable only through the model,
                    // not the view.
                    BBInstance i = ((BBInstance)model.getValueAt(rowIndex, 5));
                    i.getBB();

                    // Column 2 holds the occurrence padded with "%5d", so it is trimmed before
                    // parsing.
                    int threadNum = Integer.parseInt(((String)model.getValueAt(rowIndex, 2)).trim());
                }
                return tip;

            }

        };


        table.getTableHeader();

        scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        table.setFillsViewportHeight(true);

        table.setFont(new Font(Font.MONOSPACED, Font.BOLD, 15));
        // With auto-resize off, columns keep their computed widths and the horizontal scrollbar
        // appears instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);


        // Once sorting is on, view rows no longer match model rows, which is why the tooltip
        // converts indices first.
        table.setAutoCreateRowSorter(true);
        rsort = table.getRowSorter();

        // Hide the BBInstance column from the view; it stays in the model
        TableColumnModel cm = table.getColumnModel();
        // Removing the column only from the column model hides it while the data stays at model
        // index 5.
        TableColumn col = cm.getColumn(5);
        cm.removeColumn(col);

        calculateWidths(true);

        table.setPreferredScrollableViewportSize(table.getPreferredSize());

        add(scrollPane);


        // add right click
        // Create the popup menu.
        popup = new JPopupMenu();
        p_sumRows = new JMenuItem("Sum Rows");
        p_sumRows.addActionListener(this);
        popup.add(p_sumRows);

    }

    /**
     * The range is always passed low row first; for example viewNum 3 and mouseRow 7 give
     * sumColumn(col, 3, 7), while mouseRow 2 gives sumColumn(col, 2, 3).
     */
    public void actionPerformed(ActionEvent e) {
        if ((JMenuItem) e.getSource() == p_sumRows) {
            // Only for columns 9,10,11
            int tmpCol = table.columnAtPoint(mouseLoc);
            if (tmpCol > 8 && tmpCol < 12) {
                if (markedOp != null) {
                    if (mouseRow > viewNum) {
                        statusSum(sumColumn(tmpCol, viewNum, mouseRow), tmpCol, viewNum, mouseRow);
                    } else {
                        statusSum(sumColumn(tmpCol, mouseRow, viewNum), tmpCol, mouseRow, viewNum);
                    }
                } else {
                    statusSum(sumColumn(tmpCol, 0, mouseRow), tmpCol, 0, mouseRow);
                }
            }
        } else {
            System.out.format("Huh????%n");
        }
    }

    public int sumColumn(int column, int start, int end) {
        return 0;
    }
    public void statusSum(int p_v, int column, int startRow, int endRow) {
    }

    public void calculateWidths(boolean do_it) {
    }

    public void processInstance(BBInstance instance, int index) {
    }


    // Builds one table row per synchronized BB instance and prints per-instance cycle statistics
    public void updateBBOrderList() {
        // a_first and b_first are set only for the first instance of a list, so later rows measure
        // from that start; prev_last and b_prev_last are never reset between lists, so a list's
        // first row measures from the previous list's last instance.
        int a_first = 0, b_first = 0, a_last, b_last = 0, b_prev_last = 0, prev_last = 0;

        List<List<BBInstance>> synchronizedBBInstances = overlord.getSync().getBBInstanceList(true);

        int totalBBInstances = 0;
        for(int i = 0; i < synchronizedBBInstances.size(); i++) {
            totalBBInstances += synchronizedBBInstances.get(i).size();
        }

        // Rows are sized to the total over all lists so listPos fills each slot exactly once.
        rows = new Object[totalBBInstances][];

        int totalIns = 0;

        int listPos = 0;

        for(int i = 0; i < synchronizedBBInstances.size(); i++) {
            totalIns = 0;
            for(int j = 0; j < synchronizedBBInstances.get(i).size(); j++) {
                BBInstance tbi = synchronizedBBInstances.get(i).get(j);

                int modifiedInsCount = 0;

                // For the first instance, leading null entries are skipped and each one reduces
                // presentIns; for example getInsCount 10 with two leading nulls gives presentIns
                // 8, and the first op of entry 2 supplies the start counts.
                if(j == 0) {
                    List<Ppc> insList = tbi.getBB().getExecutionList(tbi.getOccurrence());
                    int presentIns = tbi.getBB().getInsCount();
                    for(int k = 0; k < insList.size(); k++) {
                        if(insList.get(k) != null) {
                            Ops op = insList.get(k).getOp(0);
                            a_first = op.findCrucialFirst(crucialAEvents[1]);
                            Ops link = op.getLink();
                            if(!overlord.getSingle() && link != null) {
                                b_first = link.findCrucialFirst(crucialBEvents[1]);
                            }
                            break;
                        } else {
                            presentIns--;
                        }
                    }

                    // The end counts come from the last op of the last entry, so this branch
                    // expects that entry to be non-null; a single-instance list only takes this
                    // branch.
                    Ppc tpc = insList.get(insList.size() - 1);
                    Ops scp = tpc.getOp(tpc.iopCount() - 1);
                    a_last = scp.findCrucialLast(crucialAEvents[0]);
                    Ops link = scp.getLink();
                    if(!overlord.getSingle() && link != null) {
                        b_last = link.findCrucialLast(crucialBEvents[0]);
                    }

                    modifiedInsCount = presentIns;
                    
                } else if(j == synchronizedBBInstances.get(i).size() - 1) {
                    List<Ppc> insList = tbi.getBB().getExecutionList(tbi.getOccurrence());

                    int presentIns = insList.size();
                    for(int k = insList.size() - 1; k >= 0; k--){
                        if(insList.get(k) != null) {
                            break;
                        } else {
                            presentIns--;
                        }
                    }

                    Ppc tpc = insList.get(presentIns - 1);
                    Ops scp = tpc.getOp(tpc.iopCount() - 1);
                    a_last = scp.findCrucialLast(crucialAEvents[0]);
                    Ops link = scp.getLink();
                    if(!overlord.getSingle() && link != null) {
                        b_last = link.findCrucialLast(crucialBEvents[0]);
                    }

                    modifiedInsCount = presentIns;
                } else {
                    // Middle instances count their full instruction total and only update the end
                    // counts.
                    List<Ppc> insList = tbi.getBB().getExecutionList(tbi.getOccurrence());
                    modifiedInsCount = tbi.getBB().getInsCount();

                    Ppc tpc = insList.get(insList.size() - 1);
                    Ops scp = tpc.getOp(tpc.iopCount() - 1);
                    a_last = scp.findCrucialLast(crucialAEvents[0]);
                    Ops link = scp.getLink();
                    if(!overlord.getSingle() && link != null) {
                        b_last = link.findCrucialLast(crucialBEvents[0]);
                    }

                }
                // totalIns is a running total within the current list and is reset for each list.
                totalIns += modifiedInsCount;

                // Prints list index, block number, occurrence, raw and adjusted instruction
                // counts, the running total, cycles since the list start and since the previous
                // instance, and both per-instruction ratios; a zero divisor yields Infinity or NaN
                // in the double division rather than an exception.
                System.out.format("A: %d:BB%04d.%04d %4d %4d %5d :: %d %d %6.3f %6.3f%n", 
                    i, tbi.getBB().getNum(), tbi.getOccurrence(), 
                    tbi.getBB().getInsCount(), modifiedInsCount, totalIns, 
                    a_last - a_first, a_last - prev_last,
                    (double)(a_last - a_first) / (double)totalIns,
                    (double)(a_last - prev_last) / (double)modifiedInsCount);

                if(!overlord.getSingle()) {
                    System.out.format("B:                               :: %d %d %6.3f %6.3f%n", 
                        b_last - b_first, b_last - b_prev_last,
                        (double)(b_last - b_first) / (double)totalIns,
                        (double)(b_last - b_prev_last) / (double)modifiedInsCount);
                }

                // Saved so the next instance's delta is measured from this one's end.
                prev_last = a_last; b_prev_last = b_last;

                // Field order must match columns; the occurrence is shown 1-based and addresses as
                // 16 zero-padded hex digits.
                rows[listPos] = new Object[] {
                    String.format("%1d", i),
                    String.format("BB %3d", tbi.getBB().getNum()),
                    String.format("%5d", tbi.getOccurrence() + 1),
                    String.format("%016x", tbi.getBB().getStartAddress()),
                    String.format("%016x", tbi.getBB().getEndAddress()),
                    tbi
                };
                listPos++;
            }
        }
        

    }

    public JViewer getOverLord() { return overlord; }

    /**
     * Returns the scroll pane that wraps the table, which is also the child this panel adds.
     */
    public JComponent getWidget() { return scrollPane; }

    @Override
    public void paint(Graphics g) {
        // Widths are recalculated before every paint, and focus is requested afterwards so the
        // panel keeps receiving key input.
        calculateWidths(false);
        super.paint(g);
        requestFocusInWindow();
    }

    public void adjustVertical(int delta) {
    }

    public void setMarkedNum(Ops op) {
    }



}
