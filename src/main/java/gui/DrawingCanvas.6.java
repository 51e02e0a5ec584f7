package gui;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputListener;

/**
 * Canvas that builds this view's actions. Every action is handed the ScrollView `overlord`.
 * Keyboard bindings and the menu-bar menus are built only when `dpType` is 1. The right-click
 * popup is built for every `dpType`.
 */
@SuppressWarnings("serial")
public class DrawingCanvas extends JPanel implements 
MouseInputListener, MouseWheelListener, FocusListener
{

	/**
	 * Starts analysis generation from the keyboard. It brackets the call with progress lines on
	 * standard output. "...done" prints only if `analysisGeneration` returns without throwing.
	 */
	static class AnalysisAction extends AbstractAction{
		private ScrollView scrollview;
		/**
		 * A null key stores no ACCELERATOR_KEY, so the action then shows no shortcut text.
		 */
		AnalysisAction(String text, Icon icon, String desc, KeyStroke key, ScrollView sv){
			super(text,icon);
			putValue(SHORT_DESCRIPTION, desc);
			if(key!=null) putValue(ACCELERATOR_KEY, key);
			scrollview = sv;
		}
		public void actionPerformed(ActionEvent e) {
			System.out.format("Analysis generation...%n");
			// This always works on canvas A of the ScrollView, whichever canvas owns the action.
			scrollview.getCanvasA().analysisGeneration();
			System.out.format("   ...done%n");
		}
	}
	
	/**
	 * Turns on development mode through the ScrollView's owner. It has no state of its own; every
	 * call repeats the same request.
	 */
	static class DevelopmentAction extends AbstractAction{
		private ScrollView scrollview;
		/**
		 * A null key leaves the action without an accelerator, the same as in AnalysisAction.
		 */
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

	/**
	 * Action behind the "Make jpg of view" item. Unlike the other nested actions, it takes no
	 * description and no key stroke.
	 */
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
	 * The ScrollView passed to every action built here. It must be set before `setupActionTable`
	 * runs, because the `dpType` 1 branch calls through it at once.
	 */
	private ScrollView overlord;
	/**
	 * Value 1 selects the full setup: key bindings, menu-bar menus and a ModelA popup sort item.
	 * Any other value builds only the popup, with a ModelB sort item.
	 */
	private int dpType;
	/**
	 * Must be non-null before `setupActionTable`. Items are added to it for every `dpType`.
	 */
	private JPopupMenu popup;
	
	private Action analysisAction;
	private Action developmentAction;
	
	/////////// popup menu actions
	private Action p_unifiedAction;
	private Action p_detachedAction;
	private Action p_blockAction;
	private Action p_normalAction;
	
	private Action p_sortOnThisModelAction;
	private Action p_sortDefaultAction;
	private Action p_sortFetchAction;
	private Action p_sortDispatchAction;
	private Action p_sortIssueAction;
	private Action p_sortFinishAction;
	private Action p_sortCompleteAction;
	private Action p_sortByThreadAction;
	
	private Action p_filterOnModelAAction;
	private Action p_filterOnModelBAction;
	private Action p_filterDefaultAction;
	private Action p_filterNopAction;
	
	/**
	 * Popup arrays are indexed 0..2 for crosshair or marker 1..3. Each must hold at least three
	 * slots before `setupActionTable` runs.
	 */
	private Action[] p_crossHairAction;
	private Action[] p_crossHairRemoveAction;
	private Action[] p_markAction;
	private Action[] p_markRemoveAction;
	private Action[] p_gotoXhairsAction;
	private Action[] p_gotoMarkedAction;	
	private Action   p_gotoIopAction;
	
	private Action p_deltaAction;
	
	/////////// menu bar
	private JMenu modeMenu;
	private Action unifiedAction;
	private Action detachedAction;
	private Action blockAction;
	private Action normalAction;
	
	private JMenu sortMenu;
	private Action sortOnModelAAction;
	private Action sortOnModelBAction;
	private Action sortDefaultAction;
	private Action sortFetchAction;
	private Action sortDispatchAction;
	private Action sortIssueAction;
	private Action sortFinishAction;
	private Action sortCompleteAction;
	private Action sortByThreadAction;
	
	private JMenu filterMenu;
	private Action filterOnModelAAction;
	private Action filterOnModelBAction;
	private Action filterDefaultAction;
	private Action filterEventDefaultAction;
	private Action filterNopAction;
	private Action filterLDAction;
	private Action filterSTAction;
	private Action filterALUAction;
	private Action filterCYAction;
	private Action filterDFUAction;
	private Action filterDIVAction;
	private Action filterDPAction;
	private Action filterDXAction;
	private Action filterLDLAction;
	private Action filterPMAction;
	private Action filterSTLAction;
	private Action filterBRAction;
	private Action filterEX0Action;
	private Action filterEX1Action;
	private Action filterEX2Action;
	private Action filterEX3Action;
	private Action filterLS0Action;
	private Action filterLS1Action;
	private Action filterLS2Action;
	private Action filterLS3Action;
	
	private JMenu markMenu;
	/**
	 * Menu-bar arrays use the same 0..2 indexing. They are filled only when `dpType` is 1.
	 */
	private Action[] crossHairAction;
	private Action[] crossHairRemoveAction;
	private Action[] markAction;
	private Action[] markRemoveAction;
	private Action markRemoveAllAction;
	
	private JMenu gotoMenu;
	private Action gotoDefaultMarkedAction;
	private Action[] gotoMarkedAction;
	private Action[] gotoXhairsAction;
	private Action gotoFoundAction;
	private Action gotoDependencyAction;
	private Action gotoIopAction;
	
	private JMenu findMenu;
	private Action findPrevDeltaAction;
	private Action findNextDeltaAction;
	private Action findPrevCompAction;
	private Action findNextCompAction;
	private Action findPrevEventAction;
	private Action findNextEventAction;
	private Action findPrevRegexAction;
	private Action findNextRegexAction;
	
	private JMenu displayMenu;
	private Action deltaAction;
	private Action decreaseFontAction;
	private Action increaseFontAction;
	
	private JMenu miscMenu;
	private Action regexAction;
	private Action jpgAction;
	private Action toggleAction;
	private Action speculativeAction;
	
	/**
	 * Builds all actions, binds keys and fills the menus. The `dpType` 1 branch ends with
	 * `setupMenu()`, so every menu-bar menu exists before that call. The popup is filled
	 * afterwards. Calling this again replaces the key bindings, but appends a second set of
	 * submenus to the popup.
	 */
	public void setupActionTable(){
		
		// Only this side gets keyboard bindings and menu-bar menus.
		if(dpType==1)
		{
			//////////// Keystroke actions (ActionTable) are bound to this panel
			
			developmentAction = new DevelopmentAction("devel", null, "enable development mode", 
					KeyStroke.getKeyStroke(KeyEvent.VK_D,KeyEvent.SHIFT_DOWN_MASK|KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK),overlord);
			// `getInputMap()` is the WHEN_FOCUSED map, so these keys fire only while this panel
			// has keyboard focus. This action goes into no menu here, so this entry is what makes
			// the key combination work.
			getInputMap().put(KeyStroke.getKeyStroke("alt control shift D"), "doDevelopmentAction" );
			getActionMap().put("doDevelopmentAction",developmentAction);
			
			// Like the development action, this one is reached only through the binding below.
			analysisAction = new AnalysisAction("analyze", null, "enable analysis", 
					KeyStroke.getKeyStroke(KeyEvent.VK_A,KeyEvent.SHIFT_DOWN_MASK|KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK),overlord);
			getInputMap().put(KeyStroke.getKeyStroke("alt control shift A"), "doAnalysisAction" );
			getActionMap().put("doAnalysisAction",analysisAction);
			
			// The focus manager normally consumes TAB as a traversal key. It reaches this binding
			// only while focus traversal keys are disabled on the panel.
			Action switchsideAction = new SwitchActiveAction("backspace",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("TAB"), "doSwitchActiveAction" );
			getActionMap().put("doSwitchActiveAction", switchsideAction);
			
			// All modifier variants map to one action-map name, so they share one action. Giving a
			// variant its own behaviour needs a separate name.
			Action downAction = new DownAction("Down",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("DOWN"), "doDownAction" );
			getInputMap().put(KeyStroke.getKeyStroke("control DOWN"), "doDownAction" );
			getInputMap().put(KeyStroke.getKeyStroke("alt DOWN"), "doDownAction" );
			getInputMap().put(KeyStroke.getKeyStroke("alt control DOWN"), "doDownAction" );
			getActionMap().put("doDownAction", downAction);
			
			// Left and right bind plain, control and alt only. Alt+control left and right reach no
			// action here.
			Action leftAction = new LeftAction("Left",null,overlord);
			getInputMap().put(KeyStroke.getKeyStroke("LEFT"), "doLeftAction" );
			getInputMap().put(KeyStroke.getKeyStroke("control LEFT"), "doLeftAction" );
			getInputMap().put(KeyStroke.getKeyStroke("alt LEFT"), "doLeftAction" );
			getActionMap().put("doLeftAction", leftAction);
			
			// Page keys are bound without modifiers only.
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
			
			// Mode numbers passed to ModeAction: 0 side-by-side, 1 unified, 2 detached, 3 block.
			detachedAction = new ModeAction("Detached", null,  "view panels as detached scrollpipes",
					null, false, overlord, 2, null);
			
			blockAction = new ModeAction("Block", null,  "view block \"i\" over \"i+1\" occurrence",
					null, false, overlord, 3, null);
			
			normalAction = new ModeAction("Side-by-side", null,  "view paired ops in side by side panels",
					null, true, overlord, 0, null);
			
			// The boolean argument is true only for side-by-side, the item selected below.
			modeMenu = new JMenu("Mode");
			// The ButtonGroup keeps exactly one mode item selected once one is set.
			ButtonGroup modemb = new ButtonGroup();
			
			JRadioButtonMenuItem rb;
			
			rb = new JRadioButtonMenuItem(normalAction);
			modemb.add(rb);
			modeMenu.add(rb);
			
			// Side-by-side starts selected, matching its `true` flag above.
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
			
			// Single mode greys out the two views that pair panels. Disabling the shared Action
			// disables every item built from it.
			if(overlord.getOverLord().getSingle()){
				detachedAction.setEnabled(false);
				unifiedAction.setEnabled(false);
			}
	
			////////////// setup sort menu
			sortOnModelAAction = new SortModelAction("Sort on ModelA items", null, "sort on ModelA, if bound, ModelB remain bound in ModelA order",
					KeyStroke.getKeyStroke( KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK ), true, overlord, true, null);				

			// Only the ModelA action starts flagged `true`, matching the ModelA item selected
			// below.
			sortOnModelBAction = new SortModelAction("Sort on ModelB items", null, "sort on ModelB, if bound, ModelA remain bound in ModelB order",
					KeyStroke.getKeyStroke( KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK ), false, overlord, false, null);			
			
			// -1 means original file order. The other codes are complete 0, dispatch 1, fetch 2,
			// finish 3 and issue 4, so menu position and code differ.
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
			// Group for which model drives the sort.
			ButtonGroup sortmb = new ButtonGroup();
			
			rb = new JRadioButtonMenuItem(sortOnModelAAction);
			sortmb.add(rb);
			sortMenu.add(rb);
			rb.setSelected(true);
			
			rb = new JRadioButtonMenuItem(sortOnModelBAction);
			sortmb.add(rb);
			sortMenu.add(rb);
			
			sortMenu.addSeparator();

			// A second group, so the event order is chosen independently of the model choice.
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
			
			// Thread ordering is a checkbox outside both groups, so it combines with any model and
			// event choice.
			JCheckBoxMenuItem cb = new JCheckBoxMenuItem(sortByThreadAction);
			sortMenu.add(cb);
			
			/////////////// setup filter menu
			filterMenu = new JMenu("Filter");
			
			// Both submenus are created before the Select All actions, because each Select All
			// action is handed its submenu.
			JMenu filterbyIopType = new JMenu("Filter by IOP Type");
			
			JMenu filterbySlices  = new JMenu("Filter by Slices");
			
			filterOnModelAAction = new FilterModelAction("Filting on ModelA items", null, "Filting on ModelA, if bound, ModelB remain bound in ModelA order",
					KeyStroke.getKeyStroke( KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK ), true, overlord, true, null);				

			filterOnModelBAction = new FilterModelAction("Filting on ModelB items", null, "Filting on ModelB, if bound, ModelA remain bound in ModelB order",
					KeyStroke.getKeyStroke( KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK ), false, overlord, false, null);			
			
			// FilterDfAction code 0 belongs to the IOP-type submenu and code 1 to the slices
			// submenu.
			filterDefaultAction = new FilterDfAction("Select All", null, "select all",
					null, true, overlord, 0, filterbyIopType);
			
			filterEventDefaultAction = new FilterDfAction("Select All", null, "select all",
					null, true, overlord, 1, filterbySlices);
			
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

			// Slice filters use FilterEventTypeAction, not FilterIopTypeAction. They share the
			// slices submenu with Select All code 1.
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
			
			// Group for which model drives filtering. ModelA starts selected.
			ButtonGroup filtermb = new ButtonGroup();
			
			rb = new JRadioButtonMenuItem(filterOnModelAAction);
			filtermb.add(rb);
			filterMenu.add(rb);
			rb.setSelected(true);
			
			rb = new JRadioButtonMenuItem(filterOnModelBAction);
			sortMenu.addSeparator();
			filtermb.add(rb);
			filterMenu.add(rb);
			
			filterMenu.addSeparator();

			filterMenu.add(filterbyIopType);
			
			// Every type and slice checkbox below starts selected, in step with its Select All
			// item.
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

			// For crosshairs and markers, array index and the integer argument are both the item
			// number minus one.
			crossHairRemoveAction[0]= new CrossHairRemoveAction("Clear Crosshairs 1", null,  "remove crosshairs 1 from display", null, 
					true, overlord, 0, null);
			crossHairRemoveAction[1]= new CrossHairRemoveAction("Clear Crosshairs 2", null,  "remove crosshairs 2 from display", null, 
					true, overlord, 1, null);
			crossHairRemoveAction[2]= new CrossHairRemoveAction("Clear Crosshairs 3", null,  "remove crosshairs 3 from display", null, 
					true, overlord, 2, null);

			markAction[0]= new MarkAction("Use marker 1", null,  "marker 1 will be used as current marker", 
					KeyStroke.getKeyStroke( KeyEvent.VK_1, KeyEvent.SHIFT_DOWN_MASK ), true, overlord, 0, null);
			markAction[1]= new MarkAction("Use marker 2", null,  "marker 2 will be used as current marker", 
					KeyStroke.getKeyStroke( KeyEvent.VK_2, KeyEvent.SHIFT_DOWN_MASK ), true, overlord, 1, null);
			markAction[2]= new MarkAction("Use marker 3", null,  "marker 3 will be used as current marker", 
					KeyStroke.getKeyStroke( KeyEvent.VK_3, KeyEvent.SHIFT_DOWN_MASK ), true, overlord, 2, null);
			
			// Index -1 stands for all markers.
			markRemoveAllAction = new MarkRemoveAction("Clear all markers", null,  "remove all markers from display", 
					null, true, overlord, -1, null);
			markRemoveAction[0] = new MarkRemoveAction("Clear marker 1", null,  "remove marker 1 from display", 
					null, true, overlord, 0, null);
			markRemoveAction[1] = new MarkRemoveAction("Clear marker 2", null,  "remove marker 2 from display", 
					null, true, overlord, 1, null);
			markRemoveAction[2] = new MarkRemoveAction("Clear marker 3", null,  "remove marker 3 from display", 
					null, true, overlord, 2, null);
			
			markMenu = new JMenu("Markers");

			// Crosshair 1 starts selected, matching the `true` flag on `crossHairAction[0]`.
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
			// The marker selection is taken from the owner's `getMarkedSel()`. A value outside
			// 0..2 leaves no marker item selected.
			for(int i = 0; i < 3; ++i){
				rb = new JRadioButtonMenuItem(markAction[i]);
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
			
			// GotoAction kinds: 0 marked op, 1 crosshair, 2 found op, 3 dependency source, 4
			// active marked op. The next integer is the slot 0..2.
			gotoXhairsAction[0] = new GotoAction("Goto crosshair marker 1",null, "align display to contain crosshair marker 1", 
					null, overlord, 1, 0, null);

			gotoXhairsAction[1] = new GotoAction("Goto crosshair marker 2",null, "align display to contain crosshair marker 2", 
					null, overlord, 1, 1, null);
			
			gotoXhairsAction[2] = new GotoAction("Goto crosshair marker 3",null, "align display to contain crosshair marker 3", 
					null, overlord, 1, 2, null);
			
			// The slot passed here is the active marker at the time the action is built.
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
			
			// Ctrl+G opens a dialog that aligns the view to an iop by sequence number.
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
			
			// Find codes come in prev/next pairs, with even codes for prev and odd for next. Delta
			// is 0/1, completion break 2/3, event 4/5 and regex 6/7.
			findPrevDeltaAction = new FindAction("Find prev Delta",null, "highlight op with prev larger deltas", 
					null, overlord, 0, null);
			findNextDeltaAction = new FindAction("Find next Delta",null, "highlight op with next larger deltas", 
					null, overlord, 1, null);
			findPrevCompAction = new FindAction("Find prev Completion Break",null, "highlight op with prev larger completion break", 
					null, overlord, 2, null);
			findNextCompAction = new FindAction("Find next Completion Break",null, "highlight op with next larger completion break", 
					null, overlord, 3, null);
			// Only the event pair has accelerators: ctrl+F5 for prev and ctrl+F6 for next.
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
			
			// Its description says highlighting works only after the DeltaView tab has been
			// visited.
			deltaAction = new DeltaAction("Show deltas (from DeltaView)",null,"highlight deltas in scrollview (only after visiting DeltaView tab)",
					null, false, overlord, null);
			
			speculativeAction = new SpecAction("Show Speculative ops", null, "show ops that don't complete (flush, speculative, etc)",
					KeyStroke.getKeyStroke( KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), false, overlord, null);
			
			// The font step is +1 or -1. INSERT and DELETE are plain keys, so they fire without a
			// modifier.
			increaseFontAction = new FontAction("Increase font size",null, "Larger font size in same font family", KeyStroke.getKeyStroke("INSERT"), 
					overlord, 1);
			decreaseFontAction = new FontAction("Decrease font size",null, "Smaller font size in same font family", KeyStroke.getKeyStroke("DELETE"), 
					overlord, -1);
			
			displayMenu = new JMenu("Display");
			// The delta and speculative views are checkboxes, so each toggles on its own.
			JCheckBoxMenuItem cbx = new JCheckBoxMenuItem(deltaAction);
			displayMenu.add(cbx);
			cbx = new JCheckBoxMenuItem(speculativeAction);
			displayMenu.add(cbx);
			
			displayMenu.addSeparator();
			
			mi = new JMenuItem(decreaseFontAction);
			displayMenu.add(mi);
			mi = new JMenuItem(increaseFontAction);
			displayMenu.add(mi);
			
			// The misc actions are built without descriptions or key strokes.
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
				
			// Called last, once every menu-bar menu and action above exists.
			setupMenu();
		}
		
		////////////// popup menu
		JMenu PmodeMenu = new JMenu("Mode");
		
		// Popup actions are separate instances that receive `popup`, so their selection state is
		// independent of the menu-bar copies.
		p_unifiedAction = new ModeAction("Unified", null,  "view paired ops line over line",
				KeyStroke.getKeyStroke( KeyEvent.VK_U, KeyEvent.CTRL_DOWN_MASK|KeyEvent.ALT_DOWN_MASK ), false, overlord, 1, popup);
		
		p_detachedAction = new ModeAction("Detached", null,  "view panels as detached scrollpipes",
				null, false, overlord, 2, popup);
		
		p_blockAction = new ModeAction("Block", null,  "view block \"i\" over \"i+1\" occurrence",
				null, false, overlord, 3, popup);
		
		p_normalAction = new ModeAction("Side-by-side", null,  "view paired ops in side by side panels",
				null, true, overlord, 0, popup);
		
		JRadioButtonMenuItem rb;
		// The Mode submenu is attached first, making it the first entry in the popup.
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
		
		// The popup's model sort follows `dpType`: ctrl+A for ModelA when it is 1, otherwise
		// ctrl+B for ModelB.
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
		
		// Here the model sort is a single checkbox rather than a ModelA/ModelB radio pair.
		JCheckBoxMenuItem PcbxMenu = new JCheckBoxMenuItem(p_sortOnThisModelAction);
		PsortMenu.add(PcbxMenu);
		
		PsortMenu.addSeparator();
	
		// Popup event order has its own group. Original order starts selected, as in the menu bar.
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
		
		// Thread ordering again sits outside the radio group, so it combines with any event order.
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
			
		// The Markers submenu comes after Mode, Sort and Filter in the popup.
		popup.add(PmarkMenu);

		// Popup crosshair 1 starts selected, matching the `true` flag on `p_crossHairAction[0]`.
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
		
		// The popup preselects marker 1 directly instead of reading `getMarkedSel()` as the menu
		// bar does.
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
	
		// The popup goto menu offers only crosshair, marked-op and dialog entries.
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

		// It takes `popup`, so its checkbox state is separate from the menu-bar delta item.
		p_deltaAction = new DeltaAction("Show deltas (from DeltaView)",null,"highlight deltas in scrollview (only after visiting DeltaView tab)",
				null, false, overlord, popup);
		
		popup.add(pDisplay);
		
		PcbxMenu = new JCheckBoxMenuItem(p_deltaAction);
		pDisplay.add(PcbxMenu);
		
	}
}
