/*
 * Builds a sortable Swing table of per-op stage timing deltas: between an op in model A and its
 * linked op in model B, or, in single mode, between successive stages of one model. The
 * constructor copies the op list and has updateDeltaList compute one row per kept op, along with
 * per-thread stage sums in stats_total. It then builds the table, hides the op, issue-count and
 * dependency columns, sizes the columns and installs menus and key bindings. Each row carries its
 * Ops in model column 12, and each op stores its model row via setDeltaOpNum; markers, tooltips,
 * alignOp and sync use these two links to move between ops and view rows. changeMode and
 * changeSetup swap among the all-deltas, inorder-only and issue layouts using saved TableColumn
 * objects, and changeMode keeps the in_only and was_iss flags in step with the column model. Three
 * markers, set by double click and shared with other views through the JViewer, drive the Markers
 * and Goto menus.
 */
package gui;

import events.Ops;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.MouseInputListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Also serves as its own mouse listener on the table; only mouseClicked does any work.
 */
public class DeltaView extends JPanel implements MouseInputListener {

	/**
	 * Owning viewer: it supplies the models, op data, status bar, global menu bar and active
	 * marker number, and provides syncViews, which this class calls whenever a marker changes.
	 */
	private JViewer      overlord;
	private String 		 message;
	private JScrollPane  scroller;
	private JTable 		 deltatab;
	private DefaultTableModel dtm;
	/**
	 * Headers for two-model mode, where each stage column is an A-minus-B difference. The
	 * thirteenth entry heads the model column that holds the Ops object; the constructor removes
	 * that column from the view.
	 */
	private String[] dt_col_def   = {  "Instr ID",
			                           "Address",
			                           "Disassembly", 
			                           " Fetch",
			                           "Dispatch",
			                           "Issue",
			                           "Finish",
			                           "Complete", 
			                           "Instr Delta", 
			                           "Total Delta",
			                           "Issue Count Delta",
			                           "Dependency Delta",
			                           "op-hide-me"
			                           };
	/**
	 * Headers for single mode, where columns 3 to 7 hold stage-to-stage gaps inside one model,
	 * such as dispatch minus fetch, instead of differences between models.
	 */
	private String[] dt_col_single = {  "Instr ID",
			                           "Address",
			                           "Disassembly", 
			                           " F to F",
			                           "d - F",
			                           "i - d",
			                           "f - i",
			                           "c - f",
			                           "c to c Delta", 
			                           "Total Delta",
			                           "Issue Count",
			                           "i - Dependency",
			                           "op-hide-me"
			                           };
	/**
	 * Refers to one of the two header arrays; its length of thirteen also bounds the renderer loop
	 * in the constructor.
	 */
	private String[] dt_col;
	/**
	 * Rows built by updateDeltaList, one per kept op, with thirteen values in header order; handed
	 * to the table model once.
	 */
	private Object[][] dt_rows;
	private RowSorter dt_rsort;
	/**
	 * Last bar width seen by calculateWidths, so unforced calls do nothing while the width stays
	 * the same.
	 */
	private int widthSize;
	/**
	 * Event id arrays from each model's getMEvents. Index 4 is compared with an op's events to
	 * count issues, and index 0 is passed to findCrucialLast. In single mode both refer to model
	 * A's array.
	 */
	private int[] crucialAEvents;
	private int[] crucialBEvents;
	private List<Ops> opList;
	/**
	 * Op held by each of the three markers, or null; indexes line up with mark_action,
	 * markrem_action and gotomark_action.
	 */
	private Ops[] markedOp;
	/**
	 * Sizes every per-thread array in updateDeltaList, so thread numbers from getThread must be
	 * below it.
	 */
	private int threads = 8;
	/**
	 * Number of ops dropped in two-model mode; op i of opList lands at model row i - skipped.
	 */
	private int skipped;
	private List<Integer> ma_events, mb_events;
	/**
	 * Scratch buffers filled by getCrucial with stage times in the order 0 complete, 1 dispatch, 2
	 * fetch, 3 finish, 4 issue. updateDeltaList and the tooltip code both overwrite them, so they
	 * hold only the last op read.
	 */
	private int[] ma_times = { 0, 0, 0, 0, 0 };
	private int[] mb_times = { 0, 0, 0, 0, 0 };
	private int debug = 0;   // 	0 = no debug print statements
							//   >0 = delta diagnostics in updateDeltaList
	private int usedThreads;
	private int width = 0;
	private int height = 0;
	
	/**
	 * Layout flags: in_only marks the inorder layout, was_iss the issue layout, and both false
	 * means all deltas. Within this class only changeMode sets them, and it never leaves both
	 * true.
	 */
	private boolean in_only = false;
	private boolean was_iss = false;
	/**
	 * Returned by isStartColor; no code in this class changes it.
	 */
	private boolean color = true;
	
	/**
	 * Number of visible columns that calculateWidths divides the width among: 10 for all deltas, 7
	 * for either reduced layout.
	 */
	private int numCols;
	
	/*
	 * For toggling
	 */
	private TableColumn greplace;
	/**
	 * Saved columns that changeSetup re-adds after a reduced layout removed them. The constructor
	 * takes them from view positions 3 to 8: creplace fetch, dreplace dispatch, ireplace issue,
	 * freplace finish, greplace complete, foreplace instr delta.
	 */
	private TableColumn foreplace;
	private TableColumn ireplace;
	private TableColumn freplace;
	private TableColumn dreplace;
	private TableColumn creplace;
	/**
	 * Issue count and dependency columns. They are hidden from the start and shown only by the
	 * issue layout.
	 */
	private TableColumn countreplace;
	private TableColumn depreplace;
	
	/*
	 * Stats Summary stuff
	 */
	private int[][] stats_total;  // computed in updateDeltaList
	
	/**
	 * The menus and actions are built in setupActionTable and attached to the shared menu bar by
	 * makeMenu.
	 */
	private JMenu modemenu;
	private Action all_action;       // show all deltas
	private Action in_only_action;   // show inorder portion only deltas
	private Action issue_action;     // show issue deltas
	
	private JMenu miscmenu;
	private Action jpg_action;       // make jpg of view
	private Action print_action;     // print view
	private Action color_action;     // show fetch and group creation
	private Action stats_action;     // sum row
	
	private JMenu markmenu;
	/**
	 * One action per marker. The arrays are sized 3 in the constructor and filled in
	 * setupActionTable, which must run before any marker is set or cleared.
	 */
	private Action[] mark_action; 
	private Action[] markrem_action;
	private Action markremall_action;
	
	private JMenu gotomenu;
	private Action gotomark_def_action;
	/**
	 * gotomark_def_action follows whichever marker is active; the gotomark_action entries target
	 * markers 0 to 2.
	 */
	private Action[] gotomark_action;
	
	/**
	 * Order matters here: row data must exist before the table model is made, the table before
	 * columns are removed and sized, and the marker arrays before setupActionTable fills and
	 * enables them.
	 */
	DeltaView(JViewer vis) {
		overlord = vis;
					
		message = "";
		// In single mode both event arrays refer to model A, and the tooltip uses the same op for
		// A and B, so the A-versus-B paths compare an op with itself.
		crucialAEvents = overlord.getModelA().getMEvents();
		if (overlord.getSingle()) {
			crucialBEvents = overlord.getModelA().getMEvents();
			dt_col = dt_col_single;
		} else {
			crucialBEvents = overlord.getModelB().getMEvents();
			dt_col = dt_col_def;
		}

		// Both flags still hold their false initial values here, so the table always starts in the
		// ten-column all-deltas layout.
		if (in_only || was_iss) {
			numCols = 7;
		} else {
			numCols = 10;
		}
		/*
		 * Setup marker vars
		 */
		
		gotomark_action = new GotoAction[3];
		mark_action = new MarkAction[3];
		markrem_action = new MarkRemoveAction[3];
		markedOp = new Ops[3];
		for (int i=0; i<3; i++) {
			markedOp[i] = null;
			mark_action[i] = null;
			markrem_action[i] = null;
			gotomark_action[i] = null;
		}
	
		/*
		 * Calculate the deltas and put into the delta table array rows
		 */
		opList = overlord.getData().getOpListCopy(true, false);
			
		updateDeltaList();  // pre-process deltas and populate rows
		
		/*
		 * Create Table 
		 */
		dtm = new DefaultTableModel(dt_rows, dt_col) {
			// The column class comes from row 0's value, so the row sorter orders the Integer
			// delta columns numerically rather than as text.
			@Override public Class getColumnClass(int c) {
				Class cl;
				if (c >= 0 && c < getColumnCount()) {
					cl = getValueAt(0, c).getClass();
				} else {
					cl = Object.class;
				}
				return cl;
			}
		};
				
		// Cells are read-only. Each tooltip is built on hover from the op in model column 12. The
		// meaning of a view column index depends on the current layout, so each layout has its own
		// switch.
		deltatab = new JTable(dtm) {
			@Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
			//Implement table cell tool tips.
            @Override
            public String getToolTipText(MouseEvent e) {
                String tip = null;
                Point p = e.getPoint();
                // A point below the last row gives -1, and then no tooltip is shown.
                int rowIndex = rowAtPoint(p);
                if (rowIndex < 0) {
                	return null;
                }
                int colIndex = columnAtPoint(p);
                // The view row is mapped through the sorter to the model row, so a sorted table
                // still finds the right op.
                int realMARow = deltatab.convertRowIndexToModel(rowIndex);
                Ops ma_op = (Ops)dtm.getValueAt(realMARow, 12);
                Ops mb_op = null;
                if (overlord.getSingle()) {
                	mb_op = ma_op;
                } else {
                	// In two-model mode the B op is reached through the A op's link;
                	// updateDeltaList dropped rows that had no link.
                	mb_op = ma_op.getLink();
                }
                // Refills the shared time buffers for the hovered op, overwriting whatever
                // updateDeltaList left there.
                ma_op.getCrucial(crucialAEvents, ma_times);
                mb_op.getCrucial(crucialBEvents, mb_times);
                
                boolean only_a = overlord.getSingle();
                
                // Inorder layout: view columns are 3 fetch, 4 dispatch, 5 complete and 6 total, so
                // case 5 reports complete times.
                if (in_only) {  
                	switch (colIndex) {
                	case 0:  // instr id
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">ma: %05d", ma_op.getSeq());
                		} else {
                			tip = String.format("<html><font size=\"+1\">ma: %05d<br>mb: %05d", ma_op.getSeq(), mb_op.getSeq());
                		}
                		break;
                	case 1:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">ma: %016x", ma_op.getPpc().getIaddr());
                		} else {
                			tip = String.format("<html><font size=\"+1\">ma: %016x<br>mb: %016x", ma_op.getPpc().getIaddr(), mb_op.getPpc().getIaddr());
                		}
                		break;
                	case 2:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">ma: %08x", ma_op.getPpc().getImage());
                		} else {
                			tip = String.format("<html><font size=\"+1\">ma: %08x<br>mb: %08x", ma_op.getPpc().getImage(), mb_op.getPpc().getImage());
                		}
                		break;
                	case 3:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">Fetch:<br>&nbsp;&nbsp;&nbsp;ma: %d", ma_times[2]);
                		} else {
                			tip = String.format("<html><font size=\"+1\">Fetch:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d", ma_times[2], mb_times[2]);
                		}
                		// Hovering a stage column also puts that stage's per-thread sum in the
                		// status bar; the argument is the ma_times index of that stage.
                		statusUpdate(2);
                		break;
                	case 4:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">d - F:<br>&nbsp;&nbsp;&nbsp;ma: d=%d F=%d", ma_times[1],ma_times[2]);
                		} else {
                			tip = String.format("<html><font size=\"+1\">Dispatch:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d", ma_times[1], mb_times[1]);
                		}
                		statusUpdate(1);
                		break;
                	case 5:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">c - d:<br>&nbsp;&nbsp;&nbsp;ma: c=%d d=%d", ma_times[0],ma_times[1]);
                		} else {
                			tip = String.format("<html><font size=\"+1\">Complete:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d", ma_times[0], mb_times[0]);
                		}
                		statusUpdate(0);
                		break;
                	}  	
                } else if (was_iss) {  
                	switch (colIndex) {
                	case 0:  // instr id
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">ma: %05d", ma_op.getSeq());
                		} else {
                			tip = String.format("<html><font size=\"+1\">ma: %05d<br>mb: %05d", ma_op.getSeq(), mb_op.getSeq());
                		}
                		break;
                	case 1:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">ma: %016x", ma_op.getPpc().getIaddr());
                		} else {
                			tip = String.format("<html><font size=\"+1\">ma: %016x<br>mb: %016x", ma_op.getPpc().getIaddr(), mb_op.getPpc().getIaddr());
                		}
                		break;
                	case 2:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">ma: %08x", ma_op.getPpc().getImage());
                		} else {
                			tip = String.format("<html><font size=\"+1\">ma: %08x<br>mb: %08x", ma_op.getPpc().getImage(), mb_op.getPpc().getImage());
                		}
                		break;
                	case 3:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">Issue:<br>&nbsp;&nbsp;&nbsp;ma: %d", ma_times[4]);
                		} else {
                			tip = String.format("<html><font size=\"+1\">Issue:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d", ma_times[4], mb_times[4]);
                		}
                		statusUpdate(4);
                		break;
                	case 4:
                		
                		// Counts the events in the op's list that equal model A's issue event id;
                		// repeated issue events each add one.
                		List<Integer> ma_events = ma_op.getEvents();
                		int maIcount = 0;
                		for (int j=0; j<ma_events.size(); ++j) {
                			if (ma_events.get(j) == crucialAEvents[4]) {
                				maIcount++;
                			}
                		}
                		
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">Number of issues:<br>&nbsp;&nbsp;&nbsp;ma: %d", maIcount);
                		} else {
                			List<Integer> mb_events = mb_op.getEvents();
                			int mbIcount = 0;
                			for (int j=0; j<mb_events.size(); ++j) {
                				if (mb_events.get(j) == crucialBEvents[4]) {
                					mbIcount++;
                				}
                			}
                			tip = String.format("<html><font size=\"+1\">Number of issues:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d  delta=%d", maIcount, mbIcount, maIcount - mbIcount);
                		}
                		break;
                	case 5:
                		// The seven slots take model columns 3 to 9 from getTipsFromDelta; slot 2
                		// is the issue delta.
                		int[] delta_array = {0, 0, 0, 0, 0, 0, 0};
                		
                		Ops cur_op = ma_op;
                		Ops next_op;
                		getTipsFromDelta(cur_op, delta_array);
                		// The hovered op's issue delta sets the sign the walk must keep.
                		int total_iss_delta = delta_array[2];
                		Ops cur_dep = ma_op.findIssueDep(crucialAEvents);
                		// walk back the issue dependencies while their issue delta keeps the sign of this op's delta
                		while(cur_dep != null) {
                			next_op = cur_op;
                			cur_op = cur_dep;
                			getTipsFromDelta(cur_op, delta_array);
                			cur_dep = cur_dep.findIssueDep(crucialAEvents);
                			// A dependency with minIssue 0 ends the walk at that op. A dependency
                			// whose issue delta is zero or has the other sign ends it one step
                			// back, at the previous op; a zero starting delta stops after the
                			// first step. Example: deltas +3, then +2, then -1 stop at the +2 op.
                			// If getTipsFromDelta finds an op is not in the table, the array keeps
                			// the previous op's values.
                			if (cur_op.getMinIssue() == 0) {
                				cur_dep = null;
                			} else if (total_iss_delta < 0) {
                				if (delta_array[2] >= 0) {
                					cur_op = next_op;
                					cur_dep = null;
                				}
                			} else if (total_iss_delta > 0) {
                				if (delta_array[2] <= 0) {
                					cur_op = next_op;
                					cur_dep = null;
                				}
                			} else {
                				cur_op = next_op;
                				cur_dep = null;
                			}
                		}
                		// Column 11 is the dependency delta, read by model row, so it is available
                		// whichever columns are shown.
                		tip = String.format("<html><font size=\"+1\">Delta of delay from finish of latest src to issue: %d", dtm.getValueAt(realMARow, 11));
                		tip +=  String.format("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;ModelA issue=%d minIssue=%d (delta=%d)", ma_times[4], ma_op.getMinIssue(), ma_times[4]-ma_op.getMinIssue());
                		if (!only_a) {
                			tip += String.format("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;ModelB issue=%d minIssue=%d (delta=%d)", mb_times[4], mb_op.getMinIssue(), mb_times[4]-mb_op.getMinIssue());
                		}
                		// cur_op is where the walk stopped, the earliest op in the chain whose
                		// issue delta has the same sign.
                		tip +=  String.format("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Src might go back to %d:%05d %016x %s", cur_op.getThread(), cur_op.getSeq(), cur_op.getPpc().getIaddr(), 
                				cur_op.getPpc().getDisasm());
                		
                		break;

                	}  	
                }else {  // the default case
                	// All-deltas layout: view columns 3 to 7 are fetch, dispatch, issue, finish
                	// and complete, the same as the model columns.
                	switch (colIndex) {
                	case 0:  // instr id
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">ma: %05d", ma_op.getSeq());
                		} else {
                			tip = String.format("<html><font size=\"+1\">ma: %05d<br>mb: %05d", ma_op.getSeq(), mb_op.getSeq());
                		}
                		break;
                	case 1:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">ma: %016x", ma_op.getPpc().getIaddr());
                		} else {
                			tip = String.format("<html><font size=\"+1\">ma: %016x<br>mb: %016x", ma_op.getPpc().getIaddr(), mb_op.getPpc().getIaddr());
                		}
                		break;
                	case 2:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">ma: %08x", ma_op.getPpc().getImage());
                		} else {
                			tip = String.format("<html><font size=\"+1\">ma: %08x<br>mb: %08x", ma_op.getPpc().getImage(), mb_op.getPpc().getImage());
                		}
                		break;
                	case 3:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">Fetch:<br>&nbsp;&nbsp;&nbsp;ma: %d", ma_times[2]);
                		} else {
                			tip = String.format("<html><font size=\"+1\">Fetch:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d", ma_times[2], mb_times[2]);
                		}
                		statusUpdate(2);
                		break;
                	case 4:
                		if (only_a) {
                			// Single mode shows the two times whose difference fills the d - F
                			// column.
                			tip = String.format("<html><font size=\"+1\">d - F:<br>&nbsp;&nbsp;&nbsp;ma: d=%d F=%d", ma_times[1],ma_times[2]);
                		} else {
                			tip = String.format("<html><font size=\"+1\">Dispatch:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d", ma_times[1], mb_times[1]);
                		}
                		statusUpdate(1);
                		break;
                	case 5:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">i - d:<br>&nbsp;&nbsp;&nbsp;ma: i=%d d=%d", ma_times[4],ma_times[1]);
                		} else {
                			tip = String.format("<html><font size=\"+1\">Issue:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d", ma_times[4], mb_times[4]);
                		}
                		statusUpdate(4);
                		break;
                	case 6:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">f - i:<br>&nbsp;&nbsp;&nbsp;ma: f=%d i=%d", ma_times[3],ma_times[4]);
                		} else {
                			tip = String.format("<html><font size=\"+1\">Finish:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d", ma_times[3],mb_times[3]);
                		}
                		statusUpdate(3);
                		break;
                	case 7:
                		if (only_a) {
                			tip = String.format("<html><font size=\"+1\">c - f:<br>&nbsp;&nbsp;&nbsp;ma: c=%d f=%d", ma_times[0],ma_times[3]);
                		} else {
                			tip = String.format("<html><font size=\"+1\">Complete:<br>&nbsp;&nbsp;&nbsp;ma: %d<br>&nbsp;&nbsp;&nbsp;mb: %d", ma_times[0],mb_times[0]);
                		}
                		statusUpdate(0);
                		break;
                	}  
                }
                // Null for columns with no case, such as instr delta and total, so no tooltip
                // appears there.
                return tip;
            }

		};
		scroller = new JScrollPane(deltatab, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		deltatab.setFillsViewportHeight(true);
		deltatab.setFont(new Font(Font.MONOSPACED, Font.BOLD, 15));
		// Auto-resize is off while preferred widths are applied, so they take effect as given; it
		// is switched to fit all columns after sizing.
		deltatab.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		deltatab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		deltatab.setColumnSelectionAllowed(false);
		deltatab.setRowSelectionAllowed(true);
		// The automatic sorter reorders only the view, so every row lookup in this class converts
		// between view and model indexes.
		deltatab.setAutoCreateRowSorter(true);
		dt_rsort = deltatab.getRowSorter();
		
		TableColumnModel tcm = deltatab.getColumnModel();
		/*
		 *  Column renderers
		 */
		tcm.getColumn(1).setCellRenderer(new StartTableCellRenderer(this));    // address column
		tcm.getColumn(2).setCellRenderer(new StartTableCellRenderer(this));    // disassembly column
		// Renderers are set on model columns 3 to 11 before any removal, so the issue count and
		// dependency columns keep theirs when the issue layout re-adds them.
		for (int r=3; r<dt_col.length-1; r++) {
			tcm.getColumn(r).setCellRenderer(new ColorTableCellRenderer(this)); // delta columns
		}
		/*
		 * Remove op column
		 */
	
		tcm.removeColumn(tcm.getColumn(12));               // remove op reference
			
		/*
		 * Remove dependency and issue count delta columns
		 */
		depreplace = tcm.getColumn(11);
		tcm.removeColumn(depreplace);                      // remove dependency delta
		// Dependency (11) is taken before issue count (10), so each getColumn index still names
		// the intended column.
		countreplace = tcm.getColumn(10);
		tcm.removeColumn(countreplace);                    // remove issue count delta
		
		
		/*---------------------------
	     * For toggling inorder only
	     * or issue destination mode
	     */
		if (in_only) {
			foreplace = tcm.getColumn(8);
			tcm.removeColumn(foreplace);
			greplace = tcm.getColumn(7);
			freplace = tcm.getColumn(6);
			tcm.removeColumn(freplace);
			ireplace = tcm.getColumn(5);
			tcm.removeColumn(ireplace);
			dreplace = tcm.getColumn(4);
			creplace = tcm.getColumn(3);
			
		} else {
        	// Saves each stage column by its all-deltas position, fetch at 3 through instr delta
        	// at 8, so changeSetup can restore them in this order.
        	greplace = tcm.getColumn(7);
     		foreplace = tcm.getColumn(8);
     		freplace = tcm.getColumn(6);
     		ireplace = tcm.getColumn(5);
     		dreplace = tcm.getColumn(4);
     		creplace = tcm.getColumn(3);
    	}
		
        // Forced, so the first layout is sized regardless of the initial widthSize.
        calculateWidths(true);
        
        // The viewport preference is taken from the widths just set.
        deltatab.setPreferredScrollableViewportSize(deltatab.getPreferredSize());
        
        deltatab.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        add(scroller);

        deltatab.addMouseListener(this);
        deltatab.addMouseMotionListener(this);

        // Sizes the vertical scroll range to one row height per op in opList.
        scroller.getVerticalScrollBar().setMaximum((int) ( (opList.size()) * deltatab.getRowHeight() ));

		// Creates the actions and menus; it ends by calling makeMenu, which adds them to the
		// shared menu bar.
		setupActionTable();

	}
	
	/**
	 * Takes the op's model row from getDeltaOpNum and converts it to a view row. It scrolls only
	 * when that row's top pixel is above the current scroll value or beyond the viewer height less
	 * 52, and then places the row five rows below the top. With 20-pixel rows, view row 100 sits
	 * at 2000 and the scroll value becomes 1900. A null op does nothing.
	 */
	public void alignOp(Ops op) {
		if (op != null) {
			int realMARow = deltatab.convertRowIndexToView(op.getDeltaOpNum());
			int max_extent = overlord.getHeight() - 52;
			int min_extent = scroller.getVerticalScrollBar().getValue();
			Rectangle rect = deltatab.getCellRect(realMARow, 0, true);
			int rowpos = realMARow * (int)rect.getHeight();
			if ((rowpos < min_extent) || (rowpos > max_extent)) {
				scroller.getVerticalScrollBar().setValue(rowpos - 5 * (int)rect.getHeight());
			}
		}
	}

	/**
	 * The bar width is the viewer width less the scrollbar and 25. At 250 or more per column it is
	 * split evenly among numCols. From 160 to 249 per column, 250 is reserved for disassembly and
	 * the rest is split among numCols - 1. Below 160, 80+160+170 is reserved and the rest is split
	 * among numCols - 2. Example: numCols 10 and bar 1000 gives 100, so 590 over 8 gives extra 73
	 * and remainder 6.
	 */
	public void calculateWidths(boolean forced) {
		int barWidth = overlord.getWidth() - scroller.getVerticalScrollBar().getWidth() - 25;
		int extra;
		int remainder;
		if ((barWidth != widthSize) || forced) {
			widthSize = barWidth;
			if ((barWidth / numCols) < 250) {
				if ((barWidth / numCols) < 160) {
					///  do scrollbars
					barWidth = barWidth - (80 + 160 + 170);
					extra = barWidth / (8 - (10 - numCols));
					remainder = barWidth - (extra * (8 - (10 - numCols)));
				} else {
					barWidth = barWidth - (80 + 170);
					extra = barWidth / (9 - (10 - numCols));
					remainder = barWidth - (extra * (9 - (10 - numCols)));

				}
			} else {
				extra = barWidth / (10 - (10 - numCols));
				remainder = barWidth - (extra * (10 - (10 - numCols)));
			}
			width = overlord.getWidth() - 25;
			TableColumnModel tcm = deltatab.getColumnModel();
			// The address column never goes below 160 and disassembly never below 250. Every other
			// visible column, column 0 included, gets at least 70, and the last visible column
			// also takes the remainder. In the example the delta columns get 73 and the last gets
			// 79.
			for (int c = 0; c < tcm.getColumnCount(); c++) {
				TableColumn col = tcm.getColumn(c);
				if (c==1) {
					col.setPreferredWidth(160);  // address
					if (extra > 160) {
						col.setPreferredWidth(extra);
					}
				} else if (c==2) {
					col.setPreferredWidth(250);  // disassembly
					if (extra > 250) {
						col.setPreferredWidth(extra);
					}
				} else {
					col.setPreferredWidth(70); // everything else
					if (extra > 70) {
						if ((c+1) == tcm.getColumnCount()) {
							col.setPreferredWidth(extra+remainder);
						} else {
							col.setPreferredWidth(extra);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Mode 1 is inorder only, 2 is issue, anything else is all deltas. Each branch runs only when
	 * leaving a different mode; modes 1 and 2 restore the full layout first. The flags are set
	 * after changeSetup, so widths are computed for the new column count.
	 */
	public void changeMode(int mode) {
		 if ((mode == 1 && was_iss) || (mode == 2 && in_only)) {  // from the other reduced layout
			 changeSetup(0);
		 }
		 if (mode == 1) {
			 if (!in_only) {  // removed columns
				 changeSetup(mode);
				 in_only = true;
				 was_iss = false;
				 // fireTableDataChanged repaints and re-sorts rows but does not rebuild columns
				 // from the model, so removed columns stay hidden.
				 dtm.fireTableDataChanged();
			 }
		 } else if (mode == 2) {
			 if (! was_iss) {  // retained columns
				 changeSetup(mode);
				 in_only = false;
		         was_iss = true;	
		         dtm.fireTableDataChanged();
			 }
		 } else {
			 if (in_only || was_iss) {  // restored columns
				 changeSetup(0);
				 in_only = false;
			     was_iss = false;  
			     dtm.fireTableDataChanged();
			}
		 }	 
	}
	
	/**
	 * Edits the column model by view position, so modes 1 and 2 assume the all-deltas layout on
	 * entry; changeMode restores that layout first when coming from the other reduced one. Mode 1
	 * leaves fetch, dispatch, complete and total after disassembly. Mode 2 leaves only issue and
	 * total before re-adding its two saved columns.
	 */
	public void changeSetup(int mode) {
	   if (mode == 1) {
		TableColumnModel tcm = deltatab.getColumnModel();
		// Removing from the highest index down keeps the lower indexes pointing at the intended
		// columns.
		tcm.removeColumn(tcm.getColumn(8));
		tcm.removeColumn(tcm.getColumn(6));
		tcm.removeColumn(tcm.getColumn(5));
		numCols = 7;
		calculateWidths(true);
	   } else if (mode == 2) {
		   TableColumnModel tcm = deltatab.getColumnModel();	   
		   tcm.removeColumn(tcm.getColumn(8));
		   tcm.removeColumn(tcm.getColumn(7));
		   tcm.removeColumn(tcm.getColumn(6));
		   tcm.removeColumn(tcm.getColumn(4));
		   tcm.removeColumn(tcm.getColumn(3));
		   // Saved columns are appended at the end and moved into place: issue count to 4, then
		   // dependency to 5, giving issue, issue count, dependency, total.
		   int count = tcm.getColumnCount();
		   tcm.addColumn(countreplace);
		   tcm.moveColumn(count, 4);
		   count++;
		   tcm.addColumn(depreplace);
		   tcm.moveColumn(count, 5);
		   count++;
		   numCols = 7;
		   calculateWidths(true);
	   } else {  // restore columns
		// From either reduced layout: dropping the views between disassembly and total leaves
		// 0, 1, 2, total. Re-adding fetch, dispatch, issue, finish, complete and instr delta at 3
		// to 8 gives back the ten-column order.
		TableColumnModel tcm = deltatab.getColumnModel();
		while (tcm.getColumnCount() > 4) {
			tcm.removeColumn(tcm.getColumn(3));
		}
		TableColumn[] stages = { creplace, dreplace, ireplace, freplace, greplace, foreplace };
		for (int c = 0; c < stages.length; c++) {
			tcm.addColumn(stages[c]);
			tcm.moveColumn(tcm.getColumnCount() - 1, 3 + c);
		}

		numCols = 10;
		calculateWidths(true);
	   }
	}
	
	/**
	 * A negative number clears every marker that is set; 0 to 2 clears one. Each cleared marker is
	 * reported to the viewer with a null op so other views drop it too. Afterwards clear-all is
	 * enabled if any marker remains, and goto-active only if the active marker is still set.
	 */
	public void clearMark(int mark_num) {
		if (mark_num < 0) {
			for (int index = 0; index < 3; index++) {
				if (markedOp[index] != null) {
					markedOp[index] = null;
					markrem_action[index].setEnabled(false);
					gotomark_action[index].setEnabled(false);
					overlord.syncViews(this, index, null);
				}
			}
		} else {
			markedOp[mark_num] = null;
			markrem_action[mark_num].setEnabled(false);
			gotomark_action[mark_num].setEnabled(false);
			overlord.syncViews(this, mark_num, null);
		}
		
		markremall_action.setEnabled(false);
		gotomark_def_action.setEnabled(false);
		for (int index = 0; index < 3; index++) {
			if (markedOp[index] != null) {
				markremall_action.setEnabled(true);
				if (overlord.getMarkedSel() == index) {
					gotomark_def_action.setEnabled(true);
				}
			}
		}		
	}
	
	/**
	 * Numbers 0 to 2 return that marker's op, possibly null; larger numbers return null.
	 */
	public Ops getMarkedOp(int markedNum) {
		if (markedNum < 3) {
			return markedOp[markedNum];
		}
		return null;
	}
	
	public String getMessage() {
		return message;
	}
	
	public JViewer getOverLord() {	
		return overlord;	
	}
	
	/**
	 * Returns the marker whose op is shown at the given view row, or -1. If several markers hold
	 * the same op, the highest marker number wins because later matches overwrite earlier ones.
	 */
	public int getRowSel(int rownum) {
		int sel = -1;
		for (int index = 0; index < 3; index++) {
			if (markedOp[index] == null) {
				continue;
			}
			if (deltatab.convertRowIndexToView(markedOp[index].getDeltaOpNum()) == rownum) {
				sel = index;
			}
		}	
		return sel;
	}
	
	/**
	 * Copies stime.length consecutive model values, starting at column 3, from the op's row into
	 * stime; with seven slots that is fetch through total. It returns false and leaves stime
	 * untouched for a null op, or when the row at the op's delta number holds a different op, as
	 * for a B op whose row holds its A op.
	 */
	public boolean getTipsFromDelta(Ops op, int[] stime) {
    	int rarray;
    	boolean outcome = false;
    	
    	if (op != null) {
    		rarray = op.getDeltaOpNum();
    		if ((Ops)dtm.getValueAt(rarray, 12) == op) {
    			outcome = true;
    			for (int i=0; i<stime.length; i++) {
    				stime[i] = ((Integer)dtm.getValueAt(rarray, 3+i)).intValue();
    			}
    		} 	
    	}
    	return outcome;
    }
	
	
	
	public JComponent getWidget() {
		return scroller;
	}
	
	public boolean isStartColor() {
		return color;
	}
	
	/**
	 * Adds this view's menus to the shared menu bar and sets each marker's clear and goto items by
	 * whether that marker holds an op. Clear-all starts disabled and is enabled by any set marker;
	 * goto-active follows the active marker. Every action must already exist from
	 * setupActionTable.
	 */
	public void makeMenu() {
		overlord.getGlobalMenuBar().add(modemenu);
		overlord.getGlobalMenuBar().add(markmenu);
		/*
		 * set marker options for each marker
		 */	
		markremall_action.setEnabled(false);
		for (int index = 0; index < 3; index++) {
			mark_action[index].setEnabled(true);
			if (markedOp[index] == null) {
				if (index == overlord.getMarkedSel()) {
					gotomark_def_action.setEnabled(false);
				}
				markrem_action[index].setEnabled(false);
				gotomark_action[index].setEnabled(false);
			} else {
				if (index == overlord.getMarkedSel()) {
					gotomark_def_action.setEnabled(true);
				}
				markremall_action.setEnabled(true);
				markrem_action[index].setEnabled(true);
				gotomark_action[index].setEnabled(true);
			}
		}
		overlord.getGlobalMenuBar().add(gotomenu);
		overlord.getGlobalMenuBar().add(miscmenu);
		
		jpg_action.setEnabled(false);  // not implemented yet
		print_action.setEnabled(false); // not implemented yet
		color_action.setEnabled(false); // not implemented yet
		stats_action.setEnabled(false); // not implemented yet
		
		for (int index = 0; index < 3; index++) {
			if (markedOp[index] == null) {
				gotomark_action[index].setEnabled(false);
			} else { 
				gotomark_action[index].setEnabled(true);
			}
		}
		overlord.addExitMenu();
	}
	
	/**
	 * A single left click with a row selected only refreshes the table. A double click stores the
	 * selected row's op in the active marker, shares it through syncViews, and then clears the
	 * selection.
	 */
	@Override
	public void mouseClicked(MouseEvent arg0) {
		if (arg0.getButton() == MouseEvent.BUTTON1) {
			if (arg0.getClickCount() == 1) {
				int realRow = deltatab.getSelectedRow();
				if (realRow != -1) {
					int realMArow = deltatab.convertRowIndexToModel(realRow);
					dtm.fireTableDataChanged();
				}
			} else if (arg0.getClickCount() == 2) {
				int realRow = deltatab.getSelectedRow();
				int markNum = overlord.getMarkedSel();
				if (realRow != -1) {
					int realMArow = deltatab.convertRowIndexToModel(realRow);
					// Items are enabled only when the marker was empty; replacing its op leaves
					// the already enabled items alone.
					if (markedOp[markNum] == null) {
						markrem_action[markNum].setEnabled(true);
						gotomark_action[markNum].setEnabled(true);
						gotomark_def_action.setEnabled(true);
						markremall_action.setEnabled(true);
					}
					// The selected view row is mapped to its model row, because column 12 is read
					// from the model.
					markedOp[markNum] = (Ops)dtm.getValueAt(realMArow, 12);
					overlord.syncViews(this, markNum, markedOp[markNum]);
					if (markedOp[markNum] == null) {
						gotomark_action[markNum].setEnabled(false);
					} else { 
						gotomark_action[markNum].setEnabled(true);
					}
					deltatab.clearSelection();
					dtm.fireTableDataChanged();
				}
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent arg0) {}

	@Override
	public void mouseEntered(MouseEvent arg0) {}

	@Override
	public void mouseExited(MouseEvent arg0) {}

	@Override
	public void mouseMoved(MouseEvent arg0) {}

	@Override
	public void mousePressed(MouseEvent arg0) {}

	@Override
	public void mouseReleased(MouseEvent arg0) {}
	
	
	// Recalculate column widths whenever the panel is painted
	@Override
	public void paint(Graphics g) {  
	
		 /*   Called whenever the component needs to be painted. */
		super.paint(g);
		// Writes the scrollbar maximum to standard output on every paint.
		System.out.format("Paint  sb max=%d%n",  scroller.getVerticalScrollBar().getMaximum());

		// Unforced, so columns are resized only when the viewer width has changed since the last
		// sizing.
		calculateWidths(false);
		this.requestFocusInWindow();
	}

	/**
	 * Builds every action and menu and binds the three mode keys both in this panel's input map
	 * and as menu accelerators, then calls makeMenu. ModeAction numbers 0, 1 and 2 go straight to
	 * changeMode, so they must match its mode numbers.
	 */
	public void setupActionTable() {
		
		/*
		 * Show all action setup
		 */
		all_action = new ModeAction("Show all deltas", null, this, 0);
		getInputMap().put(KeyStroke.getKeyStroke("control N"), "doNormalMode"); 
		getActionMap().put("doNormalMode", all_action);
		
		/*
		 * Inorder Only action setup
		 */
		in_only_action = new ModeAction("Show inorder portion deltas", null, this, 1);
		getInputMap().put(KeyStroke.getKeyStroke("control A"), "doInorderMode"); 
		getActionMap().put("doInorderMode", in_only_action);
		
		/*
		 * Issue delta action setup
		 */
		issue_action = new ModeAction("Show issue related deltas", null, this, 2);
		getInputMap().put(KeyStroke.getKeyStroke("control I"), "doIssueMode"); 
		getActionMap().put("doIssueMode", issue_action);
		
		/*
		 * Layout mode menu items
		 */
		
		modemenu = new JMenu("Mode");
		
		 //Group the radio buttons.
		ButtonGroup modegroup = new ButtonGroup();
		
		JRadioButtonMenuItem rbMenuItem = new JRadioButtonMenuItem(all_action);
		rbMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		modegroup.add(rbMenuItem);
			
		modemenu.add(rbMenuItem);
		// All deltas is preselected, matching the layout the constructor builds.
		rbMenuItem.setSelected(true);
		
		rbMenuItem = new JRadioButtonMenuItem(in_only_action);
		rbMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
		modegroup.add(rbMenuItem);
		modemenu.add(rbMenuItem);
		
		rbMenuItem = new JRadioButtonMenuItem(issue_action);
		rbMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
		modegroup.add(rbMenuItem);
		modemenu.add(rbMenuItem);
		
		/*
		 * Markers action setup
		 */
		 mark_action[0] = new MarkAction("Use marker 1", null, 
                 "marker 1 will be used as current marker",
                 KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.SHIFT_MASK), true, this, 0, null);
        mark_action[1] = new MarkAction("Use marker 2", null,
                 "marker 2 will be used as current marker",
                 KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.SHIFT_MASK), true, this, 1, null);

        mark_action[2] = new MarkAction("Use marker 3", null,
                 "marker 3 will be used as current marker",
                 KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.SHIFT_MASK), true, this, 2, null);
        markremall_action = new MarkRemoveAction("Clear all markers", null, "remove all markers from display", null, true, this, -1, null);
        markrem_action[0] = new MarkRemoveAction("Clear marker 1", null, "remove marker 1 from display", null, true, this, 0, null);
        markrem_action[1] = new MarkRemoveAction("Clear marker 2", null, "remove marker 2 from display", null, true, this, 1, null);
        markrem_action[2] = new MarkRemoveAction("Clear marker 3", null, "remove marker 3 from display", null, true, this, 2, null);
        
        markmenu = new JMenu("Markers");
        
        ButtonGroup markgroup = new ButtonGroup();
        
        for (int index = 0; index < 3; index++) {
        	rbMenuItem = new JRadioButtonMenuItem(mark_action[index]);	
        	// The active marker's radio item starts selected, so the menu agrees with
        	// getMarkedSel.
        	if (overlord.getMarkedSel() == index) {
        		rbMenuItem.setSelected(true);
        	} 
        	markgroup.add(rbMenuItem);
        	markmenu.add(rbMenuItem);
        }
        markmenu.addSeparator();
        JMenuItem mbMenuItem;
        mbMenuItem = new JMenuItem(markremall_action);
        markmenu.add(mbMenuItem);
        mbMenuItem = new JMenuItem(markrem_action[0]);
        markmenu.add(mbMenuItem);
        mbMenuItem = new JMenuItem(markrem_action[1]);
        markmenu.add(mbMenuItem);
        mbMenuItem = new JMenuItem(markrem_action[2]);
        markmenu.add(mbMenuItem);
        
		/*
		 * Goto action setup
		 */
		 gotomark_def_action = new GotoAction("Goto active marked op", null, 
	               "align display to contain active marked op",
	                 null, this, -1, null);
		 // The default goto action above passes -1, so it follows whichever marker is active when
		 // it runs.
		 gotomark_action[0] = new GotoAction("Goto marked op 1", null,
	               "align display to contain marked op 1",
	                 null, this, 0, null);
	       gotomark_action[1] = new GotoAction("Goto marked op 2", null,
	               "align display to contain marked op 2",
	                 null, this, 1, null);
	       gotomark_action[2] = new GotoAction("Goto marked op 3", null,
	               "align display to contain marked op 3",
	                 null, this, 2, null);
	       gotomenu = new JMenu("Goto");
	       JMenuItem gbMenuItem = new JMenuItem(gotomark_def_action);
	       gotomenu.add(gbMenuItem);
	       gbMenuItem = new JMenuItem(gotomark_action[0]);
	       gotomenu.add(gbMenuItem);
	       gbMenuItem = new JMenuItem(gotomark_action[1]);
	       gotomenu.add(gbMenuItem);
	       gbMenuItem = new JMenuItem(gotomark_action[2]);
	       gotomenu.add(gbMenuItem);
	       
		/*
		 * Save as jpeg action setup
		 */
	       
	       jpg_action = new JpgAction("Make jpg of view", null, this);
	       /*
	        * Print view action setup
	        */  
	       print_action = new PrintAction("Print view", null, this);
	       	
	       /*
	        * Fetch and group creation display setup
	        */

	       color_action = new ColorAction("Show fetch and group creation", null, this);
	       	       
	       /*
			 * Sum row action
			 */
			 stats_action = new SumAction("Sum row", null, this);

		
		/*
		 * Misc menu items
		 */
		
		miscmenu = new JMenu("Misc");
	       JMenuItem mibMenuItem;
	       mibMenuItem = new JMenuItem(jpg_action);
	       miscmenu.add(mibMenuItem);
	       mibMenuItem = new JMenuItem(print_action);
	       miscmenu.add(mibMenuItem);
	       JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem(color_action);
	       cbMenuItem.setSelected(true);
	       miscmenu.add(cbMenuItem);
	       mibMenuItem = new JMenuItem(stats_action);
	       miscmenu.add(mibMenuItem);
	       
	       makeMenu();
	       
		
	}
	
	/**
	 * The index follows the stats_total rows. With more than one used thread the message shows the
	 * sum and then each thread's value: fetch totals 3 and -1 give Sum of fetch deltas: 2 (3,-1).
	 * With one or no used thread it shows thread 0's value, which is 0 if no op was seen. Any
	 * other index leaves the status bar unchanged.
	 */
	public void statusUpdate(int index) {
		int total;
		String format_str;
		switch (index) {
		case 0:  // report complete delta
			
			if (usedThreads > 1) {
				total = 0;
				for (int i=0; i<usedThreads; i++) {
					total += stats_total[index][i];
				}
				format_str = String.format("Sum of complete deltas: %d (", total);
				for (int i=0; i<usedThreads; i++) {
					if (i > 0) {
						format_str = format_str + String.format(",%d", stats_total[index][i]);
					} else {
						format_str = format_str + String.format("%d", stats_total[index][i]);
					}
				}
				format_str = format_str + ")";
			} else {
				format_str = String.format("Sum of complete deltas: %d", stats_total[index][0]);
			}
			overlord.getStatus().setMessage(format_str);

			break;
		case 1: // report dispatch delta
			
			if (usedThreads > 1) {
				total = 0;
				for (int i=0; i<usedThreads; i++) {
					total += stats_total[index][i];
				}
				format_str = String.format("Sum of dispatch deltas: %d (", total);
				for (int i=0; i<usedThreads; i++) {
					if (i > 0) {
						format_str = format_str + String.format(",%d", stats_total[index][i]);
					} else {
						format_str = format_str + String.format("%d", stats_total[index][i]);
					}
				}
				format_str = format_str + ")";
			} else {
				format_str = String.format("Sum of dispatch deltas: %d", stats_total[index][0]);
			}
			overlord.getStatus().setMessage(format_str);

			break;
		case 2: // report fetch delta
			
			if (usedThreads > 1) {
				total = 0;
				for (int i=0; i<usedThreads; i++) {
					total += stats_total[index][i];
				}
				format_str = String.format("Sum of fetch deltas: %d (", total);
				for (int i=0; i<usedThreads; i++) {
					if (i > 0) {
						format_str = format_str + String.format(",%d", stats_total[index][i]);
					} else {
						format_str = format_str + String.format("%d", stats_total[index][i]);
					}
				}
				format_str = format_str + ")";
			} else {
				format_str = String.format("Sum of fetch deltas: %d", stats_total[index][0]);
			}
			overlord.getStatus().setMessage(format_str);

			break;
		case 3: // report finish delta
			
			if (usedThreads > 1) {
				total = 0;
				for (int i=0; i<usedThreads; i++) {
					total += stats_total[index][i];
				}
				format_str = String.format("Sum of finish deltas: %d (", total);
				for (int i=0; i<usedThreads; i++) {
					if (i > 0) {
						format_str = format_str + String.format(",%d", stats_total[index][i]);
					} else {
						format_str = format_str + String.format("%d", stats_total[index][i]);
					}
				}
				format_str = format_str + ")";
			} else {
				format_str = String.format("Sum of finish deltas: %d", stats_total[index][0]);
			}
			overlord.getStatus().setMessage(format_str);

			break;
		case 4: // report issue delta
			
			if (usedThreads > 1) {
				total = 0;
				for (int i=0; i<usedThreads; i++) {
					total += stats_total[index][i];
				}
				format_str = String.format("Sum of issue deltas: %d (", total);
				for (int i=0; i<usedThreads; i++) {
					if (i > 0) {
						format_str = format_str + String.format(",%d", stats_total[index][i]);
					} else {
						format_str = format_str + String.format("%d", stats_total[index][i]);
					}
				}
				format_str = format_str + ")";
			} else {
				format_str = String.format("Sum of issue deltas: %d", stats_total[index][0]);
			}
			overlord.getStatus().setMessage(format_str);

			break;
		}
	}
	/*
	 * Marker command methods
	 */
	
	public void sync(int markedNum, Ops target) {
		// Sets a marker from another view. The target's delta number names a model row, and the
		// marker takes the op held there, so in two-model mode a B op maps to its row's A op. A
		// null target clears the marker. The view scrolls only when the marker changes and is the
		// active one; clearing also drops the table selection.
		int viewpos;
		Ops op;
		Ops mark_target = null;
		int deltapos = -1;
		if (target != null) {
			deltapos = target.getDeltaOpNum();
			viewpos = deltatab.convertRowIndexToView(target.getDeltaOpNum());
			op = (Ops)dtm.getValueAt(viewpos, 12);
			mark_target = (Ops)dtm.getValueAt(target.getDeltaOpNum(), 12);
		}
		if (mark_target != markedOp[markedNum]) {
			markedOp[markedNum] = mark_target;
			if (markedNum == overlord.getMarkedSel()) {
				alignOp(markedOp[markedNum]);
			}
			if (deltapos <= -1) {
				deltatab.clearSelection();
			}
		}
	}
	
	/**
	 * Walks opList once and builds one row per kept op. Per-thread running values make each delta
	 * relative to the previous op of the same thread. It also fills stats_total, sets usedThreads
	 * and stores each op's model row through setDeltaOpNum. Single mode keeps every op; two-model
	 * mode skips ops with no link or whose complete event is found at 0 in either model.
	 */
	public void updateDeltaList() { 
		
		Ops ma_op, mb_op;
		int fetch_del, dispatch_del, complete_del, issue_del, finish_del;
		int instr_del;
		int count_del;
		int dep_del;
		int delta_total = 0;
		
		/*
		 * Allocate memory for stats totals
		 */      //  0 = complete; 1 = dispatch; 2 = fetch; 3 = finish 4 = issue
		stats_total = new int[5][];
		for (int i=0; i<5; i++) {
			stats_total[i] = new int[threads];   // Each thread has a stats total
		}

		// previous fetch/dispatch/complete times per thread
		int[] ma_fetchm1 = new int[threads];
		int[] ma_dispatchm1 = new int[threads];
		int[] ma_completem1 = new int[threads];
		int[] mb_fetchm1 = new int[threads];
		int[] mb_dispatchm1 = new int[threads];
		int[] mb_completem1 = new int[threads];
		// Records which threads have had their first op; that op seeds the thread's baselines.
		boolean[] threads_start = new boolean[threads];
		int[] fetch_total = new int[threads];
		int[] dispatch_total = new int[threads];
		int[] complete_total = new int[threads];
		int[] del_total = new int[threads];
		
		for (int i=0; i<threads; i++) {
			ma_fetchm1[i] = 0; ma_dispatchm1[i] = 0; ma_completem1[i] = 0; mb_fetchm1[i] = 0; mb_dispatchm1[i] = 0; mb_completem1[i] = 0;
			fetch_total[i] = 0;
			dispatch_total[i] = 0;
			complete_total[i] = 0;
			del_total[i] = 0;
			threads_start[i] = false;
			for (int row=0; row<5; ++row) {
				stats_total[row][i] = 0;
			}
		}
		
		// Sized for every op; rows are written at i - skipped, and the filled prefix is copied out
		// at the end.
		Object[][] rows = new Object[opList.size()][];
	
		for( int i = 0; i < (opList.size()) ; i++ ) {
			// Debug output prints the op header once, before the first nonzero delta reported for
			// that op.
			boolean headerprinted = false;
			ma_op = opList.get(i);
			mb_op = ma_op.getLink();
			count_del = 0;
			dep_del = 0;
			instr_del = 0;
			int ma_icount = 0;
			if (overlord.getSingle()) {
				
				ma_op.getCrucial(crucialAEvents, ma_times);
				
				int j=ma_op.getThread();
				
				// A thread's first op seeds previous fetch and dispatch with its fetch time and
				// previous complete with its complete time, so its fetch delta is 0 and it is
				// flagged as a fetch start.
				if (!threads_start[j]) {
					threads_start[j] = true;
					ma_fetchm1[j] = ma_times[2];
					ma_dispatchm1[j] = ma_times[2];
					ma_completem1[j] = ma_times[0];
					ma_op.setStartFetch();
				}
				
				// Fetch-to-fetch gap within a thread: fetch times 10, 10, 14 give 0, 0, 4, and
				// only an op whose fetch time changes is flagged as a fetch start.
				fetch_del = ma_times[2] - ma_fetchm1[j];
				if (ma_times[2] != ma_fetchm1[j]) {
					ma_fetchm1[j] = ma_times[2];
					ma_op.setStartFetch();
				}
				
				dispatch_del = ma_times[1] - ma_times[2];
				// setStartGroup marks an op whose dispatch time differs from the thread's previous
				// dispatch time.
				if (ma_times[1] != ma_dispatchm1[j]) {
					ma_op.setStartGroup();
					ma_dispatchm1[j] = ma_times[1];
				}
				
				ma_events = ma_op.getEvents();
				for (int a=0; a<ma_events.size(); ++a) {
					if (ma_events.get(a) == crucialAEvents[4]) {
						ma_icount++;
					}
				}
				count_del = ma_icount;
				
				dep_del = ma_times[4] - ma_op.findIssueDelay(crucialAEvents);
				// A zero time counts as absent: issue 0 gives issue delta 0, and finish 0 gives
				// finish delta 0 and complete delta 1.
				if (ma_times[4] == 0) {
					issue_del = 0;
				} else {
					issue_del = ma_times[4] - ma_times[1];
				} 
				
				if (ma_times[3] == 0) {
					finish_del = 0;
				} else {
					finish_del =  ma_times[3] - ma_times[4];
				} 
				
				if (ma_times[3] == 0) {
					complete_del = 1;
				} else {
					complete_del =  ma_times[0] - ma_times[3];
				} 
				
				// Instr delta is the complete-to-complete gap and is nonzero only on the first op
				// with a new complete time: completes 20, 20, 23 give 0, 0, 3. delta_total adds
				// these across all threads.
				if (ma_times[0] != ma_completem1[j]) {
					instr_del =  ma_times[0] - ma_completem1[j];
					delta_total += instr_del;
					ma_completem1[j] = ma_times[0];
				} 

				ma_op.setDeltaOpNum(i - skipped);
				
			} else {
				// Dropped ops get no delta number and leave no row.
				if ((ma_op == null) || (mb_op == null)) {
					skipped++;
					continue;
				} else if ((ma_op.findCrucialLast(crucialAEvents[0]) == 0) || 
						   (mb_op.findCrucialLast(crucialBEvents[0]) == 0)) {
					skipped++;
					continue;
				}
				ma_op.getCrucial(crucialAEvents, ma_times);
				mb_op.getCrucial(crucialBEvents, mb_times);
			
				int j=ma_op.getThread();
				
				// A thread's first op seeds the fetch baseline with its own A-minus-B fetch gap,
				// so its fetch delta is 0. complete_total is seeded with the same fetch gap, not
				// the complete gap.
				if (!threads_start[j]) {
					threads_start[j] = true;
					fetch_total[j] = ma_times[2] - mb_times[2];
					complete_total[j] = fetch_total[j];
				}
				
				// Change in the A-minus-B fetch gap since the thread's previous op; adding it back
				// makes fetch_total the current gap. Gaps 5, 5, 8 give 0, 0, 3.
				fetch_del = ma_times[2] - mb_times[2] - fetch_total[j];
				if (ma_times[2] != ma_fetchm1[j]) {
					ma_fetchm1[j] = ma_times[2];
					ma_op.setStartFetch();
				}
				if (mb_times[2] != mb_fetchm1[j]) {
					mb_fetchm1[j] = mb_times[2];
					mb_op.setStartFetch();
				}
				fetch_total[j] +=  fetch_del;
				
				if (debug > 0) {
					if (fetch_del != 0) {
						if (headerprinted == false) {
							System.out.format("%n%1d:%05d %016x %s:%n", ma_op.getThread(), ma_op.getSeq(), ma_op.getPpc().getIaddr(), ma_op.getPpc().getDisasm());
							headerprinted = true;
						}
						System.out.format("    Fetch delta = %d%n", fetch_del);
					}
				}
				
			
				// Same running-change scheme, applied to the difference between the models'
				// dispatch-minus-fetch waits. dispatch_total starts at 0, so the thread's first op
				// gets the full difference: waits of 4 in A and 2 in B give 2, then 4 and 3 give
				// -1.
				dispatch_del = ma_times[1] - ma_times[2] - ( mb_times[1] - mb_times[2]) - dispatch_total[j];
				if (ma_times[1] != ma_dispatchm1[j]) {
					ma_dispatchm1[j] = ma_times[1];
				}
				if (mb_times[1] != mb_dispatchm1[j]) {
					mb_dispatchm1[j] = mb_times[1];
				}
				dispatch_total[j] += dispatch_del;
				
				if (debug > 0) {
					if (dispatch_del != 0) {
						if (headerprinted == false) {
							System.out.format("%n%1d:%05d %016x %s:%n", ma_op.getThread(), ma_op.getSeq(), ma_op.getPpc().getIaddr(), ma_op.getPpc().getDisasm());
							headerprinted = true;
						}
						System.out.format("    dispatch delta = %d%n", dispatch_del);
					}
				}
			
				ma_events = ma_op.getEvents();
				for (int a=0; a<ma_events.size(); ++a) {
					if (ma_events.get(a) == crucialAEvents[4]) {
						ma_icount++;
					}
				}
				// Compared below with the dispatch time to choose the base that the issue wait is
				// measured from.
				int ma_func_unit_del = ma_op.findIssueDelay(crucialAEvents);
				
				mb_events = mb_op.getEvents();
				int mb_icount = 0;
				for (int b=0; b<mb_events.size(); ++b) {
					if (mb_events.get(b) == crucialBEvents[4]) {
						mb_icount++;
					}
				}
				int mb_func_unit_del = mb_op.findIssueDelay(crucialBEvents);
				
				int ma_func_type_del = 0;
				int mb_func_type_del = 0;

				// Each model's base is its dispatch time when findIssueDelay's result is below
				// dispatch, otherwise that result. dep_del is A's issue minus base less B's, and
				// is 0 when both bases are dispatch times. Example: A issue 30 with result 25
				// against dispatch 20, and B issue 28 with result 15 against dispatch 18, give
				// (30-25)-(28-18) = -5.
				if (ma_func_unit_del < ma_times[1]) {
					if (mb_func_unit_del < mb_times[1]) {
						dep_del = 0;
					} else {
						ma_func_type_del = ma_times[4] - ma_times[1];
						mb_func_type_del = mb_times[4] - mb_func_unit_del;
						dep_del = ma_func_type_del - mb_func_type_del;
					}
				} else {
					if (mb_func_unit_del < mb_times[1]) {
						ma_func_type_del = ma_times[4] - ma_func_unit_del;
						mb_func_type_del = mb_times[4] - mb_times[1];
						dep_del = ma_func_type_del - mb_func_type_del;
					} else {
						ma_func_type_del = ma_times[4] - ma_func_unit_del;
						mb_func_type_del = mb_times[4] - mb_func_unit_del;
						dep_del = ma_func_type_del - mb_func_type_del;		
					}
				}
				
				// Issue-count difference, A minus B.
				count_del = ma_icount - mb_icount;
				// With in_only set, the issue and finish deltas are forced to 0.
				if (in_only) {
					issue_del = 0;
				} else {
					// Difference between the models' issue-minus-dispatch waits; 0 unless both
					// issue times are set.
					if ((ma_times[4] > 0) && (mb_times[4] > 0)) {
						issue_del = (ma_times[4] - ma_times[1]) - (mb_times[4] - mb_times[1]);
					} else {
						issue_del = 0;
					}
					if (debug > 0) {
						if (issue_del != 0 ) {
							if (headerprinted == false) {
								System.out.format("%n%1d:%05d %016x %s:%n", ma_op.getThread(), ma_op.getSeq(), ma_op.getPpc().getIaddr(), ma_op.getPpc().getDisasm());
								headerprinted = true;
							}
						System.out.format("    issue delta = %d%n", issue_del);
						}
					}
				}
				
				if (in_only) {
					finish_del = 0;
				} else {
					// Difference between the models' finish-minus-issue waits; 0 unless both
					// finish times are set.
					if ((ma_times[3] > 0) && (mb_times[3] > 0)) {
					    finish_del =  (ma_times[3] - ma_times[4]) - (mb_times[3] - mb_times[4]);
					} else {
						finish_del = 0;
					}
					if (debug > 0) {
						if (finish_del != 0) {
							if (headerprinted == false) {
								System.out.format("%n%1d:%05d %016x %s:%n", ma_op.getThread(), ma_op.getSeq(), ma_op.getPpc().getIaddr(), ma_op.getPpc().getDisasm());
								headerprinted = true;
							}
							System.out.format("    finish delta = %d%n", finish_del);
						}
					}
				}
				
				// Change in the A-minus-B complete gap, against a baseline seeded with the first
				// op's fetch gap: fetch gap 5 and complete gap 9 on a thread's first op give 4.
				complete_del = ma_times[0] - mb_times[0] - complete_total[j];
				if (ma_times[0] != ma_completem1[j]) {
					ma_completem1[j] = ma_times[0];
					// A changed complete time flags the op with setStartGroup, separately in each
					// model.
					ma_op.setStartGroup();
				}
				if (mb_times[0] != mb_completem1[j]) {
					mb_completem1[j] = mb_times[0];
					mb_op.setStartGroup();
				}
				complete_total[j] += complete_del;
				if (debug > 0) {
					if (complete_del != 0) {
						if (headerprinted == false) {
							System.out.format("%n%1d:%05d %016x %s:%n", ma_op.getThread(), ma_op.getSeq(), ma_op.getPpc().getIaddr(), ma_op.getPpc().getDisasm());
							headerprinted = true;
						}
					System.out.format("    complete delta = %d%n", complete_del);
					}
				}

			
				// Instr delta sums this op's stage changes; with in_only set it includes complete
				// in place of issue and finish.
				int ma_instr = 0;
				if (in_only) {
					instr_del =  fetch_del + dispatch_del + complete_del; 
					ma_instr = complete_del;                                     // atomic complete value 
				} else {
					instr_del =  fetch_del + dispatch_del + issue_del + finish_del; 
					ma_instr = complete_del;                                     // atomic complete value
				}
				// The A op records its complete delta and the dispatch+issue+finish sum; the B op
				// gets the negated values.
				ma_op.setDel(ma_instr);
				ma_op.setTDel(dispatch_del + issue_del + finish_del);
				mb_op.setDel(-ma_instr);
				mb_op.setTDel(-(dispatch_del + issue_del + finish_del));
				if (debug > 0) {
					if (headerprinted == true) System.out.format("    total instruction delta = %d%n", ma_instr);
				}
				// Total Delta is the thread's running sum of complete deltas, which equals the
				// current A-minus-B complete gap less the thread's first fetch gap. With a first
				// fetch gap of 5 and a current complete gap of 12, it shows 7.
				del_total[j] += complete_del;
				delta_total = del_total[j];
				
				// Both ops store the same model row, which later lets a B op find its row.
				ma_op.setDeltaOpNum(i - skipped);
				mb_op.setDeltaOpNum(i - skipped);
			}
			// Both modes add the row's stage deltas to its thread's totals.
			int thread = ma_op.getThread();
			stats_total[2][thread] += fetch_del;
			stats_total[1][thread] += dispatch_del;
			stats_total[4][thread] += issue_del;
			stats_total[3][thread] += finish_del;
			stats_total[0][thread] += complete_del;
			// Column order matches the headers; the last entry is the A op, which tooltips,
			// markers and getTipsFromDelta read back.
			rows[i - skipped] = new Object[] { 

                    String.format("%1d:%05d", ma_op.getThread(), ma_op.getSeq()), 
                    String.format("%016x",ma_op.getPpc().getIaddr()),
                    ma_op.getPpc().getDisasm(),
                    fetch_del, 
                    dispatch_del,
                    issue_del, 
                    finish_del,
                    complete_del, 
                    instr_del,
                    delta_total,
                    count_del,
                    dep_del,
                     ma_op
                     
                }; 
		}

		// Keeps only the filled rows.
		dt_rows = new Object[opList.size() - skipped][];
		System.arraycopy(rows, 0, dt_rows, 0, opList.size() - skipped);
		
		// Covers threads 0 through the highest thread that has ops; statusUpdate uses it.
		this.usedThreads = 0;
		for (int i=0; i<threads; i++) {
			if (threads_start[i]) {
				usedThreads = i + 1;
			}
		}

	}
	
	/*
	 * Action Classes
	 */
	
    static class ColorAction extends AbstractAction {
		private DeltaView deltaview;

		ColorAction(String name, Icon icon, DeltaView deltaview) {
			super(name, icon);
			this.deltaview = deltaview;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
		}  
	}
    
	/**
	 * Scrolls to the op held by a marker number; -1 means the marker active at that time.
	 */
	static class GotoAction extends AbstractAction {
		private DeltaView deltaview;
		private int num;
		private JPopupMenu menu;

		GotoAction(String name, Icon icon, String desc, KeyStroke accel,
				DeltaView deltaview, int num, JPopupMenu menu) {
			super(name, icon);
			putValue(SHORT_DESCRIPTION, desc);
			if (accel != null) {
				putValue(ACCELERATOR_KEY, accel);
			}
			this.deltaview = deltaview;
			this.num = num;
			this.menu = menu;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			int mark = (num < 0) ? deltaview.getOverLord().getMarkedSel() : num;
			deltaview.alignOp(deltaview.getMarkedOp(mark));
		}  
	}
	
    static class JpgAction extends AbstractAction {
		private DeltaView deltaview;

		JpgAction(String name, Icon icon, DeltaView deltaview) {
			super(name, icon);
			this.deltaview = deltaview;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
		}  
	}
    
    /**
     * Chooses the marker that later double clicks and the default goto use, by setting the
     * viewer's active marker number.
     */
    static class MarkAction extends AbstractAction {
		private DeltaView deltaview;
		private int num;
		private JPopupMenu menu;
		
		MarkAction(String name, Icon icon, String desc, KeyStroke accel,
				boolean selected, DeltaView deltaview, int num, JPopupMenu menu) {
			super(name, icon);
			putValue(SHORT_DESCRIPTION, desc);
			if (accel != null) {
				putValue(ACCELERATOR_KEY, accel);
			}
			putValue(SELECTED_KEY, selected);
			this.deltaview = deltaview;
			this.num = num;
			this.menu = menu;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			deltaview.getOverLord().setMarkedSel(num);
		}
	}
    
    /**
     * Clears one marker, or every marker when num is negative, through clearMark.
     */
    static class MarkRemoveAction extends AbstractAction {
		private DeltaView deltaview;
		private int num;
		private JPopupMenu menu;
		
		MarkRemoveAction(String name, Icon icon, String desc, KeyStroke accel,
				boolean selected, DeltaView deltaview, int num, JPopupMenu menu) {
			super(name, icon);
			putValue(SHORT_DESCRIPTION, desc);
			if (accel != null) {
				putValue(ACCELERATOR_KEY, accel);
			}
			putValue(SELECTED_KEY, selected);
			this.deltaview = deltaview;
			this.num = num;
			this.menu = menu;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			deltaview.clearMark(num);
		}
	}

    /**
     * Passes its fixed mode number to changeMode: 0 all deltas, 1 inorder only, 2 issue.
     */
    static class ModeAction extends AbstractAction {
		private DeltaView deltaview;
		private int num;

		ModeAction(String name, Icon icon, DeltaView deltaview, int num) {
			super(name, icon);
			this.deltaview = deltaview;
			this.num = num;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			deltaview.changeMode(num);
		}
	}
    
    static class PrintAction extends AbstractAction {
		private DeltaView deltaview;

		PrintAction(String name, Icon icon, DeltaView deltaview) {
			super(name, icon);
			this.deltaview = deltaview;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
		}  
	}
    
    static class SumAction extends AbstractAction {
		private DeltaView deltaview;

		SumAction(String name, Icon icon, DeltaView deltaview) {
			super(name, icon);
			this.deltaview = deltaview;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
					
		}  
	}
}
