/*
 * Draws one pane of a viewer that compares op timings from two models in Swing. Depending on
 * dpType it paints model A's timed events (1), the linked model B ops (2), or a text listing of
 * the ops with addresses and disassembly (3). Canvas A copies the op list, sorts it and builds
 * mapSort, which maps an op's bound number to its sorted row; canvases B and C share that list and
 * map through ScrollView. Each paint reads xloc and yloc from the scrollbars, and unless the view
 * is detached every canvas takes its vertical position from canvas C. Marks, crosshairs, found
 * events and traced dependency chains are per-canvas state that the paint helpers draw over the
 * rows, and the nested Action classes route menubar, popup and key commands to canvas A, canvas B
 * or the active canvas.
 */
package gui;

import data.Analyze;

import dialogs.SearchDialog;

import events.BBInstance;
import events.Model;
import events.Ops;
import events.BasicBlock;
import events.DefUse;
import events.OpListComparator;
import events.Ppc;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;
import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Line2D;
import java.awt.geom.QuadCurve2D;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputListener;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;

import util.LinkList;

public class DrawingCanvas extends JPanel implements MouseInputListener,
		MouseWheelListener, FocusListener {
	// conditionals set on entry time ...

	private static boolean useDaddr = true;

	// ---------------------------------------------------------------

	private ScrollView overlord; // container of DrawingCanvas
	/**
	 * 1 draws model A, 2 draws model B through each row's link, 3 draws the text listing; the
	 * constructor, painting, row lookup and time lookup all branch on it.
	 */
	private int dpType; // type of DrawingCanvas (top/bottom etc)
	private JPanel panel;
	private JScrollBar hsb, vsb;

	// different modes will have different geometries, allow unified access
	private int canvasHeight = 0;
	/**
	 * Pixel size of the canvas at the last paint. paint_setup compares it with getWidth and
	 * getHeight and clears fmHeight when either differs, so a resize recomputes the metrics.
	 */
	private int canvasWidth = 0;
	/**
	 * Pixel height of one row, taken from the font. Zero means the metrics must be recomputed on
	 * the next paint; paint_setup sets it to one when there are no ops, so the mouse handlers,
	 * which divide by it, cannot hit a zero.
	 */
	private int fmHeight = 0;
	/**
	 * Pixel width of one time column or text character; calcFontMetrics takes a tenth of tStr's
	 * width and keeps it at least one.
	 */
	private int fmWidth;

	/**
	 * Status-bar text. statusHairs and statusDelta append to it, so callers reset it to an empty
	 * string before calling them, while statusMessage and statusFound replace it.
	 */
	private String message;

	private AdjustmentListener hListener, vListener;

	/**
	 * Refreshed from ScrollView by paint_setup on every paint; drawGridLines decides whether
	 * paint_drawGrid runs, and canvas C never draws a grid.
	 */
	private boolean showPane, showVsb, drawGridLines, doubleHeight;
	private boolean dataflow = false;

	/**
	 * Ten characters long, so its pixel width divided by ten gives the average character width
	 * used for columns.
	 */
	private static String tStr = "This is it";

	/**
	 * Three marker slots indexed by the marker number from getMarkedSel; null means the slot is
	 * unset. Canvas B stores the linked op, so each canvas holds an op of its own model.
	 */
	private Ops[] markedOp = null;

	/* parsed IOPs from events ... */
	private List<Ops> opList;
	/**
	 * Canvas B switches between the list shared with canvas A and its own copy through
	 * restoreOpList and syncOtherOpList; otherMapSort is the map that goes with whichever list is
	 * parked here.
	 */
	private List<Ops> otherOpList; // convenient backpointer

	/**
	 * Timing model whose event symbols, colors, crucial events and complete event are used in
	 * painting and tooltips; null on canvas C.
	 */
	private Model model;
	private boolean allDeps = false;

	/**
	 * Column offsets added to event times in double-height views, a_timeShift for the upper row of
	 * each op and b_timeShift for the lower, so alignXY can put an event of both models in the
	 * same column. getTimeFromX subtracts them to turn a column back into a time.
	 */
	private int a_timeShift = 0, b_timeShift = 0;

	/**
	 * Event numbers from model.getMEvents, addressed by position; findCrucialFirst and
	 * findCrucialLast return an op's time for the event at a given position.
	 */
	private int[] crucialEvents;
	private Color defaultColor; // set from parent pane

	/**
	 * Occurrence offset passed to getRelBlockOp; with 1, the lower row of each op in block mode
	 * shows the op at the same place in the following occurrence of its basic block.
	 */
	private int blockDelta = 1;

	/**
	 * Undecorated window filled and placed by mouseMoved through positionToolTip; focusLost and
	 * mouseExited hide it.
	 */
	private JWindow toolTip;
	private JLabel label;

	/**
	 * Created by the first analysisGeneration call and kept for later calls.
	 */
	private Analyze analysis = null;
	private int analysisMin;
	private List<List<List<Ops>>> basis; // [fetchEvent][dispatEvent][Ops]
	private List<Ops> depList;
	/**
	 * Op and event highlighted by the find feature. foundIndex runs from 0 to foundSize-1 over the
	 * matches held by the events summary view, and foundCount is how many matching events foundOp
	 * itself has.
	 */
	private Ops foundOp = null;
	private int foundEvent, foundIndex, foundCount, foundSize;
	/**
	 * Position in crucialEvents whose time alignXY scrolls to when it is given x = -1; a negative
	 * value uses the op's first recorded time. useFirst picks the first rather than the last time
	 * of that event.
	 */
	private int alignEvent;
	private boolean useFirst;

	private boolean debug = false;
	/**
	 * When set, paint_scrollData calls drawDelta for every visible row of canvases A and B before
	 * drawing the symbols.
	 */
	private boolean showDelta = false;
	/**
	 * Filled by the delta view's getTipsFromDelta; drawDelta reads entries 0 to 4 and traceSources
	 * reads entry 2.
	 */
	private int[] deltaArray = { 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Maps entry z of deltaArray to the position in the op's crucial-event times that drawDelta
	 * ends its bar on.
	 */
	private static int[] deltaMap = { 2, 1, 4, 3, 0 };

	/**
	 * Ops on the dependency chain built by traceSources, in visiting order. Each op keeps its node
	 * through setInSrcList so the membership can be detached later. Canvas C leaves it null and
	 * uses depList.
	 */
	private LinkList<Ops> srcList;
	/**
	 * Op clicked on canvas C as the start of a dependency query; clicking the same op again clears
	 * the query.
	 */
	private Ops srcOp;
	/**
	 * Block instance of the previous text row on canvas C, reset at the start of each paint so a
	 * thick separator is drawn where consecutive rows belong to different instances.
	 */
	private BBInstance instance = null;

	/**
	 * Sort key read by OpListComparator through getSortEvent; -1, the initial value, is the
	 * original-order entry of the sort menu.
	 */
	private int sortEvent = -1;
	private boolean sortFirst = true;
	private boolean threadSort = false;

	private Font font;
	/**
	 * mapSort maps an op's bound number (its speculative bound number in speculative mode) to its
	 * row in the sorted opList; canvases B and C hold canvas A's array itself, so one rebuild
	 * updates all three.
	 */
	private int[] mapSort, otherMapSort;

	/**
	 * Built on first use by initFinderDialog and only shown again by later requests.
	 */
	private SearchDialog finderDialog;

	/**
	 * Right-click menu. Each canvas builds its own, and the action classes compare their stored
	 * menu with canvas A's popup to tell which canvas sent a command.
	 */
	private JPopupMenu popup;

	private Action analysisAction, developmentAction;

	/**
	 * The p_ actions belong to this canvas's popup; the unprefixed actions further down belong to
	 * the global menubar and are only created on canvas A.
	 */
	private Action p_unifiedAction, p_detachedAction, p_blockAction,
			p_normalAction ;

	private Action p_sortOnThisModelAction, p_sortDefaultAction,
			p_sortFetchAction,

			p_sortDispatchAction, p_sortIssueAction, p_sortFinishAction,
			p_sortCompleteAction, p_sortByThreadAction;

	private Action p_filterOnModelAAction, p_filterOnModelBAction,
			p_filterDefaultAction, p_filterNopAction, p_filterLoadAction ;

	/**
	 * Three entries each, one per crosshair or marker slot, allocated in the constructor before
	 * setupActionTable fills them.
	 */
	private Action[] p_crossHairAction, p_crossHairRemoveAction,
			p_markAction, p_markRemoveAction, p_gotoXhairsAction,
			p_gotoMarkedAction;

	private Action p_gotoIopAction;

	private Action p_deltaAction;

	private JMenu modeMenu;

	private Action unifiedAction, detachedAction, blockAction, normalAction ;

	private JMenu sortMenu;

	private Action sortOnModelAAction, sortOnModelBAction, sortDefaultAction,
			sortFetchAction, // one of the fetch* actions is the default ...

			sortDispatchAction, sortIssueAction, sortFinishAction,
			sortCompleteAction, sortByThreadAction;

	private JMenu filterMenu;

	private Action filterOnModelAAction, filterOnModelBAction, filterDefaultAction,
			filterEventDefaultAction, filterNopAction, filterLDAction,
			filterSTAction, filterALUAction, filterCYAction, filterDFUAction,
			filterDIVAction, filterDPAction, filterDXAction, filterLDLAction,
			filterPMAction, filterSTLAction, filterBRAction, filterEX0Action,
			filterEX1Action, filterEX2Action, filterEX3Action, filterLS0Action,
			filterLS1Action, filterLS2Action, filterLS3Action;

	private JMenu markMenu;
	/**
	 * Menubar counterparts of the popup's marker actions; other canvases reach into canvas A's
	 * arrays to enable or gray them.
	 */
	private Action[] crossHairAction, crossHairRemoveAction, markAction, markRemoveAction;
	private Action markRemoveAllAction;

	private JMenu gotoMenu;
	private Action gotoDefaultMarkedAction;
	private Action[] gotoMarkedAction, gotoXhairsAction;
	private Action gotoFoundAction, gotoDependencyAction;

	private Action gotoIopAction;

	private JMenu findMenu;

	private Action findPrevDeltaAction, findNextDeltaAction;
	private Action findPrevCompAction, findNextCompAction;

	private Action findPrevEventAction, findNextEventAction;

	private Action findPrevRegexAction, findNextRegexAction;

	private JMenu displayMenu;

	private Action deltaAction;
	private Action decreaseFontAction, increaseFontAction;

	private JMenu miscMenu;
	private Action regexAction, jpgAction,
			toggleAction, speculativeAction ;

	private JMenuItem exitMenuItem;
	private Action exitAction;

	/**
	 * Set by the first middle click. From then on mouse moves write crosshair positions and deltas
	 * to the status bar, and paints draw the placed crosshairs.
	 */
	private boolean crosshairs;
	/**
	 * Which of the three crosshairs is placed; cross_x holds its time column and cross_y its row
	 * plus one, as stored by mouseClicked.
	 */
	private boolean[] chairs;
	// should maintain consistency ...
	private int[] cross_x;
	private int[] cross_y;

	/**
	 * Crosshair slot that the next middle click places; chosen through setHairSel.
	 */
	private int hairSel = 0;

	/**
	 * Viewport size from calcFontMetrics: rows and cols count a partly visible last row or column,
	 * vpage and hpage only whole ones.
	 */
	private int rows, vpage, cols, hpage; // ViewPort
	/**
	 * xmin and xmax bound the horizontal scrollbar; xloc and yloc are the first visible column and
	 * row, read from the scrollbars at every paint; ymax is the op count given to the vertical
	 * scrollbar.
	 */
	private int xmin, xmax, xloc, ymax, yloc;

	/**
	 * Static masks shared by every canvas and changed by the filter actions; -1 has every bit set,
	 * so nothing is filtered out.
	 */
	public static long iopType = -1; // bitField for selecting instructions
	public static long eventType = -1; // bitField for selecting event counters

	/**
	 * Static, set by FilterModelAction and passed to ScrollView.setFilter by the other filter
	 * actions.
	 */
	private static boolean filterA = false;

	/**
	 * Sets up the canvas for its type, copies or shares the op list, primes both scrollbars and
	 * wires the listeners. Canvases B and C read the op list and mapSort from canvas A, so canvas
	 * A has to exist before either is built.
	 */
	DrawingCanvas(ScrollView overlord, JPanel panel, int dpType,
			JScrollBar hsb, JScrollBar vsb) {

		// Resetting the static mask here drops any filter left over from before this canvas was
		// built.
		iopType = -1; // select all, by default

		// initialize appropriate characteristics ...

		this.overlord = overlord;
		this.panel = panel;
		this.dpType = dpType;
		this.hsb = hsb;
		this.vsb = vsb;

		// The font comes from the top-level view so every canvas starts with the same size.
		font = this.overlord.getOverLord().getFont();
		setFont(font);
		message = "";

		otherOpList = null;

		fmHeight = 28 ;
		fmWidth = 8;
		defaultColor = getBackground();

		finderDialog = null;

		// natural context for these (should) be model/unit/scrollview

		if (this.dpType == 1) {
			// only active if iAmActive -- view port location etc
			xmin = this.overlord.getOverLord().getData()
					.getMinMaxTime(-1, false, true);
			// The minimum and maximum event times bound the horizontal scrollbar; the last
			// argument is true for canvas A and false in canvas B's branch.
			xmax = this.overlord.getOverLord().getData()
					.getMinMaxTime(-1, true, true);
			model = this.overlord.getOverLord().getModelA();

			if (model.isPipe()) {
				useDaddr = true;
			}

			crucialEvents = model.getMEvents();

			// Canvas A starts as the active canvas; setupMenu later reads getActive, so this has
			// to come first.
			this.overlord.setActive(this, false);

			// duplicate the relevant resources!

			opList = this.overlord.getOverLord().getData().getOpListCopy(false,
					this.overlord.isSpeculative());

			/* no bound massage here -- done in above call */
			ymax = opList.size();

			// from cardinal opList to sorted opList ...
			// crucial structure

			mapSort = new int[this.overlord.getOverLord().getData()
					.getMaxOpListSize(false, this.overlord.isSpeculative())];
			// The map was sized by getMaxOpListSize rather than by this list, so every bound
			// number the data can produce indexes it.
			for (int i = 0; i < mapSort.length; i++) {
				mapSort[i] = 0;
			}

			// sortList orders opList with the current sort settings and fills mapSort; it runs
			// here because canvases B and C take both from canvas A.
			sortList();

			// really got to stop doing this ...
			this.hsb.setMaximum(xmax);
			// Raising the maximum before setting the value lets xmin be accepted even when it lies
			// above the old maximum; the minimum is then moved up to it.
			this.hsb.setValue(xmin);
			this.hsb.setMinimum(xmin);
			this.hsb.setBlockIncrement(20);
			this.hsb.setUnitIncrement(1);

			this.vsb.setMaximum(ymax);
			this.vsb.setValue(0);
			this.vsb.setMinimum(0);
			this.vsb.setBlockIncrement(20);
			this.vsb.setUnitIncrement(1);

			this.vsb.setVisible(false); // FIXME polarity ?!

			// Without this, TAB would move focus away instead of reaching the doSwitchActiveAction
			// binding made in setupActionTable.
			setFocusTraversalKeysEnabled(false);

			crosshairs = false;
			hairSel = 0; // preselect preset

			// Three slots each for crosshairs and marks, all starting unset so the popup and
			// menubar start with their remove and goto entries grayed.
			chairs = new boolean[3];
			cross_x = new int[3];
			cross_y = new int[3];
			markedOp = new Ops[3];

			for (int i = 0; i < 3; i++) {
				chairs[i] = false;
				markedOp[i] = null;
				cross_x[i] = 0;
				cross_y[i] = 0;
			}

			// The popup must exist before setupActionTable, which builds its submenus and passes
			// it to each popup action.
			popup = new JPopupMenu();
			p_crossHairAction = new CrossHairAction[3];
			p_crossHairRemoveAction = new CrossHairRemoveAction[3];
			p_gotoXhairsAction = new GotoAction[3];
			p_markAction = new MarkAction[3];
			p_markRemoveAction = new MarkRemoveAction[3];
			p_gotoMarkedAction = new GotoAction[3];

			crossHairAction = new CrossHairAction[3];
			crossHairRemoveAction = new CrossHairRemoveAction[3];
			markAction = new MarkAction[3];
			markRemoveAction = new MarkRemoveAction[3];
			gotoMarkedAction = new GotoAction[3];
			gotoXhairsAction = new GotoAction[3];

			// On canvas A this also creates the keystroke bindings and the global menus, and
			// installs them through setupMenu.
			setupActionTable();

			// The keystroke bindings live in the focused input map, so canvas A asks for focus for
			// them to fire.
			requestFocusInWindow(); // post setVisible cum setActive

			srcList = new LinkList<Ops>();
			depList = null;
		} else if (this.dpType == 2) {
			xmin = this.overlord.getOverLord().getData()
					.getMinMaxTime(-1, false, false);
			xmax = this.overlord.getOverLord().getData()
					.getMinMaxTime(-1, true, false);
			// Canvas B reads model B but keeps canvas A's row order: opList and mapSort are canvas
			// A's own objects, and each row is drawn through the op's link.
			model = this.overlord.getOverLord().getModelB();

			if (model.isPipe()) {
				useDaddr = true;
			}

			crucialEvents = model.getMEvents();

			// share relevant resources!

			opList = this.overlord.getCanvasA().getOpList();
			mapSort = this.overlord.getCanvasA().getMapping();

			ymax = opList.size();

			// really got to stop doing this ...
			hsb.setMaximum(xmax);
			hsb.setValue(xmin);
			hsb.setMinimum(xmin);
			hsb.setBlockIncrement(20);
			hsb.setUnitIncrement(1);

			vsb.setMaximum(ymax);
			vsb.setValue(0);
			vsb.setMinimum(0);
			vsb.setBlockIncrement(20);
			vsb.setUnitIncrement(1);
			vsb.setVisible(false);

			crosshairs = false;
			hairSel = 0; // preselect preset

			chairs = new boolean[3];
			cross_x = new int[3];
			cross_y = new int[3];
			markedOp = new Ops[3];

			for (int i = 0; i < 3; i++) {
				chairs[i] = false;
				markedOp[i] = null;
				cross_x[i] = 0;
				cross_y[i] = 0;
			}

			popup = new JPopupMenu();
			p_crossHairAction = new CrossHairAction[3];
			p_crossHairRemoveAction = new CrossHairRemoveAction[3];
			p_markAction = new MarkAction[3];
			p_markRemoveAction = new MarkRemoveAction[3];
			p_gotoMarkedAction = new GotoAction[3];
			p_gotoXhairsAction = new GotoAction[3];

			// On canvas B only the popup part of setupActionTable runs; the menubar actions stay
			// on canvas A.
			setupActionTable();

			srcList = new LinkList<Ops>();
			depList = null;
		} else if (this.dpType == 3) {
			// only active if iAmActive -- view port location etc
			xmin = 0;
			// Canvas C's horizontal scrollbar counts characters of the text line, which
			// paint_scrollData drops from the left through substring(xloc).
			xmax = 75;
			model = null;

			opList = this.overlord.getCanvasA().getOpList();
			mapSort = this.overlord.getCanvasA().getMapping();

			ymax = opList.size();

			// really got to stop doing this ...
			this.hsb.setMaximum(xmax);
			this.hsb.setValue(xmin);
			this.hsb.setMinimum(xmin);
			this.hsb.setBlockIncrement(20);
			this.hsb.setUnitIncrement(1);

			this.vsb.setMaximum(ymax);
			this.vsb.setValue(0);
			this.vsb.setMinimum(0);
			this.vsb.setBlockIncrement(20);
			this.vsb.setUnitIncrement(1);

			srcList = null; // not needed here

			// Only canvas C keeps depList, filled by processDeps and read when shading rows.
			depList = new ArrayList<Ops>();
		}

		// Zero makes paint_setup compute the font metrics on the first paint.
		fmHeight = 0; // FIXME
		srcOp = null;

		// Repaints on every vertical change. In double height it keeps the top row even, e.g. 7
		// becomes 6, so the two rows of an op are never split at the top edge; the setValue call
		// fires this listener again with the even value.
		vListener = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				// scrollview has limited responsibilities ...
				// keep the row even when rows are double height

				int value = DrawingCanvas.this.vsb.getValue();
				if (DrawingCanvas.this.overlord.isDoubleHeight() && value % 2 == 1) {
					value--;
					DrawingCanvas.this.vsb.setValue(value);
				}

				repaint();

				// Canvas C drives the vertical position of canvases A and B by pushing its value
				// into their scrollbars; canvas B is skipped when only one model is loaded.
				if (DrawingCanvas.this.dpType == 3) {
					DrawingCanvas.this.overlord.getCanvasA().getVsb()
							.setValue(value);
					DrawingCanvas.this.overlord.getCanvasA().repaint();
					if ( !DrawingCanvas.this.overlord.getOverLord().getSingle() ) {
					DrawingCanvas.this.overlord.getCanvasB().getVsb()
							.setValue(value);
					DrawingCanvas.this.overlord.getCanvasB().repaint();
					}
				}
			}
		};
		// The horizontal listener only repaints, since xloc is read from the scrollbar during
		// painting.
		vsb.addAdjustmentListener(vListener);

		hListener = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				repaint();
			}
		};
		hsb.addAdjustmentListener(hListener);

		// -1 makes alignXY use each op's first recorded time.
		alignEvent = -1;
		useFirst = false;

		// The canvas is its own mouse, motion, wheel and focus listener; the handlers are the
		// overridden methods below.
		addMouseListener(this);
		addMouseMotionListener(this);

		addMouseWheelListener(this);

		addFocusListener(this);

		// decided to use listeners, so need to override appropriately ...

		initToolTip();
	}

	/**
	 * Steps the find highlight to the next or previous match. The match list lives in the events
	 * summary view, so the new op and its event count are fetched from its canvas A or B by index;
	 * the view is then scrolled to the op's row and the event's time, and the status bar updated.
	 * At either end only a status message is shown, and nothing happens when there is no find
	 * result.
	 */
	public void changeFoundEvent( boolean ascendOrder )
	{
		if ( foundOp != null )
		{
			if ( ascendOrder )
			{
				if ( foundIndex+1 < foundSize )
				{
					foundIndex++ ;
					if ( dpType == 1 )
					{
						foundOp = overlord.getOverLord().getEventsSummaryView().getCanvasA().foundOpIndex( foundIndex ) ;
						foundCount = overlord.getOverLord().getEventsSummaryView().getCanvasA().foundCountIndex( foundIndex ) ;
					}
					else
					{
						foundOp = overlord.getOverLord().getEventsSummaryView().getCanvasB().foundOpIndex( foundIndex ) ;
						foundCount = overlord.getOverLord().getEventsSummaryView().getCanvasB().foundCountIndex( foundIndex ) ;
					}

					// mapIndexSort turns the op's bound number into its sorted row, and
					// findEventAtAfterTime, searching from time zero, gives the time of the found
					// event.
					int mapNo = 0, offset = 0 ;
					if ( overlord.isSpeculative() )
						mapNo = mapIndexSort( foundOp.getSpecBoundOpNum() ) ;
					else
						mapNo = mapIndexSort( foundOp.getBoundOpNum() ) ;
					offset = foundOp.findEventAtAfterTime( foundEvent, offset ) ;
					// alignY re-centres the row even when it is already visible, and allowX false
					// keeps half a page above it, so repeated steps keep the match in the middle.
					alignXY( offset, mapNo, false, true, true, false ) ;
					statusFound() ;
					repaint() ;
				}
				else
				{
					statusMessage( "Already at last found event!" ) ;
				}
			}
			else
			{
				if ( foundIndex-1 >= 0 )
				{
					foundIndex-- ;
					if ( dpType == 1 )
					{
						foundOp = overlord.getOverLord().getEventsSummaryView().getCanvasA().foundOpIndex( foundIndex ) ;
						foundCount = overlord.getOverLord().getEventsSummaryView().getCanvasA().foundCountIndex( foundIndex ) ;
					}
					else
					{
						foundOp = overlord.getOverLord().getEventsSummaryView().getCanvasB().foundOpIndex( foundIndex ) ;
						foundCount = overlord.getOverLord().getEventsSummaryView().getCanvasB().foundCountIndex( foundIndex ) ;
					}

					int mapNo = 0, offset = 0 ;
					if ( overlord.isSpeculative() )
						mapNo = mapIndexSort( foundOp.getSpecBoundOpNum() ) ;
					else
						mapNo = mapIndexSort( foundOp.getBoundOpNum() ) ;
					offset = foundOp.findEventAtAfterTime( foundEvent, offset ) ;
					alignXY( offset, mapNo, false, true, true, false ) ;
					statusFound() ;
					repaint() ;
				}
				else
				{
					statusMessage( "Already at first found event!" ) ;
				}
			}

			// manage action states
			if ( foundIndex == 0 )
			{
				// The find actions exist only on canvas A, so they are updated from whichever
				// canvas moved; with a single match both ends coincide and both actions are
				// grayed.
				overlord.getCanvasA().findPrevEventAction.setEnabled( false ) ;
			}
			else
			{
				overlord.getCanvasA().findPrevEventAction.setEnabled( true ) ;
			}
			if ( foundIndex == foundSize-1 )
			{
				overlord.getCanvasA().findNextEventAction.setEnabled( false ) ;
			}
			else
			{
				overlord.getCanvasA().findNextEventAction.setEnabled( true ) ;
			}
		}
	}

	/**
	 * Selects which of the three marker slots a double click fills. The choice is stored on the
	 * top-level view through setMarkedSel, and canvas A's matching menubar entry is ticked so both
	 * menus show the same slot.
	 */
	static class MarkAction extends AbstractAction {
		private ScrollView scrollview;
		private int num;

		@SuppressWarnings("unused")
		private JPopupMenu menu;

		MarkAction(String text, Icon icon, String desc, KeyStroke key,
				boolean selected, ScrollView scrollview, int number,
				JPopupMenu popup) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			if (key != null) {
				putValue(ACCELERATOR_KEY, key);
			}
			putValue(AbstractAction.SELECTED_KEY, selected);
			this.scrollview = scrollview;
			this.num = number;
			this.menu = popup;
		}

		public void actionPerformed(ActionEvent e) {
			scrollview.getOverLord().setMarkedSel(num);

			scrollview.getCanvasA().markAction[num]
					.putValue(SELECTED_KEY, true);
		}
	}


	/**
	 * Refreshes the popup's states just before it is shown: crosshair entries follow chairs, sort
	 * entries are live only on the canvas ScrollView currently sorts by, marker entries follow
	 * markedOp, and the delta entry needs a delta view.
	 */
	public void checkPopup() {
		// Crosshair entries are only grayed here; setChair re-enables them when a crosshair is
		// placed.
		for (int k = 0; k < 3; k++) {
			if (!chairs[k]) {
				p_crossHairRemoveAction[k].setEnabled(false);
				p_gotoXhairsAction[k].setEnabled(false);
			}
		}
		// getSortModel is compared with dpType, so 1 selects canvas A and 2 canvas B. The string
		// SwingSelectedKey is the value of Action.SELECTED_KEY, so these calls tick or clear the
		// checkbox.
		if (overlord.getSortModel() == dpType) {
			p_sortOnThisModelAction.putValue("SwingSelectedKey", true);

			p_sortDefaultAction.setEnabled(true);
			p_sortFetchAction.setEnabled(true);
			p_sortDispatchAction.setEnabled(true);
			p_sortIssueAction.setEnabled(true);
			p_sortFinishAction.setEnabled(true);
			p_sortCompleteAction.setEnabled(true);
			p_sortByThreadAction.setEnabled(true);
		} else {
			p_sortOnThisModelAction.putValue("SwingSelectedKey", false);

			p_sortDefaultAction.setEnabled(false);
			p_sortFetchAction.setEnabled(false);
			p_sortDispatchAction.setEnabled(false);
			p_sortIssueAction.setEnabled(false);
			p_sortFinishAction.setEnabled(false);
			p_sortCompleteAction.setEnabled(false);
			p_sortByThreadAction.setEnabled(false);
		}

		for (int k = 0; k < 3; k++) {
			// Only the selected slot is ticked here; the ButtonGroup around the popup's marker
			// items unticks the others.
			if (overlord.getOverLord().getMarkedSel() == k) {
				p_markAction[k].putValue("SwingSelectedKey", true);
			}
			p_markAction[k].setEnabled(true);
			if (markedOp[k] == null) {
				p_markRemoveAction[k].setEnabled(false);
				p_gotoMarkedAction[k].setEnabled(false);
			} else {
				p_markRemoveAction[k].setEnabled(true);
				p_gotoMarkedAction[k].setEnabled(true);
			}
		}
		if (!overlord.isDetached()) {
			for (int k = 0; k < 3; k++) {
				p_markAction[k].setEnabled(true);
			}
		}
		if (overlord.getOverLord().getDeltaView() == null) {
			p_deltaAction.setEnabled(false);
		} else {
			p_deltaAction.setEnabled(true);
		}
	}

	/**
	 * Clears one marker slot, or all three when mrk is negative. For each slot that held an op,
	 * canvas A's menubar remove and goto entries are grayed when this canvas is the active one,
	 * and syncViews is told the slot is now empty; empty slots are left alone.
	 */
	public void clearMark(int mrk) {
		if (mrk < 0) {
			for (int k = 0; k < 3; k++) {
				if (markedOp[k] != null) {
					markedOp[k] = null;
					if (overlord.getActive() == this) {
						overlord.getCanvasA().markRemoveAction[k].setEnabled(false);
						overlord.getCanvasA().gotoMarkedAction[k].setEnabled(false);
					}
					overlord.getOverLord().syncViews(overlord, k, null);
				}
			}
		} else {
			if (markedOp[mrk] != null) {
				markedOp[mrk] = null;
				if (overlord.getActive() == this) {
					overlord.getCanvasA().markRemoveAction[mrk].setEnabled(false);
					overlord.getCanvasA().gotoMarkedAction[mrk].setEnabled(false);
				}
				overlord.getOverLord().syncViews(overlord, mrk, null);
			}
		}
		this.repaint();
	}

	
	/**
	 * Walks the list with viewFirst and then viewNext, so it relies on that cursor order, and
	 * detaches each op's node before emptying the list so no op keeps a node of the cleared chain.
	 */
	public void clearSrcList() {
		for (int k = 0; k < srcList.count(); k++) {
			if (k == 0) {
				srcList.viewFirst().setInSrcList(null);
			} else {
				srcList.viewNext().setInSrcList(null);
			}
		}
		srcList.clear();
	}

	/**
	 * Paints colored bars from the delta view behind one op row. For model A each positive entry z
	 * of deltaArray gives a bar that many columns wide ending at the op's crucial time
	 * mlnd_j[deltaMap[z]]; for model B each negative entry gives a bar of its absolute width.
	 * Example: crucial time 120, entry 5, xloc 100, no shift and fmWidth 8 give a bar from pixel
	 * 120 to 160, ending where the event's column starts.
	 */
	public void drawDelta(Graphics gg, Ops op, int seq, boolean uni) {
		int mlnd_j[]={0,0,0,0,0};
		int evptr = 0;
		
		boolean mtdvalid = false;
		int z;
		if (overlord.getOverLord().getDeltaView() != null) {
			// Canvas B and the lower row of a unified view use model B's crucial events and the
			// linked op; canvas A's upper or only row uses model A's events and the op itself.
			boolean do_A = true;
			if (dpType == 2) {
				do_A = false;
			} else {
				if (overlord.isUnified()) {
					if (!uni) {
						do_A = false;
					}
				} else {
					do_A = true;
				}
			}
			if (do_A) {
				op.getCrucial(overlord.getCanvasA().getCrucialEvents(),mlnd_j);
				evptr = overlord.getCanvasA().getMin();
				mtdvalid = overlord.getOverLord().getDeltaView().getTipsFromDelta(
					op,
					deltaArray
				);
			} else {
				op.getCrucial(overlord.getCanvasB().getCrucialEvents(),mlnd_j);
				if (overlord.isUnified()) {
					evptr = overlord.getCanvasA().getMin();
				} else { 
					evptr = overlord.getCanvasB().getMin();
				}
				mtdvalid = overlord.getOverLord().getDeltaView().getTipsFromDelta(
					op.getLink(),
					deltaArray
				);
			}
			// In double height the bars follow the same shift as the row they sit on, so they stay
			// lined up with that row's symbols.
			int shiftUp = 0;
			if (overlord.isDoubleHeight()) {
				if (uni) {
					shiftUp = a_timeShift;
				} else {
					shiftUp = b_timeShift;
				}
			}
			// getTipsFromDelta returns false when it has nothing for this op, and then no bar is
			// drawn.
			if (mtdvalid) {
				if (do_A) {
					for (z = 0; z < 5; z++) {
						if (deltaArray[z] > 0) { // draw bar on left side of A
							gg.setColor(overlord.getOverLord().getOcolor(z));
							gg.fillRect(
									(mlnd_j[deltaMap[z]] - deltaArray[z] + shiftUp -xloc)*fmWidth,
									(seq-yloc)*fmHeight,
									deltaArray[z]*fmWidth,
									fmHeight);
						}
					}
				} else {
					for (z = 0; z < 5; z++) {
						if (deltaArray[z] < 0) { // draw bar on left side of B
							gg.setColor(overlord.getOverLord().getOcolor(z));
							gg.fillRect(
									(mlnd_j[deltaMap[z]] + deltaArray[z] + shiftUp -xloc)*fmWidth,
									(seq-yloc)*fmHeight,
									-deltaArray[z]*fmWidth,
									fmHeight);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws one dependency arc as a quadratic curve. Rows come from mapSort, doubled and shifted
	 * to the lower half in double height; the curve starts just after mO's crucial event 4 time on
	 * mO's row, ends just after tO's crucial event 3 time on tO's row, and bows right to a control
	 * point bf columns past the start. tuni selects canvas B's crucial events instead of this
	 * canvas's.
	 */
	public void drawDeps(Graphics gg, Ops mO, Ops tO, boolean uni, boolean tuni) {
    	int m, t;
    	if (overlord.isSpeculative()) {
    		m = mapSort[mO.getSpecBoundOpNum()];
    		t = mapSort[tO.getSpecBoundOpNum()];
    	} else {
    		m = mapSort[mO.getBoundOpNum()];
    		t = mapSort[tO.getBoundOpNum()];
    	}
    	if (overlord.isDoubleHeight()) {
    		m <<= 1;
    		t <<= 1;
    		if (uni) {
    			++m;
    			++t;
    		}
    	}
    	int [] crux;
    	if (tuni) {
    		crux = overlord.getCanvasB().getCrucialEvents();
    	} else {
    		crux = crucialEvents;
    	}
    	int mLast = tO.findCrucialLast(crux[3]);
    	int tLast = mO.findCrucialLast(crux[1]);
    	int tCA = mO.findCrucialLast(crux[4]);
    	
    	Graphics2D gd = (Graphics2D)gg;
    	
    	// The bow is the gap between the two end times but at least 10 columns, e.g. 300 and 280
    	// give 20, so the control point sits at time 320 before the scroll offset is taken off.
    	int bf = tCA - mLast;
    	if (bf < 10) {
    		bf = 10;
    	}
    	// The lower half (uni set) uses b_timeShift and the upper half a_timeShift, matching the
    	// shifts paint_scrollData gives those rows.
    	int timeShift = 0;
		if (overlord.isDoubleHeight()) {
			if (uni) {
				timeShift = b_timeShift;
			} else {
				timeShift = a_timeShift;
			}
		}

    	QuadCurve2D.Float curve = new QuadCurve2D.Float();
    	// Darker colors mark arcs where tO's crucial event 3 time is at or after mO's crucial
    	// event 1 time: black on the lower half and blue on the upper; otherwise light gray or
    	// cyan.
    	if (mLast >= tLast) {
    		if (uni) {
    			gg.setColor(Color.black);
    		} else {
    			gg.setColor(Color.blue);
    		}
    	} else {
    		if (uni) {
    			gg.setColor(Color.lightGray);
    		} else {
    			gg.setColor(Color.cyan);
    		}
    	}
    	double controlX = ((tCA+bf/1.0)-(xloc-timeShift))*fmWidth;
		// The control row is midway between the two rows, e.g. rows 10 and 14 give 12.5, the same
		// vertical centre the end points use at 10.5 and 14.5.
		double controlY = ((m+t+1)/2.0-yloc)*fmHeight;
		
		curve.setCurve(
   		    (tCA+1-xloc+timeShift)*fmWidth,
   		   (m+0.5-yloc)*fmHeight,
   		    controlX, controlY,
   		    (mLast+1-xloc+timeShift)*fmWidth,
   		   (t+0.5-yloc)*fmHeight);
   	   	gd.draw(curve);
	}

	/**
	 * Adds to the current shift, unlike setAts, which replaces it.
	 */
	public void adjustAshift(int ats) {
		a_timeShift += ats;
	}

	public void adjustBshift(int bts) {
		b_timeShift += bts;
	}

	
	/**
	 * Scrolls so op row y and time x come into view. A negative y keeps the current vertical
	 * position; otherwise the row is scrolled to when it is outside the page, or always when
	 * alignY is set. x equal to -1 takes the time from the op, other values are placed a third of
	 * a page in. With modelFlag and two models the linked op is lined up as well, through the
	 * shifts in unified mode or the other canvas's scrollbar otherwise.
	 */
	public void alignXY(int x, int y, boolean allowX, boolean alignY,
			boolean modelFlag, boolean allowY) {
		int yo;
		// allowX false keeps half a page above the target row; e.g. vpage 30 and target row 100
		// give a top row of 85, lowered to 84 in double height so an op's pair of rows is not
		// split.
		if (allowX) {
			yo = 0;
		} else {
			yo = vpage;
		}
		// Without a target row the current top row is read back, from canvas C's scrollbar unless
		// detached, and halved in double height so it becomes an op index for the op lookup below.
		if (y < 0) {
			if (! overlord.isDetached()) {
				y = overlord.getCanvasC().getVsb().getValue();
				if (overlord.isDoubleHeight()) {
					y = y >> 1;
				}
			} else {
				y = vsb.getValue();
			}
		} else {
			// In double height op y covers rows 2y and 2y+1, so the op index is doubled into a
			// row.
			int yo2;
			if (overlord.isDoubleHeight()) {
				yo2 = y << 1;
			} else {
				yo2 = y;
			}
			// A row is in view when yloc <= yo2 < yloc + vpage; outside that range the view
			// scrolls whether or not alignY is set.
			if (yo2 < yloc) {
				int ay = yo2 - (yo/2);
				if (ay < 0) {
					ay = 0;
				}
// if double height, make sure ay is even
				if (overlord.isDoubleHeight()) {
					if ((ay % 2) == 1) {
						--ay;
					}
				}
				// Attached canvases share canvas C's vertical scrollbar, so that is the one moved;
				// a detached canvas moves its own.
				if (! overlord.isDetached()) {
					overlord.getCanvasC().getVsb().setValue(ay);
				} else {
					vsb.setValue(ay);
				}
			} else if ((yo2 + 1) > (yloc + vpage)) {
				int ay = yo2 - (yo/2);
				if (ay < 0) {
					ay = 0;
				}
// if double height, make sure ay is even
				if (overlord.isDoubleHeight()) {
					if ((ay % 2) == 1) {
						--ay;
					}
				}
				if (! overlord.isDetached()) {
					overlord.getCanvasC().getVsb().setValue(ay);
				} else {
					vsb.setValue(ay);
				} 
			} else {
				if (alignY) {
					int ay = yo2 - (yo/2);
					if (ay < 0) {
						ay = 0;
					}
// if double height, make sure ay is even
					if (overlord.isDoubleHeight()) {
						if ((ay % 2) == 1) {
							--ay;
						}
					}
					if (! overlord.isDetached()) {
						overlord.getCanvasC().getVsb().setValue(ay);
					} else {
						vsb.setValue(ay);
					}
				}
			}
		}
    		// allowY puts the target column at the left edge; otherwise it lands a third of a page
    		// in, e.g. time 200 with hpage 90 gives a left column of 170.
    		int xo;
    		if (allowY) {
    			xo = 0;
    		} else {
    			xo = hpage;
    		}
    		// y is an op index here, not a doubled row; a row past the end of opList has no op.
    		Ops ops = null;
    		if (y < opList.size()) {
    			ops = opList.get(y);
    		}
    		// Canvas B's rows hold model A ops, so its own op is the link.
    		if ((dpType == 2) && (ops != null)) {
    			ops = ops.getLink();
    		}
    		int lpr = -1;
    		int lpt = -1;
        		// x == -1 asks for a time taken from the op: its first recorded time, or the first
        		// or last time of crucial event alignEvent, looked up with the other canvas's
        		// crucial events for the linked op.
        		if (x == -1) {
        			if (ops != null) {
	    				if (alignEvent < 0) {
	    					x = ops.getTime(0);
	    				} else {
		    				if (useFirst) {
		    					x = ops.findCrucialFirst(crucialEvents[alignEvent]);
		    				} else {
		    					x = ops.findCrucialLast(crucialEvents[alignEvent]);
		    				}
	    				}
	    				if (dpType == 1) {
		    				// Unified views share canvas A's scrollbar, so the other model is
		    				// lined up through the shifts: the upper row is scrolled to x with no
		    				// shift and b_timeShift becomes x minus the linked op's time, e.g. 500
		    				// and 480 give 20, moving the lower row right by 20 columns.
		    				if (overlord.isUnified()) {
		        				hsb.setValue(x+a_timeShift);
		    					if (modelFlag) {
		    						if (!overlord.getOverLord().getSingle()) {
		    							if (ops != null) {
		    								ops = ops.getLink();
		    								if (ops != null) {
			    	    						if (alignEvent < 0) {
			    	    							lpt = ops.getTime(0);
			    	    						} else {
				    								if (useFirst) {
						    							lpt = ops.findCrucialFirst(
					    									overlord.getCanvasB().getCrucialEvents()[alignEvent]);
				    								} else {
				    									lpt = ops.findCrucialLast(
					    									overlord.getCanvasB().getCrucialEvents()[alignEvent]);
				    								}
			    	    						}
		        								hsb.setValue(x);
		        								a_timeShift = 0;
		        								b_timeShift = x-lpt;
		    								}
		    							}
		    						}
		    					}
		    				} else {
		    					// A detached canvas scrolls only itself; in block mode this branch
		    					// leaves the horizontal position unchanged.
		    					if (overlord.isDetached()) {
		    						hsb.setValue(x);
		    					} else {
				    				// In side-by-side mode each canvas has its own horizontal
				    				// scrollbar, so the linked op's time is written to canvas B's.
				    				if (!overlord.isBlock()) {
			    						hsb.setValue(x);
				    					if (modelFlag) {
				    						if (!overlord.getOverLord().getSingle()) {
				    							if (ops != null) {
				    								ops = ops.getLink();
				    								if (ops != null) {
			    	    								if (alignEvent < 0) {
				    										lpt = ops.getTime(0);
				    									} else {
					    									if (useFirst) {
					    										lpt = ops.findCrucialFirst(
					    											overlord.getCanvasB().getCrucialEvents()[alignEvent]);
					    									} else {
					    										lpt = ops.findCrucialLast(
					    											overlord.getCanvasB().getCrucialEvents()[alignEvent]);
					    									}
				    									}
			    	    								overlord.getCanvasB().getHsb().setValue(lpt);
				    								}
				    							}
				    						}
				    					}
				    				}
		    					}
		    				}
	    				} else {
		    				// Canvas B in unified mode moves canvas A's scrollbar, which holds the
		    				// shared position, adding canvas A's b_timeShift because this canvas
		    				// is the lower row; with modelFlag the position and shifts are reset
		    				// so canvas A's row starts at the linked op's time and b_timeShift is
		    				// that time minus x.
		    				if (overlord.isUnified()) {
		    					overlord.getCanvasA().getHsb().setValue(
		    							x+overlord.getCanvasA().getBts()
		    						);
		    					if (modelFlag) {
		    						if (!overlord.getOverLord().getSingle()) {
		    							if (ops != null) {
		    								ops = ops.getLink();
		    								if (ops != null) {
			    	    						if (alignEvent < 0) {
			    	    							lpt = ops.getTime(0);
				    								} else {
					    								if (useFirst) {
					    									lpt = ops.findCrucialFirst(
					    										overlord.getCanvasA().getCrucialEvents()[alignEvent]);
					    								} else {
					    									lpt = ops.findCrucialLast(
					    										overlord.getCanvasA().getCrucialEvents()[alignEvent]);
					    								}
				    								}
		    										overlord.getCanvasA().getHsb().setValue(
		    											lpt
		    										);
		    										overlord.getCanvasA().setAts(0);
			        								overlord.getCanvasA().setBts(lpt-x);
		    								}
		    							}
		    						}
		    					}
		    				} else {
		    					if (overlord.isDetached()) {
		    						hsb.setValue(x);
		    					} else {
		    						if (!overlord.isBlock()) {
			    						hsb.setValue(x);
			    						if (modelFlag) {
					    					if (!overlord.getOverLord().getSingle()) { 
					    						if (ops != null) {
					    							ops = ops.getLink();
					    							if (ops != null) {
					    	    						if (alignEvent < 0) {
						    								lpt = ops.getTime(0);
						    							} else {
							    							if (useFirst) {
							    								lpt = ops.findCrucialFirst(
							    									overlord.getCanvasA().getCrucialEvents()[alignEvent]);
							    							} else {
							    								lpt = ops.findCrucialLast(
							    									overlord.getCanvasA().getCrucialEvents()[alignEvent]);
							    							}
						    							}
						    							overlord.getCanvasA().getHsb().setValue(lpt);
					    							}
					    						}
					    					}
			    						}
		    						}
		    					}
		    				}
	    				}
        			}
        		} else {
   				if (dpType == 1) {
    				if (overlord.isUnified()) {
    					// An explicit time goes a third of a page in, clamped at zero; the linked
    					// op's crucial event 1 time is offset by the same third, and b_timeShift
    					// is the difference, e.g. left columns 170 and 150 give 20.
    					int m = x-(xo/3);
        				if (m < 0) {
        					m = 0;
        				}
        				hsb.setValue(m+a_timeShift);
    					if (modelFlag) {
    						if (!overlord.getOverLord().getSingle()) {
        						if (ops != null) {
    	    						lpt = ops.getLink().findCrucialLast(
    									overlord.getCanvasB().getCrucialEvents()[1]
    								);
                				if (lpt >= 0) {
                					lpt -= xo/3;
                					if (lpt < 0) {
                						lpt = 0;
                					}
                				}
            					hsb.setValue(m);
                				a_timeShift = 0;
                				b_timeShift = m - lpt;
        						}
    						}
    					}
    				} else {
    					// Detached canvases only move themselves, with the same third-of-a-page
    					// offset clamped at zero.
    					if (overlord.isDetached()) {
    						x -= (xo/3);
            				if (x < 0) {
            					x = 0;
            				}
    						hsb.setValue(x);
    					} else {
	    					if (overlord.isBlock()) {
	    						if (x-(xo/3) < 0) {
	    							x = 0;
	    						}
	    					} else {
	    						x -= (xo/3);
	    	    				if (x < 0) {
	    	    					x = 0;
	    	    				}
	    						hsb.setValue(x);
	    						if (modelFlag) {
			    					if (!overlord.getOverLord().getSingle()) { 
			    						if (ops != null) {
			    							// Canvas B may show a different page width, so its own
			    							// hpage sets the offset for its scrollbar.
			    							if (allowY) {
			    								xo = 0;
			    							} else {
			    								xo = overlord.getCanvasB().getHpage();
			    							}
				    						lpt = ops.getLink().findCrucialLast(
				    							overlord.getCanvasB().getCrucialEvents()[1]
				    						);
			                				if (lpt >= 0) {
			                					lpt -= (xo/3);
			                					if (lpt < 0) {
			                						lpt = 0;
			                					}
		    									overlord.getCanvasB().getHsb().setValue(lpt);
			                				}
			    						}
			    					}
	    						}
	    					}
    					}
    				}
   				} else {
   					if (allowY) {
   						xo = 0;
   					} else {
   						xo = hpage;
   					}
    				// For canvas B the offset first comes from this canvas's hpage, and in unified
    				// mode from canvas A's, since canvas A's scrollbar is the one moved.
    				if (overlord.isUnified()) {
    					if (allowY) {
    						xo = 0;
    					} else {
    						xo = overlord.getCanvasA().getHpage();
    					}
    					int m = x-(xo/3);
        				if (m < 0) {
        					m = 0;
        				}
    					overlord.getCanvasA().getHsb().setValue(m+overlord.getCanvasA().getBts());
    					if (modelFlag) {
    						if (!overlord.getOverLord().getSingle()) {
        						if (ops != null) {
    	    						lpt = ops.getLink().findCrucialLast(
									overlord.getCanvasA().getCrucialEvents()[1]
								);
                				if (lpt >= 0) {
                					lpt -= (xo/3);
                					if (lpt < 0) {
                						lpt = 0;
                					}
                				}
            					overlord.getCanvasA().getHsb().setValue(lpt);
                				overlord.getCanvasA().setAts(0);
                				overlord.getCanvasA().setBts(lpt - m);
        						}
    						}
    					}
    				} else {
    					if (overlord.isDetached()) {
    						x -= (xo/3);
            				if (x < 0) {
            					x = 0;
            				}
    						hsb.setValue(x);
    					} else {
	    					if (overlord.isBlock()) {
	    						if (x-(xo/3) < 0) {
	    							x = 0;
	    						}
	    					} else {
	    						x -= (xo/3);
	    	    				if (x < 0) {
	    	    					x = 0;
	    	    				}
	    						hsb.setValue(x);
	    						if (modelFlag) {
			    					if (!overlord.getOverLord().getSingle()) { 
			    						if (ops != null) {
			    							if (allowY) {
			    								xo = 0;
			    							} else {
			    								xo = overlord.getCanvasA().getHpage();
			    							}
				    						lpt = ops.getLink().findCrucialLast(
				    							overlord.getCanvasA().getCrucialEvents()[1]
				    						);
			                				if (lpt >= 0) {
			                					lpt -= (xo/3);
			                					if (lpt < 0) {
			                						lpt = 0;
			                					}
				    									overlord.getCanvasA().getHsb().setValue(lpt);
			                				}
			    						}
			    					}
	    						}
	    					}
    					}
    				}
   				}
    		}
    }

	public void analysisGeneration() {

		// The writer stays null unless it is opened below, and only then is the scan run and the
		// file closed.
		PrintWriter pw = null;

		// The writer is opened only when the analyzer is created, so only the call that creates it
		// writes Performance.out; later calls do nothing. A failed open drops the analyzer so that
		// a later call tries again.
		if (analysis == null) {
			analysis = new Analyze(overlord.getOverLord().getData(), model);
			overlord.getOverLord().getSync().getModelAName();

			try {
				pw = new PrintWriter("Performance.out");
			} catch (IOException e) {
				System.out.println("Weird IO open error");
				analysis = null;
			}
		}
		if (pw != null) {
			analysis.scanPerformance(pw);
			pw.close();
		}
	}

	/**
	 * Derives the viewport grid from the font and canvas size. rows and cols round up so a partly
	 * visible row or column is still painted, vpage and hpage round down for paging; e.g. a 500
	 * pixel canvas with 16 pixel rows gives rows 32 and vpage 31. A tStr width of 75 pixels gives
	 * 7 pixels per column.
	 */
	public void calcFontMetrics(Graphics g) {
		canvasWidth = this.getWidth();
		canvasHeight = this.getHeight();
		FontMetrics fm = g.getFontMetrics();
		fmHeight = fm.getHeight();
		rows = (canvasHeight + (fmHeight - 1)) / fmHeight;
		vpage = canvasHeight / fmHeight;
		fmWidth = Math.max(1, fm.stringWidth(tStr) / 10); // average the character width
		cols = (canvasWidth + (fmWidth - 1)) / fmWidth;
		hpage = canvasWidth / fmWidth;
	}

	// /////////////////////////////////////////////////////////////////////

	public int findIop(int eventNum) {
		// Linear search for the first row whose op has sequence number eventNum, checking the
		// linked op on canvas B and skipping rows without one; -1 when nothing matches.
		int retval = -1;

		if (dpType == 2) {
			for (int i = 0; i < opList.size(); i++) {
				if ((opList.get(i).getLink() != null)
						&& (opList.get(i).getLink().getSeq() == eventNum)) {
					retval = i;
					break;
				}
			}
		} else {
			for (int i = 0; i < opList.size(); i++) {
				if ((opList.get(i) != null) && (opList.get(i).getSeq() == eventNum)) {
					retval = i;
					break;
				}
			}
		}
		return retval;
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Hides every canvas's tooltip when focus leaves, touching only canvases that exist: B needs
	 * two models and C an attached view.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		if (overlord.getCanvasA().getToolTip().isVisible()) {
			overlord.getCanvasA().getToolTip().setVisible(false);
		}
		if (!overlord.getOverLord().getSingle()) {
			if (overlord.getCanvasB().getToolTip().isVisible()) {
				overlord.getCanvasB().getToolTip().setVisible(false);
			}
		}
		if (!overlord.isDetached()) {
			if (overlord.getCanvasC().getToolTip().isVisible()) {
				overlord.getCanvasC().getToolTip().setVisible(false);
			}
		}
	}

	public int getAts() {
		return a_timeShift;
	}

	public int getBts() {
		return b_timeShift;
	}

	public int[] getCrucialEvents() {
		return crucialEvents;
	}

	public boolean getDelta() {
		return showDelta;
	}

	public int getDpType() {
		return dpType;
	}

	public SearchDialog getFinderDialog() {
		return finderDialog;
	}

	public int getFmHeight() {
		return fmHeight;
	}

	public int getFmWidth() {
		return fmWidth;
	}

	public int getFoundEvent() {
		return foundEvent;
	}

	public Ops getFoundOp() {
		return foundOp;
	}

	/**
	 * Letter for a crosshair slot in the status bar: B, R or G for slots 0 to 2 and ? otherwise;
	 * upper case marks the selected crosshair.
	 */
	public String getHairSym(int selection, boolean upper) {
		String retStr;

		if (selection == 0) {
			if (upper) {
				retStr = "B";
			} else {
				retStr = "b";
			}
		} else if (selection == 1) {
			if (upper) {
				retStr = "R";
			} else {
				retStr = "r";
			}
		} else if (selection == 2) {
			if (upper) {
				retStr = "G";
			} else {
				retStr = "g";
			}
		} else {
			retStr = "?";
		}
		return retStr;
	}

	public int getHbase() {
		return hsb.getValue();
	}

	public int getHpage() {
		return hpage;
	}

	public JScrollBar getHsb() {
		return hsb;
	}

	/**
	 * Only the upper bound is checked; a slot number past the last returns null, a negative one
	 * throws.
	 */
	public Ops getMarkedOp(int marked) {
		if (marked < markedOp.length) {
			return markedOp[marked];
		} else {
			return null;
		}
	}

	public int getMax() {
		return xmax;
	}

	public String getMessage() {
		return message;
	}

	public int getMin() {
		return xmin;
	}

	// //////////////////////////////////////

	public Ops getOpFromY(int y) {
		// Maps a display row to the op drawn on it, or null past the end of the list. In double
		// height row y shows op y>>1: even rows show the op (its link on canvas B), odd rows the
		// linked op in unified mode or the op in the next block occurrence otherwise. Example: row
		// 7 is the lower half of op 3.
		Ops retval = null;

		if (dpType == 1) {
			if (overlord.isDoubleHeight()) {
				if ((y >> 1) < opList.size()) {
					if ((y % 2) == 1) {
						if (overlord.isUnified()) {
							retval = (opList.get(y >> 1)).getLink();
						} else {
							retval = getRelBlockOp((opList.get(y >> 1)),
									blockDelta, null, 0, false);
						}
					} else {
						retval = opList.get(y >> 1);
					}
				}
			} else {
				if (y < opList.size()) {
					retval = opList.get(y);
				}
			}
		} else if (dpType == 2) {
			if (overlord.isDoubleHeight()) {
				if ((y >> 1) < opList.size()) {
					if ((y % 2) == 1) {
						retval = getRelBlockOp(opList.get(y >> 1), blockDelta,
								null, 0, true);
					} else {
						retval = (opList.get(y >> 1)).getLink();
					}
				}
			} else {
				if (y < opList.size()) {
					retval = opList.get(y).getLink();
				}
			}
		} else if (dpType == 3) {
			if (overlord.isDoubleHeight()) {
				if ((y >> 1) < opList.size()) {
					if ((y % 2) == 1) {
						if (overlord.isUnified()) {
							retval = (opList.get(y >> 1)).getLink();
						} else {
							retval = getRelBlockOp(opList.get(y >> 1),
									blockDelta, null, 0, false);
						}
					} else {
						retval = opList.get(y >> 1);
					}
				}
			} else {
				if (y < opList.size()) {
					retval = opList.get(y);
				}
			}
		}

		return retval;
	}

	// dependency trace
	public LinkList<Ops> getSrcList() {
		return srcList;
	}

	// gets sort event number
	public int getSortEvent() {
		return sortEvent;
	}

	public int[] getMapping(){
		return mapSort;
	}

	public java.util.List<Ops> getOpList() {
		return opList;
	}

	/**
	 * Returns the op at a sorted row as this canvas shows it, the link on canvas B; null past the
	 * end of the list.
	 */
	public Ops getOpListIndex(int index) {
		Ops retval = null;

		if (opList.size() > index) {
			if (dpType == 2) {
				retval = (opList.get(index)).getLink();
			} else {
				retval = opList.get(index);
			}
		}
		return retval;
	}

	public ScrollView getOverLord() {
		return overlord;
	}

	public JPopupMenu getPopup() {
		return popup;
	}

	// lookup relative Op in another occurrence of the basic block

	public Ops getRelBlockOp(Ops rbo, int delta, Ops ops, int index, boolean linked) {
		// Finds the op at the same place in another occurrence of rbo's basic block. The
		// instruction index is the byte distance from the block start divided by four, e.g. 0x18
		// gives 6; the occurrence is moved by delta, and the op index inside the instruction is
		// rbo's position in its own Ppc. With linked set, block and address come from rbo's link.
		// Returns null when that occurrence or instruction is missing.
		BasicBlock thisBlock;
		Ppc thatPpc;
		Ops retval = null;
		int relInstanceOpIndexA, relInstanceOpIndexB, thisOccurrence;

		Ops rbl;
		if (linked) {
			rbl = rbo.getLink();
		} else {
			rbl = rbo;
		}
		// A flushed op stands in no occurrence of a block, so it has no relative op.
		if (rbl.getPpc().getInstance() == null) {
			return null;
		}
		thisBlock = rbl.getPpc().getInstance().getBB();
		relInstanceOpIndexA = rbo.getPpc().findOp(rbo);
		relInstanceOpIndexB = (int) (rbl.getPpc().getIaddr() - thisBlock
				.getStartAddress()) >> 2;
		thisOccurrence = rbl.getPpc().getInstance().getOccurrence();
		thatPpc = thisBlock.getPpcInstanceInstruction(thisOccurrence + delta,
				relInstanceOpIndexB);

		if ((thatPpc != null) && (relInstanceOpIndexA != -1)) {
			retval = thatPpc.getOp(relInstanceOpIndexA);
		}
		return retval;
	}

	/**
	 * Turns a screen column back into an event time by removing the row's shift: lower rows use
	 * b_timeShift, upper rows a_timeShift, and single-height canvas B uses b_timeShift. Example:
	 * column 130 with a shift of 12 gives time 118. Canvas C returns 0.
	 */
	public int getTimeFromX(int x, int y) {
		int retval = 0;

		if (dpType == 1) {
			if (overlord.isDoubleHeight()) {
				if ((y % 2) == 1) {
					retval = x - b_timeShift;
				} else {
					retval = x - a_timeShift;
				}
			} else {
				retval = x - a_timeShift;
			}
		} else if (dpType == 2) {
			if (overlord.isDoubleHeight()) {
				if ((y % 2) == 1) {
					retval = x - b_timeShift;
				} else {
					retval = x - a_timeShift;
				}
			} else {
				retval = x - b_timeShift;
			}
		}
		return retval;
	}

	public JWindow getToolTip() {
		return toolTip;
	}

	/**
	 * Attached views share canvas C's vertical scrollbar, so it gives the top row for every
	 * canvas; a detached canvas uses its own.
	 */
	public int getVbase() {
		if (overlord.isDetached()) {
			return vsb.getValue();
		} else {
			return overlord.getCanvasC().getVsb().getValue();
		}
	}

	public int getVpage() {
		return vpage;
	}

	public JScrollBar getVsb() {
		return vsb;
	}

	// /////////////////////////////////////////////////////////////
	// Canvas stuff
	// /////////////////////////////////////////////////////////////

	// go to features

	public void gotoLocation(int type, int pos) {

		// Type 0 scrolls to marked op pos and lets alignXY take the time from the op, so that slot
		// must hold an op, which the grayed goto entries ensure. Type 1 scrolls to a placed
		// crosshair, passing its column minus 20, clamped at zero. Other types only print a
		// message.
		if (type == 0) {
			if (overlord.isSpeculative()) {
				alignXY(-1, mapIndexSort((markedOp[pos]).getSpecBoundOpNum()),
						false, false, true, false);
			} else {
				alignXY(-1, mapIndexSort((markedOp[pos]).getBoundOpNum()),
						false, false, true, false);
			}
		} else if (type == 1) {
			if (crosshairs) {
				if (chairs[pos]) {
					if ((cross_x[pos] - 20) > 0) {
						alignXY(cross_x[pos] - 20, cross_y[pos], false, true,
								true, false);
					} else {
						alignXY(0, cross_y[pos], false, true, true, false);
					}
				}
			}
		} else if (type == 2) {
			System.out.format("\"Found\" goto not implemented yet%n");
		} else if (type == 3) {
			System.out.format("\"Dependency\" goto not implemented yet%n");
		} else {
			System.out.format("No idea what goto this is%n");
		}
	}

	/**
	 * Builds the search dialog with a new frame as its owner, records it in finderDialog so later
	 * requests only show it again, and displays it.
	 */
	private void initFinderDialog() {
		// Create the parent frame and container.
		JFrame frame = new JFrame("DialogDemo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Create and set up the dialog.
		SearchDialog dialog = new SearchDialog(frame, this);
		finderDialog = dialog;
		dialog.pack();
		dialog.setVisible(true);

		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
			}
		};
	}

	// Sets up the tooltip window and its label

	private void initToolTip() {
		// The tooltip is a JWindow holding one opaque label with the look and feel's tooltip
		// background, so positionToolTip can place it anywhere on screen.
		label = new JLabel(" ");
		label.setOpaque(true);
		label.setBackground(UIManager.getColor("ToolTip.background"));
		toolTip = new JWindow(new Frame());
		toolTip.getContentPane().add(label);
		ActionListener alreadyActioned = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (toolTip.isVisible()) {
					toolTip.setVisible(false);
				}

			}
		};
	}

	public boolean isSortFirst() {
		return sortFirst;
	}

	public boolean isSpeculative() {
		return overlord.isSpeculative();
	}

	public boolean isThreadSort() {
		return threadSort;
	}

	// returns remapped Ops position based on Sort

	public int mapIndexSort(int index) {
		// The index must lie inside mapSort; a larger bound number throws.
		return mapSort[index];
	}

	// create mapped sort from current sort data

	public void mappedSort() {
		// Rebuilds mapSort as the inverse of the sorted order, e.g. an op with bound number 7 now
		// at row 2 gives mapSort[7] = 2; speculative mode keys it by the speculative bound number.
		// It must follow every reorder of opList, which sortList does.
		int i;

		if (isSpeculative()) {
			for (i = 0; i < opList.size(); i++) {
				mapSort[((opList.get(i)).getSpecBoundOpNum())] = i;
			}
		} else {
			for (i = 0; i < opList.size(); i++) {
				mapSort[((opList.get(i)).getBoundOpNum())] = i;
			}
		}
	}

	// enables or grays out the mark actions of the menubar

	public void menubarMark() {
		// Sets canvas A's menubar marker entries from this canvas's marks: set slots enable the
		// remove-all entry, empty slots gray their remove and goto entries, and the default goto
		// entry follows the selected slot. Detached views are left alone.
		if (!overlord.isDetached()) {

			markRemoveAllAction.setEnabled(false);
			for (int x = 0; x < 3; x++) {
				markAction[x].setEnabled(true);
				if ((markedOp[x]) == null) {
					if (x == (overlord.getOverLord().getMarkedSel())) {
						gotoDefaultMarkedAction.setEnabled(false);
					}
					markRemoveAction[x].setEnabled(false);
					gotoMarkedAction[x].setEnabled(false);
				} else {
					if (x == (overlord.getOverLord().getMarkedSel())) {
						gotoDefaultMarkedAction.setEnabled(true);
					}
					markRemoveAllAction.setEnabled(true);
				}

			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Left click on canvas C starts or clears a dependency query; on A or B a single click
		// activates the canvas and a double click puts the selected marker on the row. Middle
		// click places the selected crosshair, right click opens the popup.
		int mousei;
		Ops x;

		// this is a basic dependency select

		int button = e.getButton();
		// Pixels become grid positions by dividing by the cell size and adding the scroll origin,
		// e.g. y 100 with 16 pixel rows and yloc 40 gives row 46.
		int y = (e.getY() / fmHeight) + yloc; // scroll location for y
		int x_pos = (e.getX() / fmWidth) + xloc; // scroll location for x
		if (button == MouseEvent.BUTTON1) {

			// DEREFERENCING

			if (dpType == 3) {
				if (e.getClickCount() == 1) {
					x = getOpFromY(y);
					// Clicking the query op again clears both chains and the dependent list.
					// Otherwise Shift lists the ops that use this op's results and Control the ops
					// it reads from, through processDeps.
					if (srcOp == x) {
						overlord.getCanvasA().clearSrcList();
						if (!overlord.getOverLord().getSingle()) {
							overlord.getCanvasB().clearSrcList();
						}
						srcOp = null;
						depList.clear();
					} else if (x != null) {
						srcOp = x;
						if (e.isControlDown() || e.isShiftDown()) {
							depList.clear();
							processDeps(e.isShiftDown());
						} else {
							// A plain click traces the source chain on canvas A, and for the
							// linked op on canvas B when two models are loaded.
							overlord.getCanvasA().traceSources(0, x);
							if (!overlord.getOverLord().getSingle()) {
								overlord.getCanvasB().traceSources(0,
										x.getLink());
							}
						}
					}
					overlord.redisplay();

				}
			} else {

				// a single click activates this canvas, a double click marks

				if (e.getClickCount() == 1) {
					if (overlord.getActive() != this) {
						overlord.setActive(this, true);
						overlord.redisplay();
					}

				} else if (e.getClickCount() == 2) {
					// The row is halved in double height so both halves of an op mark the same op.
					mousei = y;
					if (overlord.isDoubleHeight()) {
						y = y >> 1;
					}
					int markedSel = overlord.getOverLord().getMarkedSel();

					if (y < opList.size()) {
						// A new mark enables its remove and goto entries in this popup and, when
						// canvas A's menubar reflects this canvas, there too.
						if ((markedOp[markedSel]) == null) { // about to make a new mark
							p_markRemoveAction[markedSel].setEnabled(true);
							p_gotoMarkedAction[markedSel].setEnabled(true);

							if ((!overlord.isDetached())
									|| (overlord.getActive() == this)) {
								overlord.getCanvasA().gotoDefaultMarkedAction
										.setEnabled(true);
								overlord.getCanvasA().markRemoveAllAction
										.setEnabled(true);
								overlord.getCanvasA().markRemoveAction[markedSel]
										.setEnabled(true);
								overlord.getCanvasA().gotoMarkedAction[markedSel]
										.setEnabled(true);
							}
						}

						// make a new mark at the target

						markedOp[markedSel] = opList.get(y);
						// Canvas B stores an op of its own model, the link of the shared row.
						if (dpType == 2) {
							markedOp[markedSel] = markedOp[markedSel].getLink();
						}
						repaint();
						// In attached views with two models the other canvas gets the linked op
						// with newLink set, so it does not scroll, and syncViews passes the mark
						// on to the other views.
						if ((!overlord.isDetached())
								&& !overlord.getOverLord().getSingle()) {
							if (dpType == 1) {
								overlord.getCanvasB().syncCanvas(markedSel,
										markedOp[markedSel].getLink(), true);
							} else if (dpType == 2) {
								overlord.getCanvasA().syncCanvas(markedSel,
										markedOp[markedSel].getLink(), true);
							}
							overlord.getOverLord().syncViews(overlord,
									markedSel, markedOp[markedSel]);
						}
					}
				}
			}
		} else if (button == MouseEvent.BUTTON2) {

			// place the selected crosshair at the mouse location

			crosshairs = true;
			// The first placement of a crosshair enables its entries in this popup and, on the
			// active canvas, in canvas A's menubar. setChair clears chairs for this slot, so the
			// flag is set to true after it.
			if (!(chairs[hairSel])) {
				setChair(hairSel, true, false);
				if (overlord.getActive() == this) {
					overlord.getCanvasA().setChair(hairSel, true, true);
				}
			}
			chairs[hairSel] = true;
			cross_x[hairSel] = x_pos;
			// cross_y stores the clicked row plus one, so the horizontal line is drawn on the
			// bottom edge of that row.
			cross_y[hairSel] = y + 1;

			message = "";
			statusHairs();

			validation();
		} else if (button == MouseEvent.BUTTON3) {
			// right clicking results in a popup

			if ((e.getY() / fmHeight) > 0) {
				checkPopup();
				popup.show(e.getComponent(), e.getX(), e.getY());
			}

		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (toolTip.isVisible()) {
			toolTip.setVisible(false);
		}
	}

	/**
	 * Shows a tooltip for the op and time under the pointer and, once crosshairs are in use,
	 * rewrites the status bar with their positions and the pointer's distance from the selected
	 * one.
	 */
	@Override
	public void mouseMoved(MouseEvent e) {

		int mouseX = 0;
		int mouseY = 0;
		String cyclingMsg = null;

		int y = (e.getY() / fmHeight) + yloc; // mouse altitude
		int x = (e.getX() / fmWidth) + xloc; // mouse longitude

		if (!(e.isControlDown()) && !(e.isAltDown())) {

			// With Control, Alt or Shift held, no tooltip text is built

			if (!(e.isShiftDown())) {

				Ops currentOp = getOpFromY(y);
				if (currentOp != null) {
					cyclingMsg = toolTipEvents(currentOp, getTimeFromX(x, y), y);
				}
			}
		}
		// toolTipEvents returns null when no event lies at that time, which hides the window just
		// as a modifier key or an empty row does.
		if (cyclingMsg == null) {
			toolTip.setVisible(false);
		} else {
			positionToolTip(cyclingMsg, x, y, e);
		}

		if (crosshairs) {
			message = "";
			statusHairs();
			statusDelta(x, y);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	// Mouse wheel scrolls vertically; with Shift held it scrolls horizontally

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {

		// Positive rotation passes false as the first flag, as DownAction and RightAction do, and
		// negative passes true, as UpAction and LeftAction do; Control sets the third flag like
		// Control with the arrow keys. The horizontal call sets its second flag only over canvas
		// A.
		int notches = e.getWheelRotation();

		if (e.isControlDown()) {
			if (notches > 0) {
				overlord.verticalMovement(false, false, true, false);
			} else {
				overlord.verticalMovement(true, false, true, false);
			}
		} else if (e.isShiftDown()) {
			if (notches > 0) {
				if (e.getSource() == overlord.getCanvasA()) {
					overlord.horizontalMovement(false, true, false, false);
				} else if (e.getSource() == overlord.getCanvasB()) {
					overlord.horizontalMovement(false, false, false, false);
				}
			} else {
				if (e.getSource() == overlord.getCanvasA()) {
					overlord.horizontalMovement(true, true, false, false);
				} else if (e.getSource() == overlord.getCanvasB()) {
					overlord.horizontalMovement(true, false, false, false);
				}
			}

		} else {
			if (notches > 0) {
				overlord.verticalMovement(false, false, false, false);
			} else {
				overlord.verticalMovement(true, false, false, false);
			}
		}
	}

	
	/**
	 * Steps the font size by one, kept within 1 to 50, and clears fmHeight so the next paint
	 * recomputes the metrics and re-applies the scroll position.
	 */
	public void newFont (int delta) {
		if (delta > 0) {
			if(font.getSize() < 50) {
				font = new Font(font.getName(),font.getStyle(),font.getSize()+1);
			}
		} else {
			if (font.getSize() > 1) {
				font = new Font(font.getName(),font.getStyle(),font.getSize()-1);
			}
		}
		setFont (font);
		fmHeight = 0;
		repaint();
	}

	
	// ********************************************************************************
	/**
	 * This is where the actual painting of the display takes place. 
	 */
	@Override
		public void paintComponent(Graphics graphics) {
			super.paintComponent(graphics);
			// paint_setup clears the background and fixes xloc and yloc before anything reads
			// them; the grid and crosshairs go under the rows, and marks and arcs over them.
			// Unified views draw arcs twice, once for each half of every op.
			paint_setup (graphics); // initialize all stuff
			
			if (drawGridLines) {
				paint_drawGrid (graphics);
			}
			// draw crosshairs, if applicable
			if (crosshairs) {
				paint_drawCrosshairs (graphics);
			}
			paint_scrollData (graphics);
			if (dpType < 3) {
				paint_drawMarkedOps (graphics);
				if (overlord.isUnified()) {
					paint_drawDepArcs (graphics, false, true, false);	// first half
					paint_drawDepArcs (graphics, true, true, true);		// second half
				} else {
					if (overlord.isBlock()) {
						paint_drawDepArcs (graphics, dpType == 2, true, false);
					} else {
						paint_drawDepArcs (graphics, dpType == 2, false, false);
					}
				}
			}
			debug = false;
		}

	
	// ********************************************************************************
	/**
	 * Paint all of the current crosshairs for this canvas
	 * @param graphics the current graphics window
	 */
	public void paint_drawCrosshairs (Graphics graphics) {
		Graphics2D d = (Graphics2D) graphics;
		Stroke old = d.getStroke();
		BasicStroke ths = new BasicStroke(2.0f);	
		d.setStroke(ths);
		for(int i=0;i<3;i++) {
			if (chairs[i]) {
				graphics.setColor(overlord.getOverLord().getColor(i));
				// Positions are relative to the scroll origin, so a crosshair outside the view is
				// drawn off the canvas.
				int cx  = (cross_x[i]-xloc) * fmWidth;
				int cy = (cross_y[i]-yloc) * fmHeight;
				// vertical line
				graphics.drawLine(cx, 0, cx, canvasHeight);
				// horizontal line
				graphics.drawLine(0,cy, canvasWidth, cy);
				
			}
		}
		// The entry stroke is restored so later painting is not two pixels wide.
		d.setStroke(old);
	}

	
	
	
	// ********************************************************************************
	/**
	 * Draw the dependency arcs for one canvas, logically either the 
	 * 		 unified system, or just canvasB (forwarding arcs)
	 * @param graphics	current drawing view
	 * isCanvasB 	-- set if this is canvasB specifically
	 * doubled 		-- set if each op takes two display rows
	 * secondHalf 	-- set to draw the broadcast arcs in the bottom of ops in unified view  
	 */
	public void paint_drawDepArcs (Graphics graphics, boolean isCanvasB, boolean doubled, boolean secondHalf) {
		boolean iter_reverse = false;
		LinkList srcList;
		// Get the list of instructions actually selected as sources
		if (isCanvasB) {
			srcList = overlord.getCanvasB().getSrcList();
		} else {
			srcList = overlord.getCanvasA().getSrcList();
		}
		
		// An empty chain draws nothing; otherwise the ends of the chain give the row range to test
		// against the view.
		if (srcList.count() > 0) {
			int first, last;
			if (overlord.isSpeculative()) {
				first = ((Ops) srcList.viewFirst()).getSpecBoundOpNum();
				last = ((Ops) srcList.viewLast()).getSpecBoundOpNum();
			} else {
				first = ((Ops) srcList.viewFirst()).getBoundOpNum();
				last = ((Ops) srcList.viewLast()).getBoundOpNum();
			}
			// let's see if the source list is increasing or decreasing...
			// to make sure I get arcs correct
			if (first > last) {
				iter_reverse = true;
				int tin = first;
				first = last;
				last = tin;
			}
			// two display rows per op
			if (doubled) {
				first = first<<1;
				last = last<<1;
				last++;
			}
			boolean fullpath = true;
			if (first <= yloc + rows) {
				if (last > yloc) {
					// the range of the source list overlaps the visible rows
					Ops prevop = null;	// previous op in the source list
					Ops fwdop;
					boolean bfound = false;
					// start at the lowest-numbered end of the list
					if (iter_reverse) {
						fwdop = (Ops) srcList.viewLast();
					} else {
						fwdop = (Ops) srcList.viewFirst();
					}
					int seq = 0;
					// Walking in increasing row order, each visible op is joined to the previous
					// op. The first op past the view after a visible one gets one arc back and
					// stops further arcs; when the chain jumps over the whole view, the first op
					// below it is joined once to the one before, so the crossing arc still shows.
					while (fwdop != null) {
						// Row positions here are bound numbers, doubled in double height and moved
						// to the odd row for the lower half.
						int bop = overlord.isSpeculative()? fwdop.getSpecBoundOpNum() : fwdop.getBoundOpNum();
						if (doubled) {
							bop = bop << 1;
							if (secondHalf) {
								bop ++;
							}
						}
						if (bop >= yloc && bop < yloc+rows) {
							fullpath = false;
							if (prevop != null) {
								drawDeps (graphics, fwdop, prevop, secondHalf, isCanvasB);
							}
							bfound = true;
							prevop = fwdop;
							
						} else {
							if (bfound) {
								fullpath = false;
								bfound = false;
								drawDeps (graphics, fwdop, prevop, secondHalf, isCanvasB);
								prevop = fwdop;
								
							} else {
								if (bop >= yloc+rows) {
									if(fullpath) {
										fullpath = false;
										drawDeps (graphics, fwdop, prevop, secondHalf, isCanvasB);
									}
								}
								prevop = fwdop;
							}
						}
						seq++;
						if (iter_reverse) {
							fwdop = (Ops) srcList.viewPrev();
						} else {
							fwdop = (Ops) srcList.viewNext();
						}
					}
				}
			}
		}
	}

	
	/**
	 * Draw the gridlines corresponding to the current display view.
	 * @param graphics current window attributes
	 */
	public void paint_drawGrid (Graphics graphics) {
		// Dashed lines fall on times ending in 5, thin lines every 10 and thick lines every 100,
		// each counted from the scroll origin.
		Graphics2D d = (Graphics2D) graphics;
		Stroke old = d.getStroke();
		BasicStroke constrs = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 
										   BasicStroke.JOIN_BEVEL, 0.0f, 
										   new float[]{9}, 0.0f);

		BasicStroke ths2 = new BasicStroke(3.0f);
		BasicStroke maj = new BasicStroke(2.0f);

		// limits
		int ylines = yloc * fmHeight;
		// Offsets are the screen columns of the first line of each kind: xloc 23 gives columns 2,
		// 7 and 77, that is times 25, 30 and 100, while xloc 27 puts the first dashed column at
		// -2, off the canvas.
		int xfives = xloc + ( 5 - xloc%10 ) - xloc;
		int xtens = xloc + ( 10 - xloc%10 ) - xloc;
		int xhunds = xloc + (100 - xloc%100) - xloc;

		graphics.setColor(Color.lightGray);
		for(int i=xfives; i<cols; i+=10) {
			int realx = i*fmWidth;
			Line2D.Double path = new Line2D.Double(realx, 0.0, 
												   realx, canvasHeight);
			d.setStroke(constrs);
			d.draw(path);
		}
		d.setStroke(old);
		
		// thicker ones below
		d.setStroke(ths2);
		for (int i=xhunds; i<cols;i+=100) {
			int realx = i*fmWidth;
			graphics.drawLine(realx, 0, realx, canvasHeight);
		}
		// The thin lines use the stroke the graphics had on entry.
		d.setStroke(old);
		for (int i=xtens; i<cols;i+=10) {
			int realx = i*fmWidth;
			graphics.drawLine(realx, 0, realx, canvasHeight);
		}
	}

	/**
	 * Paints each visible row. Canvases A and B draw one event symbol per recorded time at its
	 * column, colored from the model or the thread, and canvas C draws the op's text line. Rows
	 * past the end of the list stay blank, and the op for each row is chosen as in getOpFromY.
	 */
	public void paint_scrollData(Graphics graphics) {
		Ops previous = null;
		// Reset so the first text row of a paint starts a new instance and gets no separator.
		instance = null;
		int startx = xloc - xmin;
		for(int cnt=0;cnt<rows;cnt++) {
			int line = yloc+cnt;
			// In double height screen line n shows op n>>1.
			int ltouse = overlord.isDoubleHeight() ? line >>1 : line;
			if(opList.size() > ltouse) {
				Ops op = opList.get(ltouse);
				if (dpType == 1) {
					if (overlord.isDoubleHeight() && (line % 2) == 1) {
						if (overlord.isUnified()) {
							op = op.getLink();
						} else {
							op = getRelBlockOp(op, blockDelta, previous, cnt, false);
						}
					}
				} else {
					if (dpType == 2) {
						op = op.getLink();
						if (overlord.isDoubleHeight() && ((line % 2) == 1)) {
							op = getRelBlockOp(op, blockDelta, previous, cnt, false);
						}
					} else {
						if (dpType == 3) {
							if (overlord.isDoubleHeight() && (line % 2) == 1) {
								if (overlord.isUnified()) {
									op = op.getLink();
								} else {
									op = getRelBlockOp(op, blockDelta, previous, cnt, false);
								}
							}
							
						}
					}
				}
				
				if (op!=null) {
				
					Ppc o = op.getPpc();
					// Delta bars go first so the event symbols are drawn over them.
					if (showDelta && dpType < 3) {
						if (overlord.isDoubleHeight() && (line % 2) == 1) {
							drawDelta(graphics, op, line, false);	// bottom
						} else {
							drawDelta (graphics, op, line, true);	// top
						}
					}
					if (dpType < 3) {
						ArrayList<Integer> times = op.getTimes();
						// always color the instruction lines
						graphics.setColor(overlord.getOverLord().getColor(op.getThread()));
						// Double-height rows take the shift of their half, and the lower row of
						// unified canvas A reads symbols and colors from model B because it shows
						// the linked op. Single-height rows are drawn unshifted.
						Model tmod;
						int shift;
						if (overlord.isDoubleHeight()) {
							if(dpType == 1) {
								if (overlord.isUnified()) {
									if ((line % 2) == 1) {
										tmod = overlord.getOverLord().getModelB();
										shift = b_timeShift;
									} else {
										tmod = model;
										shift = a_timeShift;
									}
								} else {
									if ((line % 2) == 1) {
										tmod = model;
										shift = b_timeShift;
									} else {
										tmod = model;
										shift = a_timeShift;
									}									
								}
							}						
							else {
								if((line % 2) == 1) {
									tmod = model;
									shift = b_timeShift;
								} else {
									tmod = model;
									shift = a_timeShift;
								}
							}
						} else {
							shift = 0;
							tmod = model;
						}
						int lastx = -1;
						for(int i=0;i<times.size();i++) {
							// An event's column is its time minus xloc plus the row's shift;
							// columns 0 through cols are drawn.
							int x= (times.get(i)-xloc) + shift;
							if ((x>=0) && (x<=cols)) {
								// The found event gets a thick black vertical line at the left of
								// its column. In unified mode canvas B's found op is checked too,
								// since its ops are drawn on this canvas.
								if (foundOp != null && op==foundOp) {
									if (foundEvent==op.getEvent(i)) {
										Graphics2D d = (Graphics2D) graphics;
										Color old = graphics.getColor();
										Stroke oldStroke = d.getStroke();
										BasicStroke thickL = new BasicStroke(3f);
										d.setStroke(thickL);
										graphics.setColor(Color.black);
										graphics.drawLine(x*fmWidth, cnt*fmHeight,
											x*fmWidth, (cnt+1)*fmHeight);
										graphics.setColor(old);
										d.setStroke(oldStroke);
									}
								}
								if (overlord.isUnified()){
									if (overlord.getCanvasB().getFoundOp() != null && op==overlord.getCanvasB().getFoundOp()) {
										if (overlord.getCanvasB().getFoundEvent()==op.getEvent(i)) {
											Graphics2D d = (Graphics2D) graphics;
											Color old = graphics.getColor();
											Stroke oldStroke = d.getStroke();
											BasicStroke thickL = new BasicStroke(3f);
											d.setStroke(thickL);
											graphics.setColor(Color.black);
											graphics.drawLine(x*fmWidth, cnt*fmHeight,
												x*fmWidth, (cnt+1)*fmHeight);
											graphics.setColor(old);
											d.setStroke(oldStroke);
										}
									}
								}
								String xd = Character.toString(tmod.EventSymbol(
										op.getEvent(i)));			
								String colorSpec = tmod.EventColor(op.getEvent(i));
								Color tc;
								// A null color spec leaves the thread color set above; the model's
								// complete event also takes the thread color.
								if (colorSpec != null) {
									if (op.getEvent(i) == tmod.getComplete()) {
										tc = overlord.getOverLord().getColor(op.getThread());
										graphics.setColor(tc);
									} else {
										tc = overlord.getOverLord().getColorArray(colorSpec);
									}
									if (tc != null) {
										graphics.setColor(tc);
									}
								}
								// Events of an op whose Ppc is not complete are drawn in black
								// whatever their event color.
								if (!op.getPpc().isComplete()) {
									graphics.setColor(Color.black );
								}
								if(xd!=null) {
									// mark events that fall in the same column
									if (x==lastx) {
										Graphics2D d = (Graphics2D) graphics;
										Color old = graphics.getColor();
										Stroke oldStroke = d.getStroke();
										BasicStroke thinL = new BasicStroke(2f);
										d.setStroke(thinL);
										graphics.setColor(Color.orange);
										graphics.drawRect((x)*fmWidth, (cnt)*fmHeight+5, 
												(fmWidth), 14);
										graphics.setColor(old);
										d.setStroke(oldStroke);
									} else {
										graphics.drawString(xd, (x)*fmWidth, 
												(cnt+1)*fmHeight);
									}
								}
								lastx = x;
							}
						}
						if (overlord.isDoubleHeight()) {
							int repaintoffset = startx * fmWidth;
							// Double-height views draw a light gray rule under each odd line,
							// separating op pairs.
							if((line%2)==1) {
								graphics.setColor(Color.lightGray);
								graphics.drawLine(0, (cnt+1)*fmHeight, 
										canvasWidth, (cnt+1)*fmHeight);
							}
						}

					} else {
						// A thick 100 pixel line marks the start of a different block instance; in
						// double height only even lines are compared, since odd lines hold only
						// the sequence number.
						graphics.setColor(overlord.getOverLord().getColor(op.getThread()));
						if (overlord.isDoubleHeight()) {
							if ((line % 2) == 0) {
								if (instance == null) {
									instance = op.getPpc().getInstance();
								} else {
									if (op.getPpc().getInstance() != instance) {
										Graphics2D d = (Graphics2D) graphics;
										Stroke oldStroke = d.getStroke();
										BasicStroke thickL = new BasicStroke(3f);
										d.setStroke(thickL);
										graphics.drawLine(0, cnt*fmHeight, 100, cnt*fmHeight);
										d.setStroke(oldStroke);
										instance = op.getPpc().getInstance();
									}
								}
							}
						} else {
							if (instance == null) {
								instance = op.getPpc().getInstance();
							} else {
								if (op.getPpc().getInstance() != instance) {
									Graphics2D d = (Graphics2D) graphics;
									Stroke oldStroke = d.getStroke();
									BasicStroke thickL = new BasicStroke(3f);
									d.setStroke(thickL);
									graphics.drawLine(0, cnt*fmHeight, 100, cnt*fmHeight);
									d.setStroke(oldStroke);
									instance = op.getPpc().getInstance();
								}
							}							
						}
						//
						if (srcOp != null) {
							// The query op's row is filled blue and rows in depList dark gray,
							// both with white text; a row matches through the op or its link.
							if (op == srcOp || op.getLink() == srcOp) {
								// make this line blue
								graphics.setColor(Color.blue);
								graphics.fillRect(0, cnt*fmHeight, canvasWidth, fmHeight);
								graphics.setColor(Color.white);
							} else {
								if (depList.contains(op) || depList.contains(op.getLink())) {
									graphics.setColor(Color.darkGray);
									graphics.fillRect(0, cnt*fmHeight, canvasWidth, fmHeight);
									graphics.setColor(Color.white);
								}
							}
						} 
						String addr = null;
						// The data address is appended for loads and stores while useDaddr is set.
						if (useDaddr) {
							if (o.isLoad() || o.isStore()) {
								addr = String.format(" %016x", o.getDaddr());
							}
						}
						String s = null;

						// The lower line of a pair repeats only the sequence number, padded to sit
						// under the upper line's sequence field.
						if (overlord.isDoubleHeight()) {
							if ((line % 2) == 1) {
								s = String.format("                   %5d", op.getSeq());
							} else {
								if (addr != null) {
									s = String.format("%d:%016x %5d %-28s %s",
											op.getThread(),
											o.getIaddr(), op.getSeq(),
											o.getDisasm(), addr);
								} else {
									s = String.format("%d:%016x %5d %s", op.getThread(),
											o.getIaddr(), op.getSeq(),
											o.getDisasm());
								}
							}
						} else {
							if (addr != null) {
								s = String.format("%d:%016x %5d %-28s %s",
										op.getThread(),
										o.getIaddr(), op.getSeq(),
										o.getDisasm(), addr);
							} else {
								s = String.format("%d:%016x %5d %s", op.getThread(),
										o.getIaddr(), op.getSeq(),
										o.getDisasm());
							}		
						}
						// A bar at the left margin flags rows where the op or its link has flushed
						// instructions.
						if (op.getPpc().hasFlushedIns() || 
								(op.getLink() != null && op.getLink().getPpc().hasFlushedIns())) {
							Graphics2D d = (Graphics2D) graphics;
							Stroke oldStroke = d.getStroke();
							BasicStroke thinL = new BasicStroke(3f);
							d.setStroke(thinL);
							graphics.drawLine(3, cnt*fmHeight, 3, (cnt+1)*fmHeight);
							d.setStroke(oldStroke);
						}

						// Horizontal scrolling of the text drops xloc characters from the left;
						// once xloc reaches the end of the line nothing is drawn.
						if (xloc < s.length()) {
							graphics.drawString(s.substring(xloc), 5, (cnt+1)*fmHeight);
						}
						// Ops whose Ppc is not complete are struck through in black a quarter row
						// above the baseline.
						if (!op.getPpc().isComplete()) {
							Color old = graphics.getColor();
							graphics.setColor(Color.black);
							graphics.drawLine(3, (cnt*fmHeight)+(fmHeight-(fmHeight>>2)),
									canvasWidth, (cnt*fmHeight)+(fmHeight-(fmHeight>>2)));
							graphics.setColor(old);
						}
					}
				}
			}
		} //end for rows
	}

    /**
     * Outlines marked rows in their marker color and the found op in black. Rows come from mapSort
     * relative to the top row; in double height the top row is halved and the difference doubled
     * back, e.g. yloc 40 and a marked op at sorted row 25 give screen row 10, outlined two rows
     * tall.
     */
    public void paint_drawMarkedOps(Graphics g) {
        int y1;
        Ops mop;

        for (int cnt=0; cnt < 3; cnt++) {
            if (markedOp[cnt] != null) {
                y1 = yloc;
                if (overlord.isDoubleHeight())
                    y1 = y1 >> 1;
                if (overlord.isSpeculative())
                    y1 = mapIndexSort(markedOp[cnt].getSpecBoundOpNum()) - y1;
                else
                    y1 = mapIndexSort(markedOp[cnt].getBoundOpNum()) - y1;

                if (overlord.isDoubleHeight())
                    y1 = y1 << 1;
                if (y1 >= 0 && y1 < rows) {
                    g.setColor(overlord.getOverLord().getColor(cnt));
                    if (overlord.isDoubleHeight())
                        g.drawRect(0, y1*fmHeight, (cols-1)*fmWidth, fmHeight*2);
                    else
                        g.drawRect(0, y1*fmHeight, (cols-1)*fmWidth, fmHeight);
                }
            }
        }

        // draw rectangle around found line
        mop = null;
        if (dpType < 3) {
            // In unified mode the found op is taken from the active canvas, so a result found on
            // canvas B is outlined on canvas A.
            if (overlord.isUnified()) {
                if (overlord.getActive() == this)
                    mop = foundOp;
                else
                    mop = overlord.getActive().getFoundOp();
            } else
                mop = foundOp;
        }
        if (mop != null) {
            y1 = yloc;
            if (overlord.isDoubleHeight())
                y1 = y1 >> 1;
            if (overlord.isSpeculative())
                y1 = mapIndexSort(mop.getSpecBoundOpNum()) - y1;
            else
                y1 = mapIndexSort(mop.getBoundOpNum()) - y1;

            if (overlord.isDoubleHeight())
                y1 = y1 << 1;
            if (y1 >= 0 && y1 < rows) {
                g.setColor(Color.black);
                if (overlord.isDoubleHeight())
                    g.drawRect(0, y1*fmHeight, (cols-1)*fmWidth, fmHeight*2);
                else
                    g.drawRect(0, y1*fmHeight, (cols-1)*fmWidth, fmHeight);
            }
        }
    }

    /**
     * Prepares a paint: clears the canvas white, refreshes the display flags for this canvas type,
     * recomputes the metrics when the size or font changed, reads xloc and yloc from the
     * scrollbars, and tints the horizontal scrollbar of the active canvas.
     */
    public void paint_setup(Graphics g) {
        int height = getHeight();
        int width = getWidth();
        if ((width != canvasWidth) || (height != canvasHeight)) {
            fmHeight = 0;
            canvasWidth = width;
            canvasHeight = height;
        }

        // clear drawing area
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);

        doubleHeight = overlord.useDoubleHeight();
        if (dpType == 1) {
            showPane = true;
            showVsb = overlord.useSBa();
            drawGridLines = overlord.useGridLines();
        } else if (dpType == 2) {
            showPane = overlord.showPaneB();
            showVsb = overlord.useSBb();
            drawGridLines = overlord.useGridLines();
        } else if (dpType == 3) {
            showPane = overlord.showPaneC();
            showVsb = overlord.useSBc();
            drawGridLines = false;
        } else
            System.out.format("What's that mean%n");

        // misc setup and set default X and Y alignments
        if (fmHeight == 0 && opList.size() > 0) {
            // After new metrics, alignXY re-applies the current scroll position against the new
            // page sizes with modelFlag off, halving the row in double height because alignXY
            // takes an op index.
            calcFontMetrics(g);
            if (dpType < 3)
                if (doubleHeight)
                    alignXY(getHbase(), getVbase()>>1, true, false, false, true);
                else
                    alignXY(getHbase(), getVbase(), true, false, false, true);
        } else if (fmHeight == 0)
            fmHeight = 1;

        xloc = getHbase();
        yloc = getVbase();

        // highlight the hsb of the active canvas
        if (dpType < 3 && overlord.getActive() == this)
            hsb.setBackground(Color.lightGray);
        else
            hsb.setBackground(defaultColor);

        if (!overlord.isDetached()) {
            JScrollBar vsb = overlord.getCanvasC().getVsb();
        } else {
            JScrollBar vsb = this.vsb;
        }
    }

    /**
     * Shows the tooltip 5 pixels right of and above the pointer in screen coordinates, flipping it
     * left when it would pass the right screen edge and below the pointer when it would pass the
     * top. The text is set and the window packed first so its size is known for the tests.
     */
    public void positionToolTip(String str, int xo, int yo, MouseEvent me) {
        Point pt = me.getPoint();
        int screen_x;
        boolean xReverse = false, yReverse = false;

        label.setText(str);
        toolTip.pack();
        toolTip.setVisible(true);

        // translate to screen x,y
        pt.x = me.getXOnScreen();
        pt.y = me.getYOnScreen();

        Dimension size = overlord.getOverLord().getScreenSize();

        // if + toolTip.getWidth() > size.getWidth() so it flips
        if (pt.x + toolTip.getWidth() + 5 >= size.getWidth())
            xReverse = true;

        // if - toolTip.getHeight() < 0 it flips y
        if (pt.y - toolTip.getHeight() - 5 <= 0)
            yReverse = true;

        if (xReverse)
            // flip x
            screen_x = pt.x - toolTip.getWidth() - 5;
        else
            screen_x = pt.x + 5;

        if (yReverse)
            // flip y
            pt.y = pt.y + 15;
        else
            pt.y = pt.y - toolTip.getHeight() - 5;

        toolTip.setLocation(screen_x, pt.y);
    }

    /**
     * Prints the dependency chain to standard output in list order, one line per op with its
     * index, thread, sequence number, address and disassembly.
     */
    public void printSourceList() {
        Ops op;

        for (int i=0; i < srcList.count(); i++) {
            if (i == 0) {
                op = srcList.viewFirst();
                System.out.format("%4d: %d:%05d %016x %s%n", i, op.getThread(), op.getSeq(), op.getPpc().getIaddr(), op.getPpc().getDisasm());
            } else {
                op = srcList.viewNext();
                System.out.format("%4d: %d:%05d %016x %s%n", i, op.getThread(), op.getSeq(), op.getPpc().getIaddr(), op.getPpc().getDisasm());
            }
        }
    }

    /**
     * Fills depList from srcOp's def-use records. With raw set, every def is followed to each of
     * its uses and each using op is added once, and only the count is reported; otherwise each use
     * adds the op that produced it and the status bar lists its name, thread and sequence, or
     * liveIN when no producer is recorded. mouseClicked clears depList first.
     */
    public void processDeps(boolean raw) {
        int index;
        String str = "";

        DefUse du;
        List<DefUse> sourceOps = srcOp.getPpc().getDependency().getDeps();
        for (index=0; index < sourceOps.size(); index++) {
            du = sourceOps.get(index);
            if (du.isDef() && raw) {
                du = du.getUse();
                while (du != null) {
                    if (depList.contains(du.getInstr().getOp(0)) == false)
                        depList.add(du.getInstr().getOp(0));
                    du = du.getNext();
                }
            } else if (!du.isDef() && !raw) {
                DefUse rule = du.getUse();
                if (rule != null) {
                    depList.add(rule.getInstr().getOp(0));
                    str = str + String.format("%s: %d:%d   ", du.depName(), rule.getInstr().getOp(0).getThread(), rule.getInstr().getOp(0).getSeq());
                } else {
                    str = str + String.format("%s: liveIN   ", du.depName());
                }
            }
        }
        StatusBar s = overlord.getOverLord().getStatus();
        if (s != null) {
            if (raw) {
                str = String.format("There is %d ops dependent on these results", depList.size());
            }
            s.setMessage(str);
        }
    }

    /**
     * Returns the time difference between the op at opIndex and its counterpart: with inBlock, its
     * link; otherwise the op blockDelta occurrences on in its block, starting from the link when
     * getActual is set. Both use first recorded times, e.g. 210 against 200 gives 10; a missing
     * counterpart gives 0.
     */
    public int relTimeShift(int opIndex, boolean inBlock, boolean getActual) {
        int retrn = 0;
        Ops op, refOpa, refOpb;

        op = opList.get(opIndex);
        if (inBlock) {
            int opa = op.getTime(0);

            refOpb = op.getLink();
            if (refOpb != null)
                retrn = opa - refOpb.getTime(0);
        } else {
            if (op != null) {
                if (getActual)
                    op = op.getLink();
            }

            if (op != null) {
                int opa = op.getTime(0);

                refOpa = getRelBlockOp(op, blockDelta, null, 0, getActual);

                if (refOpa != null) {
                    retrn = opa - refOpa.getTime(0);
                }
            }
        }

        return retrn;
    }

    /**
     * Only canvas B acts: it parks its own list and map in the other fields and goes back to
     * sharing canvas A's; syncOtherOpList switches the other way.
     */
    public void restoreOpList() {
        if (overlord.getCanvasB() == this) {
            otherOpList = opList;
            opList = overlord.getCanvasA().getOpList();
            otherMapSort = mapSort;
            mapSort = overlord.getCanvasA().getMapping();
        }
    }

    public void setAts(int a_timeShift) {
        this.a_timeShift = a_timeShift;
    }

    public void setBts(int b_timeShift) {
        this.b_timeShift = b_timeShift;
    }

    /**
     * With b set, updates canvas A's menubar entries for the crosshair; otherwise marks the
     * crosshair unset on this canvas and updates its popup entries. The status text is rebuilt
     * either way.
     */
    public void setChair(int chair, boolean val, boolean b) {
        if (b) {
            crossHairRemoveAction[chair].setEnabled(val);
            gotoXhairsAction[chair].setEnabled(val);
        } else {
            chairs[chair] = false;
            p_crossHairRemoveAction[chair].setEnabled(val);
            p_gotoXhairsAction[chair].setEnabled(val);
        }
        message = "";
        statusHairs();
    }

    public void setDebug(boolean val) {
        this.debug = val;
    }

    /**
     * Turns delta bars on or off for this canvas. b may only be set on canvas A, the one holding
     * deltaAction; the menubar checkbox is then ticked when either canvas shows deltas, and the
     * popup checkbox follows this canvas.
     */
    public void setDelta(boolean val, boolean b) {
        this.showDelta = val;
        if (b) {
            if (overlord.getCanvasA().getDelta() || overlord.getCanvasB().getDelta())
                deltaAction.putValue(Action.SELECTED_KEY, true);
            else
                deltaAction.putValue(Action.SELECTED_KEY, false);
        }

        p_deltaAction.putValue(Action.SELECTED_KEY, val);
        repaint();
    }

    /**
     * Stores a new find result and scrolls to it, centring the op's row and placing the event's
     * time a third of a page in; the op must not be null.
     */
    public void setFoundEvents(int foundIndex, int foundEvent, Ops foundOp, int foundCount, int foundSize) {
        int xloc, yloc2;
        Ops op;

        this.foundOp = foundOp;
        this.foundEvent = foundEvent;
        this.foundIndex = foundIndex;
        this.foundCount = foundCount;
        this.foundSize = foundSize;

        xloc = 0;
        op = foundOp;
        if (overlord.isSpeculative())
            yloc2 = mapIndexSort(op.getSpecBoundOpNum());
        else
            yloc2 = mapIndexSort(op.getBoundOpNum());
        xloc = op.findEventAtAfterTime(foundEvent, 0);
        alignXY(xloc, yloc2, false, true, true, false);
        statusFound();
        repaint();
    }

    /**
     * With tab set, only ticks canvas A's menubar entry; otherwise selects the crosshair slot the
     * next middle click places and ticks this canvas's popup entry.
     */
    public void setHairSel(int chair, boolean tab) {
        if (tab) {
            crossHairAction[chair].putValue(Action.SELECTED_KEY, true);
        } else {
            hairSel = chair;
            p_crossHairAction[chair].putValue(Action.SELECTED_KEY, true);
        }
        message = "";
        statusHairs();
    }

    /**
     * Replaces list and map by reference, so the canvas shares them with the caller from then on.
     */
    public void setOpList(List<Ops> opList, int[] mapSort) {
        this.opList = opList;
        this.mapSort = mapSort;
    }

    public void setOtherOpList(List<Ops> opList, int[] mapSort) {
        this.otherOpList = opList;
        this.otherMapSort = mapSort;
    }

    public void setSortEvent(int e) {
        sortEvent = e;
    }

    /**
     * Ticks the menubar entry for model A (1) or model B (any other value) only when it is not
     * already ticked; the == test compares with the cached Boolean.FALSE instance.
     */
    public void setSortModel(int model) {
        if (model == 1) {
            if (sortOnModelAAction.getValue(Action.SELECTED_KEY) == Boolean.valueOf(false))
                sortOnModelAAction.putValue(Action.SELECTED_KEY, true);
        } else {
            if (sortOnModelBAction.getValue(Action.SELECTED_KEY) == Boolean.valueOf(false))
                sortOnModelBAction.putValue(Action.SELECTED_KEY, true);
        }
    }

    public void setThreadSort(boolean val) {
        threadSort = val;
    }

	/**
	 * Bound to Alt+Control+Shift+A on canvas A; runs analysisGeneration there and prints progress
	 * to standard output.
	 */
	static class AnalysisAction extends AbstractAction{
		private ScrollView scrollview;
		AnalysisAction(String text, Icon icon, String desc, KeyStroke key, ScrollView sv){
			super(text,icon);
			putValue(SHORT_DESCRIPTION, desc);
			if(key!=null) putValue(ACCELERATOR_KEY, key);
			scrollview = sv;
		}
		public void actionPerformed(ActionEvent e) {
			System.out.format("Analysis generation...%n");
			scrollview.getCanvasA().analysisGeneration();
			System.out.format("   ...done%n");
		}
	}

	
	/**
	 * Bound to Alt+Control+Shift+D on canvas A; switches the top-level view into development mode.
	 */
	static class DevelopmentAction extends AbstractAction{
		private ScrollView scrollview;
		DevelopmentAction(String text, Icon icon, String desc, KeyStroke key, ScrollView sv){
			super(text,icon);
			putValue(SHORT_DESCRIPTION, desc);
			if(key!=null) putValue(ACCELERATOR_KEY, key);
			scrollview = sv;
		}
		public void actionPerformed(ActionEvent e) {
			System.out.format("Enable Development mode%n");
			scrollview.getOverLord().enableDevelopment();
		}
	}

	static class JpgAction extends AbstractAction{
		private ScrollView scrollview;
		JpgAction(String text, Icon icon, ScrollView sv){
			super(text,icon);
			scrollview=sv;
		}
		public void actionPerformed(ActionEvent e){
		}
	}

	
	/**
	 * Creates this canvas's actions and menus. Canvas A also binds its keys and builds the global
	 * Mode, Sort, Filter, Markers, Goto, Find, Display and Misc menus, which setupMenu installs;
	 * every canvas builds its own popup, whose actions carry the popup so they can tell which
	 * canvas sent them.
	 */
	public void setupActionTable(){
		
		if(dpType==1)
		{
			//////////// Keystroke actions (ActionTable) are bound to this panel
			
			developmentAction = new DevelopmentAction("devel", null, "enable development mode", 
					KeyStroke.getKeyStroke(KeyEvent.VK_D,KeyEvent.SHIFT_DOWN_MASK|KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK),overlord);
			// Each binding is a pair: the input map names an entry that the action map resolves.
			// Several keystrokes share one action, which then reads the modifiers itself.
			getInputMap().put(KeyStroke.getKeyStroke("alt control shift D"), "doDevelopmentAction" );
			getActionMap().put("doDevelopmentAction",developmentAction);
			
			analysisAction = new AnalysisAction("analyze", null, "enable analysis", 
					KeyStroke.getKeyStroke(KeyEvent.VK_A,KeyEvent.SHIFT_DOWN_MASK|KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK),overlord);
			getInputMap().put(KeyStroke.getKeyStroke("alt control shift A"), "doAnalysisAction" );
			getActionMap().put("doAnalysisAction",analysisAction);
			
			// TAB toggles the active canvas; it only reaches this binding because focus traversal
			// keys are disabled in the constructor.
			Action switchsideAction = new SwitchActiveAction("backspace",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("TAB"), "doSwitchActiveAction" );
			getActionMap().put("doSwitchActiveAction", switchsideAction);
			
			Action downAction = new DownAction("Down",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("DOWN"), "doDownAction" );
			getInputMap().put(KeyStroke.getKeyStroke("control DOWN"), "doDownAction" );
			getInputMap().put(KeyStroke.getKeyStroke("alt DOWN"), "doDownAction" );
			getInputMap().put(KeyStroke.getKeyStroke("alt control DOWN"), "doDownAction" );
			getActionMap().put("doDownAction", downAction);
			
			Action leftAction = new LeftAction("Left",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("LEFT"), "doLeftAction" );
			getInputMap().put(KeyStroke.getKeyStroke("control LEFT"), "doLeftAction" );
			getInputMap().put(KeyStroke.getKeyStroke("alt LEFT"), "doLeftAction" );
			getActionMap().put("doLeftAction", leftAction);
			
			Action pgdnAction = new PgDownAction("PGDN",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("PAGE_DOWN"), "doPgDownAction" );
			getActionMap().put("doPgDownAction", pgdnAction);
			
			Action pgupAction = new PgUpAction("PGUP",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("PAGE_UP"), "doPgUpAction" );
			getActionMap().put("doPgUpAction", pgupAction);

			Action rightAction = new RightAction("Right",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("RIGHT"), "doRightAction" );
			getInputMap().put(KeyStroke.getKeyStroke("control RIGHT"), "doRightAction" );
			getInputMap().put(KeyStroke.getKeyStroke("alt RIGHT"), "doRightAction" );
			getActionMap().put("doRightAction", rightAction);
						
			Action upAction = new UpAction("Up",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("UP"), "doUpAction" );
			getInputMap().put(KeyStroke.getKeyStroke("control UP"), "doUpAction" );
			getInputMap().put(KeyStroke.getKeyStroke("alt UP"), "doUpAction" );
			getInputMap().put(KeyStroke.getKeyStroke("alt control UP"), "doUpAction" );
			getActionMap().put("doUpAction", upAction);
			
			//////////// setup mode menu
			unifiedAction = new ModeAction("Unified", null,  "view paired ops line over line",
					KeyStroke.getKeyStroke( KeyEvent.VK_U, KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK ), false, overlord, 1, null);
			
			detachedAction = new ModeAction("Detached", null,  "view panels as detached scrollpipes",
					null, false, overlord, 2, null);
			
			blockAction = new ModeAction("Block", null,  "view block \"i\" over \"i+1\" occurrence",
					null, false, overlord, 3, null);
			
			normalAction = new ModeAction("Side-by-side", null,  "view paired ops in side by side panels",
					null, true, overlord, 0, null);
			
			// Radio items in a ButtonGroup keep one mode ticked at a time; the integer given to
			// each ModeAction picks the ScrollView transition.
			modeMenu = new JMenu("Mode");
			ButtonGroup modemb = new ButtonGroup();
			
			JRadioButtonMenuItem rb;
			
			rb = new JRadioButtonMenuItem(normalAction);
			modemb.add(rb);
			modeMenu.add(rb);
			
			rb.setSelected(true);
			
			rb = new JRadioButtonMenuItem(unifiedAction);
			modemb.add(rb);
			modeMenu.add(rb);
			
			rb = new JRadioButtonMenuItem(detachedAction);
			modemb.add(rb);
			modeMenu.add(rb);
			
			rb = new JRadioButtonMenuItem(blockAction);
			modemb.add(rb);
			modeMenu.add(rb);
			
			// With one model loaded the modes that pair the two models are grayed.
			if(overlord.getOverLord().getSingle()){
				detachedAction.setEnabled(false);
				unifiedAction.setEnabled(false);
			}
	
			////////////// setup sort menu
			sortOnModelAAction = new SortModelAction("Sort on ModelA items", null, "sort on ModelA, if bound, ModelB remain bound in ModelA order",
					KeyStroke.getKeyStroke( KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK ), true, overlord, true, null);				

			sortOnModelBAction = new SortModelAction("Sort on ModelB items", null, "sort on ModelB, if bound, ModelA remain bound in ModelB order",
					KeyStroke.getKeyStroke( KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK ), false, overlord, false, null);			
			
			// Original order passes -1 as the sort event; the other entries pass a position that
			// becomes sortEvent for OpListComparator.
			sortDefaultAction = new SortEventAction("Sort by original order", null, "sort ops by order seen in original file",
					null, true, overlord, -1, null);
			
			sortFetchAction = new SortEventAction("Sort by fetch order", null, "sort ops in order that they were fetched",
					KeyStroke.getKeyStroke( KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 2, null);
			
			sortDispatchAction = new SortEventAction("Sort by dispatch order", null, "sort ops in order that they were dispatched",
					KeyStroke.getKeyStroke( KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 1, null);
				
			sortIssueAction = new SortEventAction("Sort by issue order", null, "sort ops in order that they were issued (last)",
					KeyStroke.getKeyStroke( KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 4, null);
			
			sortFinishAction = new SortEventAction("Sort by finish order", null, "sort ops in order that they were finished",
					null, false, overlord, 3, null);

			sortCompleteAction = new SortEventAction("Sort by complete order", null, "sort ops in order that they were completed",
					null, false, overlord, 0, null);
			
			sortByThreadAction = new SortThreadAction("Sort by thread order", null, "sort ops first by thread, then event",
					KeyStroke.getKeyStroke( KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK ), false, overlord, null);
			
			sortMenu = new JMenu("Sort");
			ButtonGroup sortmb = new ButtonGroup();
			
			rb = new JRadioButtonMenuItem(sortOnModelAAction);
			sortmb.add(rb);
			sortMenu.add(rb);
			rb.setSelected(true);
			
			rb = new JRadioButtonMenuItem(sortOnModelBAction);
			sortmb.add(rb);
			sortMenu.add(rb);
			
			sortMenu.addSeparator();

			// The model choice and the event choice are separate ButtonGroups, so one of each
			// stays ticked.
			ButtonGroup sort2mb = new ButtonGroup();
			
			rb = new JRadioButtonMenuItem(sortDefaultAction);
			sort2mb.add(rb);
			sortMenu.add(rb);
			rb.setSelected(true);

			rb = new JRadioButtonMenuItem(sortFetchAction);
			sort2mb.add(rb);
			sortMenu.add(rb);
			
			rb = new JRadioButtonMenuItem(sortDispatchAction);
			sort2mb.add(rb);
			sortMenu.add(rb);
			
			rb = new JRadioButtonMenuItem(sortIssueAction);
			sort2mb.add(rb);
			sortMenu.add(rb);
			
			rb = new JRadioButtonMenuItem(sortFinishAction);
			sort2mb.add(rb);
			sortMenu.add(rb);
			
			rb = new JRadioButtonMenuItem(sortCompleteAction);
			sort2mb.add(rb);
			sortMenu.add(rb);
			
			sortMenu.addSeparator();
			
			JCheckBoxMenuItem cb = new JCheckBoxMenuItem(sortByThreadAction);
			sortMenu.add(cb);
			
			/////////////// setup filter menu
			filterMenu = new JMenu("Filter");
			
			JMenu filterbyIopType = new JMenu("Filter by IOP Type");
			
			JMenu filterbySlices  = new JMenu("Filter by Slices");
			
			filterOnModelAAction = new FilterModelAction("Filting on ModelA items", null, "Filting on ModelA, if bound, ModelB remain bound in ModelA order",
					KeyStroke.getKeyStroke( KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK ), true, overlord, true, null);				

			filterOnModelBAction = new FilterModelAction("Filting on ModelB items", null, "Filting on ModelB, if bound, ModelA remain bound in ModelB order",
					KeyStroke.getKeyStroke( KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK ), false, overlord, false, null);			
			
			// The two Select All entries hold their submenu so they can tick or clear every item
			// in it; option 0 drives iopType and 1 eventType.
			filterDefaultAction = new FilterDfAction("Select All", null, "select all",
					null, true, overlord, 0, filterbyIopType);
			
			filterEventDefaultAction = new FilterDfAction("Select All", null, "select all",
					null, true, overlord, 1, filterbySlices);
			
			// Each entry's label is also its key: FilterIopTypeAction maps the name to a mask bit,
			// so renaming a label changes which bit it toggles.
			filterNopAction = new FilterIopTypeAction("NOP", null, "filting out nops ",
					null, false, overlord, false, null);

			filterLDAction = new FilterIopTypeAction("LD", null, "filting out loads ",
					null, false, overlord, false, null);

			filterSTAction = new FilterIopTypeAction("ST", null, "filting out stores ",
					null, false, overlord, false, null);
			
			filterALUAction = new FilterIopTypeAction("ALU", null, "filting out alus ",
					null, false, overlord, false, null);
			
			filterCYAction = new FilterIopTypeAction("CY", null, "filting out cys ",
					null, false, overlord, false, null);

			filterDFUAction = new FilterIopTypeAction("DFU", null, "filting out dfus ",
					null, false, overlord, false, null);

			filterDIVAction = new FilterIopTypeAction("DIV", null, "filting out divs ",
					null, false, overlord, false, null);
			
			filterDPAction = new FilterIopTypeAction("DP", null, "filting out dps ",
					null, false, overlord, false, null);
			
			filterDXAction = new FilterIopTypeAction("DX", null, "filting out dxs ",
					null, false, overlord, false, null);

			filterLDLAction = new FilterIopTypeAction("LDL", null, "filting out ldls ",
					null, false, overlord, false, null);

			filterPMAction = new FilterIopTypeAction("PM", null, "filting out pms ",
					null, false, overlord, false, null);

			filterSTLAction = new FilterIopTypeAction("STL", null, "filting out stls ",
					null, false, overlord, false, null);
			
			filterBRAction = new FilterIopTypeAction("BR", null, "filting out branches ",
					null, false, overlord, false, null);

			// The same holds for the slice entries, whose labels FilterEventTypeAction maps to
			// eventType bits.
			filterEX0Action = new FilterEventTypeAction("EX 0", null, "filting out exe slice 0 ",
					null, false, overlord, false, null);

			filterEX1Action = new FilterEventTypeAction("EX 1", null, "filting out exe slice 1 ",
					null, false, overlord, false, null);

			filterEX2Action = new FilterEventTypeAction("EX 2", null, "filting out exe slice 2 ",
					null, false, overlord, false, null);
			
			filterEX3Action = new FilterEventTypeAction("EX 3", null, "filting out exe slice 3 ",
					null, false, overlord, false, null);
			
			filterLS0Action = new FilterEventTypeAction("LS 0", null, "filting out ls slice 0 ",
					null, false, overlord, false, null);

			filterLS1Action = new FilterEventTypeAction("LS 1", null, "filting out ls slice 1 ",
					null, false, overlord, false, null);

			filterLS2Action = new FilterEventTypeAction("LS 2", null, "filting out ls slice 2 ",
					null, false, overlord, false, null);
			
			filterLS3Action = new FilterEventTypeAction("LS 3", null, "filting out ls slice 3 ",
					null, false, overlord, false, null);
			
			// Every filter item starts ticked, matching the all-ones masks set in the constructor.
			ButtonGroup filtermb = new ButtonGroup();
			
			rb = new JRadioButtonMenuItem(filterOnModelAAction);
			filtermb.add(rb);
			filterMenu.add(rb);
			rb.setSelected(true);
			
			rb = new JRadioButtonMenuItem(filterOnModelBAction);
			filtermb.add(rb);
			filterMenu.add(rb);
			
			filterMenu.addSeparator();

			filterMenu.add(filterbyIopType);
			
			cb=new JCheckBoxMenuItem(filterDefaultAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterNopAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterLDAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterSTAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterALUAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterCYAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterDFUAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterDIVAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterDPAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterDXAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterLDLAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterPMAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterSTLAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			cb=new JCheckBoxMenuItem(filterBRAction);
			cb.setSelected(true);
			filterbyIopType.add(cb);
			
			filterMenu.add(filterbySlices);
			
			cb=new JCheckBoxMenuItem(filterEventDefaultAction);
			cb.setSelected(true);
			filterbySlices.add(cb);
			
			cb=new JCheckBoxMenuItem(filterEX0Action);
			cb.setSelected(true);
			filterbySlices.add(cb);
			
			cb=new JCheckBoxMenuItem(filterEX1Action);
			cb.setSelected(true);
			filterbySlices.add(cb);
			
			cb=new JCheckBoxMenuItem(filterEX2Action);
			cb.setSelected(true);
			filterbySlices.add(cb);
			
			cb=new JCheckBoxMenuItem(filterEX3Action);
			cb.setSelected(true);
			filterbySlices.add(cb);
			
			cb=new JCheckBoxMenuItem(filterLS0Action);
			cb.setSelected(true);
			filterbySlices.add(cb);
			
			cb=new JCheckBoxMenuItem(filterLS1Action);
			cb.setSelected(true);
			filterbySlices.add(cb);
			
			cb=new JCheckBoxMenuItem(filterLS2Action);
			cb.setSelected(true);
			filterbySlices.add(cb);
			
			cb=new JCheckBoxMenuItem(filterLS3Action);
			cb.setSelected(true);
			filterbySlices.add(cb);
			
			/////////// setup marker menu
			crossHairAction[0] = new CrossHairAction("Set Crosshairs 1 active", null,  "crosshairs 1 will be set on middle mouse click",
					KeyStroke.getKeyStroke( KeyEvent.VK_1, KeyEvent.CTRL_DOWN_MASK ), true, overlord, 0, null);	

			crossHairAction[1] = new CrossHairAction("Set Crosshairs 2 active", null,  "crosshairs 2 will be set on middle mouse click",
					KeyStroke.getKeyStroke( KeyEvent.VK_2, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 1, null);	

			crossHairAction[2] = new CrossHairAction("Set Crosshairs 3 active", null,  "crosshairs 3 will be set on middle mouse click",
					KeyStroke.getKeyStroke( KeyEvent.VK_3, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 2, null);	

			crossHairRemoveAction[0]= new CrossHairRemoveAction("Clear Crosshairs 1", null,  "remove crosshairs 1 from display", null, 
					true, overlord, 0, null);
			crossHairRemoveAction[1]= new CrossHairRemoveAction("Clear Crosshairs 2", null,  "remove crosshairs 2 from display", null, 
					true, overlord, 1, null);
			crossHairRemoveAction[2]= new CrossHairRemoveAction("Clear Crosshairs 3", null,  "remove crosshairs 3 from display", null, 
					true, overlord, 2, null);

			// The marker entries start enabled; setupMenu grays the remove and goto entries of
			// empty slots.
			markAction[0]= new MarkAction("Use marker 1", null,  "marker 1 will be used as current marker", 
					KeyStroke.getKeyStroke( KeyEvent.VK_1, KeyEvent.SHIFT_DOWN_MASK ), true, overlord, 0, null);
			markAction[1]= new MarkAction("Use marker 2", null,  "marker 2 will be used as current marker", 
					KeyStroke.getKeyStroke( KeyEvent.VK_2, KeyEvent.SHIFT_DOWN_MASK ), true, overlord, 1, null);
			markAction[2]= new MarkAction("Use marker 3", null,  "marker 3 will be used as current marker", 
					KeyStroke.getKeyStroke( KeyEvent.VK_3, KeyEvent.SHIFT_DOWN_MASK ), true, overlord, 2, null);
			
			markRemoveAllAction = new MarkRemoveAction("Clear all markers", null,  "remove all markers from display", 
					null, true, overlord, -1, null);
			markRemoveAction[0] = new MarkRemoveAction("Clear marker 1", null,  "remove marker 1 from display", 
					null, true, overlord, 0, null);
			markRemoveAction[1] = new MarkRemoveAction("Clear marker 2", null,  "remove marker 2 from display", 
					null, true, overlord, 1, null);
			markRemoveAction[2] = new MarkRemoveAction("Clear marker 3", null,  "remove marker 3 from display", 
					null, true, overlord, 2, null);
			
			markMenu = new JMenu("Markers");

			ButtonGroup crossHairs = new ButtonGroup();
			rb = new JRadioButtonMenuItem(crossHairAction[0]);
			rb.setSelected(true);
			crossHairs.add(rb);
			markMenu.add(rb);

			rb = new JRadioButtonMenuItem(crossHairAction[1]);
			crossHairs.add(rb);
			markMenu.add(rb);

			rb = new JRadioButtonMenuItem(crossHairAction[2]);
			crossHairs.add(rb);
			markMenu.add(rb);
			
			markMenu.addSeparator();
			
			JMenuItem mi;
			mi = new JMenuItem(crossHairRemoveAction[0]);
			markMenu.add(mi);
			mi = new JMenuItem(crossHairRemoveAction[1]);
			markMenu.add(mi);
			mi = new JMenuItem(crossHairRemoveAction[2]);
			markMenu.add(mi);
			markMenu.addSeparator();
			
			ButtonGroup markGroup = new ButtonGroup();
			for(int i = 0; i < 3; ++i){
				rb = new JRadioButtonMenuItem(markAction[i]);
				// The ticked marker follows the top-level view's current selection rather than
				// slot 0.
				if(overlord.getOverLord().getMarkedSel() == i){rb.setSelected(true);}
				markGroup.add(rb);
				markMenu.add(rb);
			}
			
			markMenu.addSeparator();
			
			mi = new JMenuItem(markRemoveAllAction);
			markMenu.add(mi);

			mi = new JMenuItem(markRemoveAction[0]);
			markMenu.add(mi);

			mi = new JMenuItem(markRemoveAction[1]);
			markMenu.add(mi);

			mi = new JMenuItem(markRemoveAction[2]);
			markMenu.add(mi);
			
			// GotoAction categories: 1 crosshair, 0 marked op, 2 found op, 3 dependency source,
			// and 4 the currently selected marker.
			gotoXhairsAction[0] = new GotoAction("Goto crosshair marker 1",null, "align display to contain crosshair marker 1", 
					null, overlord, 1, 0, null);

			gotoXhairsAction[1] = new GotoAction("Goto crosshair marker 2",null, "align display to contain crosshair marker 2", 
					null, overlord, 1, 1, null);
			
			gotoXhairsAction[2] = new GotoAction("Goto crosshair marker 3",null, "align display to contain crosshair marker 3", 
					null, overlord, 1, 2, null);
			
			// The slot given here is replaced by getMarkedSel each time the action runs, as
			// category 4 asks.
			gotoDefaultMarkedAction = new GotoAction("Goto active marked op",null, "align display to contain active marked op", 
					null, overlord, 4, overlord.getOverLord().getMarkedSel(), null );
			
			gotoMarkedAction[0] = new GotoAction("Goto marked op 1",null, "align display to contain marked op 1", 
					null, overlord, 0, 0, null );
			
			gotoMarkedAction[1] = new GotoAction("Goto marked op 2",null, "align display to contain marked op 2", 
					null, overlord, 0, 1, null );
			
			gotoMarkedAction[2] = new GotoAction("Goto marked op 3",null, "align display to contain marked op 3", 
					null, overlord, 0, 2, null);
			
			gotoFoundAction =  new GotoAction("Goto Found op",null, "align display to contain \"found\" op", 
					null, overlord, 2, 0, null);
			
			gotoDependencyAction = new GotoAction("Goto source of dependency chain",null, "align display to contain source of dependency chain", 
					null, overlord, 3, 0, null);
			
			gotoIopAction = new GotoDialogAction("Goto iop...", null, "align to iop by sequence number (dialog)", 
					KeyStroke.getKeyStroke(KeyEvent.VK_G,KeyEvent.CTRL_DOWN_MASK), overlord, null);
				
			gotoMenu = new JMenu("Goto");
			
			mi = new JMenuItem(gotoXhairsAction[0]);
			gotoMenu.add(mi);
			mi = new JMenuItem(gotoXhairsAction[1]);
			gotoMenu.add(mi);
			mi = new JMenuItem(gotoXhairsAction[2]);
			gotoMenu.add(mi);
			
			gotoMenu.addSeparator();
			
			mi = new JMenuItem(gotoDefaultMarkedAction);
			gotoMenu.add(mi);
			
			mi = new JMenuItem(gotoMarkedAction[0]);
			gotoMenu.add(mi);
			mi = new JMenuItem(gotoMarkedAction[1]);
			gotoMenu.add(mi);
			mi = new JMenuItem(gotoMarkedAction[2]);
			gotoMenu.add(mi);
			
			gotoMenu.addSeparator();
			
			mi = new JMenuItem(gotoFoundAction);
			gotoMenu.add(mi);
			
			mi = new JMenuItem(gotoDependencyAction);
			gotoMenu.add(mi);
			
			gotoMenu.addSeparator();
			
			mi = new JMenuItem(gotoIopAction);
			gotoMenu.add(mi);
			
			// Find numbers run from 0 to 7 in prev and next pairs; 4 and 5 step the found event
			// through changeFoundEvent, and setupMenu grays the delta, completion and regex
			// entries.
			findPrevDeltaAction = new FindAction("Find prev Delta",null, "highlight op with prev larger deltas", 
					null, overlord, 0, null);
			findNextDeltaAction = new FindAction("Find next Delta",null, "highlight op with next larger deltas", 
					null, overlord, 1, null);
			findPrevCompAction = new FindAction("Find prev Completion Break",null, "highlight op with prev larger completion break", 
					null, overlord, 2, null);
			findNextCompAction = new FindAction("Find next Completion Break",null, "highlight op with next larger completion break", 
					null, overlord, 3, null);
			findPrevEventAction = new FindAction("Find prev Event",null, "highlight prev op with event", 
					KeyStroke.getKeyStroke( KeyEvent.VK_F5, KeyEvent.CTRL_DOWN_MASK), 
					overlord, 4, null);
			findNextEventAction = new FindAction("Find next Event",null, "highlight next op with event", 
					KeyStroke.getKeyStroke( KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK), 
					overlord, 5, null);
			findPrevRegexAction= new FindAction("Find prev Regex",null, "highlight prev op with regex match", 
					null, overlord, 6, null);
			findNextRegexAction= new FindAction("Find next Regex",null, "highlight next op with regex match", 
					null, overlord, 7, null);
			
			findMenu = new JMenu("Find");
			
			mi = new JMenuItem(findPrevDeltaAction);
			findMenu.add(mi);
			mi = new JMenuItem(findNextDeltaAction);
			findMenu.add(mi);
			mi = new JMenuItem(findPrevCompAction);
			findMenu.add(mi);
			mi = new JMenuItem(findNextCompAction);
			findMenu.add(mi);
			mi = new JMenuItem(findPrevEventAction);
			findMenu.add(mi);
			mi = new JMenuItem(findNextEventAction);
			findMenu.add(mi);
			mi = new JMenuItem(findPrevRegexAction);
			findMenu.add(mi);
			mi = new JMenuItem(findNextRegexAction);
			findMenu.add(mi);
			
			deltaAction = new DeltaAction("Show deltas (from DeltaView)",null,"highlight deltas in scrollview (only after visiting DeltaView tab)",
					null, false, overlord, null);
			
			speculativeAction = new SpecAction("Show Speculative ops", null, "show ops that don't complete (flush, speculative, etc)",
					KeyStroke.getKeyStroke( KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), false, overlord, null);
			
			// INSERT and DELETE change the font through ScrollView, which updates every canvas.
			increaseFontAction = new FontAction("Increase font size",null, "Larger font size in same font family", KeyStroke.getKeyStroke("INSERT"), 
					overlord, 1);
			decreaseFontAction = new FontAction("Decrease font size",null, "Smaller font size in same font family", KeyStroke.getKeyStroke("DELETE"), 
					overlord, -1);
			
			displayMenu = new JMenu("Display");
			JCheckBoxMenuItem cbx = new JCheckBoxMenuItem(deltaAction);
			displayMenu.add(cbx);
			cbx = new JCheckBoxMenuItem(speculativeAction);
			displayMenu.add(cbx);
			
			displayMenu.addSeparator();
			
			mi = new JMenuItem(decreaseFontAction);
			displayMenu.add(mi);
			mi = new JMenuItem(increaseFontAction);
			displayMenu.add(mi);
			
			regexAction=new RegexAction("Open regex parser dialog", null, overlord);
			jpgAction = new   JpgAction("Make jpg of view", null, overlord);
			
			toggleAction = new ToggleAction("Check toggle",null,overlord);
			
			miscMenu = new JMenu("Misc");

			mi = new JMenuItem(regexAction);
			miscMenu.add(mi);
			
			mi = new JMenuItem(jpgAction);
			miscMenu.add(mi);
			
			cbx = new JCheckBoxMenuItem(toggleAction);
			miscMenu.add(cbx);
				
			// setupMenu reads marks, crosshairs and the found state and installs the menus, so it
			// runs after every menubar action exists.
			setupMenu();
		}
		
		////////////// popup menu
		JMenu PmodeMenu = new JMenu("Mode");
		
		// The popup repeats the mode, sort, filter, marker, goto and delta entries with this
		// canvas's popup as their menu, so the action classes route them to this canvas.
		p_unifiedAction = new ModeAction("Unified", null,  "view paired ops line over line",
				KeyStroke.getKeyStroke( KeyEvent.VK_U, KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK ), false, overlord, 1, popup);
		
		p_detachedAction = new ModeAction("Detached", null,  "view panels as detached scrollpipes",
				null, false, overlord, 2, popup);
		
		p_blockAction = new ModeAction("Block", null,  "view block \"i\" over \"i+1\" occurrence",
				null, false, overlord, 3, popup);
		
		p_normalAction = new ModeAction("Side-by-side", null,  "view paired ops in side by side panels",
				null, true, overlord, 0, popup);
		
		JRadioButtonMenuItem rb;
		popup.add(PmodeMenu);
		
		ButtonGroup modemb = new ButtonGroup();		
		rb = new JRadioButtonMenuItem(p_normalAction);
		modemb.add(rb);
		PmodeMenu.add(rb);
		
		rb = new JRadioButtonMenuItem(p_unifiedAction);
		modemb.add(rb);
		PmodeMenu.add(rb);
		
		rb = new JRadioButtonMenuItem(p_detachedAction);
		modemb.add(rb);
		PmodeMenu.add(rb);
		
		rb = new JRadioButtonMenuItem(p_blockAction);
		modemb.add(rb);
		PmodeMenu.add(rb);
		
		JMenu PsortMenu = new JMenu("Sort");
		
		// The popup's sort-on-model entry targets the canvas's own model: A on canvas A, B
		// otherwise.
		if(dpType==1){
			p_sortOnThisModelAction = new SortModelAction("Sort on this model", null, "Sort on the popup side (ModelA)",
					KeyStroke.getKeyStroke( KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK ), true, overlord, true, popup);				
		} 
		else {
			p_sortOnThisModelAction = new SortModelAction("Sort on this model", null, "Sort on the popup side (ModelB)",
					KeyStroke.getKeyStroke( KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK ), false, overlord, false, popup);				
		}
		
		p_sortDefaultAction = new SortEventAction("Sort by original order", null, "sort ops by order seen in original file",
				null, true, overlord, -1, popup);
	
		p_sortFetchAction = new SortEventAction("Sort by fetch order", null, "sort ops in order that they were fetched",
				KeyStroke.getKeyStroke( KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 2, popup);
	
		p_sortDispatchAction = new SortEventAction("Sort by dispatch order", null, "sort ops in order that they were dispatched",
				KeyStroke.getKeyStroke( KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 1, popup);
			
		p_sortIssueAction = new SortEventAction("Sort by issue order", null, "sort ops in order that they were issued (last)",
				KeyStroke.getKeyStroke( KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 4, popup);
			
		p_sortFinishAction = new SortEventAction("Sort by finish order", null, "sort ops in order that they were finished",
				null, false, overlord, 3, popup);
	
		p_sortCompleteAction = new SortEventAction("Sort by complete order", null, "sort ops in order that they were completed",
				null, false, overlord, 0, popup);
			
		p_sortByThreadAction = new SortThreadAction("Sort by thread order", null, "sort ops first by thread, then event",
				KeyStroke.getKeyStroke( KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK ), false, overlord, popup);
		
		popup.add(PsortMenu);
		
		JCheckBoxMenuItem PcbxMenu = new JCheckBoxMenuItem(p_sortOnThisModelAction);
		PsortMenu.add(PcbxMenu);
		
		PsortMenu.addSeparator();
	
		ButtonGroup Psortmb = new ButtonGroup();
		
		rb = new JRadioButtonMenuItem(p_sortDefaultAction);
		Psortmb.add(rb);
		PsortMenu.add(rb);
		rb.setSelected(true);
		
		rb = new JRadioButtonMenuItem(p_sortFetchAction);
		Psortmb.add(rb);
		PsortMenu.add(rb);

		rb = new JRadioButtonMenuItem(p_sortDispatchAction);
		Psortmb.add(rb);
		PsortMenu.add(rb);
		
		rb = new JRadioButtonMenuItem(p_sortIssueAction);
		Psortmb.add(rb);
		PsortMenu.add(rb);

		rb = new JRadioButtonMenuItem(p_sortFinishAction);
		Psortmb.add(rb);
		PsortMenu.add(rb);

		rb = new JRadioButtonMenuItem(p_sortCompleteAction);
		Psortmb.add(rb);
		PsortMenu.add(rb);
		
		PsortMenu.addSeparator();
		
		PcbxMenu = new JCheckBoxMenuItem(p_sortByThreadAction);
		PsortMenu.add(PcbxMenu);
		
		/////////////// setup filter menu
		JMenu filter = new JMenu("Filter");
		
		p_filterOnModelAAction = new FilterModelAction("Filting on ModelA items", null, "Filting on ModelA, if bound, ModelB remain bound in ModelA order",
				KeyStroke.getKeyStroke( KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK ), true, overlord, true, null);				

		p_filterOnModelBAction = new FilterModelAction("Filting on ModelB items", null, "Filting on ModelB, if bound, ModelA remain bound in ModelB order",
				KeyStroke.getKeyStroke( KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK ), false, overlord, false, null);			
		
		p_filterDefaultAction = new FilterIopTypeAction("Sort by original order", null, "sort ops by order seen in original file",
				null, true, overlord, false, null);

		p_filterNopAction = new FilterIopTypeAction("Filting out NOP", null, "filting out nops ",
				KeyStroke.getKeyStroke( KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK ), false, overlord, false, null);
		
		popup.add(filter);
		
		ButtonGroup filtermb = new ButtonGroup();
		rb = new JRadioButtonMenuItem(filterOnModelAAction);
		filtermb.add(rb);
		
		///////////////// marker menu
		
		JMenu PmarkMenu = new JMenu("Markers");

		//Set crosshair1 active
		p_crossHairAction[0] = new CrossHairAction("Set Crosshairs 1 active", null,  "crosshairs 1 will be set on middle mouse click",
				KeyStroke.getKeyStroke( KeyEvent.VK_1, KeyEvent.CTRL_DOWN_MASK ), true, overlord, 0, popup);	
		//remove crosshair 1
		p_crossHairRemoveAction[0]= new CrossHairRemoveAction("Clear Crosshairs 1", null,  "remove crosshairs 1 from display", null, 
				true, overlord, 0, popup);
		//active crosshair 2
		p_crossHairAction[1] = new CrossHairAction("Set Crosshairs 2 active", null,  "crosshairs 2 will be set on middle mouse click",
				KeyStroke.getKeyStroke( KeyEvent.VK_2, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 1, popup);	
		//remove crosshair2
		p_crossHairRemoveAction[1]= new CrossHairRemoveAction("Clear Crosshairs 2", null,  "remove crosshairs 2 from display", null, 
				true, overlord, 1, popup);
		//active crosshair 3
		p_crossHairAction[2] = new CrossHairAction("Set Crosshairs 3 active", null,  "crosshairs 3 will be set on middle mouse click",
				KeyStroke.getKeyStroke( KeyEvent.VK_3, KeyEvent.CTRL_DOWN_MASK ), false, overlord, 2, popup);	
		//remove crossshair 3
		p_crossHairRemoveAction[2]= new CrossHairRemoveAction("Clear Crosshairs 3", null,  "remove crosshairs 3 from display", null, 
				true, overlord, 2, popup);

		//use marker 1
		p_markAction[0]= new MarkAction("Use marker 1", null,  "marker 1 will be set on left double mouse click", 
				KeyStroke.getKeyStroke( KeyEvent.VK_1, KeyEvent.SHIFT_DOWN_MASK ), true, overlord, 0, popup);
		//remove marker
		p_markRemoveAction[0] = new MarkRemoveAction("Clear marker 1", null,  "remove marker 1 from display", 
				null, true, overlord, 0, popup);
		//use marker 2
		p_markAction[1]= new MarkAction("Use marker 2", null,  "marker 2 will be set on left double mouse click", 
				KeyStroke.getKeyStroke( KeyEvent.VK_2, KeyEvent.SHIFT_DOWN_MASK ), true, overlord, 1, popup);
		//remove marker
		p_markRemoveAction[1] = new MarkRemoveAction("Clear marker 2", null,  "remove marker 2 from display", 
				null, true, overlord, 1, popup);
		//use marker 3
		p_markAction[2]= new MarkAction("Use marker 3", null,  "marker 3 will be set on left double mouse click", 
				KeyStroke.getKeyStroke( KeyEvent.VK_3, KeyEvent.SHIFT_DOWN_MASK ), true, overlord, 2, popup);
		//remove marker
		p_markRemoveAction[2] = new MarkRemoveAction("Clear marker 3", null,  "remove marker 3 from display", 
				null, true, overlord, 2, popup);
			
		// The popup marker submenu is added first and filled afterwards; Swing shows the items
		// added later.
		popup.add(PmarkMenu);

		ButtonGroup pCrossHairs = new ButtonGroup();
		rb = new JRadioButtonMenuItem(p_crossHairAction[0]);
		rb.setSelected(true);
		pCrossHairs.add(rb);
		PmarkMenu.add(rb);

		rb = new JRadioButtonMenuItem(p_crossHairAction[1]);
		pCrossHairs.add(rb);
		PmarkMenu.add(rb);

		rb = new JRadioButtonMenuItem(p_crossHairAction[2]);
		pCrossHairs.add(rb);
		PmarkMenu.add(rb);

		PmarkMenu.addSeparator();

		JMenuItem mi;
		
		mi = new JMenuItem(p_crossHairRemoveAction[0]);
		PmarkMenu.add(mi);
		mi = new JMenuItem(p_crossHairRemoveAction[1]);
		PmarkMenu.add(mi);
		mi = new JMenuItem(p_crossHairRemoveAction[2]);
		PmarkMenu.add(mi);
		
		PmarkMenu.addSeparator();
		PmarkMenu.addSeparator();
		
		ButtonGroup pMarks = new ButtonGroup();
		rb = new JRadioButtonMenuItem(p_markAction[0]);
		rb.setSelected(true);
		pMarks.add(rb);
		PmarkMenu.add(rb);

		rb = new JRadioButtonMenuItem(p_markAction[1]);
		pMarks.add(rb);
		PmarkMenu.add(rb);
		
		rb = new JRadioButtonMenuItem(p_markAction[2]);
		pMarks.add(rb);
		PmarkMenu.add(rb);
		
		PmarkMenu.addSeparator();
		
		mi = new JMenuItem(p_markRemoveAction[0]);
		PmarkMenu.add(mi);

		mi = new JMenuItem(p_markRemoveAction[1]);
		PmarkMenu.add(mi);

		mi = new JMenuItem(p_markRemoveAction[2]);
		PmarkMenu.add(mi);

		// Goto
		JMenu pGoto = new JMenu("Goto");
		
		/////////////// setup goto menu
		
		p_gotoXhairsAction[0] = new GotoAction("Goto crosshair marker 1",null, "align display to contain crosshair marker 1", 
				null, overlord, 1, 0, popup);

		p_gotoXhairsAction[1] = new GotoAction("Goto crosshair marker 2",null, "align display to contain crosshair marker 2", 
				null, overlord, 1, 1, popup);
		
		p_gotoXhairsAction[2] = new GotoAction("Goto crosshair marker 3",null, "align display to contain crosshair marker 3", 
				null, overlord, 1, 2, popup);
	
		p_gotoMarkedAction[0] = new GotoAction("Goto marked op 1",null, "align display to contain marked op 1", 
				null, overlord, 0, 0, popup);
	
		p_gotoMarkedAction[1] = new GotoAction("Goto marked op 2",null, "align display to contain marked op 2", 
				null, overlord, 0, 1, popup);
		
		p_gotoMarkedAction[2] = new GotoAction("Goto marked op 3",null, "align display to contain marked op 3", 
				null, overlord, 0, 2, popup);
		
		p_gotoIopAction = new GotoDialogAction("Goto iop...", null, "align to iop by sequence number (dialog)", 
				KeyStroke.getKeyStroke(KeyEvent.VK_G,KeyEvent.CTRL_DOWN_MASK), overlord, popup);
			
		popup.add(pGoto);
		
		mi = new JMenuItem(p_gotoXhairsAction[0]);
		pGoto.add(mi);
		mi = new JMenuItem(p_gotoXhairsAction[1]);
		pGoto.add(mi);
		mi = new JMenuItem(p_gotoXhairsAction[2]);
		pGoto.add(mi);
		
		pGoto.addSeparator();
		
		
		mi = new JMenuItem(p_gotoMarkedAction[0]);
		pGoto.add(mi);
		mi = new JMenuItem(p_gotoMarkedAction[1]);
		pGoto.add(mi);
		mi = new JMenuItem(p_gotoMarkedAction[2]);
		pGoto.add(mi);
		
		pGoto.addSeparator();
		
		mi = new JMenuItem(p_gotoIopAction);
		pGoto.add(mi);
		
		JMenu pDisplay = new JMenu("Display");

		p_deltaAction = new DeltaAction("Show deltas (from DeltaView)",null,"highlight deltas in scrollview (only after visiting DeltaView tab)",
				null, false, overlord, popup);
		
		popup.add(pDisplay);
		
		PcbxMenu = new JCheckBoxMenuItem(p_deltaAction);
		pDisplay.add(PcbxMenu);
		
	}

    /**
     * Installs canvas A's menus on the global menubar and sets their first states: crosshair
     * entries from chairs, marker entries from markedOp in attached views, found and dependency
     * goto grayed, find prev and next from the found index, and the delta entry only once a delta
     * view exists. It reads getActive, which the constructor set beforehand.
     */
    public void setupMenu()
    {
        overlord.getOverLord().getGlobalMenuBar().add(modeMenu);

        overlord.getOverLord().getGlobalMenuBar().add(sortMenu);

        overlord.getOverLord().getGlobalMenuBar().add(filterMenu);

        overlord.getOverLord().getGlobalMenuBar().add(markMenu);
        for (int i = 0; i < 3; ++i) {
            if (!chairs[i]) {
                crossHairRemoveAction[i].setEnabled(false);
                gotoXhairsAction[i].setEnabled(false);
            }
        }
        if (!overlord.isDetached()) {
            markRemoveAllAction.setEnabled(false);
            for (int i = 0; i < 3; ++i) {
                markAction[i].setEnabled(true);
                if (markedOp[i] == null) {
                    if (i == overlord.getOverLord().getMarkedSel()) {
                        gotoDefaultMarkedAction.setEnabled(false);
                    }
                    markRemoveAction[i].setEnabled(false);
                    gotoMarkedAction[i].setEnabled(false);
                } else {
                    if (i == overlord.getOverLord().getMarkedSel()) {
                        gotoDefaultMarkedAction.setEnabled(true);
                    }
                    markRemoveAllAction.setEnabled(true);
                    markRemoveAction[i].setEnabled(true);
                    gotoMarkedAction[i].setEnabled(true);
                }
            }
        }

        overlord.getOverLord().getGlobalMenuBar().add(gotoMenu);
        gotoFoundAction.setEnabled(false);
        gotoDependencyAction.setEnabled(false);

        overlord.getOverLord().getGlobalMenuBar().add(findMenu);
        if (overlord.getActive().getFoundOp() != null) {
            if (foundIndex == 0) {
                findPrevEventAction.setEnabled(false);
            } else {
                findPrevEventAction.setEnabled(true);
            }
            if (foundIndex == foundSize - 1) {
                findNextEventAction.setEnabled(false);
            } else {
                findNextEventAction.setEnabled(true);
            }
        } else {
            findPrevEventAction.setEnabled(false);
            findNextEventAction.setEnabled(false);
        }
        findPrevDeltaAction.setEnabled(false);
        findNextDeltaAction.setEnabled(false);
        findPrevCompAction.setEnabled(false);
        findNextCompAction.setEnabled(false);
        findPrevRegexAction.setEnabled(false);
        findNextRegexAction.setEnabled(false);

        overlord.getOverLord().getGlobalMenuBar().add(displayMenu);
        if (overlord.getOverLord().getDeltaView() == null) {
            deltaAction.setEnabled(false);
        } else {
            deltaAction.setEnabled(true);
        }
        speculativeAction.setEnabled(true);

        overlord.getOverLord().getGlobalMenuBar().add(miscMenu);
        regexAction.setEnabled(false);
        jpgAction.setEnabled(false);
        toggleAction.setEnabled(false);

        overlord.getOverLord().addExitMenu();
    }

    /**
     * Ticks the entry for mode 0 side-by-side, 1 unified, 2 detached or anything else block, in
     * the popup and, on canvas A, the menubar, clearing the others so both menus agree after a
     * mode change from either.
     */
    public void setActionMode(int mode)
    {
        switch (mode) {
            case 0:
                if (dpType == 1) {
                    normalAction.putValue("SwingSelectedKey", true);
                    unifiedAction.putValue("SwingSelectedKey", false);
                    detachedAction.putValue("SwingSelectedKey", false);
                    blockAction.putValue("SwingSelectedKey", false);
                }
                p_normalAction.putValue("SwingSelectedKey", true);
                p_unifiedAction.putValue("SwingSelectedKey", false);
                p_detachedAction.putValue("SwingSelectedKey", false);
                p_blockAction.putValue("SwingSelectedKey", false);
                break;
            case 1:
                if (dpType == 1) {
                    normalAction.putValue("SwingSelectedKey", false);
                    unifiedAction.putValue("SwingSelectedKey", true);
                    detachedAction.putValue("SwingSelectedKey", false);
                    blockAction.putValue("SwingSelectedKey", false);
                }
                p_normalAction.putValue("SwingSelectedKey", false);
                p_unifiedAction.putValue("SwingSelectedKey", true);
                p_detachedAction.putValue("SwingSelectedKey", false);
                p_blockAction.putValue("SwingSelectedKey", false);
                break;
            case 2:
                if (dpType == 1) {
                    normalAction.putValue("SwingSelectedKey", false);
                    unifiedAction.putValue("SwingSelectedKey", false);
                    detachedAction.putValue("SwingSelectedKey", true);
                    blockAction.putValue("SwingSelectedKey", false);
                }
                p_normalAction.putValue("SwingSelectedKey", false);
                p_unifiedAction.putValue("SwingSelectedKey", false);
                p_detachedAction.putValue("SwingSelectedKey", true);
                p_blockAction.putValue("SwingSelectedKey", false);
                break;
            default:
                if (dpType == 1) {
                    normalAction.putValue("SwingSelectedKey", false);
                    unifiedAction.putValue("SwingSelectedKey", false);
                    detachedAction.putValue("SwingSelectedKey", false);
                    blockAction.putValue("SwingSelectedKey", true);
                }
                p_normalAction.putValue("SwingSelectedKey", false);
                p_unifiedAction.putValue("SwingSelectedKey", false);
                p_detachedAction.putValue("SwingSelectedKey", false);
                p_blockAction.putValue("SwingSelectedKey", true);
                break;
        }
    }

    public boolean showingVsb()
    {
        return showVsb;
    }

    
    /**
     * Sorts the shared opList in place, rebuilds mapSort and asks canvas A to keep its position,
     * then redraws; because the list is shared, sorting from any canvas reorders rows for all.
     */
    public void sortList()
    {
        OpListComparator olc = new OpListComparator(this);
        Collections.sort(opList, olc);
        mappedSort();
        if (overlord.getCanvasA() != null) {
            // A negative row keeps the current position, which alignXY halves in double height.
            overlord.getCanvasA().
                alignXY(-1, -1, true, false, true, false);
            overlord.redisplay();
        }
    }

    /**
     * Appends the distance from the selected crosshair to the pointer. In double height rows
     * become op indices and the A-B shift is shown: a crosshair clicked on row 10 (stored 11) and
     * the pointer on row 15 give (15>>1) - (10>>1) = 2. Otherwise rows subtract directly, e.g. 10
     * and 14 give 4, labelled with the pane when two models are loaded.
     */
    public void statusDelta(int x, int y)
    {
        StatusBar statusbar = overlord.getOverLord().getStatus();

        if (overlord.isDoubleHeight()) {
            if (statusbar != null) {
                int x_diff, y_diff;
                x_diff = x - cross_x[hairSel];
                y_diff = (y >> 1) - ((cross_y[hairSel] - 1) >> 1);
                message += String.format(" (A-B=%d) time delta=%d    op delta=%d", b_timeShift - a_timeShift, x_diff, y_diff);
                statusbar.setMessage(message);
            }
        } else {
            String type;
            if (overlord.getOverLord().getSingle()) {
                type = "";
            } else if (dpType == 2) {
                type = "ModelB pane:";
            } else {
                type = "ModelA pane:";
            }
            if (statusbar != null) {
                int x_diff, y_diff;
                x_diff = x - cross_x[hairSel];
                y_diff = y - cross_y[hairSel] + 1;
                message += String.format(" %s time delta=%d    op delta=%d", type, x_diff, y_diff);
                statusbar.setMessage(message);
            }
        }
    }

    /**
     * Shows the find position one-based, e.g. index 0 of 12 reads 1 of 12, prefixed by the active
     * canvas's model; the symbol comes from this canvas's model, and the count picks singular or
     * plural.
     */
    public void statusFound()
    {
        StatusBar statusbar = overlord.getOverLord().getStatus();

        if (statusbar != null) {
            if (overlord.getActive().getDpType() == 1) {
                message = "ModelA: ";
            } else {
                message = "ModelB: ";
            }
            if (foundCount > 1) {
                message += String.format("Event %s: %d of %d (%d instances in this op) ",
                        Character.toString(model.EventSymbol(foundEvent)),
                        foundIndex + 1,
                        foundSize,
                        foundCount
                );
            } else {
                message += String.format("Event %s: %d of %d (%d instance in this op) ",
                        Character.toString(model.EventSymbol(foundEvent)),
                        foundIndex + 1,
                        foundSize,
                        foundCount
                );
            }
            statusbar.setMessage(message);
        }
    }

    /**
     * Appends each placed crosshair's position, upper case for the selected one, and with two or
     * more the pairwise differences of later minus earlier slots, e.g. B@(100,5) and r@(120,9) add
     * B-r=(20,4). Nothing is written without a status bar or before any crosshair has been placed.
     */
    public void statusHairs()
    {
        StatusBar statusbar = overlord.getOverLord().getStatus();

        if (statusbar != null) {
            if (crosshairs) {
                int i;
                int ccount = 0;
                for (i = 0; i < 3; ++i) {
                    if (chairs[i]) {
                        ccount += 1;
                        if (i == hairSel) {
                            message += String.format("%s@(%d,%d) ", getHairSym(i, true), cross_x[i], cross_y[i]);
                        } else {
                            message += String.format("%s@(%d,%d) ", getHairSym(i, false), cross_x[i], cross_y[i]);
                        }
                    }
                }
                if (ccount > 1) {
                    message += " ::: ";
                    for (i = 0; i < 3; ++i) {
                        if (chairs[i]) {
                            String s1;
                            if (i == hairSel) {
                                s1 = getHairSym(i, true);
                            } else {
                                s1 = getHairSym(i, false);
                            }
                            int j;
                            for (j = i+1; j < 3; ++j) {
                                if (chairs[j]) {
                                    String s2;
                                    if (j == hairSel) {
                                        s2 = getHairSym(j, true);
                                    } else {
                                        s2 = getHairSym(j, false);
                                    }
                                    message += String.format("%s-%s=(%d,%d) ", s1, s2, cross_x[j] - cross_x[i], cross_y[j] - cross_y[i]);
                                }
                            }
                        }
                    }
                }
                statusbar.setMessage(message);
            }
        }
    }

    /**
     * Replaces the accumulated message, unlike statusHairs and statusDelta, which append to it.
     */
    public void statusMessage(String m)
    {
        StatusBar statusbar = overlord.getOverLord().getStatus();

        if (statusbar != null) {
            message = m;
            statusbar.setMessage(message);
        }
    }

    /**
     * Copies this canvas's crosshair selection and placements into canvas A's menubar entries and,
     * in detached views, the active canvas's marks, so the menubar reflects the canvas that just
     * became active.
     */
    public void switchActive()
    {
        overlord.getCanvasA().setHairSel(hairSel, true);
        for (int i = 0; i < 3; i +=1) {
            overlord.getCanvasA().setChair(i, chairs[i], true);
        }
        if (overlord.isDetached()) {
            overlord.getCanvasA().gotoDefaultMarkedAction.setEnabled(false);
            for (int i = 0; i < 3; i++) {
                if (overlord.getActive().getMarkedOp(i) != null) {
                    overlord.getCanvasA().markRemoveAction[i].setEnabled(true);
                    overlord.getCanvasA().markRemoveAllAction.setEnabled(true);
                    overlord.getCanvasA().gotoMarkedAction[i].setEnabled(true);
                    if (i == overlord.getOverLord().getMarkedSel()) {
                        overlord.getCanvasA().gotoDefaultMarkedAction.setEnabled(true);
                    }
                } else {
                    overlord.getCanvasA().markRemoveAction[i].setEnabled(false);
                    overlord.getCanvasA().gotoMarkedAction[i].setEnabled(false);
                }
            }
        }
    }

    /**
     * Sets marker slot opnum on behalf of another canvas; when it is the selected marker and
     * newLink is false the view also scrolls to it, and a null op just clears the slot.
     */
    public void syncCanvas(int opnum, Ops op, boolean newLink)
    {
        markedOp[opnum] = op;
        if ((op != null) && (opnum == overlord.getOverLord().getMarkedSel())) {
            if (!newLink) {
                gotoLocation(0, opnum);
            }
        }
        repaint();
    }

    /**
     * On first use builds canvas B's own copy of the op list and a map seeded from the current
     * one, then switches to them; later calls just switch back.
     */
    public void syncOtherOpList()
    {
        if (otherOpList == null) {
            otherOpList = overlord.getOverLord().getData().
                getOpListCopy(false, overlord.isSpeculative());
            otherMapSort = new int[otherOpList.size()];
            System.arraycopy(mapSort, 0, otherMapSort, 0, mapSort.length);
        }

        opList = otherOpList;
        mapSort = otherMapSort;
    }

    /**
     * Prints the alignment state and scrolls to op v's chosen time; in double height both times
     * must be positive before the shifts are reset so b_timeShift lines the lower op up under the
     * upper.
     */
    public void obsolete_timeAlign(int v)
    {
        System.out.format("timeAlign: v=%d #ops=%d doubleHeight=%b dpType=%d alignEvent=%d u=%b d=%b b=%b%n",
        v, opList.size(),
        overlord.isDoubleHeight(), dpType, alignEvent,
        overlord.isUnified(), overlord.isDetached(), overlord.isBlock());
       
        hsb.getValue();

        Ops op;
        op = opList.get(v);

        if (dpType == 2) {
            if ((op != null)) {
                op = op.getLink();
            }
        }
        if (op != null) {
            int a_time = 0;
            int b_time = 0;
            if (alignEvent < 0) {
                a_time = op.getTime(0);
            } else if (useFirst) {
                a_time = op.findCrucialFirst(crucialEvents[alignEvent]);
            } else {
                a_time = op.findCrucialLast(crucialEvents[alignEvent]);
            }
            // The lower op is the block-relative op in block mode and the link otherwise; its time
            // is looked up with canvas B's crucial events.
            if (overlord.isDoubleHeight()) {
                Ops op_below = null;
                if (overlord.isBlock()) {
                    // walk down the list for the b_ops
                    op_below = getRelBlockOp(op, blockDelta, null, 0, false);
                } else {
                    // otherwise find linked op
                    op_below = op.getLink();
                    if (op_below != null) {
                        if (alignEvent < 0) {
                            b_time = op_below.getTime(0);
                        } else if (useFirst) {
                            b_time = op_below.findCrucialFirst(
                                    overlord.getCanvasB().getCrucialEvents()[alignEvent]);
                        } else {
                            b_time = op_below.findCrucialLast(
                                    overlord.getCanvasB().getCrucialEvents()[alignEvent]);
                        }
                    }
                }
                if (op_below != null) {
                    if (alignEvent < 0) {
                        b_time = op_below.getTime(0);
                    } else if (useFirst) {
                        b_time = op_below.findCrucialFirst(overlord.getCanvasB().getCrucialEvents()[alignEvent]);
                    } else {
                        b_time = op_below.findCrucialLast(overlord.getCanvasB().getCrucialEvents()[alignEvent]);
                    }
                }
                if ((a_time > 0) && (b_time > 0)) {
                    hsb.setValue(a_time);
                    a_timeShift = 0;
                    b_timeShift = a_time - b_time;
                }
            } else {
                if (a_time > 0) {
                    hsb.setValue(a_time);
                }
            }
        }
    }

   /**
    * Selects which crosshair the next middle click places. A plain click with modifiers exactly 16
    * from the menubar selects it on the active canvas; from a popup it selects it on that popup's
    * canvas and ticks canvas A's menubar entry when that canvas is active. Other activations act
    * like the menubar case.
    */
   static class CrossHairAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;
      private JPopupMenu menu;

      /**
       * Crosshair buttons declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param selected if the button is toggled or not
       * @param sv pointer to an scrollview
       * @param number crosshair number this buttons refers to.
       * @param popup context menu the button belongs to (null for the tools)
       */
      CrossHairAction(String text, Icon icon, String desc, KeyStroke mnemonic,
                      boolean selected, ScrollView sv, int number, JPopupMenu popup) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         putValue(SELECTED_KEY, selected);
         scrollview = sv;
         num = number;
         menu = popup;                             //distinguish between types
      }

      public void actionPerformed(ActionEvent e) {
         if (e.getModifiers() == 16) {
            //Plain mouse click
            if (menu == null) {
               //all tools button from scrollview
               scrollview.getActive().setHairSel(num,false);   //clear ex-active canvas
               scrollview.getCanvasA().setHairSel(num,true);   //set in canvas A
            } else if (menu == scrollview.getCanvasA().getPopup()){
               //from Canvas A
               scrollview.getCanvasA().setHairSel(num, false); //clear ex-active canvas

               if (scrollview.getActive() == scrollview.getCanvasA()){
                  scrollview.getCanvasA().setHairSel(num, true);  //change in active as well
               }
            } else {
               //from Canvas B
               scrollview.getCanvasB().setHairSel(num, false); //clear ex-active canvas

               if (scrollview.getActive() == scrollview.getCanvasB()){
                  scrollview.getCanvasA().setHairSel(num, true);  //change in active as well
               }
            }
         } else {
            //Other activation, new marker
            scrollview.getActive().setHairSel(num,false);   //clear ex-active canvas
            scrollview.getCanvasA().setHairSel(num,true);   //set active in canvas
         }
      }
   }

   /**
    * Clears a crosshair: from the menubar on the active canvas, otherwise on the popup's canvas,
    * graying canvas A's menubar entries when that canvas is active, then repaints.
    */
   static class CrossHairRemoveAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;
      private JPopupMenu menu;

      /**
       * Crosshair removal buttons declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param selected if the button is toggled or not
       * @param sv pointer to an scrollview
       * @param number crosshair number this buttons refers to.
       * @param menu context menu the button belongs to (null for the tools)
       */
      CrossHairRemoveAction(String text, Icon icon, String desc, KeyStroke mnemonic,
                               boolean selected, ScrollView sv, int number, JPopupMenu menu) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         putValue(SELECTED_KEY, selected);
         scrollview = sv;
         num = number;
         this.menu = menu;
      }

      public void actionPerformed(ActionEvent e) {
         if (menu == null) {
            //all tools button from scrollview
            scrollview.getActive().setChair(num,false,false);   //clear ex-active canvas
            scrollview.getCanvasA().setChair(num,false,true);
            scrollview.getActive().repaint();
         } else if (menu == scrollview.getCanvasA().getPopup()){
            //from Canvas A
            scrollview.getCanvasA().setChair(num, false,false); //clear ex-active canvas

            if (scrollview.getCanvasA() == scrollview.getActive()){
               scrollview.getCanvasA().setChair(num, false, true); //extra clear
            }
            scrollview.getCanvasA().repaint();
         } else {
            //From Canvas B
            scrollview.getCanvasB().setChair(num, false,false); //clear ex-active canvas

            if (scrollview.getCanvasB() == scrollview.getActive()){
               scrollview.getCanvasA().setChair(num, false, true); //extra clear
            }
            scrollview.getCanvasB().repaint();
         }
      }
   }

   /**
    * Choose if both models draws or the delta view
    */
   static class DeltaAction extends AbstractAction {
      private ScrollView scrollview;
      private JPopupMenu menu;

      /**
       * Delta diff configuration button constructor
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param selected if the button is toggled or not
       * @param sv pointer to an scrollview
       * @param am context menu the button belongs to (null for the tools)
       */
      DeltaAction(String text, Icon icon, String desc, KeyStroke mnemonic, boolean selected,
                  ScrollView sv, JPopupMenu am) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         putValue(SELECTED_KEY, selected);
         scrollview = sv;
         menu = am;
      }

      /**
       * Reads the checkbox state from the source button. The menubar entry sets both canvases
       * without rewriting its own tick; canvas A's popup updates A and the menubar tick; canvas
       * B's popup updates B, then re-applies A's own state only to refresh the menubar tick from
       * both.
       */
      public void actionPerformed(ActionEvent e) {            //to all

         Object source = e.getSource();
         AbstractButton abutton = (AbstractButton)source;
         boolean selected = abutton.getModel().isSelected();
         if (menu == null){
            //Set only if from tools
            scrollview.getCanvasA().setDelta(selected, false);
            scrollview.getCanvasB().setDelta(selected, false);
         } else if (menu == scrollview.getCanvasA().getPopup()) {
            //both can decide if they want to change the module they refer to
            scrollview.getCanvasA().setDelta(selected, true);
         } else {
            scrollview.getCanvasB().setDelta(selected, false);
            scrollview.getCanvasA().setDelta(scrollview.getCanvasA().getDelta(), true);
         }
      }
   }

   static class DownAction extends AbstractAction {
      private ScrollView scrollview;

      /**
       * Button to move the view down
       * @param text the text of the button
       * @param icon the icon of the button
       * @param sv pointer to an scrollview
       */
      DownAction(String text, Icon icon, ScrollView sv) {
         super(text,icon);
         scrollview = sv;
      }

      /**
       * One action serves plain, Control, Alt and Alt+Control Down; Control is tested first, so
       * Alt+Control behaves like Control.
       */
      public void actionPerformed(ActionEvent e) {
         if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0) {
            scrollview.verticalMovement(false,false,true,false);
         } else if ((e.getModifiers() & ActionEvent.ALT_MASK) > 0) {
            scrollview.verticalMovement(false,false,false,true);
         } else {
            scrollview.verticalMovement(false,false,false,false);
         }
      }
   }

   static class FindAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;

      /**
       * Find  configuration button constructor
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       * @param findnumber does it find next or previous
       * @param am active menu
       */
      FindAction(String text, Icon icon, String desc, KeyStroke mnemonic, ScrollView sv,
                 int findnumber, JPopupMenu am) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         scrollview = sv;
         num = findnumber;
      }

      /**
       * 4 steps the active canvas's found event back and 5 forward.
       */
      public void actionPerformed(ActionEvent e) {
         switch (num) {
         case 4:
            //find prev
            scrollview.getActive().changeFoundEvent(false);
            break;
         case 5:
            //find next
            scrollview.getActive().changeFoundEvent(true);
            break;
         }
      }
   }

   /**
    * Font operations button declaration
    * Font operations have several "slides" so the xsteps change (also the ysteps)
    * This needs to be decided in the module (either by swing or figuring it out somehow) but is
    * represented here in the button to trigger the necessary tasks
    */
   static class FontAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;

      /**
       * Font operations (increase or decrease) button constructor
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       * @param inc do we increase or decrease
       */
      FontAction(String text, Icon icon, String desc, KeyStroke mnemonic, ScrollView sv,
                 int inc) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         scrollview = sv;
         num = inc;
      }

      public void actionPerformed(ActionEvent e) {
         scrollview.modifyFont(num);             //all DrawingCanvas are modified
      }
   }

   /**
    * Button to go to a location
    */
   static class GotoAction extends AbstractAction {
      private ScrollView scrollview;
      private int cat;
      private int num;
      private JPopupMenu menu;

      /**
       * Goto buttons declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       * @param category category of the location, 4 uses the marked selection
       * @param num location number
       * @param am active menu
       */
      GotoAction(String text, Icon icon, String desc, KeyStroke mnemonic, ScrollView sv,
                 int category, int num, JPopupMenu am) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         scrollview = sv;
         cat = category;
         this.num = num;
         menu = am;
      }

      /**
       * Category 4 re-reads the selected marker on every run and then acts as category 0; the
       * target canvas follows the menu, as in the other actions.
       */
      public void actionPerformed(ActionEvent e) {
         int c = cat;
         if(cat == 4) {
            c = 0;
            num = scrollview.getOverLord().getMarkedSel();  // use the marked selection
         }
         if (menu == null) {
            //Set only if from tools
            scrollview.getActive().gotoLocation(c,num);
         } else if (menu == scrollview.getCanvasA().getPopup()) {
            //both can decide if they want to change the module they refer to
            scrollview.getCanvasA().gotoLocation(c,num);
         } else {
            scrollview.getCanvasB().gotoLocation(c,num);
         }
      }
   }

   /**
    * Opens the finder dialog if it is not open yet
    */
   static class GotoDialogAction extends AbstractAction {
      private ScrollView scrollview;
      private JPopupMenu menu;

      /**
       * Goto dialog button declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       * @param am active menu
       */
      GotoDialogAction(String text, Icon icon, String desc, KeyStroke mnemonic, ScrollView sv,
                       JPopupMenu am) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         scrollview = sv;
         menu = am;
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         // Shows the finder dialog of the active canvas for the menubar and of the popup's canvas
         // otherwise, building it on first use.
         if (menu == null){
            //Set only if from tools
            if (scrollview.getActive().getFinderDialog() == null){
               scrollview.getActive().initFinderDialog();
            } else {
               scrollview.getActive().getFinderDialog().setVisible(true);
            }
         } else if (menu == scrollview.getCanvasA().getPopup()){
            if (scrollview.getCanvasA().getFinderDialog() == null){
             //both can decide if they want to change the module they refer to
               scrollview.getCanvasA().initFinderDialog();
            } else {
               scrollview.getCanvasA().getFinderDialog().setVisible(true);
            }
         } else {
            if (scrollview.getCanvasB().getFinderDialog() == null){
               scrollview.getCanvasB().initFinderDialog();
            } else {
               scrollview.getCanvasB().getFinderDialog().setVisible(true);
            }
         }
      }
   }

   static class LeftAction extends AbstractAction {
      private ScrollView scrollview;

      /**
       * Button to move the view left
       * @param text the text of the button
       * @param icon the icon of the button
       * @param sv pointer to an scrollview
       */
      LeftAction(String text, Icon icon, ScrollView sv) {
         super(text,icon);
         scrollview = sv;
      }

      /**
       * Control and Alt both set the fourth flag, Alt also the third; Control is tested first.
       */
      public void actionPerformed(ActionEvent e) {
         if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0) {
            scrollview.horizontalMovement(true,false,false,true);
         } else if ((e.getModifiers() & ActionEvent.ALT_MASK) > 0) {
            scrollview.horizontalMovement(true,false,true,true);
         } else {
            scrollview.horizontalMovement(true,false,false,false);
         }
      }
   }

   static class MarkRemoveAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;
      private JPopupMenu menu;

      /**
       * Mark removal buttons declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param selected if the button is toggled or not
       * @param sv pointer to an scrollview
       * @param number mark number this buttons refers to.
       * @param menu pointer to the current active context menu
       */
      MarkRemoveAction(String text, Icon icon, String desc, KeyStroke mnemonic,
                            boolean selected, ScrollView sv,  int number, JPopupMenu menu) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         putValue(SELECTED_KEY, selected);
         scrollview = sv;
         num = number;
         this.menu = menu;
      }

      /**
       * In detached views only the addressed canvas loses the mark; otherwise both canvases clear
       * it so paired marks stay in step. num -1 clears all three slots.
       */
      public void actionPerformed(ActionEvent e) {
         if (scrollview.isDetached()) {                           //from detached ?
            if (menu==null) {
               //Set only if from tools
               scrollview.getActive().clearMark(num);        //active will clear
            } else if (menu == scrollview.getCanvasA().getPopup()) {
               //both can decide if they want to change the module they refer to
               scrollview.getCanvasA().clearMark(num);
            } else {
               scrollview.getCanvasB().clearMark(num);
            }
         } else {
            scrollview.getCanvasA().clearMark(num);              //clear in both from CanvasA
            if (scrollview.getCanvasB()!=null) {
               scrollview.getCanvasB().clearMark(num);
            }
         }
      }
   }

	/**
	 * Builds HTML tooltip text. On canvases A and B it returns null unless the op has events at
	 * time gridX, and otherwise lists the block occurrence, the op line, a nonzero load or store
	 * address, one line per event with its color, symbol and description, and the nest fields when
	 * the nest id is nonzero. Canvas C lists the occurrence and the ppc and op numbers of the op
	 * and its link.
	 */
	public String toolTipEvents(Ops ops, int gridX, int gridY) {
		List<Integer> tempList;
		String tip = null;
		String instength;
		Model xmodel = model;
		Ppc ppc = ops.getPpc();
		BBInstance instance = ops.getPpc().getInstance();

		instength = "";
		// The lower row of unified canvas A shows model B's op, so its events are described by
		// model B.
		if ((dpType == 1) && overlord.isUnified() && ((gridY % 2) == 1))
			xmodel = overlord.getOverLord().getModelB();
		if (dpType < 3) {
			tempList = ops.findEventsAtTime(gridX);
			if (tempList.size() > 0) {
				if (instance != null)
					instength = String.format("Occurrence %d of BB%d (%x-%x)<br>",
							instance.getOccurrence(), instance.getBB().getNum(),
							instance.getBB().getStartAddress(),
							instance.getBB().getEndAddress());
				String opLine = String.format(
						"Trace %d,Seq No. %05d, %016x %s", ops.getThread(), ops
								.getSeq(), ops.getPpc().getIaddr(), ops.getPpc()
								.getDisasm());
				tip = "<html><font size=\"+1\">" + instength + opLine;
				if (ppc.isLoad()) {
					String addressLine;
					if (ppc.getDaddr() != 0) {
						addressLine = String.format("LOAD  address: %016x", ppc
								.getDaddr());
						tip += ("<br>" + addressLine);
					}
				} else if (ppc.isStore()) {
					String addressLine;
					if (ppc.getDaddr() != 0) {
						addressLine = String
								.format("STORE address: %016x", ppc
										.getDaddr());
						tip += ("<br> " + addressLine);
					}
				}
				// Color based in Trace
				for (int i = 0; i < tempList.size(); i++) {
					// A model without a color for the event falls back to the thread's color name.
					String color = xmodel.EventColor(tempList.get(i));
					if (color == null)
						color = overlord.getOverLord().getColorName(
								ops.getThread());
					int ev = tempList.get(i);
					tip += "<br>Time:" + gridX + " <font color=" + color + "> "
							+ ",Event:" + ev
							+ " "
							+ Character.toString(xmodel.EventSymbol(tempList
									.get(i))) + "</font> "
							+ xmodel.EventDescription(tempList.get(i));
				}
				if (ops.getNestId() != 0) {
					tip += "<br>Nest ID: " + ops.getNestId() + "<br>"
							+ "Nest Addr:" + ops.getNestAddr() + "<br>"
							+ "Nest Cmd: " + ops.getNestCmd();
				}
			}
		} else {
			instength = "";
			StringBuilder inst = new StringBuilder("");
			if (instance != null) {
				inst.append(String.format("Occurrence %d of BB%d (%x-%x)",
						instance.getOccurrence(), instance.getBB().getNum(),
						instance.getBB().getStartAddress(),
						instance.getBB().getEndAddress()));
				inst.append(String.format("<br>    %d:%05d %016x %s", ops.getThread(),
						ops.getSeq(), ops.getPpc().getIaddr(), ops.getPpc()
								.getDisasm()));
			}
			String linkLines = "<br>modelA ppc " + ops.getPpc().getNum() + " op "
					+ ops.getSeq();
			if (ops.getLink() != null)
				linkLines += "<br>modelB ppc " + ops.getLink().getPpc().getNum()
						+ " op " + ops.getLink().getSeq();
			tip = "<html><font size=\"+1\">" + inst + linkLines;
		}
		return tip;
	} // toolTipEvents

	
	public void validation() {
		repaint();
		return;
	} // validation

	
	/**
	 * Function to find a set of independent operations
	 * @param depth depth of the recursion
	 * @param op current operation to be evaluated
	 */
	public void traceSources(int depth, Ops op) {
		// Builds srcList as the chain of producers holding op back. looptime is the latest crucial
		// event 3 time among the ops feeding op's uses; each producer at exactly that time and not
		// before op's own crucial event 1 time is followed recursively, skipping one whose
		// register file and number match an earlier use. Example: producers at 40, 55 and 55 with
		// op at 50 give 55 and recurse into both 55s, once if they name the same register.
		int looptime, src1;
		boolean hasdelta = false;         //set when the delta view gives tips for this op
		boolean dup = false;
		List<DefUse> deps;
		DefUse defuse;
		
		deps = op.getDeps();
		if (depth == 0) {
			// Depth 0 starts a new chain, detaching the old nodes first so no op keeps a node of
			// the cleared list.
			for (int i = 0; i < srcList.count(); i++) {
				if (i == 0) (srcList.viewFirst()).setInSrcList(null);
				else (srcList.viewNext()).setInSrcList(null);
			}
			srcList.clear();
		}
		// Each op records its own node so a later clear can detach it.
		op.setInSrcList(srcList.add(op));

		//get last apparition of that type of event
		src1 = op.findCrucialLast(crucialEvents[1]);
		if((overlord.getOverLord().getDeltaView() != null) &&
        overlord.getOverLord().getDeltaView().getTipsFromDelta(op, deltaArray)){
			hasdelta = true;                      //yes is delta
		}

		if (depth == 0) 
			op.findCrucialLast(crucialEvents[4]);
		else 
			op.findCrucialLast(crucialEvents[3]); 

		if (hasdelta && (deltaArray[2] > 0)) {
		}

		// Form data dependencies 1st (next, lowest time)
		//
		looptime = 0;
		for (int i = 0; i < deps.size(); i++) {
			if (deps.get(i) != null) {
				if (!deps.get(i).isDef()) {
					defuse = deps.get(i).getUse();
					if (defuse != null) {
						int temp = defuse.getInstr().getOp(0).findCrucialLast(
								crucialEvents[3]);
						if (temp >= looptime) {
							looptime = temp;
						}
					}
				}
			}
		}
		// Form data dependencies 2nd (repeated time dependencies)
		//
		int looptime1 = 0;

		for (int i = 0; i < deps.size(); i++) {
			if (deps.get(i) != null) {
				if (!deps.get(i).isDef()) {
					defuse = deps.get(i).getUse();
					if (defuse != null) {
						Ops xop = defuse.getInstr().getOp(0);
						int temp = xop.findCrucialLast(crucialEvents[3]);
						if ((temp >= src1) && (temp == looptime)) {
							// Check for duplicate REG 
							looptime1++;
							dup = false;
							if (looptime1 > 1) {
								for (int j = 0; j < i; j++) {
									if (deps.get(j) != null) {
										if (!deps.get(j).isDef()) {
											if ((deps.get(i).getRF() == deps.get(j)
													.getRF())
													&& (deps.get(i).getNum() == deps
															.get(j).getNum())) {
												dup = true;
											}
										}
									}
								}
							}

							if (!dup) {
								traceSources((depth + 1), xop);
							}

						}
					}
				}
			}
		}
		return;
	} // traceSources

	  
  static class RightAction extends AbstractAction {
  		  	private ScrollView scrollview;
  		  	RightAction(String name, Icon icon, ScrollView sv) {
  		  		super(name, icon);
  		  		scrollview = sv;
  		  	}
  			/**
  			 * Mirrors LeftAction with false as the first flag; Control and Alt both set the fourth
  			 * flag, Alt also the third.
  			 */
  			public void actionPerformed(ActionEvent e) {
  				if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0) {
  					scrollview.horizontalMovement(false,false,false,true);
  				} else if ((e.getModifiers() & ActionEvent.ALT_MASK) > 0) {
  					scrollview.horizontalMovement(false,false,true,true);
  				} else {
  					scrollview.horizontalMovement(false,false,false,false);
  				}
  			}
  	  	}

  
  static class SpecAction extends AbstractAction {
	  	private ScrollView scrollview;
	private JPopupMenu menu;
	
	  	SpecAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, JPopupMenu m) {
	  		super(name, icon);
	  		putValue(SHORT_DESCRIPTION, desc);
	  		if (stroke != null) {
	  			putValue(ACCELERATOR_KEY, stroke);
	  		}
	  		putValue(SELECTED_KEY, selected);
	  		scrollview = sv;
	  		menu = m;    		
	  	}	
	  	
		/**
		 * Reads the checkbox state from the clicked button and sets ScrollView's speculative mode,
		 * which every canvas reads through isSpeculative.
		 */
		public void actionPerformed(ActionEvent e) {
			AbstractButton abutton = (AbstractButton)e.getSource();
			boolean selected = abutton.getModel().isSelected();
			scrollview.setSpeculative(selected);
		}
	  	
	  }

  
  static class ModeAction extends AbstractAction {
  		  	private ScrollView scrollview;
  		  	private int val;
  		  	private JPopupMenu menu;
  		  	
  		  	ModeAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, int v, JPopupMenu m) {
  		  		super(name, icon);
  		  		putValue(SHORT_DESCRIPTION, desc);
  		  		if (stroke != null) {
  		  			putValue(ACCELERATOR_KEY, stroke);
  		  		}
  		  		putValue(SELECTED_KEY, selected);
  		  		scrollview = sv;
  		  		val = v;
  		  		menu = m;
  		  	}
  		  		
  			public void actionPerformed(ActionEvent ev) {
  				// 0 = normal, 1 = unified, 2 = detached, anything else = block
  				switch(val) {
  				case 0:
  	  			scrollview.transitionNormal();
  	  				break;
  	  			case 1:
  	  			scrollview.transitionUnified();
  	  				break;
  	  			case 2:
  	  			scrollview.transitionDetached();
  	  				break;
  	  			default:
  	  			scrollview.transitionBlock();
  	  				break;
  	  			}
  	  			// Menu ticks on both canvases are synced after the transition; canvas B exists
  	  			// only with two models.
  	  			scrollview.getCanvasA().setActionMode(val);
  	  			if (!scrollview.getOverLord().getSingle()) {
  	  				scrollview.getCanvasB().setActionMode(val);
  	  			}
  			}
  	  	
  	  }

  static class SortEventAction extends AbstractAction {
  	private ScrollView scrollview;
  	private int event;
  	private JPopupMenu menu;
  	
  	SortEventAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, int ev, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
  		event = ev;
  		menu = m;
  	}
		public void actionPerformed(ActionEvent e) {
			// 16: plain left mouse button click
			if (e.getModifiers() == 16) {
				// A plain click from a popup sorts that popup's canvas; menubar clicks and
				// keystrokes sort the active canvas.
				if(menu != null) {
					if(menu == scrollview.getCanvasA().getPopup()) {
						scrollview.getCanvasA().setSortEvent(this.event);
						scrollview.getCanvasA().sortList();
					} else {
						scrollview.getCanvasB().setSortEvent(this.event);
						scrollview.getCanvasB().sortList();
					}
					
				} else {
					scrollview.getActive().setSortEvent(this.event);
					scrollview.getActive().sortList();
				}
			} else {
						scrollview.getActive().setSortEvent(this.event);
						scrollview.getActive().sortList();

			}
				
				
		}	
  }

  static class FilterDfAction extends AbstractAction {
  	private ScrollView scrollview;
  	private JMenu menu;
  	private String name;
  	private int option;
  	
  	FilterDfAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, int opt, JMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
		menu = m;   
		this.name = name;
		option = opt;
  	}
		/**
		 * Ticks or clears every item of its submenu to match, sets its whole mask to all ones or
		 * zero, applies the filter and re-sorts the active canvas with sort event 0.
		 */
		public void actionPerformed(ActionEvent e) {
			AbstractButton abutton = (AbstractButton)e.getSource();
			boolean selected = abutton.getModel().isSelected();
			int count = menu.getItemCount();
			for (int i = 0; i < count; i++) {
			  menu.getItem(i).setSelected(selected);
		  }
			if(selected) {
				if(option == 0)
					iopType = -1;
				else
					eventType = -1;
			} else {	
				if(option == 0)
					iopType = 0;
				else
					eventType = 0;
			}	
			scrollview.setFilter(iopType,eventType, selected, filterA);
			scrollview.getActive().setSortEvent(0);
			scrollview.getActive().sortList();						
		}
  }

  
  static class FilterModelAction extends AbstractAction {
  	private ScrollView scrollview;
  	private boolean isA;
  	private JPopupMenu menu;
  	
  	FilterModelAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, boolean A, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
  		isA = A;
  		menu = m;
  	}

		/**
		 * Only records which model the next filter applies to; the other filter actions pass it on
		 * when they call setFilter.
		 */
		public void actionPerformed(ActionEvent e) {
				if(isA) {					
					filterA = true;
				} else {
					filterA = false;
				}		
				
			}
  }

  
  static class FilterIopTypeAction extends AbstractAction {
  	private ScrollView scrollview;
  	private JPopupMenu menu;
  	private String name;
  	
  	FilterIopTypeAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, boolean dep, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
		menu = m;  
		this.name = name;
  	}
		/**
		 * Ticking sets the item's bit and clearing removes it, e.g. clearing LD on the all-ones
		 * mask turns -1 into -3; the filter is then reapplied and the active canvas re-sorted with
		 * sort event 0.
		 */
		public void actionPerformed(ActionEvent e) {
			AbstractButton abutton = (AbstractButton)e.getSource();
			boolean selected = abutton.getModel().isSelected();
			// unknown names leave the filter unchanged
			int mask = 0;
			
			if(name.equals("NOP"))
				mask = 1;
			else if(name.equals("LD"))
				mask = 2;
			else if(name.equals("ST"))
				mask = 4;
			else if(name.equals("ALU"))
				mask = 8;
			else if(name.equals("CY"))
				mask = 16;
			else if(name.equals("DFU"))
				mask = 32;
			else if(name.equals("DIV"))
				mask = 64;
			else if(name.equals("DP"))
				mask = 128;
			else if(name.equals("DX"))
				mask = 256;
			else if(name.equals("LDL"))
				mask = 512;
			else if(name.equals("PM"))
				mask = 1024;	
			else if(name.equals("STL"))
				mask = 2048;
			else if(name.equals("BR"))
				mask = 4096;
						
			if(selected) {
				iopType |= mask;			
			}else {				
				iopType &= ~mask;					
			}
			scrollview.setFilter(iopType,eventType, selected, filterA);
			scrollview.getActive().setSortEvent(0);
			scrollview.getActive().sortList();
		
		}
  }

  
  static class FilterEventTypeAction extends AbstractAction {
  	private ScrollView scrollview;
  	private JPopupMenu menu;
  	private String name;
  	
  	FilterEventTypeAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, boolean dep, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
		menu = m;
		this.name = name;		
  	}
		/**
		 * Same pattern for eventType, e.g. clearing EX 2 removes the bit worth 4.
		 */
		public void actionPerformed(ActionEvent e) {
			AbstractButton abutton = (AbstractButton)e.getSource();
			boolean selected = abutton.getModel().isSelected();
			// unknown names leave the filter unchanged
			int mask = 0;
				
			if(name.equals("EX 0"))
				mask = 1;
			else if(name.equals("EX 1"))
				mask = 2;
			else if(name.equals("EX 2"))
				mask = 4;
			else if(name.equals("EX 3"))
				mask = 8;
			else if(name.equals("LS 0"))
				mask = 16;
			else if(name.equals("LS 1"))
				mask = 32;
			else if(name.equals("LS 2"))
				mask = 64;
			else if(name.equals("LS 3"))
				mask = 128;
			
			if(selected) {
				eventType |= mask;			
			}else {
				eventType &= ~mask;
			}
			scrollview.setFilter(iopType,eventType, selected, filterA);
			scrollview.getActive().setSortEvent(0);
			scrollview.getActive().sortList();
		
		}
  }

  
  static class SortThreadAction extends AbstractAction {
  	private ScrollView scrollview;
  	private JPopupMenu menu;
  	
  	SortThreadAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
  		menu = m;    		
  	}	
  	
		/**
		 * Thread sorting is a flag read by the comparator; the target canvas follows the same
		 * plain-click rule as SortEventAction.
		 */
		public void actionPerformed(ActionEvent e) {
			AbstractButton abutton = (AbstractButton)e.getSource();
			boolean selected = abutton.getModel().isSelected();
			
			
			// 16: plain left mouse button click
			if (e.getModifiers() == 16) {
				if(menu != null) {
					if(menu == scrollview.getCanvasA().getPopup()) {
						scrollview.getCanvasA().setThreadSort(selected);
						scrollview.getCanvasA().sortList();
					} else {
						scrollview.getCanvasB().setThreadSort(selected);
						scrollview.getCanvasB().sortList();
					}				
				} else {
					scrollview.getActive().setThreadSort(selected);
					scrollview.getActive().sortList();
				}
				
			} else {
				scrollview.getActive().setThreadSort(selected);
				scrollview.getActive().sortList();
			}
		
			
		}
  }

  
  static class ToggleAction extends AbstractAction {
		  	private ScrollView scrollview;
		  	
		  	ToggleAction(String name, Icon icon, ScrollView sv) {
		  		super(name, icon);
		  		scrollview = sv;
		  	}
		  	
			public void actionPerformed(ActionEvent e) {
				
			}
  }

  static class SwitchActiveAction extends AbstractAction {
	  	private ScrollView scrollview;
	  	
	  	SwitchActiveAction(String name, Icon icon, ScrollView sv) {
	  		super(name, icon);
	  		scrollview = sv;
	  	}
		/**
		 * Toggles the active canvas between A and B and redraws; canvas C is not made active here.
		 */
		public void actionPerformed(ActionEvent e) {
			if (scrollview.getActive() == scrollview.getCanvasA()) {
				scrollview.setActive(scrollview.getCanvasB(), true);
			} else {
				scrollview.setActive(scrollview.getCanvasA(), true);
			}
			scrollview.redisplay();			
		}
  	
  }

  
    static class RegexAction extends AbstractAction {
  	private ScrollView scrollview;
  	
  	RegexAction(String name, Icon icon, ScrollView sv) {
  		super(name, icon);
  		scrollview = sv;
  	}
	public void actionPerformed(ActionEvent e) {
		
	}
  	
  }

  
    static class SortModelAction extends AbstractAction {
  	private ScrollView scrollview;
  	private boolean isA;
  	private JPopupMenu menu;
  	
  	SortModelAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, boolean A, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
  		isA = A;
  		menu = m;
  	}

		/**
		 * Model A is recorded as the sort model before canvas A re-sorts; for model B canvas B
		 * re-sorts first and the model is recorded after.
		 */
		public void actionPerformed(ActionEvent e) {
				if(isA) {
					scrollview.setSortModel(1);
					scrollview.getCanvasA().sortList();
				} else {
					scrollview.getCanvasB().sortList();
					scrollview.setSortModel(2);
				}		
				
			}
  }

  static class PgDownAction extends AbstractAction {
  	private ScrollView scrollview;
  	
  	PgDownAction(String name, Icon icon, ScrollView sv) {
  		super(name, icon);
  		scrollview = sv;
  	}
	/**
	 * Differs from DownAction only in the second flag.
	 */
	public void actionPerformed(ActionEvent e) {
		scrollview.verticalMovement(false,true,false,false);
	}
  	
  }

  
  static class PgUpAction extends AbstractAction {
  	private ScrollView scrollview;
  	
  	PgUpAction(String name, Icon icon, ScrollView sv) {
  		super(name, icon);
  		scrollview = sv;
  	}
	/**
	 * Differs from UpAction only in the second flag.
	 */
	public void actionPerformed(ActionEvent e) {
		scrollview.verticalMovement(true,true,false,false);
	}
  	
  }

  
  static class UpAction extends AbstractAction {
  	private ScrollView scrollview;
  	
  	UpAction(String name, Icon icon, ScrollView sv) {
  		super(name, icon);
  		scrollview = sv;
  	}
	public void actionPerformed(ActionEvent e) {
		// Mirrors DownAction with true as the first flag; Control is tested before Alt.
		if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0) {
			scrollview.verticalMovement(true,false,true,false);
		} else if ((e.getModifiers() & ActionEvent.ALT_MASK) > 0) {
			scrollview.verticalMovement(true,false,false,true);
		} else {
			scrollview.verticalMovement(true,false,false,false);
		}
		
	}
  	
  }
}
