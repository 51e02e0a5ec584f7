package gui;

import data.Analyze;

import dialogs.SearchDialog;

import events.BBInstance;
import events.Model;
import events.Ops;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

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

import util.LinkList;

/**
 * Draws one pane of the timeline view. dpType picks the role: 1 builds and owns the sorted op
 * list, 2 shows model B over that same list, and 3 is a fixed-width side pane that keeps the
 * others' vertical scrolling in step.
 */
public class DrawingCanvas extends JPanel implements MouseInputListener,
		MouseWheelListener, FocusListener {
	// conditionals set on entry time ...

	private static boolean useDaddr = true;

	// ---------------------------------------------------------------

	private ScrollView overlord; // container of DrawingCanvas
	private int dpType; // type of DrawingCanvas (top/bottom etc)
	private JPanel panel;
	private JScrollBar hsb, vsb;

	// different modes will have different geometries, allow unified access
	private int canvasHeight = 0;
	private int canvasWidth = 0;
	private int fmHeight = 0;
	private int fmWidth;

	private String message;

	private AdjustmentListener hListener, vListener;

	private boolean showPane, showVsb, drawGridLines, doubleHeight;
	private boolean dataflow = false;

	private static String tStr = "This is it";

	private Ops[] markedOp = null;

	/* parsed IOPs from events ... */
	private List<Ops> opList;
	private List<Ops> otherOpList; // convenient backpointer

	private Model model;
	private boolean allDeps = false;

	private int a_timeShift = 0, b_timeShift = 0;

	private int[] crucialEvents;
	private Color defaultColor; // set from parent pane

	private int blockDelta = 1;

	private JWindow toolTip;
	private JLabel label;

	private Analyze analysis = null;
	private int analysisMin;
	private List<List<List<Ops>>> basis; // [fetchEvent][dispatEvent][Ops]
	private List<Ops> depList;
	private Ops foundOp = null;
	private int foundEvent, foundIndex, foundCount, foundSize;
	private int alignEvent;
	private boolean useFirst;

	private boolean debug = false;
	private boolean showDelta = false;
	private int[] deltaArray = { 0, 0, 0, 0, 0, 0, 0 };
	private static int[] deltaMap = { 2, 1, 4, 3, 0 };

	private LinkList<Ops> srcList;
	private Ops srcOp;
	private BBInstance instance = null;

	private int sortEvent = -1;
	private boolean sortFirst = true;
	private boolean threadSort = false;

	private Font font;
	private int[] mapSort, otherMapSort;

	private SearchDialog finderDialog;

	private JPopupMenu popup;

	private Action analysisAction, developmentAction;

	private Action p_unifiedAction, p_detachedAction, p_blockAction,
			p_normalAction ;

	private Action p_sortOnThisModelAction, p_sortDefaultAction,
			p_sortFetchAction,

			p_sortDispatchAction, p_sortIssueAction, p_sortFinishAction,
			p_sortCompleteAction, p_sortByThreadAction;

	private Action p_filterOnModelAAction, p_filterOnModelBAction,
			p_filterDefaultAction, p_filterNopAction, p_filterLoadAction ;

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

	private boolean crosshairs;
	private boolean[] chairs;
	// should maintain consistency ...
	private int[] cross_x;
	private int[] cross_y;

	private int hairSel = 0;

	private int rows, vpage, cols, hpage; // ViewPort
	private int xmin, xmax, xloc, ymax, yloc;

	public static long iopType = -1; // bitField for selecting instructions
	public static long eventType = -1; // bitField for selecting event counters

	private static boolean filterA = false;

	DrawingCanvas(ScrollView overlord, JPanel panel, int dpType,
			JScrollBar hsb, JScrollBar vsb) {

		// iopType is static, so building any canvas resets the instruction filter to all bits set
		// for every canvas.
		iopType = -1; // select all, by default

		// initialize appropriate characteristics ...

		this.overlord = overlord;
		this.panel = panel;
		this.dpType = dpType;
		this.hsb = hsb;
		this.vsb = vsb;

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
			xmax = this.overlord.getOverLord().getData()
					.getMinMaxTime(-1, true, true);
			model = this.overlord.getOverLord().getModelA();

			// useDaddr is static and only ever set to true here, so a pipe model on either canvas
			// turns it on for all canvases.
			if (model.isPipe()) {
				useDaddr = true;
			}

			crucialEvents = model.getMEvents();

			// The top canvas registers itself with the scroll view here, before its resources are
			// copied.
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
			for (int i = 0; i < mapSort.length; i++) {
				mapSort[i] = 0;
			}

			sortList();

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

			this.vsb.setVisible(false); // FIXME polarity ?!

			// This turns off Tab-style focus traversal so those keystrokes reach the canvas
			// instead of moving focus.
			setFocusTraversalKeysEnabled(false);

			crosshairs = false;
			hairSel = 0; // preselect preset

			// chairs, cross_x, cross_y and markedOp are parallel arrays with one slot for each of
			// the three crosshair/mark selections.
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
			p_gotoXhairsAction = new GotoAction[3];
			p_markAction = new MarkAction[3];
			p_markRemoveAction = new MarkRemoveAction[3];
			p_gotoMarkedAction = new GotoAction[3];

			// Only canvas A allocates these menu-action arrays. MarkAction always writes into
			// canvas A's markAction, whichever canvas triggered it.
			crossHairAction = new CrossHairAction[3];
			crossHairRemoveAction = new CrossHairRemoveAction[3];
			markAction = new MarkAction[3];
			markRemoveAction = new MarkRemoveAction[3];
			gotoMarkedAction = new GotoAction[3];
			gotoXhairsAction = new GotoAction[3];

			setupActionTable();

			requestFocusInWindow(); // post setVisible cum setActive

			srcList = new LinkList<Ops>();
			depList = null;
		} else if (this.dpType == 2) {
			xmin = this.overlord.getOverLord().getData()
					.getMinMaxTime(-1, false, false);
			xmax = this.overlord.getOverLord().getData()
					.getMinMaxTime(-1, true, false);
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

			setupActionTable();

			srcList = new LinkList<Ops>();
			depList = null;
		} else if (this.dpType == 3) {
			// only active if iAmActive -- view port location etc
			xmin = 0;
			xmax = 75;
			model = null;

			// This canvas also shares canvas A's list and mapping, so it depends on canvas A being
			// built first.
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

			// In this mode dependencies are collected in depList, and there is no source list.
			srcList = null; // not needed here

			depList = new ArrayList<Ops>();
		}

		fmHeight = 0; // FIXME
		srcOp = null;

		vListener = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				// scrollview has limited responsibilities ...
				// keep the row even when rows are double height

				int value = DrawingCanvas.this.vsb.getValue();
				// With double-height rows each entry spans two scrollbar units, so an odd value is
				// rounded down (7 becomes 6). The setValue call fires this listener again, but the
				// value is now even, so it does not loop.
				if (DrawingCanvas.this.overlord.isDoubleHeight() && value % 2 == 1) {
					value--;
					DrawingCanvas.this.vsb.setValue(value);
				}

				repaint();

				// Only the dpType 3 canvas drives the others. It copies its row position to canvas
				// A, and to canvas B unless the view is single. The same value is used because all
				// three share one opList and mapSort.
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
		vsb.addAdjustmentListener(vListener);

		// Horizontal scrolling affects only this canvas, so a repaint is enough.
		hListener = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				repaint();
			}
		};
		hsb.addAdjustmentListener(hListener);

		alignEvent = -1;
		useFirst = false;

		addMouseListener(this);
		addMouseMotionListener(this);

		addMouseWheelListener(this);

		addFocusListener(this);

		// decided to use listeners, so need to override appropriately ...

		initToolTip();
	}

	/**
	 * Steps to the next or previous found occurrence, scrolls to it and refreshes the status.
	 * foundIndex stays within 0 to foundSize-1, and at either end only a message is shown. Nothing
	 * happens when no search result is held.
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
					// Canvas A takes its results from the summary view's canvas A. Every other
					// canvas uses the summary's canvas B.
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

					// Passing offset 0 as the start time searches for foundEvent from the
					// beginning of the op's events. The row comes from the speculative bound
					// number when the view is speculative.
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
	 * Menu action that selects mark slot num (0 to 2) on the top-level view. It also shows that
	 * slot as selected on canvas A's own mark action.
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
			// SELECTED_KEY is read by toggle menu items and buttons bound to this action to show
			// their checked state.
			putValue(AbstractAction.SELECTED_KEY, selected);
			this.scrollview = scrollview;
			this.num = number;
			this.menu = popup;
		}

		public void actionPerformed(ActionEvent e) {
			scrollview.getOverLord().setMarkedSel(num);

			// This always updates canvas A's action, because canvas A is the only canvas that
			// allocates markAction.
			scrollview.getCanvasA().markAction[num]
					.putValue(SELECTED_KEY, true);
		}
	}

}
